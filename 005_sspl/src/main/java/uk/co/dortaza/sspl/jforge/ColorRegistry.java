/*
 * Holds two static palettes: a fixed list of eight default colors and an editable list of custom
 * colors, stored as MutableColor so their RGB can change in place. Custom colors can be added,
 * inserted, prepended, looked up by index or by identity, and removed. The getters return fresh
 * arrays of the same Color objects. The static initializer and reset both build the lists through
 * initColors, so reset discards every custom color.
 */
package uk.co.dortaza.sspl.jforge;

final class ColorRegistry
{
  private static java.util.Vector customColors = null;
  private static java.util.Vector defaultColors = null;
  
  static
  {
    initColors();
  } //static(uk.co.dortaza.sspl.jforge.ColorRegistry)
  
  /**
   * Non-MutableColor input is converted first, so the caller should keep the returned object, not
   * its argument.
   */
  static java.awt.Color addCustomColor(java.awt.Color color)
  {
    if (!(color instanceof MutableColor))
      color = new MutableColor(color);
    customColors.addElement(color);
    return color;
  } //addCustomColor(java.awt.Color)
  
  /**
   * A MutableColor is changed in place and returned, so every holder of it sees the new RGB. Any
   * other Color is left as it is and a new Color is returned.
   */
  static java.awt.Color setColorRgb(
    java.awt.Color color, 
    int red, int green, int blue)
  {
    if (color instanceof MutableColor)
    {
      MutableColor mutablecolor = (MutableColor) color;
      mutablecolor.setRed(red);
      mutablecolor.setGreen(green);
      mutablecolor.setBlue(blue);
      return mutablecolor;
    }
    else
      return new java.awt.Color(red, green, blue);
  } //setColorRgb(java.awt.Color, int, int, int)
  
  /**
   * Replaces each array slot in place with a MutableColor built from it.
   */
  static void wrapColors(java.awt.Color[] colors)
  {
    boolean inverted = BuilderFrame.inverted;
    int i = 0;
    boolean flag1 = !inverted;
    while (true)
    {
      if (flag1)
      {
        if (i < colors.length)
        {
          flag1 = false;
          continue;
        }
        if (!inverted)
          return ;
      }
      else
        colors[i] = new MutableColor(colors[i]);
      i++;
      flag1 = true;
    }
  } //wrapColors(java.awt.Color[])
  
  /**
   * Out-of-range indexes, negative ones included, give null rather than an exception.
   */
  static java.awt.Color getCustomColor(int i)
  {
    return (i < customColors.size() && i >= 0) ? 
      (java.awt.Color) customColors.elementAt(i) : 
      null;
  } //getCustomColor(int)
  
  /**
   * Compares references, so another Color object with the same RGB is not found and gives -1.
   */
  static int indexOfColor(java.awt.Color color)
  {
    boolean inverted = BuilderFrame.inverted;
    int i = 0;
    boolean flag1 = !inverted;
    while (true)
    {
      if (flag1)
      {
        if (i < customColors.size())
        {
          flag1 = false;
          continue;
        }
        return -1;
      }
      if (color == (java.awt.Color) customColors.elementAt(i))
        return (i);
      i++;
      flag1 = true;
    }
  } //indexOfColor(java.awt.Color)
  
  static java.awt.Color getDefaultColor(int i)
  {
    return (i < defaultColors.size() && i >= 0) ? 
      (java.awt.Color) defaultColors.elementAt(i) : 
      null;
  } //getDefaultColor(int)
  
  /**
   * A new array each call, holding the same Color objects. Editing an element changes the palette,
   * but changing the array does not.
   */
  static java.awt.Color[] getCustomColors()
  {
    boolean inverted = BuilderFrame.inverted;
    java.awt.Color[] colors = new java.awt.Color[customColors.size()];
    int i = 0;
    boolean flag1 = !inverted;
    while (true)
    {
      if (flag1)
      {
        if (i < colors.length)
        {
          flag1 = false;
          continue;
        }
        if (!inverted)
          return colors;
      }
      colors[i] = (java.awt.Color) customColors.elementAt(i);
      i++;
      flag1 = true;
    }
  } //getCustomColors()
  
  static java.awt.Color[] getDefaultColors()
  {
    boolean inverted = BuilderFrame.inverted;
    java.awt.Color[] colors = new java.awt.Color[defaultColors.size()];
    int i = 0;
    boolean flag1 = !inverted;
    while (true)
    {
      if (flag1)
      {
        if (i < colors.length)
        {
          flag1 = false;
          continue;
        }
        if (!inverted)
          return colors;
      }
      colors[i] = (java.awt.Color) defaultColors.elementAt(i);
      i++;
      flag1 = true;
    }
  } //getDefaultColors()
  
  /**
   * i must lie between 0 and the current size; Vector throws otherwise.
   */
  static java.awt.Color insertCustomColor(
    java.awt.Color color, 
    int i)
  {
    if (!(color instanceof MutableColor))
      color = new MutableColor(color);
    customColors.insertElementAt(color, i);
    return color;
  } //insertCustomColor(java.awt.Color, int)
  
  /**
   * Inserts from the last element to the first at index 0, so the array keeps its order at the
   * front: prepending [A, B] to [X] gives [A, B, X]. Colors are stored as given, without
   * conversion.
   */
  static void prependCustomColors(java.awt.Color[] colors)
  {
    boolean inverted = BuilderFrame.inverted;
    int i = colors.length - 1;
    boolean flag1 = !inverted;
    while (true)
    {
      if (flag1)
      {
        if (i >= 0)
        {
          flag1 = false;
          continue;
        }
        if (!inverted)
          return ;
      }
      else
        customColors.insertElementAt(colors[i], 0);
      i--;
      flag1 = true;
    }
  } //prependCustomColors(java.awt.Color[])
  
  /**
   * Also true for default palette colors, since they are MutableColor too.
   */
  static boolean isCustomColor(java.awt.Color color)
  {
    return color instanceof MutableColor;
  } //isCustomColor(java.awt.Color)
  
  /**
   * Defaults in order: black, red, green, blue, white, yellow, cyan, magenta.
   */
  private static void initColors()
  {
    customColors = new java.util.Vector();
    defaultColors = new java.util.Vector();
    defaultColors.addElement(new MutableColor(0, 0, 0));
    defaultColors.addElement(new MutableColor(255, 0, 0));
    defaultColors.addElement(new MutableColor(0, 255, 0));
    defaultColors.addElement(new MutableColor(0, 0, 255));
    defaultColors.addElement(new MutableColor(255, 255, 255));
    defaultColors.addElement(new MutableColor(255, 255, 0));
    defaultColors.addElement(new MutableColor(0, 255, 255));
    defaultColors.addElement(new MutableColor(255, 0, 255));
  } //initColors()
  
  static void removeCustomColor(int i)
  {
    customColors.removeElementAt(i);
  } //removeCustomColor(int)
  
  /**
   * Drops every custom color and rebuilds the defaults as new objects.
   */
  static void reset()
  {
    customColors = null;
    defaultColors = null;
    initColors();
  } //reset()
  
}
