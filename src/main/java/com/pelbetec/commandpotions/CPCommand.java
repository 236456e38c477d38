/*
 * Handles the cp command by picking a subcommand first by argument count and then by the first
 * argument, so each subcommand works only with the exact argument count its branch expects. Each
 * known subcommand checks its own permission node, then looks up an online player by exact name,
 * then resolves the effect text through EffectGetter, which reads aliases from the plugin config.
 * Effects are built with durations in ticks, twenty per second, and with amplifiers one below the
 * level shown to users. Every path returns true, so Bukkit never prints the command's usage line,
 * and six or more arguments end without any message.
 */
package com.pelbetec.commandpotions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CPCommand implements CommandExecutor {

	/**
	 * The owning plugin, handed to each EffectGetter so that alias lookups read its config.
	 */
	private CPPlugin pl;


	public CPCommand(CPPlugin pl) {
		this.pl = pl;
	}


	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments the same help text as /cp help is shown, under the same
		// commandpotions.help permission.
		if (args.length == 0) {
			if (sender.hasPermission("commandpotions.help")) {
				sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "CommandPotions Help "
						+ ChatColor.RED + " ||]");
				sender.sendMessage(ChatColor.GREEN + "/cp help " + ChatColor.GRAY + "|" + ChatColor.LIGHT_PURPLE
						+ " View CommandPotions help.");
				sender.sendMessage(ChatColor.GREEN + "/cp list [potioneffect] " + ChatColor.GRAY + "|"
						+ ChatColor.LIGHT_PURPLE + " View all effects, or the aliases for [potioneffect].");
				sender.sendMessage(ChatColor.GREEN + "/cp view <player> " + ChatColor.GRAY + "|"
						+ ChatColor.LIGHT_PURPLE + " View <player>s potion effects.");
				sender.sendMessage(ChatColor.GREEN + "/cp remove <player> <potioneffect> " + ChatColor.GRAY + "|"
						+ ChatColor.LIGHT_PURPLE + " Remove <potioneffect> from <player>.");
				sender.sendMessage(ChatColor.GREEN + "/cp give <player> <potioneffect> [duration] [level] "
						+ ChatColor.GRAY + "|" + ChatColor.LIGHT_PURPLE + " Give <player> the potion effect "
						+ "<potioneffect>, and if specified for [duration] seconds, and at level [level].");
				sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "CommandPotions Help "
						+ ChatColor.RED + " ||]");
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
			}
			return true;
		} else if (args.length == 1) {
			// This help text is a second copy of the no-argument help above, so a change to one
			// copy needs the same change in the other.
			if (args[0].equalsIgnoreCase("help")) {
				if (sender.hasPermission("commandpotions.help")) {
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "CommandPotions Help "
							+ ChatColor.RED + " ||]");
					sender.sendMessage(ChatColor.GREEN + "/cp help " + ChatColor.GRAY + "|" + ChatColor.LIGHT_PURPLE
							+ " View CommandPotions help.");
					sender.sendMessage(ChatColor.GREEN + "/cp list [potioneffect] " + ChatColor.GRAY + "|"
							+ ChatColor.LIGHT_PURPLE + " View all effects, or the aliases for [potioneffect].");
					sender.sendMessage(ChatColor.GREEN + "/cp view <player> " + ChatColor.GRAY + "|"
							+ ChatColor.LIGHT_PURPLE + " View <player>s potion effects.");
					sender.sendMessage(ChatColor.GREEN + "/cp remove <player> <potioneffect> " + ChatColor.GRAY + "|"
							+ ChatColor.LIGHT_PURPLE + " Remove <potioneffect> from <player>.");
					sender.sendMessage(ChatColor.GREEN + "/cp give <player> <potioneffect> [duration] [level] "
							+ ChatColor.GRAY + "|" + ChatColor.LIGHT_PURPLE + " Give <player> the potion effect "
							+ "<potioneffect>, and if specified for [duration] seconds, and at level [level].");
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "CommandPotions Help "
							+ ChatColor.RED + " ||]");
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("list")) {
				if (sender.hasPermission("commandpotions.list")) {
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "Potion Effects "
							+ ChatColor.RED + " ||]");
					// Lists raw Bukkit effect names, not config aliases, and skips any null slots
					// in the values array.
					for (PotionEffectType p : PotionEffectType.values()) {
					      if (p != null) {
					        sender.sendMessage(ChatColor.GREEN + "- " + p.getName());
					      }
					    }
					sender.sendMessage(ChatColor.YELLOW + " - Type /cp list <effecttype> to view aliases for a potion effect.");
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "Potion Effects "
							+ ChatColor.RED + " ||]");
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
				return true;
			} else {
				// Any other single word ends here, including view, remove and give when typed
				// without their arguments.
				sender.sendMessage(ChatColor.RED + "Unknown command. Try /cp help.");
				return true;
			}
			
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("view")) {
				if (sender.hasPermission("commandpotions.view")){
					// The lookup needs the full player name, so a partial name is reported as not
					// online.
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player p = Bukkit.getPlayerExact(args[1]);
						sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + args[1] + "'s Potion Effects"
								+ ChatColor.RED + " ||]");
						// An empty effect collection gets one notice line between the header and
						// footer instead of no lines at all.
						if (p.getActivePotionEffects().size() != 0) {
							for (PotionEffect e : p.getActivePotionEffects()) {
								String name = e.getType().getName();
								// Prefer the first configured alias as the display name
								if (!new EffectGetter(e.getType().getName(), this.pl).getList().isEmpty()
										&& new EffectGetter(e.getType().getName(), this.pl).getList().get(0) != null) {
									name = new EffectGetter(e.getType().getName(), this.pl).getList().get(0);
								}
								// getDuration is in ticks, so dividing by 20 gives whole seconds:
								// 1250 ticks becomes 62, which getTime renders as "1 minute and 2
								// seconds". An effect with under 20 ticks left shows an empty
								// time. getTime never reads the effect text its EffectGetter
								// holds, so the "SPEED" passed in has no effect on the output. The
								// level shown is the amplifier plus one.
								sender.sendMessage(ChatColor.YELLOW + " " + name + ChatColor.GRAY + " | " + ChatColor.YELLOW + new EffectGetter("SPEED", pl).getTime(e.getDuration() / 20) + ChatColor.GRAY + " |" + ChatColor.YELLOW + " level " + (e.getAmplifier() + 1));
							}
						} else {
							sender.sendMessage(ChatColor.RED + " This player has no potion effects!");
						}
						sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + args[1] + "'s Potion Effects"
								+ ChatColor.RED + " ||]");
					} else {
						sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online!");
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else if (args[0].equalsIgnoreCase("list")) {
				if (sender.hasPermission("commandpotions.list")) {
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "Effect Aliases:  " + args[1] + " "
							+ ChatColor.RED + " ||]");
					// The text is resolved as an alias or a Bukkit name, so the aliases of an
					// effect can be listed starting from any one of them.
					EffectGetter e = new EffectGetter(args[1], this.pl);
					if (e.getEffect() == null) {
						sender.sendMessage(ChatColor.RED + "That isn't a potion effect!");
					} else {
						// getAliases returns null rather than an empty list when the config has no
						// entries for the effect, which is why this test is for null.
						if (e.getAliases() != null) {
							for (String s : e.getAliases()) {
								sender.sendMessage(ChatColor.YELLOW + "- " + s);
							}
						} else {
							sender.sendMessage(ChatColor.RED + "That potion effect doesn't have any aliases!");
						}
					}
					
					sender.sendMessage(ChatColor.RED + " [|| " + ChatColor.GREEN + "Effect Aliases:  " + args[1] + " "
							+ ChatColor.RED + " ||]");
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown command. Try /cp help.");
				return true;
			}
		} else if (args.length == 3) {
			if (args[0].equalsIgnoreCase("remove")) {
				if (sender.hasPermission("commandpotions.remove")) {
					// The player is checked before the effect, so an offline player is reported
					// even when the effect text is also wrong.
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player p = Bukkit.getPlayerExact(args[1]);
						if (new EffectGetter(args[2], this.pl).getEffect() == null) {
							sender.sendMessage(ChatColor.RED + "I couldn't find the effect " + args[2] + "!");
						} else {
							if (p.hasPotionEffect(new EffectGetter(args[2], this.pl).getEffect())) {
								PotionEffectType pet = new EffectGetter(args[2], this.pl).getEffect();
								p.removePotionEffect(pet);
								// The message echoes the effect text as typed, whether it was an
								// alias or a Bukkit name.
								sender.sendMessage(ChatColor.GREEN + "Took the potion effect " + args[2] + " from the player " + args[1] + "!");
							} else {
								sender.sendMessage(ChatColor.RED + "Player " + p.getName() + " doesn't have the potion effect " + args[2] + "!");
							}
							
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online!");
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("commandpotions.give")) {
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player p = Bukkit.getPlayerExact(args[1]);
						if (new EffectGetter(args[2], this.pl).getEffect() == null) {
							sender.sendMessage(ChatColor.RED + " I couldn't find the effect " + args[2] + "!");
						} else {
							// 30 * 20 = 600 ticks, which is 30 seconds, and amplifier 0 is level
							// 1, matching the message below.
							PotionEffect potion = new PotionEffect(new EffectGetter(args[2], this.pl).getEffect(), 30 * 20, 0);
							// Any existing effect of the same type is removed first, so the new
							// duration and level take its place.
							if (p.hasPotionEffect(potion.getType())) {
								p.removePotionEffect(potion.getType());
							}
							p.addPotionEffect(potion);
							sender.sendMessage(ChatColor.GREEN + "The potion effect " + args[2] + " has been given to the player " + args[1] + " for 30 seconds, and it is level 1.");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online!");
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown command. Try /cp help.");
				return true;
			}
		} else if (args.length == 4) {
			if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("commandpotions.give")) {
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player p = Bukkit.getPlayerExact(args[1]);
						// The duration is checked before the effect text, so a bad number is
						// reported even when the effect is also unknown.
						if (!isInteger(args[3])) {
							sender.sendMessage(ChatColor.RED + args[3] + " isn't a number that I understand!");
						} else {
							if (new EffectGetter(args[2], this.pl).getEffect() == null) {
								sender.sendMessage(ChatColor.RED + " I couldn't find the effect " + args[2] + "!");
							} else {
								// Seconds become ticks here, so 45 becomes 900. Integer.valueOf
								// cannot throw at this point because isInteger has already parsed
								// the same text.
								PotionEffect potion = new PotionEffect(new EffectGetter(args[2], this.pl).getEffect(), 20 * Integer.valueOf(args[3]), 0);
								if (p.hasPotionEffect(potion.getType())) {
									p.removePotionEffect(potion.getType());
								}
								p.addPotionEffect(potion);
								// The confirmation converts the typed seconds, not the tick count,
								// so an input of 45 reads "45 seconds".
								sender.sendMessage(ChatColor.GREEN + "The potion effect " + args[2] + " has been given to the player " + args[1] + " for " + new EffectGetter("swift", this.pl).getTime(Integer.valueOf(args[3])) + ", and it is level 1.");
							}
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online!");
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown command. Try /cp help.");
				return true;
			}
		} else if (args.length == 5) {
			if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("commandpotions.give")) {
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player p = Bukkit.getPlayerExact(args[1]);
						// Checks run in a fixed order: duration first, then level, then effect,
						// and only the first failure is reported.
						if (!isInteger(args[3])) {
							sender.sendMessage(ChatColor.RED + args[3] + " isn't a number that I understand!");
						} else {
							if (!isInteger(args[4])) {
								sender.sendMessage(ChatColor.RED + args[4] + " isn't a number that I understand!");
							} else {
								if (new EffectGetter(args[2], this.pl).getEffect() == null) {
									sender.sendMessage(ChatColor.RED + " I couldn't find the effect " + args[2] + "!");
								} else {
									// The typed level is one above the amplifier, so a level of 3
									// becomes amplifier 2, while the message echoes the typed
									// level unchanged.
									PotionEffect potion = new PotionEffect(new EffectGetter(args[2], this.pl).getEffect(), 20 * Integer.valueOf(args[3]), Integer.valueOf(args[4]) - 1);
									if (p.hasPotionEffect(potion.getType())) {
										p.removePotionEffect(potion.getType());
									}
									p.addPotionEffect(potion);
									sender.sendMessage(ChatColor.GREEN + "The potion effect " + args[2] + " has been given to the player " + args[1] + " for " + new EffectGetter("swift", this.pl).getTime(Integer.valueOf(args[3])) + ", and it is level " + Integer.valueOf(args[4]) + ".");
								}
							}
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online!");
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown command. Try /cp help.");
				return true;
			}
		}
		
		// Reached by six or more arguments, and by branches of length two or more that have no
		// return of their own, such as a failed permission check; nothing further is sent.
		return true;
	}

	/**
	 * True only when parseInt accepts the whole text: "12" and "-3" pass, while "1.5", "abc" and
	 * "3000000000" (beyond int range) fail.
	 */
	private boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

}
