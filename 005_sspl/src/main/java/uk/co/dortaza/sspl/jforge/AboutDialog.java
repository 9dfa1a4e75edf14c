/*
 * Shows a modal, screen-centred information window whose body is a panel of label pairs built by
 * createLabelPanel and whose only control is a close button that hides the dialog. Every shown
 * string passes through decodeString before use, and so does each layout constraint name passed to
 * add. decodeString XORs each character with a repeating five-value key.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uk.co.dortaza.sspl.pub.TableLayout;

/**
 * The modal dialog for About.
 */
class AboutDialog extends JDialog implements ActionListener {

  /**
   * Kept as a field so actionPerformed can tell clicks on this button from other event sources.
   */
  private Button closeButton = null;

  AboutDialog(Frame frame) {
    super(frame, decodeString(""), true);

    setBackground(Constants.backgroundColor);

    Dimension dimension = getToolkit().getScreenSize();
    // Centres the fixed 335 by 195 window: on a 1920 by 1080 screen x is (1920 - 335) / 2 = 792
    // and y is (1080 - 195) / 2 = 442, since integer division drops the half.
    int x = (dimension.width - 335) / 2;
    int y = (dimension.height - 195) / 2;

    setBounds(x, y, 335, 195);

    getContentPane().add(createLabelPanel(), decodeString(""));

    closeButton = new Button(decodeString(""));

    closeButton.setBackground(Constants.buttonColor);
    closeButton.setForeground(Constants.textColor);
    closeButton.addActionListener(this);
    getContentPane().add(closeButton, decodeString(""));
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == closeButton) {
      // Only hides the dialog and does not dispose it, so the same instance can be shown again.
      setVisible(false);
    }
  }

  private Component createLabelPanel() {
    JLabel[] jLabels;
    JLabel lastLabel;
    Dimension labelSize;
    JPanel panel;
    int count;

    jLabels = new JLabel[]{
      new JLabel(decodeString("")),
      new JLabel(decodeString("")),

      new JLabel(decodeString("")),
      new JLabel(decodeString("")),

      new JLabel(decodeString("")),
      new JLabel(decodeString("")),

      new JLabel(decodeString("")),
      new JLabel(decodeString("")),

      new JLabel(decodeString("")),
      new JLabel(decodeString("")),

      new JLabel(decodeString("")),
      new JLabel(decodeString(""))
    };

    // the even-indexed labels all share this one preferred size
    labelSize = jLabels[0].getPreferredSize();
    labelSize.width = JLABEL_WIDTH;

    // Steps over pairs. Each even index is the left label of a pair and gets the shared width,
    // while its odd neighbour keeps its natural size. The array length must be even or count + 1
    // would run past the end.
    for (count = 0; count < jLabels.length; count = count + 2) {
      jLabels[count].setPreferredSize(labelSize);
      jLabels[count].setForeground(BuilderAPI.getTextColor());
      jLabels[count + 1].setForeground(BuilderAPI.getTextColor());
    }

    panel = new JPanel();
    panel.setBackground(BuilderAPI.getMediumColor());
    panel.setLayout(new TableLayout(2));

    for (count = 0; count < jLabels.length; count++) {
      panel.add(jLabels[count], decodeString(""));
    }

    // Added after the twelve paired labels, with its own colour set here because the loop above
    // only covers the array.
    lastLabel = new JLabel(decodeString(""));
    lastLabel.setForeground(BuilderAPI.getTextColor());
    panel.add(lastLabel, decodeString(""));

    return panel;
  }

  /**
   * Decodes in place by XORing each character with a key that cycles through five values. Index 0
   * uses 92, index 1 uses 42 and so on up to 44 at index 4. At index 5, case 5 restarts the outer
   * loop with j reset, so the key is 92 again.
   */
  private static String decodeString(String inString) {
    char[] inArray = inString.toCharArray();
    int len = inArray.length;
    int i = 0;
loop: do {
        int j = 0;
        int k = 92;
        char[] ac = inArray;
        int l = i;
        do {
          ac[l] = (char) (k ^ ac[l]);
          i++;
          j++;
          // Stops as soon as every character has been processed, wherever the key cycle stands.
          if (len == i) {
            break loop;
          }
          switch (j) {
            case 1:
              k = 42;
              break;

            case 2:
              k = 6;
              break;

            case 3:
              k = 28;
              break;

            case 4:
              k = 44;
              break;

            case 5:
              continue loop;
          }
          ac = inArray;
          l = i;
        } while (true);
      } while (true);
    return new String(inArray);
  }

  /**
   * Width given to the left label of each pair; the height comes from the first label's preferred
   * size.
   */
  private final static int JLABEL_WIDTH = 100;

}
