/*
 * Wires up the plugin: manager objects are built as fields, and onEnable creates the entity and
 * player listeners, loads arenas and registers three listeners with the server. onDisable writes
 * arenas and presets back to file. Every command is handed to the command manager, and the log
 * helper adds the plugin name as a prefix to each message.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BASpleef extends JavaPlugin {
	
	protected FileConfiguration config;
	public static BASpleef plugin;
	public final Logger log = Logger.getLogger("Minecraft");
	public ServerEntityListener entityListener = null;
	public ServerPlayerListener playerListener = null;
	public ServerWorldListener worldListener = new ServerWorldListener(this);
	public final CommandManager commandManager = new CommandManager(this);
	public final ArenaManager arenaManager = new ArenaManager(this);
	public final EventManager eventManager = new EventManager(this);
	
	public Location setLoc1 = null;
	public Location setLoc2 = null;
	
	public void onDisable() {
		// Arenas and presets are saved in two separate writes before the shutdown message is
		// logged.
		arenaManager.saveArenasToFile();
		arenaManager.savePresetsToFile();
		
		PluginDescriptionFile pluginDescriptionFile = this.getDescription();
        log.info("[" + pluginDescriptionFile.getName() + "]" + " is now Disabled." );
	}
	
	public void onEnable() {
		
		// The listeners receive the arena and event managers, which already exist as fields by the
		// time the plugin is enabled.
		entityListener = new ServerEntityListener (this, arenaManager);
		playerListener = new ServerPlayerListener (this, eventManager);
		
		config = this.getConfig();
		
		// Arenas are loaded before the listeners are registered, so any event handled after
		// registration can use them.
		arenaManager.loadArenasFromFile();
		
		PluginManager pluginMngr = getServer().getPluginManager();
		
		pluginMngr.registerEvents(entityListener, this);
		pluginMngr.registerEvents(playerListener, this);
		pluginMngr.registerEvents(worldListener, this);
		
		PluginDescriptionFile pluginDescriptionFile = this.getDescription();
        log.info("[" + pluginDescriptionFile.getName() + "]" + " version " + pluginDescriptionFile.getVersion() + " is enabled." ); 
	}
	
	/**
	 * For example, the message "ready" is logged as "[Name] ready".
	 */
	public void log(String message) {
		
		PluginDescriptionFile pluginDescriptionFile = this.getDescription();
		log.info("[" + pluginDescriptionFile.getName() + "] " + message);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
    {
		 
		// If doCommand returns false, Bukkit shows the command's usage text.
		return commandManager.doCommand(sender, cmd, commandLabel, args);
	}	
	
}
