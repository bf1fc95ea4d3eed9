// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private boolean op = true;

	public Player(Location location) { super(EntityType.PLAYER, location); }

	public void setOp(boolean op) { this.op = op; }

	/**
	 * Ignores the name, unlike Bukkit's per-permission checks.
	 */
	@Override
	public boolean hasPermission(String name) { return op; }

	@Override
	public void sendMessage(String message) { Bukkit.getServer().out.println(message); }
}
