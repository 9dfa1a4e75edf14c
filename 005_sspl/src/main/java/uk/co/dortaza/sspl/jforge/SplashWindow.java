/*
 * Shows a borderless 600x450 window, owned by a parent frame, that holds one button displaying an
 * image resource. The resource path is Constants.homeDirectory followed by a string produced by
 * decode. Two small static helpers return the current time in milliseconds and join two Long
 * values as text.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EtchedBorder;

final class SplashWindow extends Window {
    private Image image;

    SplashWindow(Frame parent) {
        super(parent);
        JButton button = new JButton();
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package, so the value of homeDirectory decides where the image is looked for.
        URL url = getClass().getResource(Constants.homeDirectory + decode(""));
        button.setIcon(new ImageIcon(url));
        button.setBackground(Constants.lightColor);
        button.setBorder(new EtchedBorder());
        Dimension screen = getToolkit().getScreenSize();

        // Places the window 5 pixels left of and above true centre. Example: on a 1920x1080
        // screen, x = 960 - 305 = 655 and y = 540 - 230 = 310.
        setBounds(screen.width/2 - 305, screen.height/2 - 230,
                600, 450);
        add(button);
    }

    /**
     * Returns milliseconds since the Unix epoch, the same value as System.currentTimeMillis.
     */
    static long now() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * Joins the two decimal forms, so 12 and 345 give "12345". A null argument throws
     * NullPointerException.
     */
    static String concatLongs(Long l1, Long l2) {
        return new StringBuffer(String.valueOf(l1.toString())).append(l2.toString()).toString();
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 0 uses key 14, and index 5 wraps back to key 14.
            switch (index % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
