// Stand-in for Bukkit's org.bukkit.entity.Arrow: an arrow in flight.
package org.bukkit.entity;

/**
 * A class here, so new Arrow() works. Bukkit's is an interface.
 */
public class Arrow implements Projectile {
}
