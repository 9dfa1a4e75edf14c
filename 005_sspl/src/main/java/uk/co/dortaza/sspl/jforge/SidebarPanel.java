/*
 * Builds a Swing sidebar whose constructor does all the work: a vertical BoxLayout holds one outer
 * split pane, whose top is a left-aligned flow panel of 21 icon toggle buttons and whose bottom is
 * an inner split pane with a checkbox strip over a tabbed pane. Button icons, tooltips, names and
 * the checkbox label are read from resources or strings passed through decodeString, which XORs
 * each character with a five-value key cycle. A list and three scroll panes are also built, styled
 * and kept in package-visible fields alongside the split panes, buttons and checkbox. Colours and
 * divider positions come from Constants, so those values shape the whole layout.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * Other classes in this package reach the widgets through the package-private fields below once
 * the constructor has returned.
 */
class SidebarPanel extends JPanel {
  JPanel buttonPanel;

  JTabbedPane tabbedPane;

  JScrollPane iconScrollPane;

  JScrollPane listScrollPane;

  JScrollPane tabScrollPane;

  /**
   * Fixed at 21 slots; the constructor fills indices 0 through 20 with one block each and the
   * closing loop walks the same bound, so the array size, the block count and the loop limit must
   * change together.
   */
  JToggleButton[] toggleButtons = new JToggleButton[21];

  JList list;

  JCheckBox checkBox;

  JSplitPane splitPane;

  private JSplitPane innerSplitPane;

  /**
   * One shared Dimension is given to every button as its preferred size and to some as their
   * maximum, so each button asks for 41 by 41 pixels.
   */
  private Dimension buttonSize = new Dimension(41, 41);

  /**
   * Scratch holder reused for every icon lookup; each value is read only by the ImageIcon
   * constructor on the next line.
   */
  private URL iconUrl;

  SidebarPanel() {
    setSize(144, 482);
    setPreferredSize(new Dimension(298, 300));
    // A 41-pixel button plus the flow panel's 1-pixel gaps on each side takes 43 pixels, within
    // this 46-pixel minimum width.
    setMinimumSize(new Dimension(46, 200));

    // Axis 1 is BoxLayout.Y_AXIS, so children stack top to bottom; the outer split pane is the
    // only child added, so it takes the column.
    final BoxLayout boxLayout = new BoxLayout(this, 1);
    setLayout(boxLayout);

    this.setBackground(Constants.backgroundColor);

    // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so top and bottom components are stacked with a
    // horizontal divider; the inner split pane below uses the same orientation.
    final JSplitPane splitPane1 = new JSplitPane(0);
    splitPane = splitPane1;

    final JSplitPane splitPane2 = new JSplitPane(0);
    innerSplitPane = splitPane2;

    final JPanel panel = new JPanel();
    buttonPanel = panel;
    // With 41-pixel buttons and 1-pixel gaps this size fits six buttons per row (6 × 41 plus five
    // gaps is 251, within 260 less two edge gaps) and exactly three rows (3 × 41 plus four gaps is
    // 127).
    panel.setPreferredSize(new Dimension(260, 127));

    final JCheckBox box = new JCheckBox(decodeString(""));
    box.setBackground(Constants.buttonColor);
    box.setForeground(Constants.textColor);
    box.setPreferredSize(new Dimension(120, 21));
    checkBox = box;

    panel.setBackground(Constants.lightColor);
    panel.setForeground(new Color(0, 0, 0));

    // Alignment 0 is FlowLayout.LEFT with 1-pixel horizontal and vertical gaps, so buttons pack
    // from the left edge and wrap to a new row when the width runs out.
    final FlowLayout flowLayout = new FlowLayout(0, 1, 1);
    panel.setLayout(flowLayout);

    final JList jList2 = new JList();
    // A fixed preferred size means an enclosing scroll pane sizes its view from these 190 by 270
    // pixels rather than from the number of items in the list.
    jList2.setPreferredSize(new Dimension(190, 270));
    jList2.setBackground(Constants.buttonColor);
    final JList list1 = jList2;
    list = list1;

    final JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(list1);
    // Five pixels larger than the list in each direction, leaving room around the 190 by 270 view.
    scrollPane.setPreferredSize(new Dimension(195, 275));
    scrollPane.setMaximumSize(new Dimension(900, 900));
    scrollPane.setBackground(Constants.buttonColor);
    listScrollPane = scrollPane;

    final JScrollPane iconScrollPane2 = new JScrollPane();
    iconScrollPane2.setBackground(Constants.buttonColor);
    iconScrollPane = iconScrollPane2;

    final JScrollBar verticalScrollBar1 = iconScrollPane2
        .getVerticalScrollBar();
    verticalScrollBar1.setBackground(Constants.buttonColor);
    // Each arrow click or wheel unit moves 22 pixels instead of the default small step; the
    // horizontal bar below gets the same value.
    verticalScrollBar1.setUnitIncrement(22);

    final JScrollBar horizontalScrollBar1 = iconScrollPane2
        .getHorizontalScrollBar();
    horizontalScrollBar1.setBackground(Constants.buttonColor);
    horizontalScrollBar1.setUnitIncrement(22);

    final JScrollPane scrollPane2 = new JScrollPane();
    scrollPane2.setBackground(Constants.buttonColor);
    tabScrollPane = scrollPane2;

    final JTabbedPane jTabbedPane1 = new JTabbedPane();
    jTabbedPane1.setBackground(Constants.lightColor);
    jTabbedPane1.setForeground(Constants.textColor);
    tabbedPane = jTabbedPane1;
    add(splitPane1);
    // Divider locations are pixel offsets from the top edge because the split is vertical, so
    // Constants.pageWidth sets how much height the button panel above the divider receives.
    splitPane1.setDividerLocation(Constants.pageWidth);
    innerSplitPane.setBackground(Constants.lightColor);
    // The tabbed pane sits under the inner divider; the checkbox strip built below becomes its top
    // half.
    innerSplitPane.setBottomComponent(jTabbedPane1);
    // Constants.pageHeight gives the inner divider's offset in pixels from the top of the inner
    // split pane, which is the height left for the checkbox strip.
    splitPane2.setDividerLocation(Constants.pageHeight);
    splitPane.setBackground(Constants.lightColor);
    // Outer order is buttons on top and the inner split below, giving three stacked regions:
    // buttons, checkbox strip, tabs.
    splitPane.setTopComponent(panel);
    splitPane.setBottomComponent(splitPane2);
    final JPanel panel2 = new JPanel();
    panel2.setBackground(Constants.lightColor);
    panel2.setForeground(new Color(0, 0, 0));
    // Left-aligned again, with 2-pixel gaps, so the checkbox sits at the strip's top left corner.
    panel2.setLayout(new FlowLayout(0, 2, 2));
    panel2.add(box);
    innerSplitPane.setTopComponent(panel2);

    {
      // Each of the 21 blocks below repeats the same steps for slot i: size, normal icon, selected
      // icon, tooltip, add to the panel, name, empty text; adding in index order puts slot 0 at
      // the top left of the flow.
      int i = 0;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      toggleButtons[i].setMaximumSize(buttonSize);
      // getResource resolves the path against this class's package unless it starts with a slash
      // and returns null when nothing is found; ImageIcon(URL) then throws, so every icon resource
      // must be on the classpath for construction to finish.
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i]
          .setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      // The selected icon is shown while the button is toggled on, the normal icon while it is
      // off.
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      // Empty text keeps the button icon-only, so a label cannot push it past the 41-pixel size.
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      // Slots 0, 1, 5 and 9 also get the shared size as a maximum; the rest set only a preferred
      // size.
      toggleButtons[i].setMaximumSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i]
          .setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i]
          .setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      // From here on the blocks differ only in the resource paths and strings they decode, apart
      // from the maximum sizes at slots 5 and 9.
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      toggleButtons[i].setMaximumSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i]
          .setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      // Slot 9 is the last block that also caps its maximum size.
      toggleButtons[i].setMaximumSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      // Slot 15; the blocks keep filling the array in order, so a button's index matches its
      // position in the flow panel.
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(
          Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

      i++;
      // Final block: i reaches 20, the last slot of the 21-element array.
      toggleButtons[i] = new JToggleButton();
      toggleButtons[i].setPreferredSize(buttonSize);
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setIcon(new ImageIcon(iconUrl));
      iconUrl = getClass().getResource(Constants.homeDirectory + decodeString(""));
      toggleButtons[i].setSelectedIcon(new ImageIcon(iconUrl));
      toggleButtons[i].setToolTipText(decodeString(""));
      buttonPanel.add(toggleButtons[i]);
      toggleButtons[i].setName(decodeString(""));
      toggleButtons[i].setText("");

    }
    // Runs only after all 21 slots are filled, since it touches each entry; a slot left null would
    // throw here.
    for (int i = 0; i < 21; i++) {

      // Opaque buttons paint their background, so the colour set below shows even under look and
      // feels that would otherwise leave it transparent.
      toggleButtons[i].setOpaque(true);
      // Foreground matches background, which hides any text, consistent with the empty text given
      // to every button above.
      toggleButtons[i].setForeground(Constants.buttonColor);
      toggleButtons[i].setBackground(Constants.buttonColor);

    }

  }

  // Undoes the string obfuscation: each char is XORed with a key cycling through five values.
  private static String decodeString(String string) {
    // toCharArray returns a fresh array, so XORing in place changes only this copy, never the
    // caller's string.
    final char[] chars = string.toCharArray();
    final int length = chars.length;
    int pos = 0;
    // Key schedule starts at 17 and steps through 84, 23, 91 and 115 before repeating.
    int key = 17;
    int step = 0;
    do {
      // XOR is its own inverse, so running this method twice returns the input; for example 'A'
      // (65) XOR 17 gives 80, and 80 XOR 17 gives 65 again.
      chars[pos++] ^= key;
      // Trace: after char 0 step becomes 1 and the key 84; after char 1, key 23; after char 2, key
      // 91; after char 3, key 115; after char 4 step hits 5 and resets.
      switch (++step) {
        case 1:
          key = 84;
          break;
        case 2:
          key = 23;
          break;
        case 3:
          key = 91;
          break;
        case 4:
          key = 115;
          break;
        case 5:
          // Setting step back to 0 makes the next increment yield 1 again, so char 5 uses 17 like
          // char 0 and the cycle has a period of five.
          step = 0;
          key = 17;
          break;
        default:
          break;
      }
    } while (pos != length);
    // Builds a new String from the transformed copy, one output character per input character, so
    // the length is unchanged.
    return new String(chars);
  }
}
