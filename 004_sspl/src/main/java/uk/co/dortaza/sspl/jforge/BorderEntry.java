/*
 * Holds one registry entry for a border: its class name, an optional customizer class name and an
 * icon. toString() shows the short class name, or a string from decode() when the class name is
 * null.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.Icon;

class BorderEntry
{
    BorderEntry(String borderClassName, String customizerClassName, Icon borderIcon)
    {
	this.borderClassName = borderClassName;
	icon = borderIcon;
	this.customizerClassName = customizerClassName;
    }	

    public String toString()
    {
	return borderClassName == null ? decode("") :
	    BuilderUtils.shortName(borderClassName);
    }

    /*
     * Reverses the rotating XOR applied to hidden strings.
     */

    private static String decode(String key)
    {
	char[] b = key.toCharArray();
	int bsize = b.length;
	int r = 0;

	do {
	    int k;
	    // The key repeats every five characters, so index 7 uses r % 5 = 2 and is XORed with 0x13.
	    switch (r % 5) {
	    case 0: k = 0x21; break;
	    case 1: k = 0x0c; break;
	    case 2: k = 0x13; break;
	    case 3: k = 0x42; break;
	    default: k = 0x0d; break;
	    }
	    b[r] = (char) (b[r] ^ k);
	    r++;
	} while (bsize != r);
	return new String(b);
    }

    String borderClassName;
    Icon icon;
    String customizerClassName;
}
