/*
 * Probes the mechanics under the jobs with the same helpers. It checks how regen cuts section gaps
 * and stacks levels, how arrows step a block through the strength list, and how far the player
 * bounding box reaches. It also covers the size each section count needs, how densities follow
 * level changes, the range checks on strengths and height, and the replies to malformed lines.
 * floor() lists X rows of 11 Z blocks each, so a pattern's runs map straight onto the grid.
 */
package DraveRia.MineCraft.BASpleef;

import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

// The rules that the jobs rest on: floor layout, strengths, bounds, limits and the refused lines.
public class RulesTest extends StandInTest 
{
	@Test
	public void regenLaysSectionGapsAndLevels() 
	{
		alpha();
		type("basa modify sections 2");
		type("basa regen");
		// Two sections: X 0..2 and 8..10 solid and X 3..7 air (5 rows × 11 = 55), a gap along X.
		assertTrue(floor(63).matches("S{33}A{55}S{33}"));
		type("basa modify sections 4");
		type("basa regen");
		// Four sections cut the gap both ways, leaving four solid 3×3 corners.
		assertTrue(floor(63).matches("(S{3}A{5}S{3}){3}A{55}(S{3}A{5}S{3}){3}"));
		type("basa modify sections 1");
		type("basa modify levels 2");
		type("basa regen");
		// Two levels at height 2 fill Y 63 and 64, while Y 65, the top, stays air.
		assertTrue(floor(63).matches("S{121}") && floor(64).matches("S{121}"));
		assertTrue(floor(65).matches("A{121}"));
	}

	@Test
	public void onlyArrowsStepABlockThroughEveryStrength() 
	{
		alpha();
		type("basa modify material insert 0 GRASS");
		type("basa regen");
		assertEquals(Material.GRASS, world.getBlockAt(3, 63, 3).getType());
		// A projectile that is not an Arrow must leave the block unchanged.
		server.getPluginManager().callEvent(new ProjectileHitEvent(new Projectile() {}, world.getBlockAt(3, 63, 3)));
		assertEquals(Material.GRASS, world.getBlockAt(3, 63, 3).getType());
		// Each arrow moves the block one strength down the list GRASS, STONE, COBBLESTONE, then to
		// AIR.
		assertEquals(Material.STONE, shoot(3, 63, 3));
		assertEquals(Material.COBBLESTONE, shoot(3, 63, 3));
		assertEquals(Material.AIR, shoot(3, 63, 3));
		// Y 66 is above Alpha's top at 65, so that hit is ignored.
		world.getBlockAt(3, 66, 3).setType(Material.STONE);
		assertEquals(Material.STONE, shoot(3, 66, 3));
	}

	@Test
	public void playerBoundsReachOneBlockPastTheCorners() 
	{
		alpha();
		// Alpha spans 0,63,0 to 10,65,10: 11,65,11 counts as inside, while 12 on X or 66 on Y is
		// outside.
		tp(steve, 11, 65, 11);
		assertTrue(type("basa get name").contains("This arena is named: Alpha"));
		tp(steve, 12, 64, 5);
		assertTrue(type("basa get name").contains("Please stand in the arena"));
		tp(steve, 5, 66, 5);
		assertTrue(type("basa get name").contains("Please stand in the arena"));
	}

	@Test
	public void sectionsNeedRoomForTheGap() 
	{
		// A 5×5 arena is refused 2 sections, and 3 is refused too; both replies are exactly the
		// usage line, and the count stays 1.
		arena("Tiny", 0, 0, 4, 4);
		assertEquals("/basa Help", type("basa modify sections 2"));
		assertEquals("/basa Help", type("basa modify sections 3"));
		assertTrue(type("basa get sections").contains("This arena has 1 sections."));
		type("basa delete Tiny");
		// 11 by 4 leaves room for a gap along X but not along Z, so 4 sections are refused.
		arena("Wide", 0, 0, 10, 3);
		assertEquals("/basa Help", type("basa modify sections 4"));
		type("basa delete Wide");
		// split(0,0) puts Long at X 0..3, Z 0..10 with no Alpha, and regen runs with steve at its
		// corner.
		split(0, 0);
		type("basa regen");
		// The gap is cut along Z in X 0..3, and X 4..10 (7 × 11 = 77) stays air.
		assertTrue(floor(63).matches("(S{3}A{5}S{3}){4}A{77}"));
	}

	@Test
	public void levelsKeepAndExtendDensities() 
	{
		alpha();
		type("basa modify levels 2");
		type("basa modify density 2 30");
		// Dropping to one level discards level 2's 30%.
		type("basa modify levels 1");
		assertTrue(type("basa get density").endsWith("Density:\n1 - 100%"));
		type("basa modify density 1 30");
		// Raising to two levels again gives the new level level 1's value, here 30%.
		type("basa modify levels 2");
		assertTrue(type("basa get density").endsWith("1 - 30%\n2 - 30%"));
	}

	@Test
	public void materialStrengthsOutOfRange() 
	{
		alpha();
		// Alpha holds strengths 0 and 1, so 2 is out of range for remove.
		assertTrue(type("basa modify material remove 2").contains("Strength out of range for this arena."));
		assertTrue(type("basa modify material insert -1 SAND").contains("Unable to insert this material"));
		// Replace past the end is not refused: SAND is appended as strength 2.
		type("basa modify material replace 9 SAND");
		assertTrue(type("basa get material").endsWith("1 - COBBLESTONE\n2 - SAND"));
		assertTrue(type("basa modify material insert 0").contains("Invalid command"));
		assertTrue(type("basa modify material swap 0 SAND").contains("Please provide Insert, Remove, or Replace"));
	}

	@Test
	public void heightStaysWithinTheWorld() 
	{
		alpha();
		// 2 + 191 = 193 is accepted, and 63 + 193 = 256, the world's getMaxHeight; one block more
		// is refused.
		assertTrue(type("basa modify height 191").contains("This arena is now 193 blocks high."));
		assertTrue(type("basa modify height 1").contains("Your ajustment was either to low or to high."));
	}

	@Test
	public void importMakesRoomForThePresetsLevels() 
	{
		alpha();
		// Alpha at height 3 holds 3 levels, while Beta starts at height 2, so importing Deep must
		// raise Beta's height to 3.
		type("basa modify height 1");
		type("basa modify levels 3");
		type("basa export Deep");
		tp(steve, 20, 64, 20);
		arena("Beta", 20, 20);
		type("basa import Deep");
		assertTrue(type("basa get height").contains("Arena Height: 3"));
		assertTrue(type("basa get levels").contains("This arena has 3 levels"));
	}

	@Test
	public void malformedArenaLinesAreRefused() 
	{
		assertTrue(type("basa frobnicate").contains("Invalid Command. Please try again."));
		assertTrue(type("basa modify").contains("Invalid command length."));
		assertTrue(type("basa modify name Gamma").contains("Please stand in the arena you want to rename."));
		assertTrue(type("basa modify location").contains("Please stand in the arena you want to relocate."));
		assertTrue(type("basa modify colour red").contains("Modify Arena Failure"));
		assertTrue(type("basa get").contains("Invalid Command"));
		assertTrue(type("basa export").contains("Please stand in the arena"));
		// Each shortcut is unknown or incomplete; it doubles as the failure message.
		for(String shortcut : new String[]{"-mz", "-cn", "-mmmm", "-"})
			assertTrue(shortcut, type("basa " + shortcut).contains("Unable to determine intention."));
		// -h with an unknown topic falls back to the general option list.
		assertTrue(type("basa -hz").contains("The following options are available:"));
	}

	@Test
	public void gearTopsArrowsUpTo128() 
	{
		alpha();
		// These 10 arrows take slot 0. Gear brings the arrows up to 128 in all, 128 − 10 = 118 =
		// 64 + 54, with one bow, and the second base leaves the inventory as it was.
		steve.getInventory().addItem(new ItemStack(Material.ARROW, 10));
		type("base");
		type("base");
		assertEquals("ARROW10 BOW1 ARROW64 ARROW54 ", inventory(steve));
	}
}
