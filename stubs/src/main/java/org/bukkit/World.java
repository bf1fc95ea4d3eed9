// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	/**
	 * Returns the live list; Bukkit returns a new one.
	 */
	public List<Entity> getEntities() { return entities; }

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Entity(type, location);
		entities.add(entity);
		return entity;
	}
}
