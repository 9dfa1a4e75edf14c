package uk.co.dortaza.sspl.jforge;

import java.awt.Color;

class MutableColor extends Color {
	
	private int blue;
	private int green;
	private int red;

	MutableColor(float r,float g,float b) {
		super(r,g,b);
		red = (int) (r*255);
		green = (int) (g*255);
		blue = (int) (b*255);
	}



	/**
	 * Creates a colour from a packed RGB value.
	 * @param c int
	 */
	MutableColor(int c) {
		super(c);
		Color newc = new Color(c);
		red = newc.getRed();
		green = newc.getGreen();
		blue = newc.getBlue();	
		
	}
	MutableColor(Color c) {
		super(c.getRed(),c.getGreen(),c.getBlue());
		red = c.getRed();
		green = c.getGreen();
		blue = c.getBlue();
		
	}	
	
	MutableColor(int r,int g,int b) {
		super(r,g,b);
		red = r;
		green = g;
		blue = b;
	}

	/**
	 * Creates and returns a brighter version of this object.
	 * @return A MutableColor containing a brighter version of this object.
	 */
	public Color brighter() {
		Color newcolor = new Color(red,green,blue);
		newcolor = newcolor.brighter();
		return new MutableColor(newcolor.getRed(),newcolor.getGreen(),newcolor.getBlue());
	}
	/**
	 * Creates and returns a darker version of this object.
	 * @return A MutableColor containing a darker version of this object.
	 */
	public Color darker() {
		Color newColor =new Color(red,green,blue);
		newColor = newColor.darker();
		return new MutableColor(newColor.getRed(),newColor.getGreen(),newColor.getBlue());
	}

	/**
	 * Check for equality between this colour and another.
	 *
	 * @param   c1  another MutableColor.
	 * @return     <code>true</code> if and only if the r,g,b of
	 *             the Color parameter is equivalent to the colours.
	 */
	public boolean equals(MutableColor c1)
	{
		return (red == c1.getRed()
			&& green == c1.getGreen()
			&& blue == c1.getBlue() );
	}

	/**
	 * Returns the blue member of this colour
	 * @return int
	 */
	public int getBlue() {
		return blue;
	}

	/**
	 * Returns the green member of this colour
	 * @return int
	 */
	public int getGreen() {
		return green;
	}

	/**
	 * Returns the red member of this colour
	 * @return int
	 */
	public int getRed() {
		return red;
	}

	/**
	 * Returns the RGB value of this colour
	 * @return int
	 */
	public int getRGB() {
		return new Color(red,green,blue).getRGB();
	}

	/**
	 * Sets the blue member of this colour
	 * @param newBlue int 
	 */
	public void setBlue(int newBlue) {
		blue = newBlue;
	}

	/**
	 * Sets the green member of this colour
	 * @param newGreen int 
	 */
	public void setGreen(int newGreen) {
		green = newGreen;
	}

	/**
	 * Sets the red member of this colour
	 * @param newRed int 
	 */
	public void setRed(int newRed) {
		red = newRed;
	}
}
