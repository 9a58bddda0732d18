/*
 * Keeps the in-memory registries of spleef arenas and material presets, turns the /BASA
 * subcommands into changes on them, and saves both registries to disk. A command enters through
 * arenaCommand, which picks a handler by where the first word sits in the commands list. Most
 * handlers find their target arena by testing the caller's location against each arena's bounds,
 * then pass the change to Arena. Creating or moving an arena takes two steps: a ManagingPlayer
 * session is stored in activePlayers, two setLocations calls supply the corners, and commitArena
 * registers the arena and saves it. The maps start empty and each save rewrites its whole file
 * from the current map, so loadArenasFromFile must run before any save or stored entries are lost.
 */
package DraveRia.MineCraft.BASpleef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArenaManager {
    /**
     * Used for logging and handed to Arena and ArenaPreset when they are rebuilt from disk.
     */
    BASpleef plugin = null;
    /**
     * At most one location-selection session per player, because put replaces an older one; an
     * entry is removed by commitArena or cancel.
     */
    Map<Player, ManagingPlayer> activePlayers = new HashMap<>();
    /**
     * Keyed by arena name, case-sensitive; the key must stay equal to arena.name, which
     * modifyArenaName and commitArena keep true.
     */
    Map<String, Arena> arenas = new HashMap<>();
    /**
     * Keyed by the name given at export; exporting again under the same name replaces the earlier
     * preset.
     */
    Map<String, ArenaPreset> presets = new HashMap<>();
    /**
     * The item players are told to right-click with; the prompt text builds its readable name from
     * the enum constant, e.g. BLAZE_ROD becomes "blaze rod".
     */
    public Material arenaSelectionTool = Material.BLAZE_ROD;

    /**
     * Each entry's index is its case number in the arenaCommand switch, so reordering or inserting
     * entries sends commands to the wrong handler. Lookup happens after lowercasing, so entries
     * must stay lower case.
     */
    List<String> commands = Arrays.asList("create", "modify", "delete", "import", "export", "regen", "lock", "unlock", "confirm", "help", "goto", "save", "list", "get"); // Managing Commands
    /**
     * Indexes match the cases in modifyArena's switch; "material" and "block" sit next to each
     * other because they share one case body.
     */
    List<String> modifyCommands = Arrays.asList("name", "location", "sections", "levels", "material", "block", "density", "height"); // Modifying Commands


    /**
     * Only stores the plugin; arenas and presets are filled later by loadArenasFromFile.
     */
    public ArenaManager(BASpleef plugin) {
        this.plugin = plugin;
        for (Map.Entry<String, Arena> e : arenas.entrySet()) {
            e.getValue().regenerateArena(null);
        }
    }

    // Tests if a player is currently selecting a location
    public boolean playerIsSettingLocation(Player player) {
        // True only while a session waits for corners; setLocations clears the flag after the
        // second corner, just before commitArena ends the session.
        if (activePlayers.containsKey(player)) {
            if (activePlayers.get(player).isSettingLocation) return true;
        }
        return false;
    }

    // Evaluates if a player is currently contained within self contained arena bounds
    public Arena getArenaFromLocationOfPlayer(Location loc) {
        // Returns the first arena whose player bounds contain loc, in HashMap order, so for
        // overlapping arenas which one wins is unspecified. Null means "not standing in an arena",
        // and every handler below checks for it.
        for (Map.Entry<String, Arena> entry : arenas.entrySet()) {
            if (entry.getValue().isPlayerWithinBounds(loc)) return entry.getValue();
        }
        return null;
    }

    // Evaluates if events that involve blocks are contained within self contained arena bounds
    public Arena getArenaFromLocationOfBlock(Location loc) {
        // Same search as above but uses Arena's block-bounds test, which is separate from the
        // player test.
        for (Map.Entry<String, Arena> entry : arenas.entrySet()) {
            if (entry.getValue().isBlockWithinBounds(loc)) return entry.getValue();
        }
        return null;
    }

    // Test if a Player is within the same Arena as specified
    public boolean isPlayerLocInSameArena(Location loc, Arena arena) {
        // Delegates to the given arena; a null arena throws a NullPointerException.
        return arena.isPlayerWithinBounds(loc);
    }

    // Test if a Block is within the same Arena as specified
    public boolean isBlockLocInSameArena(Location loc, Arena arena) {
        return arena.isBlockWithinBounds(loc);
    }


    // Manages Arena Building Commands and Error checking.
    public boolean arenaCommand(Player player, String[] args) {

        // Bare "/BASA" has no subcommand to dispatch on.
        if (args.length == 0) { // Error: Player entered "/BASA"
            return Comms.sendMessage(player, "Arena Command Failure", "Unable to determine intention.", "/BASA Help");
        }

        String command = args[0];
        int count = args.length;
        // Lowercasing lets "Create" and "CREATE" match; an unknown word gives -1 and lands in the
        // default case.
        int commandValue = commands.indexOf(command.toLowerCase());

        switch (commandValue) {
            case 0: // Arena Creation
                // For example "/BASA create Pit" gives args ["create", "Pit"], count 2; more words
                // are rejected, so names are a single word.
                if (count != 2) // requires 1 additional parameter to operate
                    return Comms.sendMessage(player, "Arena Creation Error", "You must specify a single word name for your arena", "/BASA Help Create");

                return createArena(player, args[1]);
            case 1: // Arena Command Modification
                // The full array is passed so the handler reads its subcommand from args[1].
                return modifyArena(player, args);
            case 2: // Arena Delete
                return deleteArena(player, args);
            case 3: // Arena Import Material Preset
                return importPreset(player, args);
            case 4: // Arena Export Material Preset
                return exportPreset(player, args);
            case 5: // Arena Regenerate
                return regenerateArena(player, args);
            case 6: // Arena - lock?
                // Lock, unlock, confirm and save all answer through Comms.incomplete.
                return Comms.incomplete(player, "@arenaCommand -> Lock");
            case 7: // Arena - Unlock?
                return Comms.incomplete(player, "@arenaCommand -> Unlock");
            case 8: // Implicit Confirmations
                return Comms.incomplete(player, "@arenaCommand -> Confirm");
            case 9: // Help Arena
                return Comms.arenaHelp(player, args);
            case 10: // Goto Arena - BAS Only
                return gotoArena(player, args);
            case 11: // Save - if option exists
                return Comms.incomplete(player, "@arenaCommand -> Save");
            case 12: // List - BAS Only
                // Only exactly "list preset" lists presets; "list" alone or with any other words
                // lists arenas.
                if (args.length == 2 && args[1].equalsIgnoreCase("preset")) return listArenas(player, true);
                return listArenas(player, false);
            case 13: // Get Arena Information
                // The property name in args[1] is required; getFromArena matches it without regard
                // to case.
                if (count != 2) // requires 1 additional parameter to operate
                    return Comms.sendMessage(player, "Get Information Failure", "Invalid Command", "/BASA Help Get");

                return getFromArena(player, args[1]);
            default:
                return Comms.sendMessage(player, "Arena Command Error", "Invalid Command. Please try again.", "/BASA Help Get");
        }
    }

    // Manages Arena naming and Initializes Arena location selection
    public boolean createArena(Player player, String arenaName) {
        // The check is case-sensitive, so "Pit" and "pit" can both exist.
        if (arenas.containsKey(arenaName)) // Error: Already Exists
            return Comms.sendMessage(player, "Create Arena Failure", "Arena Name '" + arenaName + "' already exists", "/BASA List");

        // Create Arena and begin location process
        Arena newArena = new Arena(this, player, arenaName);
        ManagingPlayer mPlayer = new ManagingPlayer(player, newArena);
        // Replaces any session this player already had.
        activePlayers.put(player, mPlayer);
        mPlayer.isSettingLocation = true;

        return Comms.sendMessage(player, "Location Selection",
                "Right click two far corners with a " + ChatColor.UNDERLINE + arenaSelectionTool.name().replace('_', ' ').toLowerCase()
                        + "\\nRemember to consider arena height in your selection"
                        + "\\nType \"/BAS Arena Cancel\" at any time during this process", "/BASA Help Location");
    }


    // Manages the category of Arena Modification as well as Errors.
    public boolean modifyArena(Player player, String[] args) {

        if (args.length < 2) { // Error: If there are not enough arguments to operate
            return Comms.sendMessage(player, "Modify Arena Failure", "Invalid command length.", "/BASA Help Modify");
        }

        // Resolved once from where the player stands; the location subcommand may swap it for a
        // named arena.
        Arena arena = getArenaFromLocationOfPlayer(player.getLocation());

        // An unknown subcommand gives -1, matches no case and reaches the generic failure after
        // the switch.
        int subCommand = modifyCommands.indexOf(args[1].toLowerCase());

        switch (subCommand) {
            case 0: // Name
                if (args.length != 3) return Comms.sendMessage(player, "Modify Arena Name Failure", "Invalid command", "/BASA Help Modify Name"); // Error: 3 arg required
                if (arena == null) return Comms.sendMessage(player, "Rename Arena Failure", "Please stand in the arena you want to rename.", null); // Error: Arena must exist
                // Uniqueness is checked against the exact map key.
                if (arenas.containsKey(args[2])) return Comms.sendMessage(player, "Rename Arena Failure", "Arena Name '" + args[2] + "' already exists", "/BASA List"); // Error: New Arena name Must be unique
                return modifyArenaName(player, arena, args[2]);

            case 1: // Location
                // "/BASA modify location Pit" targets Pit from anywhere; if the name is not a key,
                // the arena the player stands in is used instead.
                arena = (args.length == 3 && arenas.containsKey(args[2])) ? arenas.get(args[2]) : arena;
                if (arena == null) return Comms.sendMessage(player, "Modify Arena Location Failure", "Please stand in the arena you want to relocate.", null); // Error: Arena must exist
                return modifyArenaLocation(player, arena);

            case 2: // Sections
                if (args.length != 3) return Comms.sendMessage(player, "Modify Arena Sections Failure", "Invalid command length.", "/BASA Help Modify Sections"); // Error: 3 arg required
                if (arena == null) return Comms.sendMessage(player, "Modify Arena Sections Failure", "Please stand in the arena you want change the amount of sections.", null); // Error: Arena must exist
                // Any integer passes here; counts other than 1, 2 and 4 are refused later by
                // modifyArenaSections returning false.
                if (!util.stringIsAnInt(args[2])) return Comms.sendMessage(player, "Modify Arena Sections Failure", "To adjust the amount of sections please provide: 1,2, or 4.", null); // Error: Integer
                return modifyArenaSections(player, arena, Integer.parseInt(args[2]));

            case 3: // Levels
                if (args.length != 3) return Comms.sendMessage(player, "Modify Arena Levels Failure", "Invalid command length.", "/BASA Help Modify Levels"); // Error: 3 arg required
                if (arena == null) return Comms.sendMessage(player, "Modify Arena Levels Failure", "Please stand in the arena you want to change the levels of.", null); // Error: Arena must exist
                if (!util.stringIsAnInt(args[2])) return Comms.sendMessage(player, "Modify Arena Levels Failure", "Please provide a valid number.", "/BASA Help Modify Levels"); // Error: Integer
                if (modifyArenaLevels(player, arena, Integer.parseInt(args[2])))
                    return Comms.sendMessage(player, "Modify Arena Levels Success", "This arena now has " + args[2] + " Levels.", null); // Success!
                // The message gives arena height as the upper bound; Arena.setLevel decides what
                // it accepts.
                return Comms.sendMessage(player, "Modify Arena Levels Failure", "Please provide a number greater than 0 and less than arena height (" + arena.getHeight() + ").", "/BASA Help Modify Levels"); // Error: Level out of bounds

            case 4: // Material
            case 5: // Block
                if (args.length < 4) return Comms.sendMessage(player, "Modify Arena Materials Failure", "Invalid command: Be sure to include Insert, Remove, or Replace", "/BASA Help Modify Materials"); // Error: at least 4 args required
                if (arena == null) return Comms.sendMessage(player, "Modify Arena Materials Failure", "Please stand in the arena you want to change materials in.", null); // Error: Arena must exist

                // Stays null for remove, which needs no material.
                Material material = null;
                // Short form: "/BASA modify material 2 SAND" has four args with a number in third
                // place and means replace at strength 2. The material can be a numeric ID or a
                // name.
                if (args.length == 4 && util.stringIsAnInt(args[2])) { // This satisfies that its in the form of MATERIAL STRENGTH
                    if (util.stringIsAnInt(args[3]))
                        material = Material.getMaterial(Integer.parseInt(args[3])); // By MaterialID
                    else
                        material = util.getMaterialFromString(args[3].toUpperCase()); // By Name

                    if (material == null) return Comms.sendMessage(player, "Modify Arena Materials Failure", "Please provide a valid Material by its proper name or by its ID number.", "/BASA Help Modify Material");
                    return modifyArenaMaterial(player, arena, "replace", Integer.parseInt(args[2]), material);
                }

                // Long form: "/BASA modify material insert 1 STONE" has args[2] as the operation,
                // args[3] as the strength and args[4] as the material.
                if (!util.stringIsAnInt(args[3]))
                    return Comms.sendMessage(player, "Modify Arena Materials Failure", "Please provide a valid number for the strength level.", "/BASA Help Modify Material"); // Error: Must be a number to indicate strength
                // Remove needs only the strength, so any extra words are ignored. Insert, replace
                // and unknown operations need exactly five args; an unknown operation is refused
                // inside modifyArenaMaterial.
                if (!args[2].equalsIgnoreCase("remove")) {
                    if (args.length != 5)
                        return Comms.sendMessage(player, "Modify Arena Materials Failure", "Invalid command", "/BASA Help Modify Materials Remove"); // Error: 5 args required

                    if (util.stringIsAnInt(args[4]))
                        material = Material.getMaterial(Integer.parseInt(args[4]));
                    else
                        material = util.getMaterialFromString(args[4].toUpperCase());

                    if (material == null) return Comms.sendMessage(player, "Modify Arena Materials Failure", "Please provide a valid Material by its proper name or by its ID number.", "/BASA Help Modify Material");
                }
                // The operation is lowercased; strength is a 0-based index into the arena's
                // material list, as listed by "get material".
                return modifyArenaMaterial(player, arena, args[2].toLowerCase(), Integer.parseInt(args[3]), material);

            case 6: // Density
                if (args.length != 4) // Error: 4 args required
                    return Comms.sendMessage(player, "Modify Arena Density Failure", "Invalid command\\nPlease be sure to provide Level -and- Density numbers", "/BASA Help Modify Density");

                if (arena == null)
                    return Comms.sendMessage(player, "Modify Arena Density Failure", "Please stand in the arena you want to change the density in.", null); // Error: Arena must exist

                if (!util.stringIsAnInt(args[2]) || !util.stringIsAnInt(args[3])) // Error: Ints
                    return Comms.sendMessage(player, "Modify Arena Density Failure", "Please provide a valid Strength and Percent as whole numbers", null);

                // Players give levels from 1 but storage is 0-based: "/BASA modify density 3 40"
                // gives level 2, which is valid only if the arena has at least 3 levels.
                int level = Integer.parseInt(args[2]);
                level--;
                // The percent range is not checked here; Arena.setDensityAtLevel decides whether
                // to accept it.
                int percent = Integer.parseInt(args[3]);

                if (level >= arena.levels || level < 0) // Error: Strength out of bounds
                    return Comms.sendMessage(player, "Modify Arena Density Failure", "Please provide a valid Strength. Greater than 0. Not more than arena Levels", null);

                if (modifyArenaDensity(player, arena, level, percent))
                    return Comms.sendMessage(player, "Modify Arena Density Success", "The density at level " + ++level + " has been changed to " + percent + "%", null);
                return Comms.sendMessage(player, "Modify Arena Density Failure", "Error attempting to modify density of arena. Please try again.", null);

            case 7: // Height
                if (args.length != 3) // Error: 3 args required
                    return Comms.sendMessage(player, "Modify Arena Height Failure", "Invalid command", "/BASA Help Modify Height");

                if (arena == null)
                    return Comms.sendMessage(player, "Modify Arena Height Failure", "Please stand in the arena you want to change the height of.", null); // Error: Arena must exist

                if (!util.stringIsAnInt(args[2]))
                    return Comms.sendMessage(player, "Modify Arena Height Failure", "To adjust the arena height you must provide a valid number.\\nNegative numbers will decrease height", "/BASA Help Modify Height"); // Error: Must be a number (int)

                // The number is a relative change, so negative values lower the arena;
                // Arena.changeHeight enforces limits and returns false when the result would go
                // out of them.
                if (modifyArenaHeight(player, arena, Integer.parseInt(args[2])))
                    return Comms.sendMessage(player, "Modify Arena Height Success", "This arena is now " + arena.getHeight() + " blocks high.", "/BASA Help Modify Height"); // Adjusted successfully

                return Comms.sendMessage(player, "Modify Arena Height Failure", "Please provide a valid number. Your ajustment was either to low or to high.", "/BASA Help Modify Height"); // Adjustment will exceed bounds (computed in Arena Class)
        }
        return Comms.sendMessage(player, "Modify Arena Failure", "Invalid Command", "/BASA Help Modify");
    }

    // Formats Arena Properties and commits them
    private boolean modifyArenaName(Player player, Arena arena, String arenaName) {
        // The arena is removed under its old key before renaming and put back under the new name,
        // keeping the map key equal to arena.name.
        String originalName = arena.name;
        arenas.remove(originalName);
        arena.setName(arenaName);
        // Uses arena.name after setName rather than the argument, so the key is whatever setName
        // actually stored.
        arenas.put(arena.name, arena);

        return Comms.sendMessage(player, "Modify Arena Name Success", "This arena has been renamed to " + arena.name, "/BASA Help Modify Height");
    }

    private boolean modifyArenaLocation(Player player, Arena arena) {
        // A new session for an existing arena with both corners cleared, so setLocations starts
        // from corner 1; the arena keeps its old corners until commitArena overwrites them.
        ManagingPlayer mPlayer = new ManagingPlayer(player, arena);
        mPlayer.isSettingLocation = true;
        mPlayer.loc1 = null;
        mPlayer.loc2 = null;
        activePlayers.put(player, mPlayer);

        return Comms.sendMessage(player, "Location Selection",
                "Right click two far corners with a " + ChatColor.UNDERLINE + arenaSelectionTool.name().replace('_', ' ').toLowerCase()
                        + "\\nRemember to consider arena height in your selection"
                        + "\\nType \"/BAS Arena Cancel\" at any time during this process", "/BASA Help Location");
    }

    private boolean modifyArenaSections(Player player, Arena arena, int sections) {
        // Only 1, 2 and 4 map to a layout, and the result of setLayoutType is passed through;
        // every other count returns false.
        switch (sections) {
            case 1:
                if (arena.setLayoutType(Arena.LayoutTypes.FFA)) return true;
                return false;
            case 2:
                if (arena.setLayoutType(Arena.LayoutTypes.TWO_TEAMS)) return true;
                return false;
            case 4:
                if (arena.setLayoutType(Arena.LayoutTypes.FOUR_TEAMS)) return true;
                return false;
        }
        return false;
    }

    private boolean modifyArenaLevels(Player player, Arena arena, int level) {
        return arena.setLevel(level);
    }

    private boolean modifyArenaMaterial(Player player, Arena mArena, String operation, int strength, Material material) {
        if (operation.equalsIgnoreCase("insert")) {
            // Insertion and its limits are left entirely to Arena.insertMaterialAtStr.
            if (mArena.insertMaterialAtStr(strength, material)) return Comms.sendMessage(player, "Modify Arena Material Complete", "The material at strength: " + strength + " is now: " + material, "/BASA Get Material");
            else return Comms.sendMessage(player, "Modify Arena Material Failure", "Unable to insert this material", "/BASA Help Modify Material Insert");
        } else if (operation.equalsIgnoreCase("remove")) {
            // Remove material at strength
            if (strength >= mArena.materials.size() || strength < 0)
                return Comms.sendMessage(player, "Modify Arena Material Failure", "Strength out of range for this arena.", "/BASA Get Material");
            if (mArena.removeMaterialAtStr(strength))
                return Comms.sendMessage(player, "Modify Arena Material Complete", "The material at strength: " + strength + " has been removed", "/BASA Get Material");
            else
                return Comms.sendMessage(player, "Modify Arena Material Failure", "Unable to remove this material", "/BASA Help Modify Material Remove");
        } else if (operation.equalsIgnoreCase("replace")) {
            // A replace past the end becomes an append: with 3 materials and strength 7, strength
            // becomes 3, the material is inserted at the end and the message reports 3. In range,
            // the existing entry is overwritten.
            if (mArena.getMaterials().size() <= strength) {
                if (strength > (mArena.getMaterials().size() - 1)) {
                    strength = mArena.getMaterials().size(); // Logically add
                }
                if (mArena.insertMaterialAtStr(strength, material))
                    return Comms.sendMessage(player, "Modify Arena Material Complete", "The material at strength: " + strength + " is now: " + material, "/BASA Get Material");

                else
                    return Comms.sendMessage(player, "Modify Arena Material Failure", "Unable to replace this material", "/BASA Help Modify Material Replace");
            } else if (mArena.setMaterialAtStrengthLevel(strength, material))
                return Comms.sendMessage(player, "Modify Arena Material Complete", "The material at strength: " + strength + " is now: " + material, "/BASA Get Material");

            else
                return Comms.sendMessage(player, "Modify Arena Material Failure", "Unable to replace this material", "/BASA Help Modify Material Replace");
        } else {
            return Comms.sendMessage(player, "Modify Arena Material Failure", "Invalid Command: Please provide Insert, Remove, or Replace", "/BASA Help Modify Material");
        }
    }

    private boolean modifyArenaDensity(Player player, Arena arena, int level, int percent) {
        // The level has already been made 0-based by the caller.
        return arena.setDensityAtLevel(player, level, percent);
    }

    private boolean modifyArenaHeight(Player player, Arena arena, int adjustment) {
        return arena.changeHeight(adjustment);
    }


    /**
     * Tests each property name without regard to case, in order, and the first match answers; the
     * player must stand inside an arena.
     */
    public boolean getFromArena(Player player, String property) {
        Arena arena = getArenaFromLocationOfPlayer(player.getLocation());

        if (arena == null) // Error: Player not in arena
            return Comms.sendMessage(player, "Get Arena Information Failure", "Please stand in the arena you want information about.", null);


        if (property.equalsIgnoreCase("name"))
            return Comms.sendMessage(player, "Get Information Results", "This arena is named: " + arena.name, null);

        if (property.equalsIgnoreCase("location")) {
            String message = "";
            String[] locations = new String[2];
            // Both corners are reported with the arena's single world, which commitArena set.
            locations[0] = ("Location 1 - World: " + arena.arenaWorld.getName() + " X:" + arena.getLocation(1).getX() + " Y:" + arena.getLocation(1).getY() + " Z:" + arena.getLocation(1).getZ());
            locations[1] = ("Location 2 - World: " + arena.arenaWorld.getName() + " X:" + arena.getLocation(2).getX() + " Y:" + arena.getLocation(2).getY() + " Z:" + arena.getLocation(2).getZ());
            message = locations[0] + "\\n" + locations[1];
            return Comms.sendMessage(player, "Get Information Results", message, null);
        }

        if (property.equalsIgnoreCase("type"))
            return Comms.sendMessage(player, "Get Information Results", "This arena is currently set to:  " + arena.getLayoutType().toString(), null);

        if (property.equalsIgnoreCase("levels"))
            return Comms.sendMessage(player, "Get Information Results", "This arena has " + arena.getLevel() + " levels", null);

        if (property.equalsIgnoreCase("material")) {
            List<Material> materials = arena.getMaterials();

            String _materials = "";
            int i = 0;
            // One line per material, numbered from 0 to match the strength indexes of "modify
            // material": e.g. "0 - SNOW_BLOCK", then "1 - SAND".
            for (Material m : materials) {
                if (i != 0) _materials += "\\n";
                _materials += (i + " - " + m.name());
                i++;
            }
            return Comms.sendMessage(player, "Get Information Results", "Materials:\\n" + _materials, null);
        }

        if (property.equalsIgnoreCase("density")) {
            String density = "";
            int i = 1;
            // Density lines are numbered from 1, matching the level numbers players type for
            // "modify density".
            for (int level : arena.getDensity()) {
                if (i != 1) density += "\\n";
                density += (i + " - " + level + "%");
                i++;
            }
            return Comms.sendMessage(player, "Get Information Results", "Density:\\n" + density, null);
        }

        if (property.equalsIgnoreCase("sections"))
            return Comms.sendMessage(player, "Get Information Results", "This arena has " + arena.getLayoutType().partitions + " sections.", null);

        if (property.equalsIgnoreCase("height"))
            return Comms.sendMessage(player, "Get Information Results", "Arena Height: " + arena.getHeight(), null);

        return Comms.sendMessage(player, "Get Information Failure", "\'" + property + "\' is an unrecognized property", "/BASA Help Get");
    }


    public boolean deleteArena(Player player, String[] args) {
        // "/BASA delete preset Old" goes to preset deletion; any three-word command whose second
        // word is "preset" never reaches arena deletion.
        if(args.length == 3 && args[1].equalsIgnoreCase("preset")) return deletePreset(player, args);
        Arena arena = getArenaFromLocationOfPlayer(player.getLocation());
        if(arena == null) {
            return Comms.sendMessage(player, "Delete Arena Failure", "Please stand in the arena you want to delete.", null);
        }

        // Retyping the arena's name, in any case, confirms deletion: standing in Pit, "/BASA
        // delete pit" deletes it, while "/BASA delete" only gets the reminder.
        if(args.length > 1 && args[1].equalsIgnoreCase(arena.getName())) {
            arenas.remove(arena.getName());
            // The arena file is rewritten with the arenas that remain.
            saveArenasToFile();
            return Comms.sendMessage(player, "Delete Arena Complete", "The arena \'" + arena.getName() + "\' has been deleted.", null);
        }

        return Comms.sendMessage(player, "Delete Arena Failure", "If you want to delete this arena, please verify this by\\nincluding its name.\\nIn this case you must type '/BASA Delete " + arena.getName(), "/BASA Help Delete");
    }

    public void confirm(Player player) { // Implicit confirmations

    }

    /**
     * Discards the session; an arena still being created is dropped because it was never
     * registered, and an arena being moved keeps its old corners.
     */
    public void cancel(Player player) {
        if (activePlayers.containsKey(player)) {
            activePlayers.remove(player);
            Comms.sendMessage(player, "Action Canceled", "Your action has been canceled.", null);
        } else
            Comms.sendMessage(player, "Action Cancel Failure", "You have nothing to cancel.", null);
    }

    /**
     * Successive clicks fill corner 1, then corner 2; the second corner ends the session and
     * commits the arena.
     */
    public void setLocations(Player player, Location loc) {
        // If loc1 in managingplayer is null, set it.
        if (activePlayers.containsKey(player)) {
            ManagingPlayer mPlayer = activePlayers.get(player);
            if (mPlayer.loc1 == null) {
                mPlayer.loc1 = loc;
                Comms.sendMessage(player, "Set Location", "Location 1 has been set to X:" + loc.getX() + " Y:" + loc.getY() + " Z:" + loc.getZ(), null);
            } else if (mPlayer.loc2 == null) {
                mPlayer.loc2 = loc;
                // Worlds are compared by reference; on a mismatch corner 2 is cleared and corner 1
                // kept, so the next click retries corner 2.
                if (mPlayer.loc1.getWorld() != mPlayer.loc2.getWorld()) {
                    mPlayer.loc2 = null;
                    Comms.sendMessage(player, "Set Location Failure", "Location 1 and 2 must be in the same World", null);
                    return;
                }
                Comms.sendMessage(player, "Set Location", "Location 2 has been set to X:" + loc.getX() + " Y:" + loc.getY() + " Z:" + loc.getZ(), null);

                // Both locations are set: create the arena and close the player out of the process.
                mPlayer.isSettingLocation = false;
                commitArena(player);
            }

        } else
            Comms.sendMessage(player, "Set Location Error", "An error has occured. Please try command again.", "/BASA Help Create or /BASA Help Modify Location");
    }

    private void commitArena(Player player) {
        // Expects a session with both corners set, which only setLocations provides.
        ManagingPlayer mPlayer = activePlayers.get(player);
        Arena arena = mPlayer.arena;
        // The arena's world is the player's world at commit time; setLocations has already checked
        // that both corners share a world.
        arena.arenaWorld = player.getWorld();
        arena.setLocation(1, mPlayer.loc1);
        arena.setLocation(2, mPlayer.loc2);
        // A moved arena goes back under its unchanged name, replacing its own entry; a new arena
        // gets a new entry.
        arenas.put(arena.name, arena);
        // Ends the session so later clicks are no longer taken as corners.
        activePlayers.remove(player);
        saveArenasToFile();

        Comms.sendMessage(player, "Arena Creation Success", "Arena: \"" + arena.name + "\" has been created.", "/BASA Help Modify");
    }

    private boolean exportPreset(Player player, String[] args) {
        Arena arena = getArenaFromLocationOfPlayer(player.getLocation());
        if (arena == null)
            return Comms.sendMessage(player, "Export Preset Failure", "Please stand in the arena you want load into.", null);
        if (args.length != 2)
            return Comms.sendMessage(player, "Export Preset Failure", "Invalid Command: You must include a name for the preset", "/BASA Help Export");

        // ArenaPreset builds the preset from the arena; an existing preset with the same name is
        // replaced, and the presets file is rewritten.
        presets.put(args[1], new ArenaPreset(arena, args[1]));
        savePresetsToFile();

        return Comms.sendMessage(player, "Export Preset Complete", "The preset \'" + args[1] + "\' has been created off this arena.", null);
    }

    private boolean importPreset(Player player, String[] args) {
        Arena arena = getArenaFromLocationOfPlayer(player.getLocation());
        if (arena == null)
            return Comms.sendMessage(player, "Import Preset Failure", "Please stand in the arena you want load into.", null);
        if (args.length != 2)
            return Comms.sendMessage(player, "Import Preset Failure", "Invalid Command: You must include a name for the preset", "/BASA Help Import");

        if (!presets.containsKey(args[1])) {
            return Comms.sendMessage(player, "Import Preset Failure", "The preset \'" + args[1] + "\' does not exist", "/BASA List Preset");
        }
        ArenaPreset preset = presets.get(args[1]);
        // Only the arena is changed; the preset itself stays as stored.
        arena.loadPreset(preset);
        return Comms.sendMessage(player, "Import Preset Complete", "The preset \'" + args[1] + "\' has been loaded into this arena.", null);
    }

    private boolean deletePreset(Player player, String[] args) {
        if(args.length != 3)
            return  Comms.sendMessage(player, "Delete Preset Failure", "Invalid Command: You must include the name of a preset", "/BASA Help Delete Preset");

        if(!presets.containsKey(args[2])) {
            return  Comms.sendMessage(player, "Delete Preset Failure", "The preset \'" + args[2] + "\' does not exist", "/BASA Help Delete Preset");
        }

        // The presets file is rewritten without the deleted entry.
        presets.remove(args[2]);
        savePresetsToFile();
        return Comms.sendMessage(player, "Delete Preset Complete", "The preset \'" + args[2] + "\' has been deleted.", null);
    }

    /**
     * Presets are listed by their own names; arenas are listed by map key with their world and
     * centre point.
     */
    private boolean listArenas(Player player, boolean preset) {
        if (preset) {
            String list = "";
            int i = 0;
            for (Map.Entry<String, ArenaPreset> entry : presets.entrySet()) {
                if (i != 0) list += "\\n";
                i++;
                list += entry.getValue().getName();
            }
            Comms.sendMessage(player, "Presets", list, null);
            return true;
        }

        String arenaList = "";
        int i = 0;
        for (Map.Entry<String, Arena> entry : arenas.entrySet()) {
            if (i != 0) arenaList += "\\n";
            i++;
            Arena arena = entry.getValue();
            // The centre is the midpoint of the two corners, e.g. (0,60,0) and (10,70,20) give
            // (5,65,10).
            Location loc = arena.getLocation(1).toVector().getMidpoint(arena.getLocation(2).toVector()).toLocation(arena.arenaWorld);

            arenaList += entry.getKey() + " - World: " + arena.arenaWorld.getName() + " X:" + loc.getX() + " Y:" + loc.getY() + " Z:" + loc.getZ();
        }
        Comms.sendMessage(player, "Arenas", arenaList, null);

        return true;
    }

    private boolean gotoArena(Player player, String[] args) {
        if (args.length != 2)
            return Comms.sendMessage(player, "Goto Arena Failure", "Please specify the arena you want to go to.", "/BASA Help Goto");
        if (!arenas.containsKey(args[1]))
            return Comms.sendMessage(player, "Goto Arena Failure", "That arena does not exist.", "/BASA List");
        Arena arena = arenas.get(args[1]);
        // Teleports to the box centre computed the same way as in listArenas; the arena is found
        // by exact, case-sensitive name.
        Location loc = arena.getLocation(1).toVector().getMidpoint(arena.getLocation(2).toVector()).toLocation(arena.arenaWorld);
        player.teleport(loc);
        return Comms.sendMessage(player, "Goto Arena Complete", "*Poof*", null);
    }

    public boolean regenerateArena(Player player, String[] args) {
        Arena arena = null;
        // A named arena takes precedence; an unknown name is reported instead of falling back to
        // the player's location.
        if (args.length > 1) {
            if (!arenas.containsKey(args[1])) {
                return Comms.sendMessage(player, "Arena Regeneration", "The arena \"" + args[1] + "\" does not exist.\\nPlease either enter a valid arena or stand inside one.", "/BASA List");
            } else {
                arena = arenas.get(args[1]);
            }
        } else {
            arena = getArenaFromLocationOfPlayer(player.getLocation());
        }
        if (arena == null) {
            return Comms.sendMessage(player, "Regenerate Arena", "Please stand in the arena you want to regenerate.", "/BASA Help or Goto");
        }
        // The player is passed on to Arena.regenerateArena, whose boolean decides success or
        // failure.
        if (arena.regenerateArena(player)) {
            return Comms.sendMessage(player, "Arena Regeneration", "The arena \"" + arena.getName() + "\" has been regenerated.", null);
        }
        return Comms.sendMessage(player, "Arena Regeneration Failure", "An unknown error has occured", "/BASA Help Regen");
    }


    public void loadArenasFromFile() {
        try {
            // The path is relative to the server's working directory.
            String path = "." + File.separator + "plugins" + File.separator + "BASpleef" + File.separator + "arenas.bas";
            // A missing file means nothing is loaded and is not treated as an error.
            if(new File(path).exists()) {
                ArrayList<Map<String, String[]>> maps;
                try (FileInputStream fis = new FileInputStream(path); ObjectInputStream ois = new ObjectInputStream(fis)) {
                    // Reads with Java serialization; the cast is unchecked, so the file must hold
                    // the ArrayList of maps that saveArenasToFile writes.
                    maps = (ArrayList<Map<String, String[]>>) (ois.readObject());
                }

                for (Map<String, String[]> map : maps) {
                    // Each map rebuilds one arena; Arena reports bad data by taking the name
                    // "InitError", and such arenas are logged and skipped, as is any arena with
                    // that name in any case.
                    Arena arena = new Arena(this, plugin, map);

                    if (!arena.name.equalsIgnoreCase("InitError")) {
                        arenas.put(arena.name, arena);
                    } else
                        plugin.log("Error attempting to load an arena due to bad data. Please determine the missing arena and recreate.");
                }
            }
        } catch (Exception e) {
            // Any failure stops the rest of the arenas file; presets are still tried because they
            // load in a separate try.
            e.printStackTrace();
            plugin.log(e.toString());
        }

        try {
            String path = "." + File.separator + "plugins" + File.separator + "BASpleef" + File.separator + "arenaPresets.bas";
            if(new File(path).exists()) {
                ArrayList<Map<String, String[]>> maps;
                try (FileInputStream fis = new FileInputStream(path); ObjectInputStream ois = new ObjectInputStream(fis)) {
                    maps = (ArrayList<Map<String, String[]>>) (ois.readObject());
                }

                for (Map<String, String[]> map : maps) {
                    // Presets are rebuilt and filtered by the same "InitError" name rule as
                    // arenas.
                    ArenaPreset preset = new ArenaPreset(plugin, map);

                    if (!preset.getName().equalsIgnoreCase("InitError")) {
                        presets.put(preset.getName(), preset);
                    } else
                        plugin.log("Error attempting to load an arena preset due to bad data. Please determine the missing preset and recreate.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            plugin.log(e.toString());
        }
    }

    public void saveArenasToFile() {
        try {
            // The same directory that loadArenasFromFile reads.
            String path = "." + File.separator + "plugins" + File.separator + "BASpleef";
            String fileName = "arenas.bas";

            File fPath = new File(path);
            File f = new File(path + File.separator + fileName);

            // mkdir creates only the last directory; if ./plugins is absent, creating the file
            // throws and the save ends in the catch.
            if (!fPath.exists())
                fPath.mkdir();
            if (!f.exists()) f.createNewFile();

            // Each arena becomes a map of string arrays, the form loadArenasFromFile turns back
            // into Arena objects.
            ArrayList<Map<String, String[]>> maps = new ArrayList<>();

            for (Map.Entry<String, Arena> entry : arenas.entrySet()) {
                maps.add(entry.getValue().convertToMap());
            }

            // The whole file is overwritten on every save, so it always holds exactly the current
            // arenas map.
            try (FileOutputStream fos = new FileOutputStream(f); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(maps);
                oos.flush();
            }

        } catch (Exception e) {
            // Failures are only printed to the console; the map in memory is not affected.
            e.printStackTrace();
        }
    }

    public void savePresetsToFile() {
        try {
            String path = "." + File.separator + "plugins" + File.separator + "BASpleef";
            String fileName = "arenaPresets.bas";

            File fPath = new File(path);
            File f = new File(path + File.separator + fileName);

            if (!fPath.exists())
                fPath.mkdir();
            if (!f.exists()) f.createNewFile();

            // Same format and rewrite rule as the arena file, applied to the presets map.
            ArrayList<Map<String, String[]>> maps = new ArrayList<>();

            for (Map.Entry<String, ArenaPreset> entry : presets.entrySet()) {
                maps.add(entry.getValue().convertToMap());
            }

            try (FileOutputStream fos = new FileOutputStream(f); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(maps);
                oos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One in-progress corner selection: the arena being created or moved, plus corners filled in
     * order by setLocations. The display name and arena name are copied when the session starts.
     */
    class ManagingPlayer {
        public Player player;
        public String playerName;
        public Arena arena;
        public String arenaName;
        public Location loc1, loc2;
        /**
         * Starts false; createArena and modifyArenaLocation set it to true right after creating
         * the session.
         */
        public boolean isSettingLocation = false;

        public ManagingPlayer(Player player, Arena arena) {
            this.player = player;
            this.arena = arena;
            this.playerName = player.getDisplayName();
            this.arenaName = arena.name;
        }
    }
}
