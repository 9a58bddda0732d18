/*
 * Drives the BASpleef plugin only through typed commands, block clicks and arrow hits, then reads
 * back what the player was told, which blocks changed and which save files exist. Each test begins
 * from an empty save folder and a fresh server with steve joined, through the inherited start(),
 * and most first build the 11×11 arena Alpha with alpha(). Several checks rely on steve's join
 * spot lying inside Alpha, since lines that need a player in an arena are typed there without a
 * tp. Persistence is checked through the save files and through restart(), which builds a new
 * server over the same folder.
 */
package DraveRia.MineCraft.BASpleef;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

// One test for each job of jobs.md, through the stand-in server as a player would run it.
public class JobsTest extends StandInTest 
{
	@Test
	public void job01_loadEnableDisable() 
	{
		// The enabled line is already logged by the server that start() built, so it is checked
		// before stop().
		assertTrue(log.contains("[BASpleef] version 1.0 is enabled."));
		server.stop();
		assertTrue(log.contains("[BASpleef] is now Disabled."));
		// stop() must write both save files even when no arena or preset was ever made.
		assertTrue(new File(saves, "arenas.bas").exists() && new File(saves, "arenaPresets.bas").exists());
	}

	@Test
	public void job02_arenaHelp() 
	{
		assertTrue(type("basa").contains("Allows the creation and minuplation of B.A.Spleef Arenas"));
		assertTrue(type("basa help").contains("The following options are available:"));
		assertTrue(type("basa help modify material insert").contains("Inserts a material into the arena."));
		assertTrue(type("basa -hmm").contains("Modifies the Arenas material structure."));
		assertTrue(type("basa -h create").contains("Purpose: Creates a new B.A.Spleef Arena!"));
		List<String> console = new ArrayList<String>();
		// CommandSender has only sendMessage, so console::add acts as a sender that is not a
		// Player.
		server.dispatchCommand(console::add, "basa help");
		// The list's toString wraps its single reply in brackets.
		assertEquals("[B.A.Spleef commands can only be used by a player.]", console.toString());
	}

	@Test
	public void job03_createArena() 
	{
		// alpha() joins the create reply and both click replies, so all four messages are looked
		// for in one string.
		String said = alpha();
		assertTrue(said.contains("Location Selection"));
		assertTrue(said.contains("Location 1 has been set to X:0.0 Y:63.0 Z:0.0"));
		assertTrue(said.contains("Location 2 has been set to X:10.0 Y:63.0 Z:10.0"));
		assertTrue(said.contains("Arena: \"Alpha\" has been created."));
		// The arena is already written to arenas.bas at creation, before any stop().
		assertTrue(new File(saves, "arenas.bas").length() > 0);
		assertTrue(type("basa create").contains("You must specify a single word name for your arena"));
		assertTrue(type("basa create Alpha").contains("Arena Name 'Alpha' already exists"));
	}

	@Test
	public void job04_cancelSelection() 
	{
		type("basa create Beta");
		// Cancel is reached through the bas command too, not only basa.
		assertTrue(type("bas arena cancel").contains("Your action has been canceled."));
		steve.setItemInHand(new ItemStack(Material.BLAZE_ROD));
		// With the selection cancelled, the blaze-rod clicks that would set the corners get no
		// reply and create nothing.
		assertEquals("", click(0, 63, 0) + click(10, 63, 10));
		assertFalse(type("basa list").contains("Beta"));
		// Mixed case still matches the command, and with nothing left to cancel the reply changes.
		assertTrue(type("BAS Arena Cancel").contains("You have nothing to cancel."));
	}

	@Test
	public void job05_regenerateFloor() 
	{
		alpha();
		// Regen without a name acts on the arena steve stands in, so he is moved to its middle
		// first.
		tp(steve, 5, 64, 5);
		assertTrue(type("basa regen").contains("The arena \"Alpha\" has been regenerated."));
		// The default single level is laid solid over all 121 blocks of Y 63, and Y 64 stays air.
		assertTrue(floor(63).matches("S{121}"));
		assertTrue(floor(64).matches("A{121}"));
		// Named regen works from outside the arena and restores the block removed at 4,63,4.
		tp(steve, 50, 64, 50);
		world.getBlockAt(4, 63, 4).setType(Material.AIR);
		type("basa regen Alpha");
		assertTrue(floor(63).matches("S{121}"));
		assertTrue(type("basa regen Nope").contains("The arena \"Nope\" does not exist."));
	}

	@Test
	public void job06_rename() 
	{
		alpha();
		assertTrue(type("basa modify name Gamma").contains("This arena has been renamed to Gamma"));
		assertTrue(type("basa list").contains("Gamma - World: world"));
		assertTrue(type("basa modify name Gamma").contains("Arena Name 'Gamma' already exists"));
	}

	@Test
	public void job07_relocate() 
	{
		alpha();
		assertTrue(type("basa modify location Alpha").contains("Location Selection"));
		// Only the first click's reply is checked; the second finishes the relocation.
		assertTrue(click(20, 63, 20).contains("Location 1 has been set"));
		click(30, 63, 30);
		// Get lines need steve inside the moved arena, X and Z 20..30.
		tp(steve, 25, 64, 25);
		String said = type("basa get location");
		// Location 1 reads Y 65 though the click was at 63: 63 plus the default height 2; Location
		// 2 keeps the clicked 63.
		assertTrue(said.contains("Location 1 - World: world X:20.0 Y:65.0 Z:20.0"));
		assertTrue(said.contains("Location 2 - World: world X:30.0 Y:63.0 Z:30.0"));
	}

	@Test
	public void job08_sections() 
	{
		alpha();
		// Each allowed count must be read back as set; the last, 1, restores the default.
		for(String n : new String[]{"2", "4", "1"}) 
		{
			type("basa modify sections " + n);
			assertTrue(type("basa get sections").contains("This arena has " + n + " sections."));
		}
		assertTrue(type("basa modify sections x").contains("To adjust the amount of sections please provide: 1,2, or 4."));
	}

	@Test
	public void job09_levels() 
	{
		alpha();
		// With the default height 2, two levels are accepted while 0 and 3 are refused; the new
		// level 2 starts at 100%, as level 1 is.
		assertTrue(type("basa modify levels 2").contains("This arena now has 2 Levels."));
		assertTrue(type("basa get density").contains("1 - 100%\n2 - 100%"));
		assertTrue(type("basa modify levels 0").contains("Please provide a number greater than 0 and less than arena height (2)."));
		assertTrue(type("basa modify levels 3").contains("less than arena height"));
	}

	@Test
	public void job10_materials() 
	{
		alpha();
		// Strengths are list indexes: insert at 0 shifts STONE and COBBLESTONE up to 1 and 2.
		type("basa modify material insert 0 GRASS");
		assertTrue(type("basa get material").contains("0 - GRASS\n1 - STONE\n2 - COBBLESTONE"));
		// Replace also takes a legacy id, and 57 is DIAMOND_BLOCK in Material.
		type("basa -mm replace 1 57");
		assertTrue(type("basa get material").contains("0 - GRASS\n1 - DIAMOND_BLOCK\n2 - COBBLESTONE"));
		// With no verb the line acts as replace; id 3 is DIRT.
		type("basa modify material 2 3");
		assertTrue(type("basa get material").contains("0 - GRASS\n1 - DIAMOND_BLOCK\n2 - DIRT"));
		type("basa modify material remove 0");
		// endsWith shows only two entries remain, each shifted down by one.
		assertTrue(type("basa get material").endsWith("Materials:\n0 - DIAMOND_BLOCK\n1 - DIRT"));
		// Names are matched against Material's constants, and MARBLE is not one.
		assertTrue(type("basa modify material insert 0 MARBLE").contains("Please provide a valid Material"));
	}

	@Test
	public void job11_density() 
	{
		alpha();
		// At 0% no block is laid at level 1.
		assertTrue(type("basa modify density 1 0").contains("The density at level 1 has been changed to 0%"));
		world.getBlockAt(3, 63, 3).setType(Material.STONE);
		type("basa regen");
		// Regen also clears the STONE placed by hand at 3,63,3, so Y 63 is all air.
		assertTrue(floor(63).matches("A{121}"));
		// Alpha has one level, so level 5 is refused, and the reply names it a strength.
		assertTrue(type("basa modify density 5 50").contains("Please provide a valid Strength"));
	}

	@Test
	public void job12_height() 
	{
		alpha();
		// Height changes are relative: 2 + 2 = 4, then 4 − 1 = 3.
		assertTrue(type("basa modify height 2").contains("This arena is now 4 blocks high."));
		assertTrue(type("basa modify height -1").contains("This arena is now 3 blocks high."));
		assertTrue(type("basa modify height x").contains("you must provide a valid number"));
		// 3 − 3 = 0 is refused, so the height stays 3.
		assertTrue(type("basa modify height -3").contains("Your ajustment was either to low or to high."));
		assertTrue(type("basa get height").contains("Arena Height: 3"));
	}

	@Test
	public void job13_getInformation() 
	{
		alpha();
		// Defaults of a new arena: FFA, one level of STONE then COBBLESTONE at 100%, one section
		// and height 2.
		assertTrue(type("basa get name").contains("This arena is named: Alpha"));
		assertTrue(type("basa get location").contains("Location 2 - World: world X:10.0 Y:63.0 Z:10.0"));
		assertTrue(type("basa get type").contains("This arena is currently set to:  FFA"));
		assertTrue(type("basa get levels").contains("This arena has 1 levels"));
		assertTrue(type("basa get material").contains("0 - STONE\n1 - COBBLESTONE"));
		assertTrue(type("basa get density").contains("1 - 100%"));
		assertTrue(type("basa get sections").contains("This arena has 1 sections."));
		assertTrue(type("basa get height").contains("Arena Height: 2"));
		assertTrue(type("basa get colour").contains("'colour' is an unrecognized property"));
		// Every get line needs steve inside the arena.
		tp(steve, 50, 64, 50);
		assertTrue(type("basa get name").contains("Please stand in the arena you want information about."));
	}

	@Test
	public void job14_list() 
	{
		alpha();
		type("basa export P1");
		// The listed point 5,64,5 is the middle of X 0..10, Y 63..65 and Z 0..10.
		assertTrue(type("basa list").contains("Alpha - World: world X:5.0 Y:64.0 Z:5.0"));
		// P1 is the only preset, so the list ends with it.
		assertTrue(type("basa list preset").endsWith("Presets --------\nP1"));
	}

	@Test
	public void job15_goto() 
	{
		alpha();
		tp(steve, 50, 64, 50);
		assertTrue(type("basa goto Alpha").contains("*Poof*"));
		// goto lands on the same 5,64,5 that list shows.
		assertEquals("5.0 64.0 5.0", steve.getLocation().getX() + " " + steve.getLocation().getY() + " " + steve.getLocation().getZ());
		assertTrue(type("basa goto Nope").contains("That arena does not exist."));
	}

	@Test
	public void job16_delete() throws Exception 
	{
		alpha();
		// Without a name, delete only prints the full line to type.
		assertTrue(type("basa delete").contains("'/BASA Delete Alpha"));
		assertTrue(type("basa delete Alpha").contains("The arena 'Alpha' has been deleted."));
		assertFalse(type("basa list").contains("Alpha"));
		// restart() builds a new server without stop(), so the arena staying gone shows the delete
		// itself was written to disk.
		restart();
		assertFalse(type("basa list").contains("Alpha"));
	}

	@Test
	public void job17_presets() 
	{
		alpha();
		// Non-default values make an import into Beta tell apart from Beta's own defaults.
		type("basa modify material insert 0 GRASS");
		type("basa modify levels 2");
		type("basa modify density 2 40");
		type("basa modify sections 2");
		assertTrue(type("basa export P1").contains("The preset 'P1' has been created off this arena."));
		tp(steve, 20, 64, 20);
		// steve stands at Beta's corner 20,64,20, so import acts on Beta.
		arena("Beta", 20, 20);
		assertTrue(type("basa import P1").contains("The preset 'P1' has been loaded into this arena."));
		assertTrue(type("basa get material").contains("0 - GRASS\n1 - STONE\n2 - COBBLESTONE"));
		assertTrue(type("basa get density").contains("1 - 100%\n2 - 40%"));
		assertTrue(type("basa get sections").contains("This arena has 2 sections."));
		assertTrue(new File(saves, "arenaPresets.bas").length() > 0);
		assertTrue(type("basa delete preset P1").contains("The preset 'P1' has been deleted."));
		assertFalse(type("basa list preset").contains("P1"));
		assertTrue(type("basa import P1").contains("The preset 'P1' does not exist"));
		// split() moves steve to 40,64,40, so he is moved back into Alpha before the import.
		split(40, 40);
		tp(steve, 5, 64, 5);
		type("basa import Split");
		type("basa regen");
		// Split came from an arena 4 blocks wide on X, so its two sections split Z: every X row of
		// 11 reads 3 solid, 5 air for Z 3..7, 3 solid.
		assertTrue(floor(63).matches("(S{3}A{5}S{3}){11}"));
	}

	@Test
	public void job18_shortcutCommands() 
	{
		alpha();
		// Shortcut flags: -c is create, -mm modify material, -gm get material.
		assertTrue(type("basa -c Delta").contains("Location Selection"));
		type("basa -mm insert 0 SAND");
		assertTrue(type("basa -gm").contains("0 - SAND\n1 - STONE"));
		assertTrue(type("basa -z").contains("Unable to determine intention."));
	}

	@Test
	public void job19_giveGear() 
	{
		alpha();
		Player alex = server.join("Alex");
		Player bob = server.join("Bob");
		tp(alex, 3, 64, 3);
		tp(bob, 50, 64, 50);
		// steve and alex stand in Alpha and bob at 50,50 does not, so 2 players are counted.
		assertTrue(type("base").contains("Gear has been distributed to 2 player(s) in 'Alpha'"));
		for(Player p : new Player[]{steve, alex}) 
			assertEquals("BOW1 ARROW64 ARROW64 ", inventory(p));
		assertEquals("", inventory(bob));
		// type(bob, ...) sends as bob, who stands in no arena.
		assertTrue(type(bob, "base").contains("Please stand in an arena"));
	}

	@Test
	public void job20_refreshWornBow() 
	{
		alpha();
		ItemStack bow = new ItemStack(Material.BOW);
		bow.setDurability((short) 350);
		// click() passes this same bow object, so its durability can be set between clicks and
		// read back after.
		steve.setItemInHand(bow);
		// At 350 the bow is refreshed to 0.
		assertEquals("Your Bow has been refreshed!", click(5, 63, 5));
		assertEquals(0, bow.getDurability());
		bow.setDurability((short) 299);
		// At 299 there is no reply.
		assertEquals("", click(5, 63, 5));
		bow.setDurability((short) 350);
		tp(steve, 50, 64, 50);
		// Outside Alpha a bow at 350 is neither answered nor reset.
		assertEquals("", click(5, 63, 5));
		assertEquals(350, bow.getDurability());
	}

	@Test
	public void job21_arrowsBreakTheFloor() 
	{
		alpha();
		type("basa regen");
		// After regen 3,63,3 is STONE: one arrow makes it COBBLESTONE, the next AIR.
		assertEquals(Material.COBBLESTONE, shoot(3, 63, 3));
		assertEquals(Material.AIR, shoot(3, 63, 3));
		world.getBlockAt(50, 63, 50).setType(Material.STONE);
		// A block outside the arena and a GLASS block, which is not in Alpha's material list, stay
		// as they were.
		assertEquals(Material.STONE, shoot(50, 63, 50));
		world.getBlockAt(4, 63, 4).setType(Material.GLASS);
		assertEquals(Material.GLASS, shoot(4, 63, 4));
	}

	@Test
	public void job22_quitClearsSelection() 
	{
		type("basa create Beta");
		// steve quits with the Beta selection still open.
		server.quit(steve);
		// join gives back the very same Player object, so the field steve keeps working.
		assertSame(steve, server.join("Steve"));
		steve.setItemInHand(new ItemStack(Material.BLAZE_ROD));
		// The quit dropped the selection, so the corner clicks do nothing.
		assertEquals("", click(0, 63, 0) + click(10, 63, 10));
		assertFalse(type("basa list").contains("Beta"));
	}

	@Test
	public void job23_surviveRestart() throws Exception 
	{
		alpha();
		type("basa export P1");
		// stop() before restart() lets onDisable save.
		server.stop();
		restart();
		// The arena, its Location 1 at Y 65 and preset P1 must all load again.
		assertTrue(type("basa list").contains("Alpha - World: world X:5.0 Y:64.0 Z:5.0"));
		assertTrue(type("basa get location").contains("Location 1 - World: world X:0.0 Y:65.0 Z:0.0\nLocation 2 - World: world X:10.0 Y:63.0 Z:10.0"));
		assertTrue(type("basa list preset").contains("P1"));
		split(40, 40);
		tp(steve, 5, 64, 5);
		type("basa import Split");
		server.stop();
		// The sections imported from Split, cut along Z, must survive a second stop and restart
		// before regen lays them.
		restart();
		type("basa regen");
		assertTrue(floor(63).matches("(S{3}A{5}S{3}){11}"));
	}
}
