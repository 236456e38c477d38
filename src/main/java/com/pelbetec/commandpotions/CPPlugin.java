/*
 * Registers the cp command executor on enable and saves the default config if none exists.
 */
package com.pelbetec.commandpotions;

import org.bukkit.plugin.java.JavaPlugin;

public class CPPlugin extends JavaPlugin {
	
	
	public void onEnable() {
		getCommand("cp").setExecutor(new CPCommand(this));
		saveDefaultConfig();
	}
	
}
