/*
 * Holds builder-wide settings as static fields: flags, a version string, display strings, paths,
 * and the colour scheme that other classes read for backgrounds, controls and text. Creating an
 * instance makes BuilderPropertiesHandler load properties, which may change these values.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;

final class ForgeSettings {
	/**
	 * Only ready starts true; the other flags default to false.
	 */
	static boolean verbose, strict, ready = true;
	static boolean snapToGrid, showGrid;

	public static final int 
	FORGE_VERSH = 2,
	FORGE_VERSL = 1;
	
	/**
	 * VERSION appends FORGE_VERSH and then FORGE_VERSL to a decoded prefix.
	 */
	public static final String 
	VERSION = decode("") + FORGE_VERSH + "" + FORGE_VERSL,
	VERSION_DESC = "";

	static String 
	title = decode(""),	
	name = decode(""),	
	caption = decode(""),
	tooltip = decode("");

	static String iconPath, configDir, workDir, accessModifier;

	static Color 
	darkColor = new java.awt.Color(25, 25, 85),
	panelColor = new java.awt.Color(60, 60, 110),
	controlColor = new java.awt.Color(160, 160, 210),
	textColor = java.awt.Color.white,	
	highlightColor = java.awt.Color.yellow,
	borderColor = java.awt.Color.darkGray,
	accentColor = java.awt.Color.yellow,
	shadowColor = java.awt.Color.darkGray;

	static Color inputTextColor, selectionColor;

	ForgeSettings() {
		BuilderPropertiesHandler.load();
	}

	private static String decode(String source) {
		char[] s1 = source.toCharArray();
		char[] s2 = "".toCharArray();
		int s1len = s1.length, s2len = s2.length;
		for(int i1 = 0; i1 < s1len; i1++) {
			int c = s1[i1];
			int c2 = s2[(i1 % s2len)];
			c -= c2;
			if(c <= 0) {c += 127;}
			s1[i1] = ((char)c);
		}
		return new String(s1);
	}
}
