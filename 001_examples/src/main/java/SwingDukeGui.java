/*
 * Builds a small frame that stacks an image label above a toggle button, with the label's icons
 * resolved through a table mapping setter names to file URLs. getIconPathForComponent looks a
 * setter up in that table through getReference, and getURL turns the result into a URL.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class SwingDukeGui extends JFrame
{
    // Interface Components
    public JLabel lblImage;
    public JToggleButton btnSwing;
 
    public SwingDukeGui()
    {
        this.setBounds(10, 10, 110, 116);
        Container contentPane = this.getContentPane();
        setBounds(10, 10, 110, 116);
        setFont(new Font("dialog", 0, 12));
        setTitle("Duke");
        setName("this");
        {
            lblImage = new JLabel();
            // This must follow the assignment of lblImage, because getIconPathForComponent matches
            // the component by identity against that field.
            lblImage.setIcon(new ImageIcon(getURL(
                getIconPathForComponent(lblImage, "setIcon")[0][0])));
            lblImage.setSize(new Dimension(104, 64));
            lblImage.setToolTipText("Duke says hi!");
            lblImage.setPreferredSize(new Dimension(64, 64));
            lblImage.setMaximumSize(new Dimension(110, 64));
            // setDisabledIcon has no entry in the table, so the lookup gives null and getURL
            // builds the disabled icon's URL from the bare file form.
            lblImage.setDisabledIcon(new ImageIcon(getURL(
                getIconPathForComponent(lblImage, "setDisabledIcon")[0][0])));
            lblImage.setMinimumSize(new Dimension(64, 64));
            lblImage.setBounds(new Rectangle(0, 0, 104, 64));
            lblImage.setHorizontalAlignment(0);
            lblImage.setName("lblImage");
            lblImage.setLayout(null);
            btnSwing = new JToggleButton();
            btnSwing.setLocation(new Point(0, 64));
            btnSwing.setSize(new Dimension(104, 25));
            btnSwing.setPreferredSize(new Dimension(69, 25));
            btnSwing.setMaximumSize(new Dimension(110, 25));
            btnSwing.setBounds(new Rectangle(0, 64, 104, 25));
            btnSwing.setText("Swing!");
            btnSwing.setLabel("Swing!");
            btnSwing.setName("btnSwing");
            btnSwing.setActionCommand("S");
            btnSwing.setMinimumSize(new Dimension(69, 25));
            // Axis 1 is the vertical box axis, so the label sits above the button. The layout then
            // places both children from their preferred, minimum and maximum sizes, replacing the
            // bounds set earlier.
            contentPane.setLayout(new BoxLayout(contentPane, 1));
            contentPane.add(lblImage);
            contentPane.add(btnSwing);
        }
    }
    // Returns the icon paths of a component, or only the one for the named setter.
    public String[][] getIconPathForComponent(Component component, String method)
    {
        // This compares by identity. Any other component, null included, gets a one-cell table
        // holding null.
        if (component == lblImage)
        {
            String[][] paths = { { "setIcon",
                "file:///jforge212/examples/dukestill.gif" }, };
            // With a setter name the result is a 1x1 table read at [0][0]. For example, setIcon
            // yields the still image path and setDisabledIcon yields null.
            if (method != null)
                return new String[][] { { getReference(paths, method) } };
            return paths;
        }
        return new String[][] { { null } };
    }
    private String getReference(String[][] paths, String method)
    {
        // A linear search on column 0 where the first match wins. method must be non-null here.
        for (int i = 0; i < paths.length; i++)
            if (method.equals(paths[i][0]))
                return paths[i][1];
        return null;
    }
    URL getURL(String file)
    {
        try
        {
            // A missing path yields a bare file URL.
            return ((file == null) ? new URL("file://") : new URL(file));
        }
        catch (MalformedURLException e)
        {
            // A malformed string gives the caller null instead of an exception.
            return null;
        }
    }
}
