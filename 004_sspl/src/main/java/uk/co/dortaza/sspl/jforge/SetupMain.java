/*
 * Launcher that reads a system property into javaVersion and compares its first three characters
 * with a fixed string. When they differ it starts a SetupWizard; when they match it shows a notice
 * frame that includes the version. If a class cannot be found, a different notice frame is shown
 * instead. Both frames share the pink background, the 500 by 100 size and the single instance as
 * window listener, which exits the JVM when a frame is closed.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class SetupMain implements WindowListener {
    /**
     * centerFrame positions frames using these constants, not the window's real size, and setSize
     * uses the same values. On a 1024 by 768 screen the frame is placed at (262, 334).
     */
    private static int frameWidth = 500, frameHeight = 100;
	private static SetupMain instance = new SetupMain();
	private static String javaVersion = System.getProperty(decodeString(""));
	private static Color background = new Color(255, 180, 180);

	private static void centerFrame(Frame window) {
		Dimension screen = window.getToolkit().getScreenSize();
		window.setLocation((screen.width	- frameWidth)/2, (screen.height - frameHeight)/2);
	}
	
	public static void main(String[] args) {
		try {
			// A value shorter than three characters ends main without showing anything, and this
			// check also keeps the substring call in range.
			if (javaVersion.length() < 3) {
				return;
			}
			if (!javaVersion.substring(0, 3).equals(decodeString(""))) {
				new SetupWizard();
			}
			else {
				showVersionFrame();
			}
	
		}
		catch (NoClassDefFoundError e) {
			showMissingClassFrame();
		}
	}

	private static void showMissingClassFrame() {
		Frame window = new Frame(decodeString(""));
		window.setBackground(background);
		window.addWindowListener(instance);
		window.setSize(frameWidth, frameHeight);
		window.setLayout(new GridLayout(0, 1));
		window.add(new Label(decodeString("")));
		window.add(new Label(decodeString("")));
		centerFrame(window);
		window.setVisible(true);
	}

	private static void showVersionFrame() {
		Frame window = new Frame(decodeString(""));
		window.setBackground(background);
		window.addWindowListener(instance);
		window.setSize(frameWidth, frameHeight);
		window.setLayout(new GridLayout(0, 1));
		window.add(new Label(decodeString("").concat(javaVersion)));
		window.add(new Label(decodeString("")));
		window.add(new Label(decodeString("")));
		centerFrame(window);
		window.setVisible(true);
	}
	
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

    /**
     * XORs each character with a five-value key that repeats, going back to the first value after
     * the fifth, and returns the result as a new String.
     */
    private static String decodeString(String codeName) {
        char[] ordinals = codeName.toCharArray();
        int stopIdx = ordinals.length;
        int idx = 0;
        int[] xorBytes = new int[] { 44, 104, 93, 25, 68 };
        int rotationOffset = 0;

        do {

            ordinals[idx] ^= xorBytes[rotationOffset];

            if (stopIdx == ++idx)
                break;

            if (++rotationOffset < xorBytes.length)
                continue;

            rotationOffset = 0;

        } while (true);

        codeName = new String(ordinals);

        return codeName;

    }
}
