/*
 * Responds to player clicks in two independent ways. A permitted player who is setting arena
 * locations records the clicked block's location by right-clicking a block with item type 261's
 * counterpart 369. A player in an event gets a held item of type 261 reset to zero durability on
 * right click.
 */
package DraveRia.MineCraft.BASpleef;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ServerPlayerListener implements Listener 
{
	private BASpleef plugin;
	private EventManager eventManager = null;

	public ServerPlayerListener(BASpleef instance, EventManager events) 
	{
		plugin = instance;
		eventManager = events;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) 
	{
		Player player = event.getPlayer();
		// Both the permission and the setting-location check must pass before the item and action
		// are examined; other clicks leave locations unchanged.
		if(player.hasPermission("BASpleef.Arena") && plugin.arenaManager.playerIsSettingLocation(player))
			if(event.hasItem() && event.getItem().getTypeId()==369 && event.getAction()==Action.RIGHT_CLICK_BLOCK)
				plugin.arenaManager.setLocations(player, event.getClickedBlock().getLocation());
		// Repair a worn bow for players inside an arena
		if(event.hasItem() && event.getItem().getTypeId() == 261 && eventManager.playerIsInEvent(event.getPlayer())
				&& (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) 
				&& event.getPlayer().getItemInHand().getDurability() >= 300) 
		{
			event.getPlayer().sendMessage("Your Bow has been refreshed!");
			// Durability counts wear up from 0, so an item at 310 is reset to 0 after the message
			// is sent.
			event.getPlayer().getItemInHand().setDurability((short) 0);
		}
	}
}
