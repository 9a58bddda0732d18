/*
 * Declares an empty class with no fields or methods.
 */
package DraveRia.MineCraft.BASpleef;

public class Statistics 
{
	
}
