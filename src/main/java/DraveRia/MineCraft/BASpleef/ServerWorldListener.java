/*
 * Drops a quitting player from the arena manager's active-player map through a plugin reference
 * set by the constructor; world loads are ignored.
 */
package DraveRia.MineCraft.BASpleef;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class ServerWorldListener implements Listener
{
	/**
	 * Static, so all instances share it and each new construction overwrites it.
	 */
	public static BASpleef plugin;

	public ServerWorldListener(BASpleef instance) 
	{
		plugin = instance;
	}
	
	@EventHandler
	public void onWorldLoad(WorldLoadEvent event)
	{
		
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		if(plugin.arenaManager.activePlayers.containsKey(event.getPlayer()))
			plugin.arenaManager.activePlayers.remove(event.getPlayer());
	}
}
