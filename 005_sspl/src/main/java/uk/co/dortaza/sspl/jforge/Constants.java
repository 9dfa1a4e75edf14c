/*
 * Holds the program-wide settings, colours, fonts and fixed strings as statics that every class
 * reads and that many of them can also reassign. The static initialisers run once, top to bottom,
 * when the class is first used. Several paths are built at that point from system properties and
 * strings produced by decode. Creating an instance also calls OptionsFrame.loadSettings, so
 * settings are loaded only when an instance is made and not merely on static access.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

final class Constants {
    public final static String declaredMethod = "";
    public final static String declaredColors = "";

    static final int gap = 2, lineLimit = 61;
    static final String
            titleText = "",
        subtitleText = "",
        footerText = "";

    // User properties
    static boolean showToolbar = true;
    static String homeDirectory = decode("");
    static String[] recentFiles = new String[0];
    static String[] pendingFiles = new String[0];
    static String lastFile = decode("");
    static String lastDirectory = decode("");
    static boolean autoSave = false;
    static String userName = "";
    /**
     * Joins four parts in order and reads each system property only once, at class load, so later
     * changes to those properties are not reflected. An unset property comes back as null and is
     * joined in as the text "null".
     */
    static String userHome = System.getProperty(decode("")) +
            System.getProperty(decode("")) +
            decode("")+
            System.getProperty(decode(""));
    static String configPath = System.getProperty(decode("")) +
            decode("") +
            System.getProperty(decode(""));
    static String fontName = decode("");
    static boolean showGrid = true;
    static int zoomLevel = 0;
    static int scrollOffset = 0;
    static int defaultWidth = 800, defaultHeight = 600, pageWidth = 297, pageHeight = 127;
    static boolean showRulers = false, snapToGrid = false, verboseLogging = false;
    static int maxUndo = 10;
    static int gridSpacing = 8;

    static JLabel sharedLabel = new JLabel();
    /**
     * These metrics are taken from the shared label's default font at class load. They do not
     * follow later changes to defaultFont.
     */
    static FontMetrics labelMetrics = sharedLabel.getFontMetrics(sharedLabel.getFont());
    static Color backgroundColor = new Color(140, 140, 170),
        lightColor = new Color(170, 170, 200),
        buttonColor = new Color(200, 200, 225),
        textColor = Color.black,
        highlightColor = Color.yellow,
        shadowColor = Color.darkGray,
        linkColor = Color.blue,
        disabledColor = Color.darkGray,
        grayColor = Color.gray,
        errorColor = new Color(200, 60, 60);
    /**
     * Static fields initialise in textual order, so grayColor is already set here. If this line
     * moved above the colour declarations, the border would be given a null colour.
     */
    static Border defaultBorder = new LineBorder(grayColor);
    static Font defaultFont = new Font(decode(""), Font.BOLD, 12);
    static boolean optionFlag = false, readOnly = false;
    static int borderWidth = 2;
    static boolean logToConsole = true;

    /**
     * All static fields are initialised before any constructor runs, so loadSettings starts from
     * the defaults declared above.
     */
    Constants() {
        OptionsFrame.loadSettings();
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        // This guard is needed because the do-while body reads chars[0] before the length is ever
        // tested.
        if (text.length() == 0) return text;
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 8 gives 8 % 5 = 3, so it uses key 14. Index 10 wraps back to key 97.
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }

    /**
     * This flag is separate from verboseLogging and starts false.
     */
    public static boolean verbose;
}
