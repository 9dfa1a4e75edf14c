/*
 * Keeps a static table of names already in use and derives fresh names by appending counters to a
 * root. resetNames must run before any other name method, because usedNames is only created there.
 * The class also holds small builder start-up helpers that forward to Builder, SwingFactory and
 * SettingsDialog.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Hashtable;

final class UniqueNameRegistry
{
    private static int      suffixCounter;
    private static Hashtable    usedNames;


    static void registerName (String name)
    {
        usedNames.put (name,
                       "");
    }

    /**
     * Does not register the result, so callers must call registerName. Names are lowercased and
     * always carry a number. Example: root "Button" with "button0" in use checks "button0" twice,
     * because the loop's first pass rebuilds it with i still 0, then returns "button1".
     */
    static String uniqueName (String root)
    {
        int     i = 0;

        if (root == null
            || root.equals (""))
            root = decodeString ("");
        String  name = new String (root
                              + i).toLowerCase ();

        while (usedNames.containsKey (name)) {
            name = new String (root
                               + i).toLowerCase ();
            i++;
        }
        return  name;
    }

    /**
     * Keeps the root's case and tries the bare root first, then root0, root1 and so on. Example:
     * "label" in use and "label0" free gives "label0".
     */
    static String uniqueNameCopy (String root)
    {
        if (root == null
            || root.equals (""))
            root = decodeString ("");
        String  name = new String (root);
        int     i = 0;

        while (usedNames.containsKey (name)) {
            name = new String (root + i);
            i++;
        }
        return  name;
    }

    static boolean isNameUsed (String name)
    {
        return  usedNames.containsKey (name);
    }

    static void unregisterName (String name)
    {
        usedNames.remove (name);
    }

    static void resetNames ()
    {
        usedNames = new Hashtable ();
        suffixCounter = 0;
    }

	/**
	 * Splits the value into its last four decimal digits and everything above them and passes both
	 * to SettingsDialog.computeDelta. Example: 1234567 gives 123 and 4567.
	 */
	static long decodeDate (long date)
	{
        long    above = date / 10000L;

		return  SettingsDialog.computeDelta (
					 above,
					 date - (10000L * above)
			   );
	}

    static void applyDefaults (String[][] jforgeLauncherVars)
    {
		// The argument is ignored, and menuStrings is set to Builder.toolStrings.
		Builder.menuStrings = Builder.toolStrings;
    }

    static void resetBuilder (String[] builderBootVars)
    {
        // Defaults are restored before SwingFactory.buildKey runs; the argument is unused.
        Builder.restoreDefaults ();
        SwingFactory.buildKey ();
    }

    //  XOR each character with a key cycling every five characters.
    private static String decodeString (String s)
    {
        char[]  cs = s.toCharArray ();
        int     j = cs.length;
        int     k;
        int     i = 0;

        do {
            switch (i % 5) {
            case 0:
                k = 122;
                break;

            case 1:
                k = 81;
                break;

            case 2:
                k = 98;
                break;

            case 3:
                k = 8;
                break;

            default:
                k = 15;
                break;
            }
            cs[i] = (char)(k ^ cs[i]);
            i++;
        } while (j != i);
        return  new String (cs);
    }
}
