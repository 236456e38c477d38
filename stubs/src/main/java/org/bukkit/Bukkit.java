// Stand-in for the Bukkit API, written from what CommandPotions calls: not Bukkit's own code.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {

	// Online players by lowercase name, put online by StandInServer.
	static final Map<String, Player> players = new HashMap<>();

	public static Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}
}
