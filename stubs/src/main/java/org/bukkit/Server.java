// Stand-in for Bukkit's org.bukkit.Server: what the plugin asks of its server; standin.StandInServer implements it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	World getWorld(String name);

	Collection<? extends Player> getOnlinePlayers();
}
