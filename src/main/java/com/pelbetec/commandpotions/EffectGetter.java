/*
 * Turns typed effect text into a Bukkit potion effect type and reads its aliases from the plugin
 * config, where each Bukkit effect name keys a list of alias strings. Each instance holds one
 * piece of text, and nothing is cached, so every call reads the config as it stands. It also
 * formats second counts as readable durations, without using the held text.
 */
package com.pelbetec.commandpotions;

import java.util.List;

import org.bukkit.potion.PotionEffectType;

public class EffectGetter {

	private String effect = "SPEED";
	private CPPlugin pl = null;

	public EffectGetter(String effect, CPPlugin pl) {
		this.effect = effect;
		this.pl = pl;
	}

	// Resolves the effect by a configured alias first, then by its Bukkit name.
	public PotionEffectType getEffect() {
		// The first type in values() order whose alias list contains the text, ignoring case,
		// wins.
		for (PotionEffectType p : PotionEffectType.values()) {
			if (p != null) {
				for (String s : this.pl.getConfig().getStringList(p.getName())) {
					if (s.equalsIgnoreCase(this.effect)) {
						return PotionEffectType.getByName(p.getName());
					}
				}
			}
		}
		if (PotionEffectType.getByName(effect) != null) {
			return PotionEffectType.getByName(effect);
		}

		return null;
	}

	private int[] splitToComponentTimes(int seconds) {
		int hours = seconds / 3600;
		int mins = (seconds % 3600) / 60;
		int secs = seconds % 60;
		return new int[] { hours, mins, secs };
	}

	/**
	 * For example, 3605 seconds splits into 1, 0 and 5 and reads "1 hour and 5 seconds", while
	 * 3700 reads "1 hour , 1 minute and 40 seconds".
	 */
	public String getTime(int seconds) {
		int[] i = splitToComponentTimes(seconds);
		String str = "";
		if (i[0] > 0) {
			if (i[0] == 1) {
				str = str + i[0] + " hour";
			} else {
				str = str + i[0] + " hours";
			}
		}
		if ((i[0] > 0) && (i[1] > 0)) {
			str = str + " , ";
		} else {
			if ((i[0] > 0) && (((i[1] < 0) && (i[2] > 0))
					|| ((i[1] > 0) && (i[2] < 0)))) {
				str = str + " and ";
			}
		}

		if (i[1] > 0) {
			if (i[1] == 1) {
				str = str + i[1] + " minute";
			} else {
				str = str + i[1] + " minutes";
			}
		}
		if (((i[0] > 0) || (i[1] > 0)) && (i[2] > 0)) {
			str = str + " and ";
		}
		if (i[2] > 0) {
			if (i[2] == 1) {
				str = str + i[2] + " second";
			} else {
				str = str + i[2] + " seconds";
			}
		}

		return str;
	}

	/**
	 * Matches only a real Bukkit name, never an alias, and returns null when no type matches.
	 */
	public List<String> getList() {
		for (PotionEffectType p : PotionEffectType.values()) {
			if (p != null && p.getName().equalsIgnoreCase(this.effect)) {
				return this.pl.getConfig().getStringList(p.getName());
			}
		}
		return null;
	}

	/**
	 * Unlike getList, this accepts aliases and turns an empty list into null.
	 */
	public List<String> getAliases() {
		if (getEffect() == null) {
			return null;
		}
		PotionEffectType type = null;
		for (PotionEffectType p : PotionEffectType.values()) {
			if (p != null &&
					p == getEffect()) {
				type = p; break;
			}
		}
		if (type == null) {
			return null;
		}
		if (pl.getConfig().getStringList(type.getName()).size() == 0) {
			return null;
		} else {
			return pl.getConfig().getStringList(type.getName());
		}
	}
}
