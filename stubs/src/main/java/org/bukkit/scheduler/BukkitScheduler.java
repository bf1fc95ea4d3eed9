// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	/** Each task's next tick and period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Rescheduling the same Runnable replaces it; Bukkit runs both.
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void tick() {
		tick++;
		tasks.forEach((task, times) -> {
			if (times[0] <= tick) {
				times[0] = tick + times[1];
				task.run();
			}
		});
	}
}
