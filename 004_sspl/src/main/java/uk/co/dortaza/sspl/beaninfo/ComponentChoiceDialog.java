/*
 * Builds a modal dialog owned by the builder's top frame, holding two radio buttons and a confirm
 * button in a left-aligned FlowLayout. The three controls are package-private fields. This class
 * attaches no listener and no button group to them, so a subclass in the same package must wire
 * them before confirm does anything. The font family, names and visible texts pass through
 * decryptString.
 */
package uk.co.dortaza.sspl.beaninfo;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class ComponentChoiceDialog extends JDialog
{


    /**
     * Always returns null, whatever component is passed in.
     */
    public String getIconPathForComponent(Component component)
    {
        return null;
    }


    /**
     * Returns null instead of throwing when the string is not a well-formed URL, so every caller
     * has to check for null.
     */
    URL createUrl(String aFileName)
    {
        try
        {
            return new URL(aFileName);
        }
        catch (MalformedURLException mue) {}
        return null;
    }

    /**
     * Read by SplitPaneChoiceDialog, which groups the two radio buttons and checks the selection.
     * Without that grouping, both buttons could be selected at once.
     */
    JRadioButton firstRadioButton;
    JRadioButton secondRadioButton;
    JButton confirmButton;

    public ComponentChoiceDialog()
    {
        // The true flag makes the dialog modal, so a call to setVisible(true) blocks its caller
        // until the dialog is hidden again.
        super(BuilderAPI.getTopFrame(), "", true);
        {
          Color colors[] = new Color[13];
          colors[0] = new Color(0,0,0);
          colors[1] = new Color(192,192,192);
          colors[2] = new Color(0,0,0);
          colors[3] = new Color(0,0,0);
          colors[4] = new Color(192,192,192);
          colors[5] = new Color(0,0,0);
          colors[6] = new Color(255,0,0);
          colors[7] = new Color(0,255,0);
          colors[8] = new Color(0,0,255);
          colors[9] = new Color(255,255,255);
          colors[10] = new Color(255,255,0);
          colors[11] = new Color(0,255,255);
          colors[12] = new Color(255,0,255);
        }

        // pack() is not called here, so 164 by 117 pixels is the outer size the dialog opens at.
        setBounds(0,0,164,117);
        Container contentPane = getContentPane();
        setBounds(0,0,164,117);
        setFont(new Font(decryptString(""), Font.PLAIN, 12));
        setName(decryptString(""));
        firstRadioButton = new JRadioButton();
        firstRadioButton.setName(decryptString(""));
        // FlowLayout replaces the location, size and bounds set here when it lays out the pane. It
        // places each control at its preferred size, 104 by 23 for this button.
        firstRadioButton.setLocation(new Point(5,5));
        firstRadioButton.setSize(new Dimension(104,23));
        firstRadioButton.setMinimumSize(new Dimension(104,23));
        firstRadioButton.setBounds(new Rectangle(5,5,104,23));
        firstRadioButton.setActionCommand("");
        firstRadioButton.setPreferredSize(new Dimension(104,23));
        firstRadioButton.setMaximumSize(new Dimension(104,23));
        firstRadioButton.setText(decryptString(""));
        secondRadioButton = new JRadioButton();
        secondRadioButton.setName(decryptString(""));
        secondRadioButton.setLocation(new Point(5,33));
        secondRadioButton.setSize(new Dimension(131,23));
        secondRadioButton.setMinimumSize(new Dimension(131,23));
        secondRadioButton.setBounds(new Rectangle(5,33,131,23));
        secondRadioButton.setActionCommand("");
        secondRadioButton.setPreferredSize(new Dimension(131,23));
        secondRadioButton.setMaximumSize(new Dimension(131,23));
        secondRadioButton.setText(decryptString(""));
        confirmButton = new JButton();
        confirmButton.setName(decryptString(""));
        confirmButton.setLocation(new Point(5,61));
        confirmButton.setSize(new Dimension(49,23));
        confirmButton.setMinimumSize(new Dimension(49,23));
        confirmButton.setBounds(new Rectangle(5,61,49,23));
        confirmButton.setActionCommand("");
        confirmButton.setPreferredSize(new Dimension(49,23));
        confirmButton.setMaximumSize(new Dimension(49,23));
        confirmButton.setText("");
        // FlowLayout wraps a control to a new row when it no longer fits. In a content pane under
        // 164 pixels wide, the 104-wide and 131-wide radio buttons cannot share a row, and neither
        // can the 131-wide one and the 49-wide confirm button. Each control therefore gets its own
        // row.
        FlowLayout ComponentChoiceDialog_constraints = new FlowLayout();
        ComponentChoiceDialog_constraints.setHgap(5);
        ComponentChoiceDialog_constraints.setVgap(5);
        ComponentChoiceDialog_constraints.setAlignment(FlowLayout.LEFT);
        contentPane.setLayout(ComponentChoiceDialog_constraints);
        // Under FlowLayout the add order is the visual order: first radio button, second radio
        // button, then confirm.
        contentPane.add(firstRadioButton);
        contentPane.add(secondRadioButton);
        contentPane.add(confirmButton);
    }

  // XORs each character with a key that cycles every five characters
  private static String decryptString(String base) {
    char[] retval = base.toCharArray();
    int length = retval.length;
    int pos = 0;
    do {
      int mask;
      switch (pos % 5) {
        case 0: mask = 105; break;
        case 1: mask = 24; break;
        case 2: mask = 69; break;
        case 3: mask = 57; break;
        default: mask = 8; break;
      }
      // XOR changes the copied array in place, and applying the same key again restores the input.
      retval[pos] ^= mask;
    } while (++pos != length);
    return new String(retval);
  }
}
