/*
 * Static helpers that check whether text parses as an int and look up a Material by name.
 */
package DraveRia.MineCraft.BASpleef;

import org.bukkit.Material;

public class util 
{
	public static boolean stringIsAnInt(String s) 
	{
		try 
		{
			// parseInt throws NumberFormatException for null, empty or out-of-range text, so all
			// of these give false.
			Integer.parseInt(s);
			return true;
		} 
		catch(NumberFormatException e) 
		{
			return false;
		}
	}

	public static Material getMaterialFromString(String name) 
	{
		return Material.getMaterial(name);
	}
}
