// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and drives it from a console.
// One world and one op player in it; a command typed without its slash comes from the console.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class also loads the plug-in and runs typed lines.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	public final PrintStream out;
	public final World world = new World("world");
	public final Player player = new Player(new Location(world, 0, 64, 0));
	public JavaPlugin plugin;
	private Map<String, Object> commands;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	@SuppressWarnings("unchecked")
	public void enable() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.split(" +");
		List<Entity> entities = world.getEntities();
		switch (words[0]) {
			case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[1]),
					Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			case "wait" -> {
				// Twenty ticks per second, the rate a Minecraft server aims for.
				for (int ticks = 20 * Integer.parseInt(words[1]); ticks > 0; ticks--) {
					int before = entities.size();
					scheduler.tick();
					entities.subList(before, entities.size()).forEach(entity -> out.println("Spawned " + entity));
				}
			}
			case "kill", "burn" -> {
				for (Entity entity : List.copyOf(entities)) {
					if (!words[1].equals(entity.getCustomName()))
						continue;
					if (words[0].equals("burn")) {
						EntityCombustEvent event = new EntityCombustEvent(entity);
						pluginManager.callEvent(event);
						out.println(entity + (event.isCancelled() ? ": fire cancelled" : ": burns"));
					} else {
						EntityDeathEvent event = new EntityDeathEvent(entity);
						pluginManager.callEvent(event);
						out.println(entity + " died, drops: " + event.getDrops());
						entities.remove(entity);
						break;
					}
				}
			}
			default -> {
				String name = words[0].replaceFirst("^/", "");
				if (commands.containsKey(name))
					plugin.onCommand(words[0].startsWith("/") ? player : out::println, new Command(name), name,
							Arrays.copyOfRange(words, 1, words.length));
				else
					out.println("Unknown command");
			}
		}
	}

	public void disable() { plugin.onDisable(); }

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("."), System.out);
		server.enable();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			try {
				if (!line.isEmpty())
					server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}
}
