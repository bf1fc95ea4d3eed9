// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	/**
	 * Starts empty; in Bukkit it holds the normal loot.
	 */
	private final List<ItemStack> drops = new ArrayList<>();

	public EntityDeathEvent(Entity entity) { super(entity); }

	public List<ItemStack> getDrops() { return drops; }
}
