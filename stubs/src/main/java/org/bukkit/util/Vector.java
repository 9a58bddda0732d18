// Stand-in for Bukkit's org.bukkit.util.Vector: a point or direction in space.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Holds fixed coordinates, unlike Bukkit's Vector, which has setters.
 */
public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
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

	public Vector getMidpoint(Vector other) {
		return new Vector((x + other.x) / 2, (y + other.y) / 2, (z + other.z) / 2);
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}
}
