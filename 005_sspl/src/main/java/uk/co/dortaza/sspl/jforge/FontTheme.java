/*
 * Supplies fixed fonts to a Metal look and feel that is given this theme. Each theme instance
 * builds its five fonts once, and every getter returns one of those same objects. Menu text shares
 * the control font, and sub text is the only one at 10 points.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

class FontTheme extends DefaultMetalTheme {
    /**
     * FontUIResource marks these fonts as look-and-feel values. Swing replaces such values when
     * the look and feel is updated, unlike fonts set directly by application code.
     */
    private final FontUIResource
            controlFont = new FontUIResource(
                    decode(""),
                    Font.PLAIN, 12),
            systemFont = new FontUIResource(
                    decode(""),
                    Font.PLAIN, 12),
            windowTitleFont = new FontUIResource(
                    decode(""),
                    Font.PLAIN, 12),
            userFont = new FontUIResource(
                    decode(""),
                    Font.PLAIN, 12),
            subFont = new FontUIResource(
                    decode(""),
                    Font.PLAIN, 10);

    public FontUIResource getControlTextFont() {
        return controlFont;
    }

    /**
     * Menus share the control font object, so their text always matches control text.
     */
    public FontUIResource getMenuTextFont() {
        return controlFont;
    }

    /**
     * This is the only font here below 12 points.
     */
    public FontUIResource getSubTextFont() {
        return subFont;
    }

    public FontUIResource getSystemTextFont() {
        return systemFont;
    }

    public FontUIResource getUserTextFont() {
        return userFont;
    }

    public FontUIResource getWindowTitleFont() {
        return windowTitleFont;
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 3 uses key 10, and index 5 wraps back to key 42.
            switch (index % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
