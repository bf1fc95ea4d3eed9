// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.*;

/** A live view on nested maps. In a dot path an empty key stays in the same section: ".a" is "a". */
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map; }

	private Map<String, Object> parent(String[] keys, boolean create) {
		Map<String, Object> current = map;
		for (int i = 0; i < keys.length - 1 && current != null; i++) {
			if (keys[i].isEmpty())
				continue;
			Object value = current.get(keys[i]);
			if (!(value instanceof Map) && create)
				current.put(keys[i], value = new LinkedHashMap<String, Object>());
			current = value instanceof Map ? (Map<String, Object>) value : null;
		}
		return current;
	}

	/**
	 * Ignores defaults; in Bukkit a missing path falls back to them.
	 */
	public Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> parent = parent(keys, false);
		return parent == null ? null : parent.get(keys[keys.length - 1]);
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> parent = parent(keys, value != null);
		if (value != null)
			parent.put(keys[keys.length - 1], value);
		else if (parent != null)
			parent.remove(keys[keys.length - 1]);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> value ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	/**
	 * Ignores deep and lists top-level keys; Bukkit with deep true adds nested paths.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

	public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }

	public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

	public String getString(String path) { return Objects.toString(get(path), null); }

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
	}
}
