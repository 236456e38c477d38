/*
 * Tests the cp command end to end. Each test starts a StandInServer on a temporary plugins folder.
 * That server enables the plugin named in plugin.yml, which writes its config into that folder,
 * and then puts the named players online. Commands are sent as the console or as a player, and the
 * tests check the replies and the players' potion effects. Building a new server mid-test re-reads
 * config.yml and replaces the static online-player map.
 */
package com.pelbetec.commandpotions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPCommandTest {

	/**
	 * A fresh root for each test, so the default config is written anew and a test that rewrites
	 * config.yml cannot affect another.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private StandInServer server;
	/**
	 * Shared across a test, but run clears its messages before each dispatch, so each reply covers
	 * one command only.
	 */
	private final StandInServer.Console console = new StandInServer.Console();

	@Before
	public void start() throws Exception {
		// Building a server clears Bukkit's player map, so a server built later in a test has only
		// the names passed to it.
		server = new StandInServer(plugins.getRoot(), "Steve", "Alex");
	}

	private Path config() {
		// The data folder is the plugins folder plus the name in plugin.yml, so this path must
		// match that name.
		return plugins.getRoot().toPath().resolve("CommandPotions/config.yml");
	}

	// What the console is sent for the line, a message a line, without colour codes.
	private String run(String line) {
		console.messages.clear();
		server.dispatch(console, line);
		// The regex drops the section sign and the character after it, the form ChatColor prints,
		// so "§cNo" becomes "No".
		return String.join("\n", console.messages).replaceAll("\u00A7.", "");
	}

	// The effects on the player, each as "TYPE ticks amplifier".
	private List<String> effects(String player) {
		List<String> list = new ArrayList<>();
		for (PotionEffect e : Bukkit.getPlayerExact(player).getActivePotionEffects()) {
			// Durations are in ticks at 20 a second, so 30 seconds reads as 600.
			list.add(e.getType().getName() + " " + e.getDuration() + " " + e.getAmplifier());
		}
		return list;
	}

	@Test
	public void enableRegistersCpAndWritesTheDefaultConfigKeepingOneThatIsThere() throws Exception {
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml"))),
				new String(Files.readAllBytes(config())));
		// A config that is already there must survive the restart, and its alias "zoom" must then
		// resolve to SPEED.
		Files.write(config(), "SPEED: [zoom]\n".getBytes());
		server = new StandInServer(plugins.getRoot(), "Steve");
		assertEquals("SPEED: [zoom]\n", new String(Files.readAllBytes(config())));
		run("cp give Steve zoom");
		assertEquals(asList("SPEED 600 0"), effects("Steve"));
	}

	@Test
	public void cpAndCpHelpSendTheHelp() {
		String help = run("cp");
		assertTrue(help.startsWith(" [|| CommandPotions Help  ||]\n/cp help | View CommandPotions help."));
		assertTrue(help.contains("\n/cp give <player> <potioneffect> [duration] [level] | Give <player>"));
		assertEquals(help, run("cp help"));
	}

	@Test
	public void listSendsEveryEffect() {
		String list = run("cp list");
		for (PotionEffectType type : PotionEffectType.values()) {
			assertTrue(list.contains("\n- " + type.getName() + "\n"));
		}
	}

	@Test
	public void listAnEffectSendsItsAliases() {
		// The header line is sent again as a footer around the alias list.
		assertEquals(" [|| Effect Aliases:  swift  ||]\n- swift\n- swiftness\n [|| Effect Aliases:  swift  ||]",
				run("cp list swift"));
	}

	@Test
	public void viewShowsEachEffectByItsFirstAliasWithDurationAndLevel() {
		run("cp give Steve speed 90 2");
		run("cp give Steve FAST_DIGGING 3600");
		// The first alias names each effect, 90 seconds reads as "1 minute and 30 seconds", and a
		// give with no level shows level 1.
		assertEquals(" [|| Steve's Potion Effects ||]\n swift | 1 minute and 30 seconds | level 2\n"
				+ " haste | 1 hour | level 1\n [|| Steve's Potion Effects ||]", run("cp view Steve"));
		assertTrue(run("cp view Alex").contains("\n This player has no potion effects!\n"));
	}

	@Test
	public void removeTakesTheEffectOffThePlayer() {
		run("cp give Steve speed");
		run("cp give Steve haste");
		assertEquals("Took the potion effect swift from the player Steve!", run("cp remove Steve swift"));
		assertEquals(asList("FAST_DIGGING 600 0"), effects("Steve"));
		// Once the effect is gone, a second remove gets the "doesn't have" reply.
		assertEquals("Player Steve doesn't have the potion effect swift!", run("cp remove Steve swift"));
	}

	@Test
	public void giveGivesThirtySecondsAtLevelOneOrTheDurationAndLevelGiven() {
		assertEquals("The potion effect swift has been given to the player Steve for 30 seconds, and it is level 1.",
				run("cp give Steve swift"));
		assertEquals(asList("SPEED 600 0"), effects("Steve"));
		assertEquals("The potion effect swift has been given to the player Steve for 1 minute, and it is level 1.",
				run("cp give Steve swift 60"));
		assertEquals(asList("SPEED 1200 0"), effects("Steve"));
		assertEquals("The potion effect swift has been given to the player Steve for 45 seconds, and it is level 3.",
				run("cp give Steve swift 45 3"));
		// 45 seconds times 20 gives 900 ticks, and level 3 is stored as amplifier 2.
		assertEquals(asList("SPEED 900 2"), effects("Steve"));
	}

	@Test
	public void aPlayerWithoutThePermissionIsRefusedAndNothingChanges() {
		run("cp give Alex speed");
		Player steve = Bukkit.getPlayerExact("Steve");
		// Player.hasPermission always returns false, so both commands are refused and Alex keeps
		// the effect the console gave.
		server.dispatch(steve, "cp give Alex haste 60 2");
		server.dispatch(steve, "cp remove Alex speed");
		String refused = ChatColor.RED + "You do not have permission to do that.";
		assertEquals(asList(refused, refused), steve.messages);
		assertEquals(asList("SPEED 600 0"), effects("Alex"));
	}

	@Test
	public void anEffectIsNamedByAliasOrBukkitNameInAnyCaseAndAnUnknownOneIsRefused() {
		run("cp give Steve SwiftNess");
		run("cp give Steve fast_digging");
		assertEquals(asList("SPEED 600 0", "FAST_DIGGING 600 0"), effects("Steve"));
		assertEquals(" I couldn't find the effect nosuch!", run("cp give Steve nosuch"));
		assertEquals("I couldn't find the effect nosuch!", run("cp remove Steve nosuch"));
		assertTrue(run("cp list nosuch").contains("\nThat isn't a potion effect!\n"));
	}

	@Test
	public void anEffectWithoutAliasesIsSaidToHaveNoneAndViewedByItsName() throws Exception {
		// Only SPEED is listed, so poison has no alias and the view falls back to its Bukkit name.
		Files.write(config(), "SPEED: [swift]\n".getBytes());
		server = new StandInServer(plugins.getRoot(), "Steve");
		assertTrue(run("cp list poison").contains("\nThat potion effect doesn't have any aliases!\n"));
		run("cp give Steve poison 5");
		assertTrue(run("cp view Steve").contains("\n POISON | 5 seconds | level 1\n"));
	}

	@Test
	public void offlinePlayersBadNumbersAndUnknownSubcommandsAreAnswered() {
		assertEquals("Player Bob is not online!", run("cp view Bob"));
		assertEquals("Player Bob is not online!", run("cp remove Bob speed"));
		assertEquals("Player Bob is not online!", run("cp give Bob speed 5 2"));
		assertEquals("x isn't a number that I understand!", run("cp give Steve speed x"));
		assertEquals("y isn't a number that I understand!", run("cp give Steve speed 5 y"));
		// A give with a number it cannot parse adds no effect.
		assertEquals(new ArrayList<String>(), effects("Steve"));
		// Unknown subcommands and known ones with too many arguments get the same reply.
		for (String line : asList("cp foo", "cp foo Steve", "cp view Steve speed", "cp remove Steve speed 5")) {
			assertEquals("Unknown command. Try /cp help.", run(line));
		}
	}

	@Test
	public void getTimePutsADurationInWords() {
		// getTime takes seconds; 3661 splits into 1 hour, 1 minute and 1 second, with "and" before
		// the last part and " , " between the others.
		EffectGetter getter = new EffectGetter("SPEED", (CPPlugin) server.plugin);
		assertEquals("45 seconds", getter.getTime(45));
		assertEquals("1 minute and 30 seconds", getter.getTime(90));
		assertEquals("2 minutes", getter.getTime(120));
		assertEquals("1 hour , 1 minute and 1 second", getter.getTime(3661));
		assertEquals("2 hours and 5 seconds", getter.getTime(7205));
	}
}
