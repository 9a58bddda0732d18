/*
 * Arrow hits turn arena blocks into weaker ones: the hit block is looked up in the ArenaManager
 * given to the constructor, then swapped for the next entry in that arena's material list.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ServerEntityListener implements Listener 
{
	private ArenaManager arenaManager = null;

	public ServerEntityListener(BASpleef instance, ArenaManager arenas) 
	{
		arenaManager = arenas;
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) 
	{
		Block block = event.getHitBlock();
		if(!(event.getEntity() instanceof Arrow) || block==null)
			return;
		Arena arena = arenaManager.getArenaFromLocationOfBlock(block.getLocation());
		if(arena==null)
			return;
		// An arrow steps the block one strength down the arena's materials; the last one breaks to air
		List<Material> materials = arena.getMaterials();
		// For materials [A, B, C], hitting B (index 1) sets C, and hitting C (index 2, since 3 is
		// not below the size 3) sets air; a block type not in the list gives -1 and is left
		// unchanged.
		int strength = materials.indexOf(block.getType());
		if(strength>=0)
			block.setType(strength+1<materials.size() ? materials.get(strength+1) : Material.AIR);
	}
}
