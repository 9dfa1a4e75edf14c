/*
 * Edits the GridBagConstraints of one component and writes each change straight back into its
 * GridBagLayout. The constructor fills one row of controls per constraint from the given
 * constraints. It registers this panel as key listener on every text field and as action listener
 * on both combos. Each key release or combo change runs applyConstraints, which rereads every
 * control, stores the result on the layout, lays out the parent again and fires a
 * component-changed builder event. Four mapping methods translate between combo positions and
 * anchor or fill constants.
 */
package uk.co.dortaza.sspl.beaninfo;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class GridBagConstraintsEditor extends JPanel
        implements ActionListener, KeyListener {

  /**
   * Both are fixed at construction, and every apply writes to this layout for this component.
   */
  private GridBagLayout layout;
  private Component component;

  private JTextField gridXField = new JTextField(10);
  private JTextField gridYField = new JTextField(10);
  private JTextField gridWidthField = new JTextField(10);
  private JTextField gridHeightField = new JTextField(10);
  private JTextField ipadxField = new JTextField(10);
  private JTextField ipadyField = new JTextField(10);
  private JTextField weightxField = new JTextField(10);
  private JTextField weightyField = new JTextField(10);
  private JTextField insetsTopField = new JTextField(4);
  private JTextField insetsLeftField = new JTextField(4);
  private JTextField insetsBottomField = new JTextField(4);
  private JTextField insetsRightField = new JTextField(4);

  /**
   * The nine entries must stay in the order that indexToAnchor and anchorToIndex use, since the
   * selected index is the only link to a constant.
   */
  private String[] anchorOptions = {
          xorText(""),
          xorText(""),
          xorText(""),
          xorText(""),
          xorText(""),
          xorText(""),
          xorText(""),
          xorText(""),
          xorText("")};
  private JComboBox anchorCombo = new JComboBox(anchorOptions);
  /**
   * There are four entries, in the order that indexToFill and fillToIndex expect.
   */
  private String[] fillOptions = {
          xorText(""),
          xorText(""),
          xorText(""),
          xorText("")};
  private JComboBox fillCombo = new JComboBox(fillOptions);


  /**
   * Both combo boxes route here. The event itself is ignored because every control is reread.
   */
  public void actionPerformed(ActionEvent event) {
    applyConstraints();
  }

  private void applyConstraints() {
    // getConstraints hands back a copy, so changes to gbc take effect only when setConstraints
    // stores them below.
    GridBagConstraints gbc = layout.getConstraints(component);
    // Fields are parsed in order, and the first bad one ends the block. If ipadx holds "abc",
    // gridx through gridheight are already updated, while ipadx, ipady, the weights and the insets
    // keep their values from the copy. This runs on every key release, so a half-typed field such
    // as "-" often hits this path.
    try {
      gbc.gridx = Integer.parseInt(gridXField.getText());
      gbc.gridy = Integer.parseInt(gridYField.getText());
      gbc.gridwidth = Integer.parseInt(gridWidthField.getText());
      gbc.gridheight = Integer.parseInt(gridHeightField.getText());
      gbc.ipadx = Integer.parseInt(ipadxField.getText());
      gbc.ipady = Integer.parseInt(ipadyField.getText());
      // Double.valueOf accepts forms such as "0.5" or "1e-1" and ignores surrounding whitespace,
      // which Integer.parseInt does not.
      gbc.weightx = Double.valueOf(weightxField.getText()).doubleValue();
      gbc.weighty = Double.valueOf(weightyField.getText()).doubleValue();
      // The insets are built in a separate object and assigned only after all four parse, so one
      // bad inset field leaves the old insets intact.
      Insets ins = new Insets(0, 0, 0, 0);
      ins.top = Integer.parseInt(insetsTopField.getText());
      ins.right = Integer.parseInt(insetsRightField.getText());
      ins.bottom = Integer.parseInt(insetsBottomField.getText());
      ins.left = Integer.parseInt(insetsLeftField.getText());
      gbc.insets = ins;
    } catch (NumberFormatException nfe) {}
    // Anchor and fill sit outside the try, so they are applied even when a number field fails to
    // parse.
    gbc.anchor = indexToAnchor(anchorCombo.getSelectedIndex());
    gbc.fill = indexToFill(fillCombo.getSelectedIndex());
    // reset layout component constraints
    layout.setConstraints(component, gbc);
    // force update of builder
    Container cnt = component.getParent();
    // A component not yet added has no parent. Otherwise invalidate and validate rerun the layout
    // so the new constraints show at once, and repaint redraws the result.
    if (cnt != null) {
      cnt.invalidate();
      cnt.validate();
      cnt.repaint();
    }
    // The event carries this editor as source and the edited component, so listeners learn which
    // component changed.
    BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CHANGED, component));
  }

  GridBagConstraintsEditor(GridBagLayout layout,
                           GridBagConstraints constraints,
                           Component component) {
    super();
    this.layout = layout;
    this.component = component;

    // The one-column grid ends up with 13 rows: ten constraints, a separator and two inset rows.
    // The 286-pixel preferred height therefore gives each row 286 / 13 = 22 pixels.
    setPreferredSize(new Dimension(250, 286));
    setLayout(new java.awt.GridLayout(0, 1, 0, 0));
    JPanel fieldPan;
    // gridX
    fieldPan = new JPanel();
    // The label and the field take equal halves of the row. Later rows add the label before
    // calling setLayout, which still works because the grid places children in add order when the
    // panel is laid out.
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.add(gridXField);
    gridXField.setText(String.valueOf(constraints.gridx));
    gridXField.addKeyListener(this);
    add(fieldPan);
    // gridY
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(gridYField);
    gridYField.setText(String.valueOf(constraints.gridy));
    gridYField.addKeyListener(this);
    add(fieldPan);
    // gridwidth
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(gridWidthField);
    gridWidthField.setText(String.valueOf(constraints.gridwidth));
    gridWidthField.addKeyListener(this);
    add(fieldPan);
    // gridheight
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(gridHeightField);
    gridHeightField.setText(String.valueOf(constraints.gridheight));
    gridHeightField.addKeyListener(this);
    add(fieldPan);
    // ipadx
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(ipadxField);
    ipadxField.setText(String.valueOf(constraints.ipadx));
    ipadxField.addKeyListener(this);
    add(fieldPan);
    // ipady
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(ipadyField);
    ipadyField.setText(String.valueOf(constraints.ipady));
    ipadyField.addKeyListener(this);
    add(fieldPan);
    // weightx
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(weightxField);
    weightxField.setText(String.valueOf(constraints.weightx));
    weightxField.addKeyListener(this);
    add(fieldPan);
    // weighty
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(weightyField);
    weightyField.setText(String.valueOf(constraints.weighty));
    weightyField.addKeyListener(this);
    add(fieldPan);
    // anchor
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(anchorCombo);
    // The selection is set before the listener is added. setSelectedIndex fires an action event,
    // which would otherwise apply constraints during construction.
    anchorCombo.setSelectedIndex(anchorToIndex(constraints.anchor));
    anchorCombo.addActionListener(this);
    add(fieldPan);
    // fill
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    fieldPan.setLayout(new java.awt.GridLayout(1, 2));
    fieldPan.add(fillCombo);
    fillCombo.setSelectedIndex(fillToIndex(constraints.fill));
    fillCombo.addActionListener(this);
    add(fieldPan);
    // separator
    fieldPan = new JPanel();
    fieldPan.add(new JLabel(xorText("")));
    add(fieldPan);
    // insets
    Insets insets = constraints.insets;
    fieldPan = new JPanel();
    // top:right
    fieldPan.setLayout(new java.awt.GridLayout(1, 4));
    JPanel inPan = new JPanel();
    inPan.add(new JLabel(xorText("")));
    inPan.add(insetsTopField);
    insetsTopField.setText(String.valueOf(insets.top));
    insetsTopField.addKeyListener(this);
    fieldPan.add(inPan);
    JPanel inPan2 = new JPanel();
    inPan2.add(new JLabel(xorText("")));
    inPan2.add(insetsRightField);
    insetsRightField.setText(String.valueOf(insets.right));
    insetsRightField.addKeyListener(this);
    fieldPan.add(inPan2);
    add(fieldPan);
    // bottom:left
    fieldPan = new JPanel();
    fieldPan.setLayout(new java.awt.GridLayout(1, 4));
    inPan = new JPanel();
    inPan.add(new JLabel(xorText("")));
    inPan.add(insetsBottomField);
    insetsBottomField.setText(String.valueOf(insets.bottom));
    insetsBottomField.addKeyListener(this);
    fieldPan.add(inPan);
    inPan2 = new JPanel();
    inPan2.add(new JLabel(xorText("")));
    inPan2.add(insetsLeftField);
    insetsLeftField.setText(String.valueOf(insets.left));
    insetsLeftField.addKeyListener(this);
    fieldPan.add(inPan2);

    add(fieldPan);
  }

  /**
   * Any index outside 0..8, such as -1 when nothing is selected, falls back to CENTER.
   */
  int indexToAnchor(int index) {
    switch (index) {
      case 0: return GridBagConstraints.CENTER;
      case 1: return GridBagConstraints.NORTH;
      case 2: return GridBagConstraints.NORTHEAST;
      case 3: return GridBagConstraints.EAST;
      case 4: return GridBagConstraints.SOUTHEAST;
      case 5: return GridBagConstraints.SOUTH;
      case 6: return GridBagConstraints.SOUTHWEST;
      case 7: return GridBagConstraints.WEST;
      case 8: return GridBagConstraints.NORTHWEST;
    }
    return GridBagConstraints.CENTER;
  }

  /**
   * This is the inverse of indexToAnchor. Anchors not listed, such as the relative PAGE_START or
   * baseline values, map to index 0, so applying the editor writes them back as CENTER.
   */
  int anchorToIndex(int anchor) {
    switch (anchor) {
      case GridBagConstraints.CENTER: return 0;
      case GridBagConstraints.NORTH: return 1;
      case GridBagConstraints.NORTHEAST: return 2;
      case GridBagConstraints.EAST: return 3;
      case GridBagConstraints.SOUTHEAST: return 4;
      case GridBagConstraints.SOUTH: return 5;
      case GridBagConstraints.SOUTHWEST: return 6;
      case GridBagConstraints.WEST: return 7;
      case GridBagConstraints.NORTHWEST: return 8;
    }
    return 0;
  }

  int indexToFill(int index) {
    switch (index) {
      case 0: return GridBagConstraints.NONE;
      case 1: return GridBagConstraints.BOTH;
      case 2: return GridBagConstraints.HORIZONTAL;
      case 3: return GridBagConstraints.VERTICAL;
    }
    return GridBagConstraints.NONE;
  }

  /**
   * Fill values not listed map to index 0, which applies back as NONE.
   */
  int fillToIndex(int fill) {
    switch (fill) {
      case GridBagConstraints.NONE: return 0;
      case GridBagConstraints.BOTH: return 1;
      case GridBagConstraints.HORIZONTAL: return 2;
      case GridBagConstraints.VERTICAL: return 3;
    }
    return 0;
  }

  public void keyPressed(KeyEvent e) {}
  /**
   * The apply runs on release because by then the field already holds the keystroke. Every release
   * counts, including Tab and the arrow keys.
   */
  public void keyReleased(KeyEvent e) {
    applyConstraints();
  }
  public void keyTyped(KeyEvent e) {}

  /*
   * Decodes a string XOR-ed with a repeating five-character key.
   */
  private static String xorText(String text) {

    // This uses the same position-mod-5 XOR as ChoiceDialog's helper but a different key set;
    // index 9 gives 9 % 5 = 4, which selects the default key 29.
    char[] chars = text.toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 47; break;
        case 1: key = 80; break;
        case 2: key = 65; break;
        case 3: key = 122; break;
        default: key = 29; break;
      }
      chars[i] = (char)(key ^ chars[i]);
      i++;
    } while (chars.length != i);

    return new String(chars);
  }
}
