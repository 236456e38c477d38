// Stand-in for the Bukkit API, written from what CommandPotions calls: not Bukkit's own code.
package org.bukkit.command;

// A command that a plugin's plugin.yml declares, run through the executor that the plugin sets.
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// A false result sends no usage message here, unlike Bukkit.
		return executor.onCommand(sender, this, label, args);
	}
}
