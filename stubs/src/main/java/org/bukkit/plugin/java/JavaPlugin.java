// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	public final void init(File dataFolder) { this.dataFolder = dataFolder; }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		// A missing bundled config.yml throws here; Bukkit just sets no defaults.
		config.setDefaults(YamlConfiguration.loadConfiguration(
				new InputStreamReader(getClass().getResourceAsStream("/config.yml"), UTF_8)));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
