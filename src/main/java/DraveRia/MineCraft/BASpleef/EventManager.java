/*
 * Handles event actions for players standing in arenas, using the arena manager to find which
 * arena a location belongs to. Gear distribution gives each online player in the sender's arena a
 * bow if they lack one and tops up their arrows.
 */
package DraveRia.MineCraft.BASpleef;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EventManager 
{
	BASpleef plugin = null;

	public EventManager(BASpleef spleef) 
	{
		plugin = spleef;
	}

	public boolean playerIsInEvent(Player player) 
	{
		// A player counts as in an event whenever their location falls inside any arena.
		if(plugin.arenaManager.getArenaFromLocationOfPlayer(player.getLocation())!=null)
			return true;
		else
			return false;
	}

	public boolean giveGearToPlayersInArena(Player player)	
	{
		Arena arena = plugin.arenaManager.getArenaFromLocationOfPlayer(player.getLocation());
		if(arena==null) 
			return Comms.sendMessage(player, "Give Gear Failure", "Please stand in an arena", null);
		int playerCount = 0;
		for(Player p : plugin.getServer().getOnlinePlayers())
			if(plugin.arenaManager.isPlayerLocInSameArena(p.getLocation(), arena))
			{
				if(!p.getInventory().contains(Material.BOW))
					p.getInventory().addItem(new ItemStack(Material.BOW));
				// Top each player up to 128 arrows
				int arrows = 128;
				int currentArrows = 0;
				for(ItemStack i : p.getInventory().getContents())
					if(i!=null && i.getType()==Material.ARROW)
						currentArrows=currentArrows+i.getAmount();
				// Example: holding 10 arrows leaves 118 to give, added as a stack of 64 then 54;
				// holding 128 or more adds none.
				arrows-=currentArrows;
				while(arrows>0)
				{
					if(arrows<=64)
					{
						p.getInventory().addItem(new ItemStack(Material.ARROW, arrows));
						break;
					}
					else
						p.getInventory().addItem(new ItemStack(Material.ARROW, 64));
					arrows-=64;
				}
				playerCount++;
			}
		return Comms.sendMessage(player, "Give Gear Complete", "Gear has been distributed to "+playerCount+" player(s) in '"+arena.getName()+"'", null);
	}
}
