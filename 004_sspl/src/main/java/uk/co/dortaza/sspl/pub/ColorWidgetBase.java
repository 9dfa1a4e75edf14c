/*
 * Builds the layout shared with ColorWidget: a non-opaque panel using BorderLayout with a 5-pixel
 * horizontal gap, holding an update button and an opaque colour-well panel. Both children start
 * with BuilderAPI's highlight colour as background. The fields are protected so the subclass can
 * attach listeners and read or set the well's background. Component names, the button text and the
 * button's layout constraint all pass through decryptString.
 */
package uk.co.dortaza.sspl.pub;

import javax.swing.JButton;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Panel holding an update button and a colour well
 */

class ColorWidgetBase
    extends JPanel {
    /**
     * The subclass listens to this button to copy the tool's colour into the well.
     */
    protected JButton updateButton;
    /**
     * Its background colour is the value the widget reports through getColor.
     */
    protected JPanel colourWell;
    
    public ColorWidgetBase() {
      super();
      // Initial size of 151 by 22 pixels; a parent's layout manager may replace these bounds.
      this.setBounds(0, 0, 151, 22);
      this.setName(decryptString(""));
      this.setBorder(BuilderAPI.getStandardBorder());
      this.setLayout(new BorderLayout(5, 0));
      this.setOpaque(false);
          {
            updateButton = new JButton();
            updateButton.setName(decryptString(""));
            updateButton.setDoubleBuffered(false);
            updateButton.setBackground(BuilderAPI.getHighColor());
            updateButton.setForeground(BuilderAPI.getTextColor());
            updateButton.setEnabled(true);
            updateButton.setBorderPainted(true);
            updateButton.setFocusPainted(true);
            updateButton.setText(decryptString(""));
            updateButton.setMargin(new Insets(0, 0, 0, 0));
            // The constraint string goes to BorderLayout, while colourWell below is added with
            // none, which BorderLayout treats as the center.
            this.add(updateButton, decryptString(""));
          }
          {
            colourWell = new JPanel();
            colourWell.setName(decryptString(""));
            colourWell.setBackground(BuilderAPI.getHighColor());
            colourWell.setForeground(new Color(0, 0, 0));
            colourWell.setEnabled(true);
            colourWell.setOpaque(true);
            this.add(colourWell);
          }
      }

      /**
       * Decodes an XOR-obfuscated string
       */
      private static String decryptString(String __str) {
          // Key of five characters; input character i is XORed with key[i % 5], so the output has
          // the input's length and applying the method twice returns the input.
          char[] __ka = new char[] { (char) Integer.parseInt("39", 16),
                                     (char) Integer.parseInt("36", 16),
                                     (char) Integer.parseInt("3c", 16),
                                     (char) Integer.parseInt("6f", 16),
                                     (char) Integer.parseInt("2c", 16)
                                   };
            char[] __chars = __str.toCharArray();
            int __j = 0;
            for (int __i = 0, __len = __chars.length; __i < __len; __i++, __j++)
              __chars[__i] = (char) (__ka[__j % __ka.length] ^ __chars[__i]);
            return new String(__chars);
          }
        }
