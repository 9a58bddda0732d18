/*
 * Gives each test a fresh server and an empty save folder, then wraps player actions as calls that
 * return what the player was told or what a block became. start() clears plugins/BASpleef and the
 * shared log before restart(). Called on its own, restart() keeps the folder, so the next server
 * loads what the last one saved. The helpers act through the fields server, world and steve, which
 * restart() replaces.
 */
package DraveRia.MineCraft.BASpleef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;

import standin.StandInServer;

// Starts the stand-in server with the plugin from plugin.yml, as a server does, and lets Steve type and click.
public abstract class StandInTest 
{
	/**
	 * Static, so the handler added once below feeds every test; start() clears it.
	 */
	static final List<String> log = new ArrayList<String>();
	static final File saves = new File("plugins/BASpleef");
	StandInServer server;
	World world;
	Player steve;

	static 
	{
		Logger.getLogger("Minecraft").addHandler(new Handler() 
		{
			public void publish(LogRecord record) { log.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		});
	}

	@Before
	public void start() throws Exception 
	{
		saves.mkdirs();
		for(File f : saves.listFiles())
			f.delete();
		log.clear();
		restart();
	}

	void restart() throws Exception 
	{
		server = new StandInServer();
		world = server.getWorld("world");
		steve = server.join("Steve");
	}

	String type(Player player, String line) 
	{
		player.messages.clear();
		server.dispatchCommand(player, line);
		// Drops each § and the character after it, the codes ChatColor prints, so tests compare
		// plain text.
		return String.join("\n", player.messages).replaceAll("\u00A7.", "");
	}

	String type(String line) 
	{
		return type(steve, line);
	}

	String click(int x, int y, int z) 
	{
		steve.messages.clear();
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, steve.getItemInHand(), world.getBlockAt(x, y, z)));
		// Unlike type(), colour codes are kept, so exact comparisons need replies sent without
		// colour.
		return String.join("\n", steve.messages);
	}

	Material shoot(int x, int y, int z) 
	{
		server.getPluginManager().callEvent(new ProjectileHitEvent(new Arrow(), world.getBlockAt(x, y, z)));
		return world.getBlockAt(x, y, z).getType();
	}

	void tp(Player player, int x, int y, int z) 
	{
		player.teleport(new Location(world, x, y, z));
	}

	String inventory(Player player) 
	{
		// Non-empty slots in order, each as name, amount and a space, e.g. "BOW1 ARROW64 ".
		String items = "";
		for(ItemStack i : player.getInventory().getContents())
			if(i!=null)
				items += i.getType().name() + i.getAmount() + " ";
		return items;
	}

	// The arena of jobs.md: X 0..10, Y 63..65, Z 0..10, made where the player stands
	String arena(String name, int x, int z) 
	{
		return arena(name, x, z, 10, 10);
	}

	String arena(String name, int x, int z, int sizeX, int sizeZ) 
	{
		String said = type("basa create " + name);
		steve.setItemInHand(new ItemStack(Material.BLAZE_ROD));
		// The blaze rod lets the clicks at Y 63 set both corners; their replies are added to the
		// create reply.
		said += click(x, 63, z) + click(x + sizeX, 63, z + sizeZ);
		return said;
	}

	String alpha() 
	{
		return arena("Alpha", 0, 0);
	}

	// Arena "Long", X x..x+3 and Z z..z+10, whose 2 sections can only split Z, saved as preset "Split"
	void split(int x, int z) 
	{
		// steve is moved to Long's corner first, so the modify and export lines act on it.
		tp(steve, x, 64, z);
		arena("Long", x, z, 3, 10);
		type("basa modify sections 2");
		type("basa export Split");
	}

	String floor(int y) 
	{
		// First letters at X 0..10, Z 0..10, with Z varying fastest; S stands for STONE, SAND or
		// SNOW_BLOCK alike.
		String types = "";
		for(int x = 0; x <= 10; x++)
			for(int z = 0; z <= 10; z++)
				types += world.getBlockAt(x, y, z).getType().name().charAt(0);
		return types;
	}
}
