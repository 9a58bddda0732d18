/*
 * Keeps a spleef arena as two corner locations, derives whole-block bounds from them, and rebuilds
 * floor layers inside those bounds from a material list and per-level fill percentages. Every
 * corner change goes through calculateMinMaxLocation and then setGaps, and setLayoutType and
 * canSupportPartition read those bounds, so the bounds must be current before a layout type is
 * applied. Team layouts carve an air strip through the middle of one or both horizontal axes
 * during regeneration. Settings can be copied from an ArenaPreset, and the whole arena round-trips
 * through a map of string arrays for storage.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

public class Arena {
	
	/**
	 * Each layout names how many areas the floor is split into; setLayoutType switches on
	 * partitions, so 1 means no gap, 2 one gap and 4 a gap on both axes.
	 */
	public enum LayoutTypes {
		FFA (1),
		TWO_TEAMS (2),
		FOUR_TEAMS (4);
		
		public int partitions;
		
		LayoutTypes(int partitions) {
			this.partitions = partitions;
		}
	}
	
	ArenaManager arenaManager = null;
	
	public String name; 					//Name of Arena
	private Location location1; 			//Specified location1
	private Location location2; 			//Specified location2
	private int gapMinX;					//Minimum position of above gap
	private int gapMinZ;					//Miniumum position to right of gap
	/**
	 * Added to gapMinX to give the last gap column, so the range is inclusive; setGaps sets it to
	 * 4 (five blocks) or 3 (four blocks).
	 */
	private int minGapDistanceX = 4;		// Length of the gap in the x direction
	private int minGapDistanceZ = 4;		// Length of gap in the z direction
	public boolean gapInUseX = false; 		//Gap in use for layout type
	public boolean gapInUseZ = false;
	public World arenaWorld;				//World specific arena is in
	public LayoutTypes layoutType = LayoutTypes.FFA; //Current layout type
	public List<Material> materials = new ArrayList<Material>(); //List of materials, index start at 0
	public int levels = 1;					//Number of levels for the arena
	/**
	 * Entry i is the percent chance that a block on level i is solid; regeneration reads one entry
	 * per level.
	 */
	public int[] density = {100};			//List of possible densities accross the levels
	public int layoutDirection = 0;			//0 == x-axis, 1 == z-axis
	
	/**
	 * Whole-block bounds, all zero until calculateMinMaxLocation runs from createArena,
	 * setLocation, loadPreset or the map constructor.
	 */
	private int maxLocationX; 
	private int minLocationX;
	private int maxLocationY;
	private int minLocationY;
	private int maxLocationZ;
	private int minLocationZ;
	
	
	/**
	 * Both corners start at the player's position and no bounds are computed here, so createArena
	 * or setLocation must run before bounds or gaps are used.
	 */
	public Arena (ArenaManager arenaManager, Player player, String arenaName) {
		this.arenaManager = arenaManager;
		location1 = player.getLocation();
		location2 = player.getLocation();
		arenaWorld = player.getWorld();
		name = arenaName;
		
		materials.add(Material.STONE);
		materials.add(Material.COBBLESTONE);
	}
	
	/**
	 * Compares against the block coordinates of the corners, so a block at a max coordinate counts
	 * as inside.
	 */
	public boolean isBlockWithinBounds (Location loc) { 
		if(maxLocationX < loc.getX() || minLocationX > loc.getX() 
		|| maxLocationY < loc.getY() || minLocationY > loc.getY()
		|| maxLocationZ < loc.getZ() || minLocationZ > loc.getZ() ) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * A player standing on the block at a max X or Z can have a coordinate up to max + 1, so those
	 * two limits are widened by one; Y is not.
	 */
	public boolean isPlayerWithinBounds (Location loc) {
		if(maxLocationX + 1 < loc.getX() || minLocationX > loc.getX() 
		|| maxLocationY < loc.getY()     || minLocationY > loc.getY()
		|| maxLocationZ + 1 < loc.getZ() || minLocationZ > loc.getZ() ) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * True only while an X gap is active and x lies in gapMinX..gapMinX + minGapDistanceX, both
	 * ends included.
	 */
	public boolean isInGapX ( int x ) {
		if(!gapInUseX)
			return false;
		else {
			if(x >= gapMinX && x <= gapMinX + minGapDistanceX)
				return true;
			else
				return false;
		}
	}
	
	public boolean isInGapZ (int z ){
		if(!gapInUseZ)
			return false;
		else {
			if(z >= gapMinZ && z <= gapMinZ + minGapDistanceZ)
				return true;
			else 
				return false;
		}	
	}
	
	/**
	 * Centres the gap on each axis. With an even span the middle is one block: min 0, max 10 gives
	 * middle 5 and gap 3..7. With an odd span the middle falls between two blocks: min 0, max 9
	 * gives (9 - 1 + 0) / 2 - 1 = 3 and gap 3..6, centred on 4.5.
	 */
	private void setGaps() {
		int z1 = maxLocationZ;
		int z2 = minLocationZ;
		int x1 = maxLocationX;
		int x2 = minLocationX;
		
		if( (x1 - x2) % 2 == 0 ) {
			gapMinX = ((x1 + x2) / 2) - 2;
			minGapDistanceX = 4;
		}
		else {
			gapMinX = ((x1 -1 + x2) / 2) - 1;
			minGapDistanceX = 3;
		}
			
		
		if( (z1 - z2) % 2 == 0 ) {
			gapMinZ = ((z1 + z2) / 2) - 2;
			minGapDistanceZ = 4;
		}
		else {
			gapMinZ = ((z1 -1 + z2) / 2) - 1;
			minGapDistanceZ = 3;
		}
	}
	
	/**
	 * Sets both corners and the world at once, then recomputes bounds before gaps because setGaps
	 * reads them.
	 */
	public void createArena(Location loc1, Location loc2, World world, String name, BASpleef plugin) {
		this.location1 = loc1;
		this.location2 = loc2;
		this.arenaWorld = world;
		this.name = name;
		calculateMinMaxLocation();
		setGaps();  // Current gaps in use
	}
	
	/**
	 * Walks each level from minLocationY upward and each X column with both ends included, then
	 * steps along +Z from minLocationZ with a BlockIterator limited to a distance of rows. Blocks
	 * in an active X or Z gap become air; all others get a material from getMaterialForLevel.
	 * Returns true in every case.
	 */
	public boolean regenerateArena(Player player) {
		int columns = (maxLocationX - minLocationX);
		int rows = (maxLocationZ - minLocationZ);
		boolean override = false;
		
		//Use block iterator
		for (int level = 0; level < levels; level++) {
			for ( int column = 0; column <= columns; column++) {
				// A column inside the X gap is cleared in full, whatever its Z.
				override = isInGapX( minLocationX + column );
				
				Location start = new Location ( arenaWorld, minLocationX + column, minLocationY + level, minLocationZ );
				BlockIterator bi = new BlockIterator( arenaWorld, start.toVector(), new Vector(0, 0, 1), 0.0, rows);
				Block current;
				
				while(bi.hasNext()) {
					current = bi.next();
					if(!isInGapZ( (int)current.getLocation().getZ() ) && !override)
						current.setType(getMaterialForLevel(level));
					else 
						current.setType(Material.AIR);
				}
			}	
		}
		
		return true;
	}
	
	/**
	 * nextInt(100) gives 0..99 and any value above the density means air, so density 100 is always
	 * solid, 0 always air, and 60 leaves 61 of 100 outcomes solid. Only the first material in the
	 * list is placed. Requires a density entry for the level.
	 */
	private Material getMaterialForLevel (int level) {
		int levelDensity = density[level];
		Random rand = new Random();
		if( levelDensity == 0 || rand.nextInt(100) > levelDensity) {
			return Material.AIR;
		}
		else {
			return materials.get(0);
		}
	}
	
	/**
	 * Side 1 sets location1 and any other value sets location2; bounds and then gaps are
	 * recomputed in that order.
	 */
	public void setLocation (int side, Location loc) {
		if(side == 1)
			location1 = loc;
		else
			location2 = loc;
		
		calculateMinMaxLocation();
		setGaps();
	}
	
	public Location getLocation (int side) {
		if(side == 1)
			return location1;
		else
			return location2;
	}
	
	/**
	 * Direction is copied before setLayoutType because that call checks partition support on the
	 * current direction and may flip it. Materials and densities are copied, not shared with the
	 * preset. If the preset has more levels than the arena is tall, the top corner is raised by
	 * the difference; when that fails the level count is cut to the height. Always returns true.
	 */
	public boolean loadPreset (ArenaPreset preset) {
		layoutDirection = preset.getLayoutDirection();
		setLayoutType(preset.getLayoutType());
		materials.clear();
		materials.addAll(preset.getMaterials());
		levels = preset.getLevel();
		
		density = new int[preset.getDensity().length];
		for(int i = 0; i < preset.getDensity().length; i++) {
			density[i] = preset.getDensity()[i];
		}
	
		if(this.levels > this.getHeight()) {
			if( !changeHeight(levels - getHeight()))
				setLevel(getHeight());
		}
		
		calculateMinMaxLocation();
		setGaps();
		
		return true;
	}
	
	//Getter and Setters
	public String getName() {
		return name;
	}
	
	public void setName (String name) {
		this.name = name;
	}
	
	public LayoutTypes getLayoutType () {
		return layoutType;
	}
	
	/**
	 * Returns false and leaves layoutType and the gap flags untouched when the arena is too small
	 * for the requested split. For two teams the gap goes on the axis given by layoutDirection (0
	 * means the X gap); if that axis is too short but the other is long enough, the direction is
	 * flipped first. Four teams need both axes long enough.
	 */
	public boolean setLayoutType (LayoutTypes type) {
		switch(type.partitions) {
		case 1: layoutType = type;
				gapInUseX = false;
				gapInUseZ = false;
				break;
		case 2: if(canSupportPartition(true)) {
					if (layoutDirection == 0){
						gapInUseX = true;
						gapInUseZ = false;
					}
					else {
						gapInUseX = false;
						gapInUseZ = true;
					}
					layoutType = type;
					break;
				}
				else if(canSupportPartition(false)) {
					changeLayoutDirection(); //changes direction to suitible direction
					
					if (layoutDirection == 0){
						gapInUseX = true;
						gapInUseZ = false;
					}
					else {
						gapInUseX = false;
						gapInUseZ = true;
					}
					layoutType = type;
					break;
				}	
				else {
					return false;
				}
				
		case 4: if(canSupportPartition(true) && canSupportPartition(false)) {
					gapInUseX = true;
					gapInUseZ = true;
					layoutType = type;
					break;
				}
				else {
					return false;
				}
		// Not reached by the three layout types, whose partitions are 1, 2 and 4.
		default: break;
		}
		
		return true;
	}
	
	public int getLayoutDirection () {
		return layoutDirection;
	}
	
	/**
	 * Flips between axis 0 and 1 only when the other axis can hold a partition; otherwise the
	 * direction stays and false is returned.
	 */
	public boolean changeLayoutDirection() {
		if(canSupportPartition(false)) {
			layoutDirection = (layoutDirection == 0 ? 1 : 0);
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Checks the axis of layoutDirection when given true and the other axis when given false. An
	 * axis qualifies when max minus min is at least 7, i.e. at least eight blocks, e.g. X from 10
	 * to 17. Direction values other than 0 or 1 never qualify.
	 */
	private boolean canSupportPartition (boolean currentDirection) {
		int direction;
		
		if(currentDirection)
			direction = layoutDirection;
		else
			direction = (layoutDirection == 0 ? 1 : 0);
		
		switch (direction) {
		case 0: if ( maxLocationX - minLocationX >= 7)
					return true; // Insure all arenas have a minimum size
				break;
		case 1:	if ( maxLocationZ - minLocationZ >= 7 ) 
					return true;
				
		}
		
		return false;
	}
	
	public List<Material> getMaterials () {
		return materials;
	}
	
	/**
	 * Replaces the entry in place; an index outside the list makes List.set throw.
	 */
	public boolean setMaterialAtStrengthLevel (int strengthLevel, Material material) {
		materials.set(strengthLevel, material);
		return true;
	}
	
	/**
	 * Negative indexes are refused, an index at or past the end appends, and any other index
	 * inserts and shifts later materials up by one.
	 */
	public boolean insertMaterialAtStr (int strengthLevel, Material material) {
		if(strengthLevel < 0)
			return false;
		else if(strengthLevel >= materials.size())
			materials.add(material);
		else 
			materials.add(strengthLevel, material);
		
		return true;
	}
	
	/**
	 * An index past the end is clamped to the last material; an empty list returns false.
	 */
	public boolean removeMaterialAtStr (int strengthLevel) {
		if(strengthLevel >= materials.size())
			strengthLevel = materials.size() - 1;
		if (materials.size() < 1)
			return false;
		materials.remove(strengthLevel);
		return true;
	}
	
	
	public int getLevel () {
		return levels;
	}
	
	/**
	 * Rejects zero or negative counts, the current count, and counts above the height. Existing
	 * densities are kept and new levels copy the last old one: {100, 60} grown to 4 levels becomes
	 * {100, 60, 60, 60}; shrinking drops the top entries.
	 */
	public boolean setLevel (int level) {
		if(level <= 0 || levels == level || maxLocationY - minLocationY < level)
			return false;
		
		int[] densityTemp = density;
		density = new int[level];
		for(int d = 0; d < levels && d < level; d++)
			density[d] = densityTemp[d];
		
		if(level > levels )
			for(int d = levels; d < level; d++)
				density[d] = densityTemp[levels - 1];
		
		levels = level;
		return true;
	}
	
	public int[] getDensity () {
		return density;
	}
	
	/**
	 * The level is checked against the density array and the sender is told when it is out of
	 * range. The value itself is not checked; getMaterialForLevel treats 100 or more as always
	 * solid and 0 or less as always air.
	 */
	public boolean setDensityAtLevel (Player sender, int level, int density) {
		if(level >= this.density.length || level < 0) {
			sender.sendMessage("The level specified for this density modification is outside the range of this preset.");
			sender.sendMessage("Please Try again or change level. Current level: " + levels);
			return false;
		}
		
		this.density[level] = density;
		return true;
	}
	
	/**
	 * Sets the same percentage on every level currently in the density array.
	 */
	public boolean setAllDensity (int density) {
		for(int d = 0; d < this.density.length; d++) {
			this.density[d] = density;
		}
		
		return true;
	}
	
	/**
	 * Moves whichever corner is higher (location1 on a tie) by amount and updates maxLocationY
	 * from it. Refuses a change that would bring the height to zero or below, e.g. height 3 allows
	 * amounts down to -2, and one that would put the top above the world's maximum height.
	 */
	public boolean changeHeight (int amount) {			// Used after modifying / loading a level
		if(amount <= -(maxLocationY - minLocationY))
			return false;
		if(amount + maxLocationY > location1.getWorld().getMaxHeight())
			return false;
			
		if(location1.getY() >= location2.getY()) {
			location1.setY(location1.getY() + amount);
			maxLocationY = (int)location1.getY();
		}
		else {
			location2.setY(location2.getY() + amount);
			maxLocationY = (int)location2.getY();
		}
		
		return true;
	}
	
	/**
	 * Difference between top and bottom block rows; setLevel and loadPreset use it as the most
	 * levels the arena can hold.
	 */
	public int getHeight () {
		return maxLocationY - minLocationY;
	}
	
	/**
	 * Resets layout type, materials, level count and densities only; corners, layout direction and
	 * gap flags keep their values.
	 */
	public void loadDefaults () {	
			layoutType = LayoutTypes.FFA;
			materials.clear();
			materials.add(Material.STONE);
			materials.add(Material.COBBLESTONE);
			levels = 1;
			density = new int[]{100};
	}
	
	/**
	 * Rebuilds an arena from the map written by convertToMap. Bounds are computed before
	 * setLayoutType so its size checks and gap flags see the loaded corners, and setGaps runs last
	 * once the bounds are final. Unlike the player constructor, the material list holds only the
	 * stored names. Any failure, such as a missing key or a number that does not parse, is caught
	 * and only the name is set to InitError, leaving fields read so far in place.
	 */
	public Arena (ArenaManager arenaManager, BASpleef plugin, Map<String, String[]> loadMap) {
		try {
			this.arenaManager = arenaManager;
			World world = plugin.getServer().getWorld(loadMap.get("arenaWorld")[0]);
			this.name = loadMap.get("name")[0];
			this.location1 = new Location ( world, 
								Double.parseDouble(loadMap.get("location1")[0]), 
								Double.parseDouble(loadMap.get("location1")[1]), 
								Double.parseDouble(loadMap.get("location1")[2]) 
							);
			this.location2 = new Location ( world, 
								Double.parseDouble(loadMap.get("location2")[0]), 
								Double.parseDouble(loadMap.get("location2")[1]), 
								Double.parseDouble(loadMap.get("location2")[2]) 
							);
			this.arenaWorld = world;
			calculateMinMaxLocation();
			this.layoutDirection = Integer.parseInt(loadMap.get("layoutDirection")[0]);
			// If the arena is too small for this type, setLayoutType returns false but the loaded
			// type is still kept, without gaps.
			this.layoutType = LayoutTypes.valueOf(loadMap.get("layoutType")[0]); //Two steps needed to set up special attributes
			setLayoutType(this.layoutType);
			//Iterate through material list
		    for (String s : loadMap.get("materials")) {
		    	// Material.getMaterial gives null for a name it does not know, so an unknown
		    	// material is stored as null.
		    	this.materials.add(Material.getMaterial(s));
		    }
		    //Set level
		    this.levels = Integer.parseInt(loadMap.get("level")[0]);
		    //Set density values for levels
		    int i = 0;
		    this.density = new int[loadMap.get("density").length];
		    for (String s : loadMap.get("density")) {
		    	this.density[i] = Integer.parseInt(s);
		    	i++;
		    }
		    
		    setGaps();
		    
		} catch (Exception ex) {
			this.name = "InitError";
		}	
	}
	
	/**
	 * Produces the keys the map constructor reads; corners are stored as X, Y, Z doubles, and
	 * materials and layout type by enum name.
	 */
	public Map<String, String[]> convertToMap () {
		Map<String, String[]> map = new HashMap<String, String[]>();
		
		map.put("name", new String[] { this.name } );
	    map.put("location1", new String[] { Double.toString(this.location1.getX()), Double.toString(this.location1.getY()), Double.toString(this.location1.getZ()) } );
	    map.put("location2", new String[] { Double.toString(this.location2.getX()), Double.toString(this.location2.getY()), Double.toString(this.location2.getZ()) } );
	    map.put("arenaWorld", new String[] { this.arenaWorld.getName() } );
	    map.put("layoutType", new String[] { this.layoutType.toString() } );
	    map.put("layoutDirection", new String[] { Integer.toString(this.layoutDirection) } );
	    String[] temp = new String[this.materials.size()];
	    int i = 0;
	    for (Material m : this.materials) {
	    	temp[i] = m.name();
	    	i++;
	    }
	    map.put("materials", temp);
	    map.put("level", new String[] { Integer.toString(this.levels) } );
	    temp = new String[this.density.length];
	    i = 0;
	    for (int d : this.density) {
	    	temp[i] = Integer.toString(d);
	    	i++;
	    }
	    map.put("density", temp);
	    
	    return map;
	}
	
	/**
	 * Sorts each axis into min and max whole-block values. When both corners share a Y, location1
	 * itself is raised by 2 so the arena always has height: both at 64 gives min 64 and max 66.
	 */
	private void calculateMinMaxLocation() {
		
		//Set the maximum and minimum locations in each axis of current arena
		if ( location1.getX() > location2.getX() ) {
			maxLocationX = (int)location1.getX();
			minLocationX = (int)location2.getX();
		}
		else {
			minLocationX = (int)location1.getX();
			maxLocationX = (int)location2.getX();
		}
		if ( location1.getY() > location2.getY() ) {
			maxLocationY = (int)location1.getY();
			minLocationY = (int)location2.getY();
		}
		else if( location1.getY() < location2.getY() ) {
			minLocationY = (int)location1.getY();
			maxLocationY = (int)location2.getY();
		}
		else {
			location1.setY(location1.getY() + 2.0);
			maxLocationY = (int)location1.getY();
			minLocationY = (int)location2.getY();
		}
		if ( location1.getZ() > location2.getZ() ) {
			maxLocationZ = (int)location1.getZ();
			minLocationZ = (int)location2.getZ();
		}
		else {
			minLocationZ = (int)location1.getZ();
			maxLocationZ = (int)location2.getZ();
		}
	}
	

}
