/*
 * Holds the application's settings as static fields: window and panel sizes, margins, colors, the
 * default border and font, and paths built from system properties. The fields are set when the
 * class loads, in the order they appear. Creating an instance reloads them through
 * SettingsDialog.loadSettings(). Other classes read these fields directly, such as installDir in
 * BorderRegistry.loadEntries() and iconPath in SplashWindow.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Used to maintain the settings associated with the various panels
 */

final class Settings
{
    Settings()
    {
	SettingsDialog.loadSettings();
    }

    static String separator = decode("");

    static final String blank = "";

    static final int gap = 2;
    static final int rowHeight = 56;

    /**
     * gap and rowHeight are appended as decimal text, with blank between them. Because decode()
     * runs at class load, this is not a compile-time constant.
     */
    final static String signature = decode("") + gap +
	blank + rowHeight;

    public static final String declaredMethod = "";
    public static final String declaredColors = "";

    /**
     * Joins three system properties with a decoded piece between the second and third.
     * BorderRegistry.loadEntries() appends a file name to this path.
     */
    static String installDir = System.getProperty(decode("")) +
	System.getProperty(decode("")) + decode("") +
	System.getProperty(decode(""));
    static String logDir = System.getProperty(decode("")) +
	decode("") + System.getProperty(decode(""));

    /** 
     *  passed to BeanInfoLoader when bean infos are looked up.
     */

    static boolean strict = true;

    /*
     * prefix of icon resource paths.
     */

    static String iconPath = decode("");

    static String[] names = new String[0];
    static String[] history = new String[0];

    static String label = decode("");
 
    static String extension = decode("");

    static String defaultName = "";

    static int mode = 2;
  
    static int windowWidth = 800;
    static int windowHeight = 600;
    static int panelWidth  = 300;
    static int panelHeight = 130;
    static int margin = 10;
    static int indent = 8;
    static int maxItems;
    static int tabSize;

    static int vmBandwidth;
    static boolean enabled, showIcons, antialias;
    static boolean active = true;
    static boolean showBorders;

    static JLabel measureLabel = new JLabel();
    /**
     * Measured with the default font of a fresh JLabel, so widths match a label that keeps its
     * default font.
     */
    static FontMetrics fontMetrics = measureLabel.
	getFontMetrics(measureLabel.getFont());

    static final String cgatBuildString = "";
    static boolean verbose;

    static
	Color buttonColor = new Color(140,140,170);

    static
	Color backgroundColor = new Color(170,170,200);

    static
	Color lightColor = new Color(200,200,225);

    static
	Color foreground = Color.black;

    static
	Color highlightColor = Color.yellow;

    static
	Color darkShade = Color.darkGray;

    static
	Color accentColor = Color.blue;

    static
	Color shadowColor = Color.darkGray;

    static
	Color borderColor = Color.gray;

    static Color errorColor = new Color(200, 60, 60);

    /**
     * Built from borderColor when the class loads. Assigning a new Color to borderColor later
     * leaves this border with the old one.
     */
    static Border defaultBorder =
	new LineBorder(borderColor);

    static Font defaultFont =
	new Font(decode(""), Font.BOLD, 12);

    static boolean ready;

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
	    // Same rotating scheme as the other decode() methods but with its own five keys. Index 5
	    // wraps back to 0x06.
	    switch (r % 5) {
	    case 0: k = 0x06; break;
	    case 1: k = 0x14; break;
	    case 2: k = 0x69; break;
	    case 3: k = 0x47; break;
	    default: k = 0x2a; break;
	    }
	    b[r] = (char) (b[r] ^ k);
	    r++;
	} while (bsize != r);
	return new String(b);
    }
}
