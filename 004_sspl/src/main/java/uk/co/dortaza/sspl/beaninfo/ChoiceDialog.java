/*
 * Builds a modal dialog, owned by the builder's top frame, with three radio buttons and an OK
 * button in a left-aligned flow layout. Control names and labels pass through xorText as the
 * controls are created. The class adds no listeners and groups no buttons, so a subclass reads the
 * package-visible button fields and wires the OK action itself.
 */
package uk.co.dortaza.sspl.beaninfo;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import java.awt.Color;
import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class ChoiceDialog extends JDialog {

    /**
     * These fields are package-visible so that a subclass in this package can read the selection
     * and attach listeners to the buttons.
     */
    JRadioButton viewButton;
    JRadioButton rowHeaderButton;
    JRadioButton columnHeaderButton;
    JButton okButton;
    
    public ChoiceDialog () {

        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is hidden again.
        super (BuilderAPI.getTopFrame(), "", true);

        Color[] colors = {new Color(0x00, 0x00, 0x00),
                          new Color(0xc0, 0xc0, 0xc0),
                          new Color(0x00, 0x00, 0x00),
                          new Color(0x00, 0x00, 0x00),
                          new Color(0xc0, 0xc0, 0xc0),
                          new Color(0x00, 0x00, 0x00),
                          new Color(0xff, 0x00, 0x00),
                          new Color(0x00, 0xff, 0x00),
                          new Color(0x00, 0x00, 0xff),
                          new Color(0xff, 0xff, 0xff),
                          new Color(0xff, 0xff, 0x00),
                          new Color(0x00, 0xff, 0xff),
                          new Color(0xff, 0x00, 0xff)};

        java.awt.Container contentPane = getContentPane();

        //{{INIT_CONTROLS
        setBounds(0, 0, 165, 140);
        // Style 0 is Font.PLAIN at 12 points, and xorText supplies the family name.
        setFont(new java.awt.Font(xorText(""), 0, 12));
        setName(xorText(""));

        // Location, bounds and all three size hints are set to one size. Once the flow layout
        // below is installed, it places each control at its preferred size, so the preferred size
        // is the one that counts.
        viewButton = new JRadioButton();
        viewButton.setName(xorText(""));
        viewButton.setLocation(new java.awt.Point(5, 5));
        viewButton.setSize(new java.awt.Dimension(104, 23));
        viewButton.setMinimumSize(new java.awt.Dimension(104, 23));
        viewButton.setBounds(new java.awt.Rectangle(5, 5, 104, 23));
        viewButton.setActionCommand("");
        viewButton.setPreferredSize(new java.awt.Dimension(104, 23));
        viewButton.setMaximumSize(new java.awt.Dimension(104, 23));
        viewButton.setText(xorText(""));

        rowHeaderButton = new JRadioButton();
        rowHeaderButton.setName(xorText(""));
        rowHeaderButton.setLocation(new java.awt.Point(5, 33));
        rowHeaderButton.setSize(new java.awt.Dimension(131, 23));
        rowHeaderButton.setMinimumSize(new java.awt.Dimension(131, 23));
        rowHeaderButton.setBounds(new java.awt.Rectangle(5, 33, 131, 23));
        rowHeaderButton.setActionCommand("");
        rowHeaderButton.setPreferredSize(new java.awt.Dimension(131, 23));
        rowHeaderButton.setMaximumSize(new java.awt.Dimension(131, 23));
        rowHeaderButton.setText(xorText(""));

        columnHeaderButton = new JRadioButton();
        columnHeaderButton.setName(xorText(""));
        columnHeaderButton.setLocation(new java.awt.Point(5, 33));
        columnHeaderButton.setSize(new java.awt.Dimension(131, 23));
        columnHeaderButton.setMinimumSize(new java.awt.Dimension(131, 23));
        columnHeaderButton.setBounds(new java.awt.Rectangle(5, 33, 131, 23));
        columnHeaderButton.setActionCommand("");
        columnHeaderButton.setPreferredSize(new java.awt.Dimension(131, 23));
        columnHeaderButton.setMaximumSize(new java.awt.Dimension(131, 23));
        columnHeaderButton.setText(xorText(""));

        okButton = new JButton();
        okButton.setName(xorText(""));
        okButton.setLocation(new java.awt.Point(5, 61));
        okButton.setSize(new java.awt.Dimension(49, 23));
        okButton.setMinimumSize(new java.awt.Dimension(49, 23));
        okButton.setBounds(new java.awt.Rectangle(5, 61, 49, 23));
        okButton.setActionCommand("");
        okButton.setPreferredSize(new java.awt.Dimension(49, 23));
        okButton.setMaximumSize(new java.awt.Dimension(49, 23));
        okButton.setText("");

        // The dialog is 165 pixels wide, and 5 + 104 + 5 + 131 = 245 pixels for the first two
        // radio buttons already exceeds that. Each control therefore wraps onto its own row.
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
        flowLayout1.setHgap(5);
        flowLayout1.setVgap(5);
        flowLayout1.setAlignment(java.awt.FlowLayout.LEFT);

        contentPane.setLayout(flowLayout1);
        contentPane.add(viewButton);

        contentPane.add(rowHeaderButton);
        contentPane.add(columnHeaderButton);
        contentPane.add(okButton);
        //}}
    }

    /**
     * No icon is supplied for any component.
     *
     * @return always null
     */
    public String getIconPathForComponent(Component component) {

      return null;

    }

    /**
     * Returns null when the text is not a valid URL.
     */
    URL parseUrl(String text) {

      // new URL throws MalformedURLException when the text has no protocol or an unknown one. That
      // case becomes null, so callers must check for it.
      try {
        return new URL(text);
      } catch (MalformedURLException exc) {
              return null;
      }
    }

    /**
     * Decodes a string XOR-ed with a repeating five-character key.
     */
    private static String xorText(String text) {

        // Each character is XORed with a key picked by its position modulo 5; at index 7, 7 % 5 =
        // 2 selects key 65. XOR undoes itself, so the same routine both encodes and decodes.
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: key = 114; break;
                case 1: key = 67; break;
                case 2: key = 65; break;
                case 3: key = 61; break;
                default: key = 85; break;
            }
            // Every key is below 128, so only the low seven bits of a character change and the
            // cast back to char loses nothing.
            chars[i] = (char)(key ^ chars[i]);
            i++;
        } while (chars.length != i);

        return new String(chars);
    }
}
