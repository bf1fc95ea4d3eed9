/*
 * A Bukkit plugin that spawns configured mobs around named spawn points on a repeating timer,
 * keeps a live-mob counter per point, and adds configured item drops when listed monster types
 * die. onEnable loads config.yml, makes sure a "spawns" section exists and schedules the spawn
 * task. The task raises a point's "amount" counter for each mob it spawns, and the death handler
 * lowers it by matching the dead entity's custom name to a point name. Commands add, remove, list
 * and reset points, and each change is saved to disk at once.
 */
package me.red.zombiespawn;

import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class spawn extends JavaPlugin implements Listener {
 
        /**
         * Shared by the spawn task, the commands and the death handler; reload replaces it, and
         * the task reads the field again on every run.
         */
        FileConfiguration config;
 
        @Override
        public void onDisable() {
            // Writes the in-memory config, including the current counters, to disk on shutdown.
            saveConfig();
        }
 
        @Override
        public void onEnable() {
            config = this.getConfig();
 
            Bukkit.getServer().getPluginManager().registerEvents(this, this);
 
            config.options().copyDefaults(true);
           
            // The task, the commands and the death handler all call getKeys on this section
            // without a null check, so it must exist.
            if(config.getConfigurationSection("spawns") == null)
            	config.createSection("spawns");

            // Writing the file here puts the defaults in config.yml, which reload reads.
            saveConfig();
 
                // The spawnoptions section must be present, because its values are read here
                // without a null check.
                ConfigurationSection c = config.getConfigurationSection("spawnoptions");

                // These values are read once; delay and tostart are in seconds and are converted
                // to ticks at 20 per second when the task is scheduled.
                final int delay = c.getInt("delay");
                final int tostart = c.getInt("tostart");
                final int maxamount = c.getInt("maxamount");
                final int radius = c.getInt("radius");
                
                final Random rand = new Random();
                
                // A sync task runs on the main server thread, where world and entity calls are
                // made.
                Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                    @Override
                    public void run() {
                    	ConfigurationSection s = config.getConfigurationSection("spawns");
                    	Set<String> spawns = s.getKeys(false);

                    	for(String sp : spawns)
                    	{
                        	ConfigurationSection cursp = s.getConfigurationSection(sp);
                        	World world = Bukkit.getWorld(cursp.getString("world"));

                        	int currentamount = cursp.getInt("amount");
                        	// Each run spawns at most one mob per point, until that point reaches
                        	// maxamount.
                        	if(currentamount < maxamount)
                        	{
                            	// The offset is rand.nextInt(2r) - r, so it ranges from -r to r-1;
                            	// with radius 5, nextInt(10) gives 0..9 and the offset is -5..4.
                            	// Radius must be positive, because nextInt(0) throws. Y is not
                            	// offset.
                            	Location loc = new Location(world, cursp.getDouble("x") + (rand.nextInt(radius + radius) - radius), cursp.getDouble("y"), cursp.getDouble("z") + (rand.nextInt(radius + radius) - radius));
                            	// The entitytype value must be an EntityType constant name, or
                            	// valueOf throws.
                            	Entity e = world.spawnEntity(loc, EntityType.valueOf(c.getString("entitytype")) );
                            	// The point name is stored as a hidden custom name so OnDeath can
                            	// find the point this mob belongs to.
                            	e.setCustomName(sp);
                            	if(e.isCustomNameVisible()) { e.setCustomNameVisible( false ); }
                            	cursp.set(".amount", currentamount + 1);
                            	saveConfig();
                        	}
                    	}
                    }
                }, 20 * tostart, 20 * delay);
        }
 
        @Override
        public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {

            // Both the command name and the permission must match; otherwise the no-permission
            // message is sent.
            if (cmd.getName().equalsIgnoreCase("zombie") && p.hasPermission("zombie.use") ){
            	
                if (args.length == 0) {
                    p.sendMessage(ChatColor.RED  + "/zombie <command> <name>");
                    return true;
                }
                
                // list, clear, spawns and reload need no name argument.
                if ((args[0].equalsIgnoreCase("list"))) {
    				List <String> commands = config.getStringList("commandslist");
    				p.sendMessage(ChatColor.GREEN + "Commands List:");
    				for(String s : commands)
    				{
    					if(s != null) {
    						 p.sendMessage(ChatColor.GREEN  + s);
    					}
    				}
    				return true;
    			} else
                if ((args[0].equalsIgnoreCase("clear"))){
                	ConfigurationSection spawn = config.getConfigurationSection("spawns");
                	Set<String> spawns = spawn.getKeys(false);
                	for(String sp : spawns)
                	{
                    	ConfigurationSection cursp = spawn.getConfigurationSection(sp);
                    	// Only the counters change; mobs that are already alive keep their names
                    	// and still decrement their point when they die.
                    	cursp.set(".amount", 0);
                	}
                	p.sendMessage(ChatColor.GREEN  + "Spawn's counters were set to 0");
                	saveConfig();	
                return true;
                } else
                if ((args[0].equalsIgnoreCase("spawns"))) {
    				Set<String> spawns = config.getConfigurationSection("spawns").getKeys(false);
    				p.sendMessage(ChatColor.GREEN + "Spawns List:");
    				for(String s : spawns)
    				{
    					if(s != null) {
    						 p.sendMessage(ChatColor.GREEN  + s);
    					}
    				}
    				return true;
    			} else
                if ((args[0].equalsIgnoreCase("reload"))) {
                	// This re-reads the plug-in's own config, so later saves write it. The delay,
                	// tostart, maxamount and radius values, and the spawnoptions section the task
                	// holds, keep what onEnable read until the plugin restarts.
                	reloadConfig();
                	config = getConfig();
                	p.sendMessage(ChatColor.GREEN + "Zombie config has been reloaded!");
                	return true;            	
                }
                
                
                // Every remaining subcommand needs a name as the second argument.
                if (args.length == 1) {
                    p.sendMessage(ChatColor.RED  + "/zombie <command> <name>");
                    return true;
                }

                if (isInteger(args[0])) {
                        p.sendMessage(ChatColor.RED  + "/zombie <command> <name>");
                        return true;
                }
                // Names made only of digits are rejected, so "12" fails and "a12" passes.
                if (isInteger(args[1])) {
                        p.sendMessage(ChatColor.RED  + "Name can not contain only numbers!");
                        return true;
                }
                

                if (args[0].equalsIgnoreCase("newspawnpoint")) {
                	// The pattern match binds player, because the location must come from a player
                	// sender.
                	if(!(p instanceof Player player)) {
                		p.sendMessage(ChatColor.RED  + "Only a player can set a spawn point!");
                		return true;
                	}
                	ConfigurationSection spawns = config.getConfigurationSection("spawns");
                	// Point names are section keys, so an existing name is refused rather than
                	// overwriting its coordinates and counter.
                	if(spawns.getConfigurationSection(args[1])!= null) {
                		p.sendMessage(ChatColor.RED  + "This spawn point already exists!");
                		return true;
                	}
                	String world;  
                	double x, y, z;
                	world = player.getLocation().getWorld().getName();
                	x = player.getLocation().getX();
                	y = player.getLocation().getY();
                	z = player.getLocation().getZ();
                	spawns.set(args[1] + ".world", world);
                	spawns.set(args[1] + ".x", x);
                	spawns.set(args[1] + ".y", y);
                	spawns.set(args[1] + ".z", z);

                	// A new point starts with zero live mobs.
                	spawns.set(args[1] + ".amount", 0);

                	saveConfig();
                	p.sendMessage(ChatColor.GREEN  + "Spawn point " + args[1] + " has been set!");                	
                } else
        		{
                	if (args[0].equalsIgnoreCase("removespawnpoint")) {
                    	ConfigurationSection spawns = config.getConfigurationSection("spawns");
                    	if(spawns.getConfigurationSection(args[1])!= null) {
                    		// Setting the key to null removes the whole subsection, coordinates
                    		// and counter together.
                    		spawns.set(args[1], null);
                        	saveConfig();
                        	p.sendMessage(ChatColor.GREEN  + "Spawn point has been removed!");
                    	} else
                    	{
                    		p.sendMessage(ChatColor.RED  + "This spawn point doesn't exist!");
                    	}
        			}
        		}

               
                // An unknown subcommand that has a name argument falls through and sends no
                // message.
                return true;
            } else 
                p.sendMessage(ChatColor.RED  + "You have not permission for this command!");
            return true;
        }

        @EventHandler
        public void onEntityCombust(EntityCombustEvent event) {
        	// Burning is cancelled for every zombie and skeleton, such as in daylight, whether or
        	// not this plugin spawned it.
        	if((event.getEntityType().equals(EntityType.ZOMBIE)) || (event.getEntityType().equals(EntityType.SKELETON))) { event.setCancelled(true); }
        }
        
        @EventHandler
        public void OnDeath(EntityDeathEvent e)
        {
        	ConfigurationSection spawn = config.getConfigurationSection("spawns");
        	Set<String> spawns = spawn.getKeys(false);

        	for(String sp : spawns)
        	{
            	// Matching is by custom name alone, so any entity whose name equals a point name
            	// lowers that point's counter.
            	if(sp.equals(e.getEntity().getCustomName()))
            	{
                	ConfigurationSection cursp = spawn.getConfigurationSection(sp);
                	int currentamount = cursp.getInt("amount");
                	cursp.set(".amount", currentamount - 1);
                	saveConfig();
            	}
        	}
        	// Drops apply to every death of a listed type, not just to spawned mobs; each entry
        	// must be an EntityType constant name, or valueOf throws.
        	List<String> monsters = config.getStringList("monsters");
        	for(String mob : monsters)
        	{
        		if(e.getEntityType().equals(EntityType.valueOf(mob)))
            	{
                	ConfigurationSection c = config.getConfigurationSection("items");
                	ConfigurationSection spawnsop = config.getConfigurationSection("spawnoptions");
                	Random random = new Random();
                	Set<String> items = c.getKeys(false);
                	
                	for(String s : items)
                	{
                		// percent is 1..100, so a chance of 25 drops on 25 of the 100 values; a
                		// chance of 0 never drops and 100 always drops.
                		int percent = random.nextInt(100) + 1;
                    	ConfigurationSection itemcfg = c.getConfigurationSection(s);
                    	
                    	if(percent <= itemcfg.getInt("chance"))
                    	{	
                			Material mat = Material.getMaterial(itemcfg.getString("type"));
                			ItemStack item = new ItemStack(mat, itemcfg.getInt("amount"));
                			ItemMeta meta = item.getItemMeta();
                			meta.setDisplayName(itemcfg.getString("name"));
                			item.setItemMeta(meta);
                			e.getDrops().add(item);
                			// When the flag is set, return ends the whole handler after the first
                			// item that drops, so items later in key order are skipped.
                			if(spawnsop.getBoolean("only_one_item_type_to_drop")) return;
                    	}
                	}
            	}
        	}
        }
        
        /**
         * Returns true for any string that parseInt accepts, including a signed one such as "-3";
         * it returns false for null, for non-digits, and for values outside int range such as
         * "99999999999".
         */
        public boolean isInteger(String input) {
                try {
                        Integer.parseInt(input);
                        return true;
                } catch (Exception e) {
                        return false;
                }
        }
}
