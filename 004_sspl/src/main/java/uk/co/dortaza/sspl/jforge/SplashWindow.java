/*
 * Builds a borderless startup window holding one button. The button shows an icon loaded as a
 * class resource from under Settings.iconPath and uses the settings background color. The window
 * is sized 600x450 and placed near the screen centre. Two static helpers give the current time in
 * milliseconds and join two Long values as text.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.ImageIcon;
import com.sun.java.swing.JButton;
import com.sun.java.swing.border.EtchedBorder;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.net.URL;
import java.util.Date;

final class SplashWindow extends Window
{
    static long timestamp()
    {
	return new Date().getTime();
    }

    static String joinLongs(Long l1, Long l2)
    {
	// Concatenates both decimal forms with no separator, so 12 and 345 give "12345".
	return l1.toString() + l2.toString();
    }

    SplashWindow (Frame parent)
    {
	super(parent);

	JButton splashButton = new JButton();

	URL iconURL = getClass().getResource(Settings.iconPath +
	    decode(""));
	splashButton.setIcon(new ImageIcon(iconURL));
	splashButton.setBackground(Settings.backgroundColor);
	splashButton.setBorder(new EtchedBorder());

	final int splashWindowWidth = 600;
	final int splashWindowHeight = 450;
	Dimension screenRes = getToolkit().getScreenSize();

	// The offsets are slightly more than half of 600 and 450. On a 1280x1024 screen the window
	// starts at (335, 282), 5 pixels left of and above exact centring.
	setBounds(screenRes.width / 2 - 305,
	    screenRes.height / 2 - 230,
	    splashWindowWidth, splashWindowHeight);
	add(splashButton);
    }    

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
	    switch (r % 5) {
	    case 0: k = 0x3c; break;
	    case 1: k = 0x79; break;
	    case 2: k = 0x67; break;
	    case 3: k = 0x40; break;
	    default: k = 0x48; break;
	    }
	    b[r] = (char) (b[r] ^ k);
	    r++;
	} while (bsize != r);
	return new String(b);
    }

    private Image image;

}
