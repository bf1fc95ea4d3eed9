// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private final EntityType type;
	private Location location;
	private String customName;
	private boolean customNameVisible;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() { return type; }

	public Location getLocation() { return location; }

	/**
	 * Returns nothing; Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location location) { this.location = location; }

	public String getCustomName() { return customName; }

	public void setCustomName(String name) { customName = name; }

	public boolean isCustomNameVisible() { return customNameVisible; }

	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

	@Override
	public String toString() { return type + " " + customName + " at " + location; }
}
