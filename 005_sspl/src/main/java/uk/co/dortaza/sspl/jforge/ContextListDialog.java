/*
 * Builds the shared frame for a modal editing dialog: a scrollable vertical stack of rows with an
 * add button beside it, and a strip holding OK, apply and cancel buttons. It attaches no listeners
 * and adds no rows. Subclasses reach the package-visible buttons, panels and scroll pane directly
 * to wire the buttons and fill rowsPanel. Titles, labels and layout constraint names come from a
 * private XOR decoding helper.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A modal dialogue to enable specialist program context listing.
 */
class ContextListDialog extends JDialog {

  /**
   * Package-visible so subclasses can attach listeners and compare event sources against these
   * buttons.
   */
  JButton cancelButton;
  JButton applyButton;
  JButton addButton;
  JButton okButton;
  JPanel buttonPanel;
  /**
   * Holds one row panel per entry, stacked top to bottom by the BoxLayout set below; subclasses
   * add and clear its children.
   */
  JPanel rowsPanel;
  JScrollPane scrollPane;

  ContextListDialog() {
    super(BuilderAPI.getTopFrame(), true);

    setSize(750, 300);
    setTitle(decodeString(""));

    Container container = getContentPane();

    buttonPanel = new JPanel();
    
    // Three equal cells for OK, apply and cancel; the add button is placed beside the rows
    // instead.
    buttonPanel.setLayout(new GridLayout(1,3));
    buttonPanel.setBackground(BuilderAPI.getMediumColor());
    
    cancelButton = new JButton(decodeString(""));
    applyButton = new JButton(decodeString(""));
    okButton = new JButton(decodeString(""));
    addButton = new JButton(decodeString(""));
    
    cancelButton.setBackground(BuilderAPI.getHighColor());
    cancelButton.setForeground(BuilderAPI.getTextColor());
    
    applyButton.setBackground(BuilderAPI.getHighColor());
    applyButton.setForeground(BuilderAPI.getTextColor());
    
    okButton.setBackground(BuilderAPI.getHighColor());
    okButton.setForeground(BuilderAPI.getTextColor());
    
    addButton.setBackground(BuilderAPI.getHighColor());
    addButton.setForeground(BuilderAPI.getTextColor());

    scrollPane = new JScrollPane();
    
    // Scrolls 28 pixels per arrow step, the same as the 28-pixel maximum row height the layout
    // filter dialog sets, so one step moves about one row.
    scrollPane.getVerticalScrollBar().setUnitIncrement(28);

    rowsPanel = new JPanel();
    
    rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.Y_AXIS));
    
    rowsPanel.setBackground(BuilderAPI.getBaseColor());

    scrollPane.setViewportView(rowsPanel);
    
    buttonPanel.add(okButton);
    buttonPanel.add(applyButton);
    buttonPanel.add(cancelButton);

    container.add(buttonPanel, decodeString(""));

    JPanel jPanel = new JPanel();
    
    jPanel.setLayout(new BorderLayout());
    // Added with no constraint, so BorderLayout puts the scroll pane in its centre, while the add
    // button goes to the decoded constraint position.
    jPanel.add(scrollPane);
    jPanel.add(addButton, decodeString(""));

    container.add(jPanel, decodeString(""));

    container.setBackground(BuilderAPI.getBaseColor());
  }

  /**
   * Same in-place XOR decoding as the other dialogs, with this class's own five-key cycle starting
   * at 86.
   */
  private static String decodeString(String inString) {
    char[] inArray = inString.toCharArray();
    int len = inArray.length;
    int i = 0;
loop: do {
        int j = 0;
        int k = 86;
        char[] ac = inArray;
        int l = i;
        do {
          ac[l] = (char) (k ^ ac[l]);
          i++;
          j++;
          if (len == i) {
            break loop;
          }
          switch (j) {
            case 1:
              k = 75;
              break;

            case 2:
              k = 41;
              break;

            case 3:
              k = 78;
              break;

            case 4:
              k = 117;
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

}
