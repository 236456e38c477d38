// Stand-in for the Bukkit API, written from what CommandPotions calls: not Bukkit's own code.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// A plugin's config.yml, read with SnakeYAML.
public class FileConfiguration {

	private final Map<?, ?> values;

	public FileConfiguration(Path file) {
		try (Reader reader = Files.newBufferedReader(file)) {
			Map<?, ?> loaded = new Yaml().load(reader);
			values = loaded == null ? Collections.emptyMap() : loaded;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// The strings listed under the key, empty where there are none.
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (values.get(key) instanceof List) {
			for (Object o : (List<?>) values.get(key)) {
				// Keeps every item, while Bukkit keeps only strings and primitive wrappers.
				list.add(String.valueOf(o));
			}
		}
		return list;
	}
}
