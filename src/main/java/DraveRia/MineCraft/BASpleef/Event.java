/*
 * Declares an empty class with no fields or methods in this package.
 */
package DraveRia.MineCraft.BASpleef;

public class Event 
{
	
}
