// Stand-in for the Bukkit API, written from what CommandPotions calls: not Bukkit's own code.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// A player who is not an op, and so holds none of a plugin's undeclared permissions.
public class Player implements CommandSender {

	private final String name;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	public final List<String> messages = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public boolean hasPermission(String permission) {
		return false;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Always replaces and returns true, while Bukkit 1.8 refuses an existing type unless
		// forced.
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}
}
