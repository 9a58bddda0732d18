// Stand-in for Bukkit's org.bukkit.event.entity.ProjectileHitEvent: a projectile hits a block.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

/**
 * Extends Event directly here; Bukkit's ProjectileHitEvent extends EntityEvent.
 */
public class ProjectileHitEvent extends Event {
	private final Projectile projectile;
	private final Block hitBlock;

	public ProjectileHitEvent(Projectile projectile, Block hitBlock) {
		this.projectile = projectile;
		this.hitBlock = hitBlock;
	}

	public Projectile getEntity() {
		return projectile;
	}

	public Block getHitBlock() {
		return hitBlock;
	}
}
