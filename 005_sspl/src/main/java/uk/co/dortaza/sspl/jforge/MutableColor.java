/*
 * A Color whose red, green and blue can be changed after it is built. It keeps its own copies of
 * the three channels, and the overridden getters, getRGB, brighter and darker all work from those
 * copies rather than from the value fixed in the superclass. getRGB rebuilds an opaque colour from
 * the three fields.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;

class MutableColor extends Color
{
    private int red;
    private int green;
    private int blue;

    MutableColor (float r, float g, float b)
    {
        super (r, g, b);

        // Floats in 0..1 are scaled and truncated, so 0.5 gives 127.
        red = (int)(r * 255.0F);

        green = (int)(g * 255.0F);

        blue = (int)(b * 255.0F);
    }

    MutableColor (int argb)
    {
        super (argb);

        // Color(int) ignores the top byte, so 0x80FF0000 yields red 255, green 0 and blue 0.
        Color c = new Color (argb);

        red = c.getRed();

        green = c.getGreen();

        blue = c.getBlue();
    }

    MutableColor (int r, int g, int b)
    {
        super (r, g, b);

        red = r;

        green = g;

        blue = b;
    }

    MutableColor (Color c)
    {
        super (c.getRed(), c.getGreen(), c.getBlue());

        red = c.getRed();

        green = c.getGreen();

        blue = c.getBlue();
    }

    public Color brighter()
    {
        // Starts from the current fields, so earlier setter calls take effect, and returns a new
        // MutableColor while leaving this one unchanged.
        Color c = new Color (red, green, blue);

        c = c.brighter();

        return new MutableColor (c.getRed(), c.getGreen(), c.getBlue());
    }

    public Color darker()
    {
        Color c = new Color (red, green, blue);

        c = c.darker();

        return new MutableColor (c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Compares the three channel fields. As an overload taking MutableColor, it is chosen only
     * when the argument's static type is MutableColor.
     */
    public boolean equals (MutableColor c)
    {
        return (red == c.getRed() && green == c.getGreen() && blue == c.getBlue());
    }

    public int getBlue()
    {
        return blue;
    }

    public int getGreen()
    {
        return green;
    }

    public int getRGB()
    {
        return new Color (red, green, blue).getRGB();
    }

    public int getRed()
    {
        return red;
    }

    /**
     * The setters store values without checks; a channel outside 0..255 makes getRGB, brighter and
     * darker throw IllegalArgumentException from the Color constructor.
     */
    public void setBlue (int blue)
    {
        this.blue = blue;
    }

    public void setGreen (int green)
    {
        this.green = green;
    }

    public void setRed (int red)
    {
        this.red = red;
    }
}
