/*
 * Hands out lower-case names built from a prefix and a shared counter, skipping names already
 * recorded in a static table; reset must run before any other call, because it creates that table.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Hashtable;

public final class BuilderNameGenerator {
	
	private static Hashtable names;
	private static int counter;
	
	public static void addName(String key) 	
		{ 
			names.put(key,""); 
		}
	
	public static String generateName(String prefix) 
	{ 
		String id = prefix + counter++;
		id = id.toLowerCase();
		// Each collision advances the counter again; for example, prefix "Button" with counter 3
		// and "button3" taken yields "button4", leaving the counter at 5.
		while (names.containsKey(id) ) 
			id = (prefix + counter++).toLowerCase();
		
		return id; 
		
	}
	
	public static boolean nameUsed(String key) 	
		{ 
			return names.containsKey(key);
		}
	
	static void removeName(String key) 	
		{ 
			names.remove(key); 
		}
	
	static void reset() 					
	{ 
		names = new Hashtable();
		counter = 0;
	}
}
