// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	ROTTEN_FLESH, BONE;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
