/*
 * Entry point that starts the SetupWizard. If the JVM cannot load a class the wizard needs, it
 * falls back to a plain AWT frame showing two message labels. A single shared SetupMain instance
 * listens to the windows and exits the JVM when one is closed. showPropertyFrame builds a similar
 * frame that also shows the value of a system property. Both frames are 500 by 100, light red, and
 * centred by centerFrame.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class SetupMain implements WindowListener
{
    /**
     * centerFrame uses these values rather than the frame's actual size, so the frame sizes and
     * these fields must agree.
     */
    private static int windowWidth = 500;

    private static int windowHeight = 100;

    /**
     * One listener instance serves every frame; closing any of them ends the program.
     */
    private static SetupMain closeListener = new SetupMain();

    /**
     * Read once, when the class loads.
     */
    private static String systemProperty = System.getProperty (decodeString(""));

    private static Color backgroundColor = new Color (255, 180, 180);

    private static void centerFrame(Frame frame)
    {
        // The Dimension is reused to hold the location. On a 1920 by 1080 screen the frame goes to
        // (710, 490), that is (1920-500)/2 and (1080-100)/2.
        Dimension size = frame.getToolkit().getScreenSize();

        size.width = (size.width - windowWidth) / 2;

        size.height = (size.height - windowHeight) / 2;

        frame.setLocation(size.width, size.height);
    }

    /**
     * NoClassDefFoundError is an Error, not an Exception, and is raised when a class the wizard
     * depends on cannot be loaded. Only that case shows the fallback frame; other throwables
     * propagate.
     */
    public static void main (String[] args)
    {
        try
        {
            new SetupWizard();
        }
        catch (NoClassDefFoundError e)
        {
            showFallbackFrame();
        }
    }

    private static void showFallbackFrame()
    {
        Frame frame = new Frame(decodeString(""));

        frame.setBackground (backgroundColor);

        frame.addWindowListener (closeListener);

        frame.setSize (windowWidth, windowHeight);

        // Zero rows and one column stack the labels vertically, and each row gets an equal share
        // of the height.
        frame.setLayout (new GridLayout (0, 1));

        frame.add (new Label(decodeString("")));

        frame.add (new Label(decodeString("")));

        centerFrame (frame);

        // The frame is shown only after its layout and position are set, so it first appears
        // already centred.
        frame.setVisible (true);
    }

    private static void showPropertyFrame()
    {
        Frame frame = new Frame(decodeString(""));

        frame.setBackground (backgroundColor);

        frame.addWindowListener (closeListener);

        frame.setSize (windowWidth, windowHeight);

        frame.setLayout (new GridLayout (0, 1));

        // If the property is unset, System.getProperty returns null and StringBuffer appends the
        // text "null".
        frame.add (new Label(new StringBuffer(decodeString("")).append(systemProperty).toString()));

        frame.add (new Label(decodeString("")));

        frame.add (new Label(decodeString("")));

        centerFrame (frame);

        frame.setVisible (true);
    }

    public void windowActivated(WindowEvent event )
    {
    }

    public void windowClosed(WindowEvent event )
    {
    }

    /**
     * Exits with status 0 without disposing the frame, which ends the whole JVM.
     */
    public void windowClosing(WindowEvent event )
    {
        System.exit (0);
    }

    public void windowDeactivated(WindowEvent event )
    {
    }

    public void windowDeiconified(WindowEvent event )
    {
    }

    public void windowIconified(WindowEvent event )
    {
    }

    public void windowOpened(WindowEvent event )
    {
    }

    /**
     * Each character is XORed with a key that repeats every five characters.
     */

    private static String decodeString(String s)
    {
        // Empty input is returned at once, because the do-while would otherwise index an empty
        // array.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();

        int length = chars.length;

        int n = 0;

        do
        {
            char xorKey;

            switch (n % 5)
            {
                case 0:

                    xorKey = '(';

                    break;

                case 1:

                    xorKey = '\n';

                    break;

                case 2:

                    xorKey = 'F';

                    break;

                case 3:

                    xorKey = 'I';

                    break;

                default:

                    xorKey = '\\';

                    break;
            }

            chars[n] = (char)(xorKey ^ chars[n]);
        }
        while (++n != length);

        return new String(chars);
    }
}
