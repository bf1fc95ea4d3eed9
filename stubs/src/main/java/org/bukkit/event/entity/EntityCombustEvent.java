// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustEvent extends EntityEvent {
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes a burn duration.
	 */
	public EntityCombustEvent(Entity entity) { super(entity); }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
