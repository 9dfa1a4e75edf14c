package uk.co.dortaza.sspl.jforge;

import java.awt.Font;

import com.sun.java.swing.plaf.FontUIResource;
import com.sun.java.swing.plaf.metal.DefaultMetalTheme;

class FontTheme extends DefaultMetalTheme {
	private final FontUIResource controlTextFont = new FontUIResource(xorDecode(""), Font.PLAIN, 12);
	private final FontUIResource subTextFont;
	private final FontUIResource systemTextFont = new FontUIResource(xorDecode(""), Font.PLAIN, 12);
	private final FontUIResource userTextFont;
	private final FontUIResource windowTitleFont = new FontUIResource(xorDecode(""), Font.PLAIN, 12);

	FontTheme() {
		userTextFont = new FontUIResource(xorDecode(""), Font.PLAIN, 12);
		subTextFont = new FontUIResource(xorDecode(""), Font.PLAIN, 10);
	}

	/**  Returns the UIResource font for controls. */
	public FontUIResource getControlTextFont() {
		return controlTextFont;
	}

	/**  Returns the UIResource font for menus. */
	public FontUIResource getMenuTextFont() {
		return controlTextFont;
	}

	/**  Returns the UIResource font for sub-text items (tips, etc.). */
	public FontUIResource getSubTextFont() {
		return subTextFont;
	}

	/**  Returns the UIResource font for system items. */
	public FontUIResource getSystemTextFont() {
		return systemTextFont;
	}

	/**  Returns the UIResource font for text entry areas. */
	public FontUIResource getUserTextFont() {
		return userTextFont;
	}

	/**  Returns the UIResource font for window titles. */
	public FontUIResource getWindowTitleFont() {
		return windowTitleFont;
	}

	/**
	 * Decodes an obfuscated string by XOR with a five-value repeating key.
	 */
	private static String xorDecode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 36; break;
				case 1: key = 34; break;
				case 2: key = 119; break;
				case 3: key = 5; break;
				default: key = 25; break;
			}
			chars[i] = (char) (key ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}
}
