/*
 * Holds a named copy of an arena's layout settings, without corners or world, so they can be
 * applied to another arena through Arena.loadPreset. It is built either from a live arena or from
 * a stored map, and convertToMap writes the same keys back.
 */
package DraveRia.MineCraft.BASpleef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class ArenaPreset {
	
	private String name; 
	private Arena.LayoutTypes layoutType;
	private List<Material> materials = new ArrayList<Material>();
	private int levels;
	private int[] density;
	private int layoutDirection;
	
	/**
	 * Copies the material list into the preset's own list and the densities into a new array, so
	 * later changes to the arena do not reach the preset.
	 */
	public ArenaPreset (Arena arena, String presetName) {
		this.name = presetName;
		this.layoutType = arena.getLayoutType();
		this.materials.clear();
		this.materials.addAll(arena.getMaterials());
		this.levels = arena.getLevel();
		
		density = new int[arena.getDensity().length];
		for(int i = 0; i < arena.getDensity().length; i++) 
			this.density[i] = arena.getDensity()[i];
		
		this.layoutDirection = arena.getLayoutDirection();
	}
	
	public String getName () {
		return name;
	}
	
	public Arena.LayoutTypes getLayoutType () {
		return layoutType;
	}
	
	/**
	 * Returns the preset's own list, not a copy; Arena.loadPreset copies from it.
	 */
	public List<Material> getMaterials () {
		return materials;
	}
	
	public int getLevel () {
		return levels;
	}
	
	public int[] getDensity () {
		return density;
	}
	
	public int getLayoutDirection () {
		return layoutDirection;
	}
	
	/**
	 * Reads the keys written by convertToMap. On any failure, such as a missing key or a bad
	 * number, only the name is set to InitError and fields read before the failure stay set.
	 * Unknown material names become null entries.
	 */
	public ArenaPreset (BASpleef plugin, Map<String, String[]> loadMap) {
		try {
			this.name = loadMap.get("name")[0];
			this.layoutType = Arena.LayoutTypes.valueOf(loadMap.get("layoutType")[0]);
			this.layoutDirection = Integer.parseInt(loadMap.get("layoutDirection")[0]);
			//Iterate through material list
		    for (String s : loadMap.get("materials")) {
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
		    
		    
		} catch (Exception ex) {
			this.name = "InitError";
		}
	}
	
	/**
	 * Writes name, layout type and direction, material names, level count and densities; the map
	 * constructor reads these same keys.
	 */
	public Map<String, String[]> convertToMap () {
		Map<String, String[]> map = new HashMap<String, String[]>();
		
		map.put("name", new String[] { this.name } );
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
}
