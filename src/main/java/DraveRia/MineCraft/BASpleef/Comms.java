/*
 * Formats and sends the plugin's chat output: a coloured header line, then one green line per
 * segment of the text. Help texts are stored with a two-character backslash-n marker which
 * sendMessage splits on, and arenaHelp picks which text to show by looking up each argument's
 * position in a fixed list of command words and switching on those positions. Errors, the
 * unfinished-feature notice and server log lines go through the remaining static methods, and the
 * class keeps no per-player state.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Only static members. The order of the command word list matters: a word's index in it (create 0,
 * modify 1, delete 2, regen 5, goto 10, list 12, get 13, name 14 through height 21) is what the
 * switch statements in arenaHelp test, so inserting a word shifts every later case.
 */
public final class Comms{
	//======================LIST OF ALL ARENA COMMANDS============================
	private static List<String> arenaCommands = Arrays.asList(new String[]{"create", "modify", "delete", "import", "export", "regen", "lock", "unlock", "confirm", // 0-8
			"help", "goto", "save", "list", "get", "name", "location", "sections", "levels", "material", "block", "density", "height"});	// 9+
	//======================HELP INFORMATION======================================
									 // ------- Header Info ------------
	private static String arenaHelp    = "Allows the creation and minuplation of B.A.Spleef Arenas\\n"+
										 "Shortcut commands begin with a \"-\" followed by 1 or 2 letters.\\n"+
								         " WARNING: SHORTCUT COMMANDS ARE CASE SENSITIVE\\n"+
								         " Ex: /BASA Modify Material Insert 0 1 = /BASA -mm insert 0 1\\n"+
								         "Help Legend:\\n"+" \"*\" - Optional\\n"+" \"~\" - You must be standing in the arena to use this command\\n"+
								         " \"*~\" - You must be standing in the arena OR provide a name\\n"+
								         "To see a list of commands type /BASA Help\\n",		
									
									// ------  Arena Base Command  ----------
		arenaHelpMain  = "The following options are available:\\n"+
			             "/BASA Create [ArenaName] ~\\n"+
						 "/BASA Modify [SubCommand] ~\\n"+
			             "/BASA Delete [ArenaName] ~\\n"+
						 "/BASA Regen [ArenaName]* ~\\n"+
			             "/BASA Get ~\\n"+
						 "/BASA List\\n"+
						 "/BASA Goto [ArenaName]\\n"+
			             "/BASA Help [Command] [SubCommand]* | ShortKey: -h\\n",			
									
									// ------  Arena Command Help  ----------
		arenaHelpCreate = "Command: /BASA Create [ArenaName]\\n"+
						 "Purpose: Creates a new B.A.Spleef Arena!\\n \\n"+
						 "Command Instruction:\\n"+
						 "'/BASA Create [ArenaName]' - Then follow instructions.\\n"+
						 "ShortKey: -c\\n",
						
						
		arenaHelpModify = "The following are available SubCommands:\\n" + 
						  "/BASA Modify Name [ArenaName] ~\\n" +
					      "/BASA Modify Location [ArenaName]* ~\\n"+
					      "/BASA Modify Sections ~\\n"+
						  "/BASA Modify Levels ~\\n"+
					      "/BASA Modify Material ~\\n"+
						  "/BASA Modify Density ~\\n"+
					      "/BASA Modify Height ~\\n"+
					      "/BASA Help Modify [SubCommand]* | ShortKey: -m\\n",
					
		arenaHelpModifyName = "Command: /BASA Modify Name [ArenaName]\\n"+
							 "Purpose: Modifies the name of the arena your standing in\\n \\n"+
							 "Command Instruction:\\n"+
							 "'/BASA Modify Name [ArenaName]' while standing in an arena\\n"+
							 "ShortKey: -mn\\n",
							
		arenaHelpModifyLocation = "Command: /BASA Modify Location [ArenaName]*\\n"+
							 "Purpose: Modifies the specified arenas location\\n \\n"+
							 "Command Instruction:\\n"+
							 "'/BASA Modify Location' while standing in an arena\\n"+
							 "  Or type '/BASA Modify Location [ArenaName]'\\n"+
							 "  then Follow the instructions on screen.'\\n"+
							 "ShortKey: -mL\\n",
							
		arenaHelpModifySections = "Command: /BASA Modify Sections [Number of Sections]\\n"+
							 	 "Purpose: Modifies the Arenas section count.\\n \\n"+
							 	 "Command Instruction:\\n"+
							 	 "'/BASA Modify Sections [Sections]' while standing in an arena\\n"+
							 	 "  Currently supports 1, 2 and 4 sections.'\\n"+
							 	 "ShortKey: -ms\\n",
						
		arenaHelpModifyLevels = "Command: /BASA Modify Levels [Number of Levels]\\n"+
			 	 				 "Purpose: Modifies the Arenas floor level depth.\\n \\n"+
			 	 				 "Command Instruction:\\n"+
			 	 				 "'/BASA Modify Levels [Levels]' while standing in an arena\\n"+
			 	 				 "  Must be greater than 0 and less than arena height'\\n"+
			 	 				 "ShortKey: -ml\\n",
			 	 				
		arenaHelpModifyMaterial = "Command:/BASA Modify Material [Function] [Strength] [Material]*\\n"+
						   		  "Purpose: Modifies the Arenas material structure.\\n"+
						   		  " For example, you can have Grass Break to Stone then\\n"+
						   	   	  "      to Diamond Blocks if you so desired!\\n \\n"+
						   		  "Functions: Insert, Remove, or Replace\\n"+
						   		  "See /BASA Help Modify Material [function] for further assistance",
						   		  
		arenaHelpModifyMaterialInsert = "Command: /BASA Modify Material Insert [Strength] [Material]\\n"+
			   		  				    "Purpose: Inserts a material into the arena.\\n \\n"+
			   		  				    "Command Instruction:\\n"+
			   		  				    "'/BASA Modify Material Insert [Strength] [Material]'\\n      while standing in an arena\\n"+
			   		  				    " Strength must be a positive number. 0 is the strongest'\\n"+
			   		  				    " The Material can either be the Name or Number of a material'\\n"+
			   		  				    "ShortKey: -mm insert\\n",
			   		  				    
		arenaHelpModifyMaterialReplace = "Command: /BASA Modify Material Replace [Strength] [Material]\\n"+
		   		  				    	 "Purpose: Replaces a material with another.\\n \\n"+
		   		  				    	 "Command Instruction:\\n"+
		   		  				    	 "'/BASA Modify Material Replace [Strength] [Material]'\\n      while standing in an arena\\n"+
		   		  				    	 " Strength must be valid for this arena (/BASA Get Material)'\\n"+
		   		  				    	 " The Material can either be the Name or Number of a material'\\n"+
		   		  				    	 "ShortKey: -mm replace\\n",
		   		  				    
		arenaHelpModifyMaterialRemove = "Command: /BASA Modify Material Remove [Strength]\\n"+
  		  					    		"Purpose: Removes a material at a Strength level.\\n \\n"+
  		  					    		"Command Instruction:\\n"+
  		  					    		"'/BASA Modify Material Remove [Strength]'\\n      while standing in an arena\\n"+
  		  					    		" Strength must be valid for this arena (/BASA Get Material)'\\n"+
  		  					    		"ShortKey: -mm remove\\n",
		   		  				    
		arenaHelpModifyDensity = "Command: /BASA Modify Density [Level] [Density]\\n"+
					   		  	 "Purpose: Allows a level to be Solid, all air, or mixed.\\n \\n"+
					   		  	 "Command Instruction:\\n"+
					   		  	 "'/BASA Modify Density [Level] [Density]'\\n      while standing in an arena\\n"+
					   		  	 " Level must be valid for this arena (/BASA Get Density)'\\n"+
					   		     " The Density must be 0-100 which represents a percentage'\\n"+
					   			 "ShortKey: -md\\n",
					   			 
		arenaHelpModifyHeight = "Command: /BASA Modify Height [+-Increment]\\n"+
 		  					    "Purpose: Modifies the height of the arena.\\n \\n"+
 		  					    "Command Instruction:\\n"+
 		  					    "'/BASA Modify Height [Increment]' while standing in an arena\\n"+
 		  					    "  The Increment provided adds or subtracts that many levels.'\\n"+
 		  					    "  Can be Positive or Negative numbers'\\n"+
 		  					    "ShortKey: -mh\\n",
 		  					    
		arenaHelpDelete = "Command: /BASA Delete [ArenaName]\\n"+
						  "Purpose: Deletes an arena\\n \\n"+
						  "Command Instruction:\\n"+
						  "'/BASA Modify [ArenaName]' while standing in an arena\\n"+
						  " Warning! This is permanent!\\n"+
						  "You must be in the arena and include its name'\\n"+
						  "ShortKey: -X\\n",
						  
		arenaHelpRegen = "Command: /BASA Regen [ArenaName]*\\n"+
						  "Purpose: Regenerates te arena floor\\n \\n"+
						  "Command Instruction:\\n"+
						  "'/BASA Regen [ArenaName]*' while standing in an arena or\\n"+
						  "you can provide the name of an arena\\n"+
						  "ShortKey: -r\\n",
						  
		arenaHelpGoto = "Command: /BASA Goto [ArenaName]\\n"+
				 	   "Purpose: Transports you to the arena specified\\n \\n"+
				 	   "Command Instruction:\\n"+
				 	   "'/BASA Goto [ArenaName]' to... goto.. the arena...\\n"+
				 	   "Really?! I need to type this help file out?!\\n"+
				 	   "Also See: /BASA List\\n"+
				 	   "ShortKey: -G\\n",
				 	   
		arenaHelpList = "Command: /BASA List\\n"+
				 	   "Purpose: Lists all of the current arenas with locations\\n \\n"+
				 	   "Command Instruction:\\n"+
				 	   "'/BASA List' *shifty eyes*\\n"+
				 	   "ShortKey: -l\\n",
				 	   
		arenaHelpGet = "Command: /BASA Get [Arena Setting]\\n"+
				 	   "Purpose: Displays the current arena settings\\n \\n"+
				 	   "Command Instruction:\\n"+
				 	   "'/BASA Get [Arena Setting]' while standing in an arena.\\n"+
				 	   "Settings: Name, Location, Sections, Levels,\\n"+
				 	   "Settings: Material, Density, Height\\n"+
				 	   "ShortKey: -l\\n";

	/**
	 * Chooses a help page from the argument words; args[0] is not inspected and is expected to be
	 * the word "help". A null array shows the general header text, and a one-word array shows the
	 * command list.
	 */
	public static boolean arenaHelp(Player player, String[] args)
	{
		if(args==null)
			return sendMessage(player, "Arena Help", arenaHelp, null);
		// Each word is lower-cased and turned into its list position, or -1 when it is not in the
		// list, so unknown words land on a default case. Example:
		// {"help","Modify","material","insert"} gives 9, 1, 18, -1.
		int[] commandIndexes = new int[args.length];
		int i = 0;
		for(String a : args)
		{
			commandIndexes[i] = arenaCommands.indexOf(a.toLowerCase());
			i++;
		}
		// A non-null array needs at least two words to reach the switch below; exactly one shows
		// the command list.
		if(args.length==1)
			return sendMessage(player, "Arena Help", arenaHelpMain, null);
		// Only some commands have a page; import, export, lock, unlock, confirm, help, save and
		// unknown words fall to the command list.
		switch(commandIndexes[1])
		{
			case 0:
				return sendMessage(player, "Arena Help Create", arenaHelpCreate, null);
			// Modify is the only command with sub-pages, chosen by the third word; a missing or
			// unknown sub-command shows the modify summary.
			case 1:
				if(args.length==2)
					return sendMessage(player, "Arena Modification Help", arenaHelpModify, null);
				switch(commandIndexes[2])
				{
					case 14:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifyName, null);
					case 15:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifyLocation, null);
					case 16:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifySections, null);
					case 17:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifyLevels, null);
					// Both material and block lead to the material pages. The fourth word is
					// compared directly, ignoring case, because insert, replace and remove are not
					// in the list; any other word shows the material summary.
					case 18:
					case 19:
						if(args.length==3)
							return sendMessage(player, "Arena Modification Help", arenaHelpModifyMaterial, null);
						else if(args[3].equalsIgnoreCase("insert"))
							return sendMessage(player, "Arena Modification Help", arenaHelpModifyMaterialInsert, null);
						else if(args[3].equalsIgnoreCase("replace"))
							return sendMessage(player, "Arena Modification Help", arenaHelpModifyMaterialReplace, null);
						else if(args[3].equalsIgnoreCase("remove"))
							return sendMessage(player, "Arena Modification Help", arenaHelpModifyMaterialRemove, null);
						else
							return sendMessage(player, "Arena Modification Help", arenaHelpModifyMaterial, null);
					case 20:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifyDensity, null);
					case 21:
						return sendMessage(player, "Arena Modification Help", arenaHelpModifyHeight, null);
					default:
						return sendMessage(player, "Arena Modification Help", arenaHelpModify, null);
				}
			case 2:
				return sendMessage(player, "Arena Delete Help", arenaHelpDelete, null);
			case 5:
				return sendMessage(player, "Arena Regen Help", arenaHelpRegen, null);
			case 10:
				return sendMessage(player, "Arena Goto Help", arenaHelpGoto, null);
			case 12:
				return sendMessage(player, "Arena List Help", arenaHelpList, null);
			case 13:
				return sendMessage(player, "Arena Get Help", arenaHelpGet, null);
			default:
				return sendMessage(player, "Arena Help", arenaHelpMain, null);
		}
	}

	/**
	 * Every help and status message goes through here. The split pattern matches a literal
	 * backslash followed by n, not a newline character, so texts must use that escaped form to get
	 * separate lines; a segment holding just a space prints as a spacer line.
	 */
	public static boolean sendMessage(Player player, String title, String message, String table)
	{
		String[] messages = message.split("\\\\n");
		// The title sits inside the banner, so "Arena Help" becomes the dark-green middle of a
		// red-dashed line.
		player.sendMessage(ChatColor.RED+"-------- "+ChatColor.DARK_GREEN+"B.A.Spleef "+title+ChatColor.RED+" --------");
		for(String m : messages)
			player.sendMessage(ChatColor.GREEN+m);
		// The optional table text is shown as a pointer to further help; null omits that line.
		if(table!=null)
			player.sendMessage(ChatColor.DARK_GREEN+"For further assistance: '"+ChatColor.ITALIC+table+"'");
		// Always true, so command handlers can return this call directly as their handled result.
		return true;
	}

	/**
	 * Same banner style with "Error" after the title. The message may be null, but errors must be
	 * a non-null array, each element printed on its own line, and the result is always true.
	 */
	private static boolean sendError(Player player, String title, String message, String[] errors, String table)
	{
		player.sendMessage(ChatColor.RED+"------------"+ChatColor.DARK_GREEN+" B.A.Spleef "+title+" Error "+ChatColor.RED+" ------------");
		if(message!=null)
			player.sendMessage(ChatColor.GREEN+message);
		for(String m : errors)
			player.sendMessage(ChatColor.GREEN+m);
		if(table!=null)
			player.sendMessage(ChatColor.DARK_GREEN+"For Assistance: '"+ChatColor.ITALIC+table+"'");
		return true;
	}

	public static void log(String s)
	{
		// Writes to the server logger named "Minecraft" at info level, prefixed with the plugin
		// tag.
		Logger.getLogger("Minecraft").info("[B.A.Spleef] "+s);
	}

	//Generic incomplete to be used when needed
	public static boolean incomplete(Player player, String feature)
	{
		// Reports an unfinished feature as an Arena error, with the feature name as the single
		// error line and a fixed assistance text.
		return sendError(player, "Arena", "Maple hasnt done this yet...", new String[]{feature}, "/KILL MapleCrafter");
	}
}
