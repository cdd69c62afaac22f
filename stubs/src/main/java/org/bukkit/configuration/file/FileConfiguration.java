// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	final File file;
	final Yaml yaml = new Yaml();
	boolean copy;

	public FileConfiguration(File file, InputStream defs) {
		this.file = file;
		defaults.putAll(yaml.load(defs));
		try {
			if (file.exists())
				values.putAll(yaml.load(Files.readString(file.toPath())));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		this.copy = copy;
	}

	/**
	 * Keys are flat: a dotted key is one entry here, while Bukkit reads dotted paths as nested
	 * sections.
	 */
	Object get(String key) {
		Object v = values.get(key);
		return v != null ? v : defaults.get(key);
	}

	public String getString(String key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public int getInt(String key) {
		return get(key) instanceof Number n ? n.intValue() : 0;
	}

	public boolean contains(String key) {
		return get(key) != null;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void save() {
		Map<String, Object> m = new LinkedHashMap<>(copy ? defaults : Map.of());
		m.putAll(values);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), yaml.dumpAsMap(m));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
