// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Holds one entity and reads its type from it; this stub is concrete, unlike Bukkit's abstract
 * Event subclass.
 */
public class EntityEvent {
	private final Entity entity;

	public EntityEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public EntityType getEntityType() { return entity.getType(); }
}
