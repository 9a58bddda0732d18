// Stand-in for Bukkit's org.bukkit.Location: a point in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	/**
	 * Only y can change here; Bukkit's Location also has setX and setZ.
	 */
	private final double x, z;
	private double y;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}
}
