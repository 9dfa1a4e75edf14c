package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.util.Vector;

/**
 *  Keeps the user and default color palettes.
 */

final class ColorPalette
{
    ColorPalette() { }

    /**
     *  Sets the components of a MutableColor in place; for any other
     *  color a new Color with the given components is returned.
     */

    static Color setColor(Color color, int r, int g, int b)
    {
	if (color instanceof MutableColor)
	{
            MutableColor mutableColor =
	        (MutableColor) color;
	    mutableColor.setRed(r);
	    mutableColor.setGreen(g);
	    mutableColor.setBlue(b);
	    return mutableColor;
	}
	else
	{
	    return new Color(r, g, b);
	}
    }

    static Color addUserColor(Color color)
    {
	if (!(color instanceof MutableColor))
	{
	    color = new MutableColor(color);
	}
	userColors.addElement(color);
	return color;
    }

    /**
     * Wraps each of the colors in the given array in an object of type
     * MutableColor.
     */

    static void wrapColors(Color colors[])
    {
	for (int i = 0; i < colors.length; i++)
	{
	    colors[i] = new MutableColor(colors[i]);
	}
    }

    static Color getUserColor(int index) 
    {
	return (index >= userColors.size() || index < 0) ? null :
	    (Color) userColors.elementAt(index);
    }

    static int indexOfUserColor(Color userColor)
    {
	int i;

	// Compares references, unlike Vector.indexOf() which calls equals()
	// on every element.

	for (i = 0; i < userColors.size(); i++)
	{
	    if (userColor == (Color) userColors.elementAt(i))
	    {
		return i;
	    }
	}
	return -1;
    }

    static Color getDefaultColor(int index)
    {
	return (index >= defaultColors.size() || index < 0) ? null :
	    (Color) defaultColors.elementAt(index);
    }

    static Color[] getUserColors()
    {
	Color userColorsArray[] = new Color[userColors.size()];

	for (int i = 0; i < userColorsArray.length; i++)
	{
	    userColorsArray[i] = (Color) userColors.elementAt(i);
	}
	return userColorsArray;
    }

    static Color[] getDefaultColors()
    {
	Color defaultColorsArray[] = new Color[defaultColors.size()];

	for (int i = 0; i < defaultColorsArray.length; i++)
	{
	    defaultColorsArray[i] = (Color) defaultColors.elementAt(i);
	}
	return defaultColorsArray;
    }

    static Color insertUserColor(Color color, int index)
    {
	if (!(color instanceof MutableColor))
	{
	    color = new MutableColor(color);
	}
	userColors.insertElementAt(color, index);
	return color;
    }

    static void removeUserColor(int index)
    {
	userColors.removeElementAt(index);
    }

    static void prependUserColors(Color newColors[])
    {
	for (int i = newColors.length - 1; i >= 0; i--)
	{
	    userColors.insertElementAt(newColors[i], 0);
	}
    }

    /**
     * Tests whether the given color is "wrapped," that is, whether it is
     * a MutableColor.
     */

    static boolean isWrapped(Color color)
    {
	return (color instanceof MutableColor);

    }

    /*
     * Creates an empty user palette and the eight default colors.
     */

    private static void initPalettes()
    {
	userColors = new Vector();
	defaultColors = new Vector();

	defaultColors.addElement(new MutableColor(0, 0, 0)); 
	defaultColors.addElement(new MutableColor(255, 0, 0)); 
	defaultColors.addElement(new MutableColor(0, 255, 0)); 
	defaultColors.addElement(new MutableColor(0, 0, 255)); 
	defaultColors.addElement(new MutableColor(255, 255, 255)); 
	defaultColors.addElement(new MutableColor(255, 255, 0)); 
	defaultColors.addElement(new MutableColor(0, 255, 255)); 
	defaultColors.addElement(new MutableColor(255, 0, 255)); 
    }

    static void reset()
    {
	userColors = null;
	defaultColors = null;
	initPalettes();
    }

    private static Vector userColors;
    private static Vector defaultColors;

    static { initPalettes(); }
}
