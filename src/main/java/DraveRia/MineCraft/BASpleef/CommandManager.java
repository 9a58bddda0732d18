/*
 * Routes a player's slash command by its label to a handler, and for arena commands expands a
 * dash-prefixed shortcut such as "-mm" into full words using character lookup tables filled once
 * in the constructor. Arena arguments, translated or not, go to the plugin's arena manager. The
 * event label hands the sender to the event manager's gear distribution, and the player label acts
 * only on an arena cancel. Senders that are not players are refused before any routing.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager {
	BASpleef plugin = null;
	/**
	 * Shortcut tables: first letter to primary word, second letter to secondary word, and the
	 * first letters that may take a second; keys are case-sensitive, so 'L' and 'l' map to
	 * different words.
	 */
	Map<Character, String> arenaArgument0Map = new HashMap<Character, String>();
	Map<Character, String> arenaArgument1Map = new HashMap<Character, String>();
	List<Character> arenaAllowsSecondary = new ArrayList<Character>();
	Map<Character, String> categoryArgumentMap = new HashMap<Character, String>();
	Map<Character, String> arenaArgumentMap = new HashMap<Character, String>();
	Map<Character, String> eventArgumentMap = new HashMap<Character, String>();
	
	public CommandManager(BASpleef spleef)
	{
		plugin = spleef;
		// The tables must be filled here, before any command arrives, because translateArguments
		// only reads them.
		loadArgumentMaps();
	}

	public boolean doCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Console and other non-player senders get a message and true, so the command counts as
		// handled.
		if(!(sender instanceof Player))
		{
			sender.sendMessage("B.A.Spleef commands can only be used by a player.");
			return true;
		}
		Player player = (Player)sender;
		// Labels are matched ignoring case; an unknown label yields false.
		if(label.equalsIgnoreCase("BAS"))
			return playerCommand(player, args);
		else if(label.equalsIgnoreCase("BASA"))
			return arenaCommand(player, args);
		else if(label.equalsIgnoreCase("BASP"))
			return presetCommand(player, args);
		else if(label.equalsIgnoreCase("BASE"))
			return eventCommand(player, args);
		else 
			return false;
	}

	//				ARENA COMMANDS									
	private boolean arenaCommand(Player sender, String[] args) {
		if(args.length==0)
			return Comms.arenaHelp(sender, null);
		String arg = args[0];
		String[] translated = args;
		// Any '-' in the first argument, not only a leading one, sends the whole array through
		// shortcut translation.
		if(arg.contains("-"))
		{
			translated = translateArguments(args, arenaArgument0Map, arenaArgument1Map, arenaAllowsSecondary);
			// Translation failures come back as an array whose first element is "ERROR"; the
			// detail text in its second element is not shown, only a generic failure message.
			if(translated[0].equalsIgnoreCase("ERROR"))
				return Comms.sendMessage(sender, "Arena Command Failure", "Unable to determine intention.", "/BASA Help");
		}
		return plugin.arenaManager.arenaCommand(sender, translated);
	}

	//				PRESET COMMANDS									
	private boolean presetCommand(Player sender, String[] args) {
		return false;
	}

	//				EVENT COMMANDS									
	private boolean eventCommand(Player sender, String[] args) {
		// The arguments are not used; every /BASE command distributes gear in the sender's arena.
		return plugin.eventManager.giveGearToPlayersInArena(sender);
	}

	//				PLAYER COMMANDS									
	private boolean playerCommand(Player sender, String[] args) {
		// Only the exact two-word form "arena cancel" does anything, and every /BAS call returns
		// true.
		if(args.length==2 && args[0].equalsIgnoreCase("arena") && args[1].equalsIgnoreCase("cancel"))
			plugin.arenaManager.cancel(sender);
		return true;
	}

	//				SHORTCUT COMMANDS								
	private String[] translateArguments(String[] args, Map<Character, String> primary, Map<Character, String> secondary, List<Character> allowsSecondary) 
	{
		// Strips every '-' and keeps at most two letters, with '~' standing for a missing letter.
		// Example: "-c" gives arg0 'c' and arg1 '~'; a bare "-" gives '~' for both and ends in the
		// "Invalid arguments." error.
		char[] arguments = args[0].replace("-", "").toCharArray();
		char arg0 = (arguments.length>=1?arguments[0]:'~');
		char arg1 = (arguments.length>=2?arguments[1]:'~');
		// Support for help
		if(arg0=='h')
		{
			// Help is checked before the length limit, so "-hmm" is accepted: the first 'h' is
			// removed to give "-mm", which translates to modify material, and {"-hmm","insert"}
			// becomes {"help","modify","material","insert"}, the layout Comms.arenaHelp reads.
			if(arg1!='~')
			{
				List<String> temp = new ArrayList<String>();
				temp.addAll(Arrays.asList(args));
				temp.set(0, temp.get(0).replaceFirst("h", ""));
				String[] topic = translateArguments(temp.toArray(new String[temp.size()]), arenaArgument0Map, arenaArgument1Map, arenaAllowsSecondary);
				// A topic that fails to translate falls back to plain help rather than an error.
				if(topic[0].equalsIgnoreCase("error"))
					return new String[]{"help"};
				temp = new ArrayList<String>();
				temp.add("help");
				temp.addAll(Arrays.asList(topic));
				return temp.toArray(new String[temp.size()]);
			}
			else 
			{
				// With "-h" alone the caller's array is changed in place and returned, keeping any
				// later arguments.
				args[0] = "help";
				return args;
			}
		}
		if(arguments.length>2)
			return new String[]{"ERROR", "To manay characters for argument: "+args[0]+"."};
		String[] tempArgs;
		// One output slot per letter plus one per remaining argument, e.g. {"-mn","Foo"} needs
		// 2+2-1 = 3 slots.
		if(arg0!='~')
			tempArgs = new String[arguments.length+args.length-1];
		else
			return new String[]{"ERROR", "Invalid arguments."};
		if(primary.containsKey(arg0))
			tempArgs[0] = primary.get(arg0);
		else
			return new String[]{"ERROR", "The Letter '"+arg0+"' does not match to a valid primary category."};
		if(arg1!='~')
		{
			// A second letter is accepted only after m, g, X or l, and must itself be in the
			// secondary table.
			if(allowsSecondary.contains(arg0))
				if(secondary.containsKey(arg1))
					tempArgs[1] = secondary.get(arg1);
				else
					return new String[]{"ERROR", "The Letter '"+arg1+"' does not match to a valid secondary category."};
			else
				return new String[]{"ERROR", "Primary Category '"+arg0+"' does not support secondaries."}; 
		}
		// Remaining arguments shift right by the letter count minus one, so {"-mn","Foo"} becomes
		// {"modify","name","Foo"}.
		for(int i = 1; i<args.length;i++)
			tempArgs[i+arguments.length-1] = args[i];
		return tempArgs;
	}

	private void loadArgumentMaps() 
	{	
		// Primary
		arenaArgument0Map.put('c', "create");
		arenaArgument0Map.put('m', "modify");
		arenaArgument0Map.put('i', "import");
		arenaArgument0Map.put('e', "export");
		arenaArgument0Map.put('r', "regen");
		arenaArgument0Map.put('L', "lock");
		arenaArgument0Map.put('U', "unlock");
		arenaArgument0Map.put('X', "delete");
		arenaArgument0Map.put('C', "confirm");
		arenaArgument0Map.put('G', "goto");
		arenaArgument0Map.put('s', "save");
		arenaArgument0Map.put('g', "get");
		arenaArgument0Map.put('l', "list");
		arenaArgument0Map.put('h', "help");
		arenaAllowsSecondary.add('m');
		arenaAllowsSecondary.add('g');
		arenaAllowsSecondary.add('X');
		arenaAllowsSecondary.add('l');
		
		// Secondary
		arenaArgument1Map.put('n', "name");
		arenaArgument1Map.put('L', "location");
		arenaArgument1Map.put('s', "sections");
		arenaArgument1Map.put('l', "levels");
		arenaArgument1Map.put('m', "material");
		arenaArgument1Map.put('b', "block");
		arenaArgument1Map.put('d', "density");
		arenaArgument1Map.put('h', "height");
		arenaArgument1Map.put('p', "preset");		
	}
}
