// Stand-in for Bukkit's org.bukkit.event.world.WorldLoadEvent: the plugin listens for it and does nothing.
package org.bukkit.event.world;

import org.bukkit.event.Event;

/**
 * No getWorld, unlike Bukkit's.
 */
public class WorldLoadEvent extends Event {
}
