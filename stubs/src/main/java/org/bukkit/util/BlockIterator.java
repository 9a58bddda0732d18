// Stand-in for Bukkit's org.bukkit.util.BlockIterator: walks from a start along a direction, one block a step,
// for maxDistance blocks past the start.
package org.bukkit.util;

import java.util.Iterator;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {
	private final World world;
	private final double x, y, z, stepX, stepY, stepZ;
	private final int maxDistance;
	private int distance = 0;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		double length = Math.sqrt(direction.getX() * direction.getX() + direction.getY() * direction.getY()
				+ direction.getZ() * direction.getZ());
		this.world = world;
		this.x = start.getX();
		this.y = start.getY() + yOffset;
		this.z = start.getZ();
		this.stepX = direction.getX() / length;
		this.stepY = direction.getY() / length;
		this.stepZ = direction.getZ() / length;
		this.maxDistance = maxDistance;
	}

	@Override
	public boolean hasNext() {
		// A maxDistance of 0 gives only the start block here, whereas in Bukkit 0 means no limit.
		return distance <= maxDistance;
	}

	@Override
	public Block next() {
		Block block = world.getBlockAt((int) Math.floor(x + stepX * distance), (int) Math.floor(y + stepY * distance),
				(int) Math.floor(z + stepZ * distance));
		distance++;
		return block;
	}
}
