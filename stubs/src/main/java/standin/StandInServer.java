// Stand-in for a Bukkit server: loads the plugin that plugin.yml names, holds the world "world" and the players,
// hands typed commands to the plugin and fires events to its listeners.
package standin;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Set<Player> online = new LinkedHashSet<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final JavaPlugin plugin;

	public StandInServer() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(
				StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
			commands.put(command.getKey().toLowerCase(), new Command(String.valueOf(command.getValue().get("usage"))));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	// A player joins as op at 0 64 0; the same name joining again is the same player.
	public Player join(String name) {
		// Unlike a Bukkit server, a join here fires no PlayerJoinEvent, so listeners only ever
		// hear of a player when they quit.
		Player player = players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, 64, 0)));
		online.add(player);
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player);
	}

	// A command line as typed, without its slash.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		return true;
	}

	public void stop() {
		plugin.onDisable();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return online;
	}
}
