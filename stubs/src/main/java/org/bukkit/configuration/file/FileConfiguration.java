// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private FileConfiguration defaults;

	protected FileConfiguration() { super(new LinkedHashMap<>()); }

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public Options options() { return new Options(); }

	public class Options {
		public Options copyDefaults(boolean value) {
			// Copies now; Bukkit just sets a flag applied on reads.
			if (value && defaults != null)
				copy(defaults.map, map);
			return this;
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			Object current = to.putIfAbsent(key, value);
			if (current instanceof Map && value instanceof Map)
				copy((Map<String, Object>) value, (Map<String, Object>) current);
		});
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract String saveToString();
}
