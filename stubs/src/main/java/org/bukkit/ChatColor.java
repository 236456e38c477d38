// Stand-in for the Bukkit API, written from what CommandPotions calls: not Bukkit's own code.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
