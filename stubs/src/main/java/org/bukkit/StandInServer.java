// Stand-in for the part of a Minecraft server that starts a Bukkit plugin and runs console commands: not a Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public final JavaPlugin plugin;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	// Enables the plugin whose plugin.yml is on the classpath, its data folder in pluginsFolder, then puts the players online.
	public StandInServer(File pluginsFolder, String... playerNames) throws Exception {
		Map<?, ?> descriptor;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			descriptor = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) descriptor.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) descriptor.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) descriptor.get("name")), commands);
		plugin.onEnable();
		Bukkit.players.clear();
		for (String name : playerNames) {
			Bukkit.players.put(name.toLowerCase(), new Player(name));
		}
	}

	// Runs a line typed as at the console, without the slash, as the sender.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// The console holds every permission; what it is sent is kept until read.
	public static class Console implements CommandSender {

		public final List<String> messages = new ArrayList<>();

		public void sendMessage(String message) {
			messages.add(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), args);
		Console console = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				server.dispatch(console, line);
				console.messages.forEach(System.out::println);
				console.messages.clear();
			}
		}
	}
}
