/*
 * Builds a transparent panel that places one small button and one combo box at fixed pixel
 * positions; subclasses reach both through the package-visible fields to attach listeners and fill
 * entries.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import java.awt.Insets;

class ChooserBase extends JPanel {

  JButton button;
  JComboBox comboBox;

  ChooserBase() {
    this.setBounds(0, 0, 151, 22);
    this.setName(decodeString(""));
    this.setBorder(Settings.defaultBorder);
    // With no layout manager, the setBounds calls here decide where the panel's children appear.
    this.setLayout(null);
    this.setOpaque(false);

    button = new JButton();
    button.setName(decodeString(""));
    // The button spans x 2 to 50 and the combo box starts at 52, leaving a two-pixel gap.
    button.setBounds(2, 3, 48, 20);
    this.add(button);
    button.setDoubleBuffered(false);
    button.setBackground(Settings.lightColor);
    button.setForeground(Settings.foreground);
    button.setEnabled(true);
    button.setBorderPainted(true);
    button.setFocusPainted(true);
    button.setText(decodeString(""));
    Insets insets;
    insets = new Insets(0, 0, 0, 0);
    // Zero margins let the text use the button's whole 48-pixel width.
    button.setMargin(insets);

    comboBox = new JComboBox();
    comboBox.setBounds(52, 2, 120, 20);
    comboBox.setBackground(Settings.lightColor);
    comboBox.setForeground(Settings.accentColor);
    this.add(comboBox);
  }

  // XOR each character with a key that cycles every five positions
  private static String decodeString(String sin) {
    char[]  s = sin.toCharArray();
    int i = 0;
    do {
      switch (i % 5) {
        case 0:
          s[i] = (char)(s[i]^117);
          break;
        case 1:
          s[i] = (char)(s[i]^87);
          break;
        case 2:
          s[i] = (char)(s[i]^126);
          break;
        case 3:
          s[i] = (char)(s[i]^79);
          break;
        case 4:
          s[i] = (char)(s[i]^95);
          break;
      }
    } while (s.length != ++i);
    return new String(s);
  }
}
