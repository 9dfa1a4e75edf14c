/*
 * Lays out a customizer panel. The outer panel uses BorderLayout and holds a single transparent
 * inner panel. That inner panel uses GridBagLayout to arrange, in rows from top to bottom: a
 * label, a text field, a check box, a label beside a combo box, two ColorWidget rows and three
 * buttons. The constructor creates each control, gives it fixed bounds and size hints, adds it to
 * the inner panel and then assigns its grid cell through configureConstraints. No listeners are
 * attached here, so reading the values or reacting to clicks happens elsewhere through the
 * protected fields. Names, texts and the BorderLayout region all come through decryptString.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JCheckBox;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.SwingConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.dortaza.sspl.pub.ColorWidget;

public class JTabbedPaneCustomizerGui extends JPanel
{
    /**
     * The only child of this panel. It holds every control, and setOpaque(false) lets this panel's
     * background show through.
     */
    protected JPanel contentPanel;
    protected JTextField textField;
    protected JButton leftButton;
    protected JButton middleButton;
    protected JButton rightButton;
    protected JCheckBox checkBox;
    protected JComboBox comboBox;
    protected ColorWidget topColorWidget;
    protected ColorWidget bottomColorWidget;
    protected JLabel topLabel;
    protected JLabel lowerLabel;

    /**
     * Copies every argument into the one constraints object passed in. The margins arrive as top,
     * right, bottom, left, but Insets takes top, left, bottom, right, so the Insets call reorders
     * them. For example, top 0, right 10, bottom 5, left 10 becomes new Insets(0, 10, 5, 10).
     */
    private void configureConstraints(GridBagConstraints constraints, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int ipadx, int ipady, int top, int right, int bottom, int left, int fill, int anchor) {
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.ipadx = ipadx;
        constraints.ipady = ipady;
        constraints.insets = new Insets(top, left, bottom, right);
        constraints.fill = fill;
        constraints.anchor = anchor;
    }

    /**
     * Always returns a one-by-one array whose single entry is null, and neither argument is used.
     */
    public String[][] getIconPathForComponent(Component component, String i)
    {
        return new String[][] { { null } };
    }

    /**
     * Walks the rows in order and returns column 1 of the first row whose column 0 is the same
     * String object as s, compared by reference with ==. It returns null when no row matches. A
     * matching row with fewer than two entries throws ArrayIndexOutOfBoundsException.
     */
    private String lookupLocalizedString(String[][] searchFor, String s) {
        for (int i = 0; i < searchFor.length; i++) {
            if (searchFor[i][0] == s)
                return searchFor[i][1];
        }
        return null;
    }

    URL createUrl(String aFileName)
    {
        try
        {
            // A null name falls back to a URL built from a decoded constant. Any malformed string,
            // including that constant, ends in the catch and yields null.
            if (aFileName == null)
                return new URL(decryptString(""));
            else
                return new URL(aFileName);
        }
        catch (MalformedURLException mue) {}
        return null;
    }

    public JTabbedPaneCustomizerGui()
    {
        // The panel starts at 250 by 240, but its preferred and minimum sizes are 295 by 210. A
        // parent container lays it out from those hints, so the 250 by 240 size lasts only until
        // then.
        setBounds(0,0,250,240);
        setBounds(new Rectangle(0,0,250,240));
        setPreferredSize(new Dimension(295,210));
        setName(decryptString(""));
        setMinimumSize(new Dimension(295,210));
        setSize(new Dimension(250,240));
        contentPanel = new JPanel();
        contentPanel.setBounds(new Rectangle(0,0,250,230));
        contentPanel.setPreferredSize(new Dimension(295,230));
        contentPanel.setName(decryptString(""));
        contentPanel.setOpaque(false);
        contentPanel.setMinimumSize(new Dimension(295,210));
        contentPanel.setSize(new Dimension(250,230));
        textField = new JTextField();
        textField.setName(decryptString(""));
        // Location, size and bounds matter only until GridBagLayout runs. From then on, each
        // control's cell, insets and preferred or minimum size decide where it sits.
        textField.setLocation(new Point(10,30));
        textField.setSize(new Dimension(230,25));
        textField.setMinimumSize(new Dimension(230,25));
        textField.setBounds(new Rectangle(10,30,230,25));
        textField.setPreferredSize(new Dimension(230,25));
        textField.setLayout(null);
        leftButton = new JButton();
        leftButton.setName(decryptString(""));
        leftButton.setLocation(new Point(5,205));
        leftButton.setSize(new Dimension(75,25));
        leftButton.setMinimumSize(new Dimension(75,25));
        leftButton.setBounds(new Rectangle(5,205,75,25));
        leftButton.setActionCommand("");
        leftButton.setPreferredSize(new Dimension(75,25));
        // GridBagLayout reads only preferred and minimum sizes, so this maximum smaller than the
        // preferred size does not shrink the button.
        leftButton.setMaximumSize(new Dimension(73,23));
        leftButton.setText(decryptString(""));
        middleButton = new JButton();
        middleButton.setName(decryptString(""));
        middleButton.setLocation(new Point(94,205));
        middleButton.setSize(new Dimension(75,25));
        middleButton.setMinimumSize(new Dimension(75,25));
        middleButton.setBounds(new Rectangle(94,205,75,25));
        middleButton.setActionCommand("");
        middleButton.setPreferredSize(new Dimension(75,25));
        middleButton.setMaximumSize(new Dimension(69,23));
        middleButton.setText(decryptString(""));
        rightButton = new JButton();
        rightButton.setName(decryptString(""));
        rightButton.setLocation(new Point(183,205));
        rightButton.setSize(new Dimension(57,25));
        rightButton.setMinimumSize(new Dimension(57,25));
        rightButton.setBounds(new Rectangle(183,205,57,25));
        rightButton.setActionCommand("");
        rightButton.setPreferredSize(new Dimension(57,25));
        rightButton.setMaximumSize(new Dimension(57,23));
        rightButton.setText(decryptString(""));
        checkBox = new JCheckBox();
        checkBox.setName(decryptString(""));
        checkBox.setLocation(new Point(10,65));
        checkBox.setSize(new Dimension(95,25));
        checkBox.setMinimumSize(new Dimension(95,25));
        checkBox.setBounds(new Rectangle(10,65,95,25));
        checkBox.setActionCommand("");
        checkBox.setPreferredSize(new Dimension(95,25));
        checkBox.setMaximumSize(new Dimension(95,23));
        checkBox.setText(decryptString(""));
        // Places the check box's label text to the left of the box itself.
        checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
        comboBox = new JComboBox();
        comboBox.setBounds(new Rectangle(115,95,120,25));
        comboBox.setMaximumSize(new Dimension(32767,20));
        comboBox.setPreferredSize(new Dimension(120,25));
        comboBox.setLocation(new Point(115,95));
        comboBox.setName(decryptString(""));
        comboBox.setBorder(null);
        comboBox.setMinimumSize(new Dimension(120,25));
        comboBox.setSize(new Dimension(120,25));
        topColorWidget = new ColorWidget();
        topColorWidget.setBounds(new Rectangle(9,135,228,25));
        topColorWidget.setMaximumSize(new Dimension(77,23));
        topColorWidget.setPreferredSize(new Dimension(228,25));
        topColorWidget.setLocation(new Point(9,135));
        topColorWidget.setName(decryptString(""));
        topColorWidget.setMinimumSize(new Dimension(228,25));
        topColorWidget.setSize(new Dimension(228,25));
        bottomColorWidget = new ColorWidget();
        bottomColorWidget.setBounds(new Rectangle(9,170,228,25));
        bottomColorWidget.setMaximumSize(new Dimension(77,23));
        bottomColorWidget.setPreferredSize(new Dimension(228,25));
        bottomColorWidget.setLocation(new Point(9,170));
        bottomColorWidget.setName(decryptString(""));
        bottomColorWidget.setMinimumSize(new Dimension(228,25));
        bottomColorWidget.setSize(new Dimension(228,25));
        topLabel = new JLabel();
        topLabel.setBounds(new Rectangle(10,10,85,20));
        topLabel.setMaximumSize(new Dimension(58,15));
        topLabel.setText(decryptString(""));
        topLabel.setPreferredSize(new Dimension(73,20));
        topLabel.setLocation(new Point(10,10));
        topLabel.setName(decryptString(""));
        topLabel.setMinimumSize(new Dimension(85,20));
        topLabel.setSize(new Dimension(85,20));
        lowerLabel = new JLabel();
        lowerLabel.setBounds(new Rectangle(10,95,105,25));
        lowerLabel.setMaximumSize(new Dimension(83,15));
        lowerLabel.setText(decryptString(""));
        lowerLabel.setPreferredSize(new Dimension(93,25));
        lowerLabel.setLocation(new Point(10,95));
        lowerLabel.setName(decryptString(""));
        lowerLabel.setMinimumSize(new Dimension(105,25));
        lowerLabel.setSize(new Dimension(105,25));
        // The same GridBagConstraints object is refilled before each setConstraints call.
        // GridBagLayout stores a copy, so a later refill does not move a component placed earlier.
        GridBagLayout JTabbedPaneCustomizerGui_layout = new GridBagLayout();
        contentPanel.setLayout(JTabbedPaneCustomizerGui_layout);
        GridBagConstraints constraints = new GridBagConstraints();
        contentPanel.add(textField);
        // The text field goes in column 0, row 1 and spans all 4 columns. weighty 17 gives it a
        // share of spare height, fill 2 (HORIZONTAL) stretches it across, and anchor 12
        // (NORTHEAST) applies. Its margins are Insets(0, 10, 5, 10).
        configureConstraints(constraints, 0,1,4,1,0,17,0,0,0,10,5,10,2,12);
        JTabbedPaneCustomizerGui_layout.setConstraints(textField, constraints);
        contentPanel.add(leftButton);
        // Row 6 holds the three buttons. leftButton sits alone in column 0, anchored 13 (EAST),
        // with margins Insets(5, 5, 0, 2).
        configureConstraints(constraints, 0,6,1,1,0,0,0,0,5,2,0,5,0,13);
        JTabbedPaneCustomizerGui_layout.setConstraints(leftButton, constraints);
        contentPanel.add(middleButton);
        // middleButton spans columns 1 and 2 and is centred by anchor 10. Its weightx of 100 and
        // the combo box's 59 are the only horizontal weights, so spare width goes to the columns
        // those two span rather than to column 0.
        configureConstraints(constraints, 1,6,2,1,100,0,0,0,5,2,0,3,0,10);
        JTabbedPaneCustomizerGui_layout.setConstraints(middleButton, constraints);
        contentPanel.add(rightButton);
        // rightButton takes column 3 with a 10-pixel right margin, matching the text field's right
        // edge.
        configureConstraints(constraints, 3,6,1,1,0,0,0,0,5,10,0,3,0,13);
        JTabbedPaneCustomizerGui_layout.setConstraints(rightButton, constraints);
        contentPanel.add(checkBox);
        // The check box goes in row 2, columns 0 to 1, with no fill and anchor 12. Its margins are
        // Insets(5, 10, 2, 10).
        configureConstraints(constraints, 0,2,2,1,0,16,0,0,5,10,2,10,0,12);
        JTabbedPaneCustomizerGui_layout.setConstraints(checkBox, constraints);
        contentPanel.add(comboBox);
        // The combo box shares row 3 with lowerLabel in columns 2 to 3. Anchor 18 (NORTHWEST) pins
        // it to the top left of its cell, and its left margin of 0 keeps it beside the label:
        // Insets(3, 0, 7, 15).
        configureConstraints(constraints, 2,3,2,1,59,18,0,0,3,15,7,0,0,18);
        JTabbedPaneCustomizerGui_layout.setConstraints(comboBox, constraints);
        contentPanel.add(topColorWidget);
        // The two colour widgets fill rows 4 and 5 across all four columns and stretch
        // horizontally with fill 2. Only their top margins differ, 8 and 5.
        configureConstraints(constraints, 0,4,4,1,0,17,0,0,8,13,5,9,2,12);
        JTabbedPaneCustomizerGui_layout.setConstraints(topColorWidget, constraints);
        contentPanel.add(bottomColorWidget);
        configureConstraints(constraints, 0,5,4,1,0,16,0,0,5,13,5,9,2,12);
        JTabbedPaneCustomizerGui_layout.setConstraints(bottomColorWidget, constraints);
        contentPanel.add(topLabel);
        // topLabel sits in row 0 above the text field, anchored 13 (EAST), with margins Insets(10,
        // 10, 0, 20).
        configureConstraints(constraints, 0,0,2,1,0,0,0,0,10,20,0,10,0,13);
        JTabbedPaneCustomizerGui_layout.setConstraints(topLabel, constraints);
        contentPanel.add(lowerLabel);
        // lowerLabel fills columns 0 to 1 of row 3, to the left of the combo box, with margins
        // Insets(3, 10, 7, 0).
        configureConstraints(constraints, 0,3,2,1,0,18,0,0,3,0,7,10,0,12);
        JTabbedPaneCustomizerGui_layout.setConstraints(lowerLabel, constraints);
        BorderLayout JTabbedPaneCustomizerGui_constraints = new BorderLayout();
        setLayout(JTabbedPaneCustomizerGui_constraints);
        // The gaps are set after setLayout, but BorderLayout reads them only at layout time, so
        // the order has no effect.
        JTabbedPaneCustomizerGui_constraints.setHgap(0);
        JTabbedPaneCustomizerGui_constraints.setVgap(0);
        // The BorderLayout region comes from decryptString. contentPanel is the only component
        // added to this panel.
        add(contentPanel, decryptString(""));
    }

  // XORs each character with a key that cycles every five characters
  private static String decryptString(String base) {
    char[] retval = base.toCharArray();
    int length = retval.length;
    int pos = 0;
    do {
      int mask;
      switch (pos % 5) {
        case 0: mask = 72; break;
        case 1: mask = 127; break;
        case 2: mask = 113; break;
        case 3: mask = 98; break;
        default: mask = 7; break;
      }
      retval[pos] ^= mask;
    } while (++pos != length);
    return new String(retval);
  }
}
