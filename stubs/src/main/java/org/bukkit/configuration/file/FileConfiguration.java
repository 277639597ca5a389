// A stand-in for Bukkit's type, written for this project.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.*;

// The values of a YAML file, with defaults for the keys it lacks.
public class FileConfiguration {
	private final File file;
	private final Map<String,Object> values = new LinkedHashMap<>();
	private final Map<String,Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		// With true, save also writes the defaults that the values lack.
		public Options copyDefaults(boolean value) { copyDefaults = value; return this; }
	}

	// Loads the file when there is one.
	public FileConfiguration(File file) {
		this.file = file;
		if(file.exists()) {
			try(Reader r = new FileReader(file)) {
				Map<String,Object> read = new Yaml().load(r);
				if(read != null) {
					values.putAll(read);
				}
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public Options options() { return options; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number)v).intValue() : 0;
	}

	public void save() {
		Map<String,Object> out = new LinkedHashMap<>();
		if(options.copyDefaults) {
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer w = new FileWriter(file)) {
			new Yaml(style).dump(out, w);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
