/*
 * Builds a fixed-size Swing window with four tabbed pages of labelled settings controls above a
 * centred pair of buttons; no listeners are attached and no control is filled from stored values
 * here. The constructor creates every control, keeps each one in a static field, and builds the
 * pages from near-identical rows: a left-flowing panel holding a label and one or more controls.
 * All visible text, component names, the font family and the content-pane placement constraints
 * come from decode, which reverses a repeating character XOR at run time. Because the fields are
 * static, constructing a second frame replaces the references to the first frame's controls.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JCheckBox;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JList;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.SwingConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;

import uk.co.dortaza.sspl.pub.ColorWidget;

/**
 * <code>SettingsFrame</code> - build an GUI for editing settings <br>
 */
class SettingsFrame extends JFrame
{
  /**
   * Colour widgets for the colour page. Like every field here they are static and package-private,
   * so any class in the package can reach them through the class itself, and each new frame
   * overwrites them.
   */
  static ColorWidget
    shadowWidget,
    backgroundWidget;
  
  /**
   * The two buttons at the bottom of the window, placed side by side in buttonPanel.
   */
  static JButton
    applyButton,
    cancelButton;
  
  /**
   * All four combo boxes are created with no items in this class, so any choices must be added
   * before they show anything.
   */
  static JComboBox
    sizeBox,
    fontBox,
    unitBox,
    styleBox;
  
  /**
   * The first three get their meaning only from the separate label in front of them; the other
   * four carry their own decoded text.
   */
  static JCheckBox
    verboseBox,
    strictBox,
    enabledBox,
    antialiasBox,
    showIconsBox,
    optionBox2,
    optionBox1;
  
  static ColorWidget
    highlightWidget,
    buttonWidget;

  /**
   * Scratch reference reassigned for every label built. After construction it points only at the
   * last label made, the one before tabField.
   */
  static JLabel
    rowLabel;
    
  static JList
    listLeft,
    listRight;
  
  static ColorWidget
    borderWidget,
    errorWidget,
    lightWidget,
    selectionWidget;
  
  /**
   * rowPanel is scratch like rowLabel; the four tab panels and buttonPanel keep one object each.
   */
  static JPanel
    buttonPanel,
    generalTab,
    fontTab,
    displayTab,
    rowPanel,
    colorTab;

  static ColorWidget
    extraWidget;

  static JTabbedPane
    tabbedPane;
  
  static ColorWidget
    foregroundWidget;

  /**
   * Text fields spread over the general, display, font and colour pages; the last seven are the
   * short 33 pixel numeric-looking boxes on the colour page.
   */
  static JTextField
    nameField,
    pathField,
    urlField,
    emailField,
    prefixField,
    titleField,
    widthField,
    heightField,
    marginField,
    paddingField,
    lineField,
    spacingField,
    tabField;

  /**
   * Reads Settings.frameColor, panelColor, textColor and controlColor once, while the components
   * are built, so those values must be ready before construction. Later changes to them do not
   * reach components that already exist.
   */
  SettingsFrame() {
    // setBounds fixes the 420 by 530 size; its 0,0 origin is replaced two lines later by
    // setLocation, so the window opens at 20,20.
    this.setBounds(0, 0, 420, 530);
    this.setName(decode(""));
    this.setTitle(decode(""));
    this.setLocation(new Point(20, 20));
    // Style 0 is Font.PLAIN, at 12 points; only the family name is decoded.
    this.setFont(new Font(decode(""), 0, 12));
    this.setBackground(Settings.frameColor);
    this.getContentPane().setBackground(Settings.frameColor);

    // This page keeps JPanel's default centred FlowLayout. Its rows stack only because each
    // prefers 400 pixels, so two rows would need 5+400+5+400+5 = 815 pixels to share a line.
    generalTab = new JPanel();
    generalTab.setBackground(Settings.panelColor);
    generalTab.setName(decode(""));
          
    // Each row follows one recipe: a 400 by 28 panel flowing left, a 155 by 22 label in the text
    // colour, then the control. With FlowLayout's default 5 pixel gaps, a label plus a 200 wide
    // field needs 5+155+5+200+5 = 370 pixels, inside the 400.
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    nameField = new JTextField();
    nameField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(nameField);
    generalTab.add(rowPanel);

    // Reassigning rowPanel and rowLabel does not discard the previous row: it stays alive as a
    // child of the tab it was added to.
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    pathField = new JTextField();
    pathField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(pathField);
    generalTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    urlField = new JTextField();
    urlField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(urlField);
    generalTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    emailField = new JTextField();
    emailField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(emailField);
    generalTab.add(rowPanel);

    // The display page holds six rows, shown top to bottom in the order they are added: checkbox,
    // combo, field, checkbox, combo, checkbox.
    displayTab = new JPanel();
    displayTab.setBackground(Settings.panelColor);
    displayTab.setName(decode(""));
          
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    // Created without text, so the preceding label is its only caption.
    enabledBox = new JCheckBox();
    rowPanel.add(enabledBox);
    displayTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    // Combo rows are narrower than field rows: 5+155+5+120+5 = 290 pixels.
    fontBox = new JComboBox();
    fontBox.setBackground(Settings.controlColor);
    fontBox.setForeground(Settings.textColor);
    fontBox.setPreferredSize(new Dimension(120, 22));
    fontBox.setName(decode(""));
    rowPanel.add(fontBox);
    displayTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    titleField = new JTextField();
    titleField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(titleField);
    displayTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    verboseBox = new JCheckBox();
    rowPanel.add(verboseBox);
    displayTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    sizeBox = new JComboBox();
    sizeBox.setBackground(Settings.controlColor);
    sizeBox.setForeground(Settings.textColor);
    sizeBox.setPreferredSize(new Dimension(120, 22));
    sizeBox.setName(decode(""));
    rowPanel.add(sizeBox);
    displayTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    strictBox = new JCheckBox();
    rowPanel.add(strictBox);
    displayTab.add(rowPanel);

    // The font page holds only two rows, a combo box and a text field.
    fontTab = new JPanel();
    fontTab.setBackground(Settings.panelColor);
    fontTab.setName(decode(""));

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    styleBox = new JComboBox();
    styleBox.setBackground(Settings.controlColor);
    styleBox.setForeground(Settings.textColor);
    styleBox.setPreferredSize(new Dimension(120, 22));
    styleBox.setName(decode(""));
    rowPanel.add(styleBox);
    fontTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    prefixField = new JTextField();
    prefixField.setPreferredSize(new Dimension(200, 22));
    rowPanel.add(prefixField);
    fontTab.add(rowPanel);
          
    // GridLayout with 0 rows and 1 column takes any number of rows and gives each an equal cell
    // with 2 pixel gaps between them. Each row is stretched to the page width, so its 400 by 28
    // preferred size matters only when the page's own preferred size is computed. With the 15 rows
    // below, the page height minus 14 × 2 pixels is split into 15 equal cells.
    colorTab = new JPanel();
    colorTab.setLayout(new GridLayout(0, 1, 0, 2));
    colorTab.setBackground(Settings.panelColor);
    colorTab.setName(decode(""));

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    // The widget gets the same 155 by 22 preferred size as the labels, so captions and colour
    // widgets line up in two columns down the page.
    shadowWidget = new ColorWidget(null, false);
    shadowWidget.setName(decode(""));
    shadowWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(shadowWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    borderWidget = new ColorWidget(null, false);
    borderWidget.setName(decode(""));
    borderWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(borderWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    highlightWidget = new ColorWidget(null, false);
    highlightWidget.setName(decode(""));
    highlightWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(highlightWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    buttonWidget = new ColorWidget(null, false);
    buttonWidget.setName(decode(""));
    buttonWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(buttonWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    errorWidget = new ColorWidget(null, false);
    errorWidget.setName(decode(""));
    errorWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(errorWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    lightWidget = new ColorWidget(null, false);
    lightWidget.setName(decode(""));
    lightWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(lightWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    selectionWidget = new ColorWidget(null, false);
    selectionWidget.setName(decode(""));
    selectionWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(selectionWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    foregroundWidget = new ColorWidget(null, false);
    foregroundWidget.setName(decode(""));
    foregroundWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(foregroundWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    // The background row is the only colour row with a second control after its widget.
    backgroundWidget = new ColorWidget(null, false);
    backgroundWidget.setName(decode(""));
    backgroundWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(backgroundWidget);
    
    // Unlike the other combo boxes, unitBox gets no colours and no name, so it keeps the
    // look-and-feel defaults.
    unitBox = new JComboBox();
    unitBox.setPreferredSize(new Dimension(80, 22));
    rowPanel.add(unitBox);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(155, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    extraWidget = new ColorWidget(null, false);
    extraWidget.setName(decode(""));
    extraWidget.setPreferredSize(new Dimension(155, 22));
    rowPanel.add(extraWidget);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // A row with no separate label. Left horizontal alignment positions the text inside the
    // checkbox's own bounds; the row's left FlowLayout places the box itself at the left edge.
    optionBox1 = new JCheckBox(decode(""));
    optionBox1.setHorizontalAlignment(SwingConstants.LEFT);
    rowPanel.add(optionBox1);
    colorTab.add(rowPanel);

    // Nine components in one row: 75 + 4 × (28 + 33) = 319 pixels of widths plus 10 gaps of 5
    // gives 369, inside the 400.
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(75, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    // These labels take literal text rather than decoded text, so they show nothing and only space
    // out the four short fields.
    rowLabel = new JLabel("");
    rowLabel.setPreferredSize(new Dimension(28, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    widthField = new JTextField();
    widthField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(widthField);

    rowLabel = new JLabel("");
    rowLabel.setPreferredSize(new Dimension(28, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    heightField = new JTextField();
    heightField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(heightField);
    
    rowLabel = new JLabel("");
    rowLabel.setPreferredSize(new Dimension(28, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    marginField = new JTextField();
    marginField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(marginField);
    
    rowLabel = new JLabel("");
    rowLabel.setPreferredSize(new Dimension(28, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    paddingField = new JTextField();
    paddingField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(paddingField);
    colorTab.add(rowPanel);

    // Two captioned fields: widths 75+100+33+100+33 = 341 plus 6 gaps of 5 gives 371 pixels.
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(75, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(100, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    lineField = new JTextField();
    lineField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(lineField);

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(100, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    spacingField = new JTextField();
    spacingField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(spacingField);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    optionBox2 = new JCheckBox(decode(""));
    optionBox2.setHorizontalAlignment(SwingConstants.LEFT);
    rowPanel.add(optionBox2);
    colorTab.add(rowPanel);

    // Two fixed-width checkboxes, a 55 pixel caption and tabField: 100+100+55+33 = 288 plus 5 gaps
    // gives 313 pixels.
    rowPanel = new JPanel();
    rowPanel.setPreferredSize(new Dimension(400, 28));
    rowPanel.setBackground(Settings.panelColor);
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    showIconsBox = new JCheckBox(decode(""));
    showIconsBox.setHorizontalAlignment(SwingConstants.LEFT);
    showIconsBox.setPreferredSize(new Dimension(100, 22));
    rowPanel.add(showIconsBox);

    antialiasBox = new JCheckBox(decode(""));
    antialiasBox.setHorizontalAlignment(SwingConstants.LEFT);
    antialiasBox.setPreferredSize(new Dimension(100, 22));
    rowPanel.add(antialiasBox);

    rowLabel = new JLabel(decode(""));
    rowLabel.setPreferredSize(new Dimension(55, 22));
    rowLabel.setForeground(Settings.textColor);
    rowPanel.add(rowLabel);

    tabField = new JTextField();
    tabField.setPreferredSize(new Dimension(33, 22));
    rowPanel.add(tabField);
    colorTab.add(rowPanel);

    rowPanel = new JPanel();

    // Once the panel is inside the content pane, that pane's layout manager sets its final bounds,
    // replacing the rectangle given here. The preferred and minimum sizes are what the manager
    // consults.
    buttonPanel = new JPanel();
    buttonPanel.setBackground(Settings.panelColor);
    buttonPanel.setBounds(new Rectangle(0, 155, 208, 33));
    buttonPanel.setPreferredSize(new Dimension(139, 33));
    buttonPanel.setName(decode(""));
    buttonPanel.setMinimumSize(new Dimension(139, 33));
    
    // Its location, size and bounds are replaced when buttonPanel's FlowLayout lays it out. The
    // equal preferred, minimum and maximum sizes of 80 by 23 are what hold it at that size.
    applyButton = new JButton();
    applyButton.setBackground(Settings.controlColor);
    applyButton.setForeground(Settings.textColor);
    applyButton.setName(decode(""));
    applyButton.setLocation(new Point(39, 5));
    applyButton.setOpaque(true);
    applyButton.setSize(new Dimension(80, 23));
    applyButton.setMinimumSize(new Dimension(80, 23));
    applyButton.setBounds(new Rectangle(39, 5, 80, 23));
    applyButton.setActionCommand("");
    applyButton.setPreferredSize(new Dimension(80, 23));
    applyButton.setMaximumSize(new Dimension(80, 23));
    applyButton.setText(decode(""));

    // Built the same way as applyButton. Its explicit 103,5 location would overlap an 80 wide
    // button starting at 39, but the FlowLayout places it after applyButton anyway.
    cancelButton = new JButton();
    cancelButton.setBackground(Settings.controlColor);
    cancelButton.setForeground(Settings.textColor);
    cancelButton.setName(decode(""));
    cancelButton.setLocation(new Point(103, 5));
    cancelButton.setOpaque(true);
    cancelButton.setSize(new Dimension(80, 23));
    cancelButton.setMinimumSize(new Dimension(80, 23));
    cancelButton.setBounds(new Rectangle(103, 5, 80, 23));
    cancelButton.setActionCommand("");
    cancelButton.setPreferredSize(new Dimension(80, 23));
    cancelButton.setMaximumSize(new Dimension(80, 23));
    cancelButton.setText(decode(""));

    // A centred flow with 5 pixel gaps sets the two buttons side by side in the order they are
    // added, applyButton first.
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setHgap(5);
    flowLayout.setAlignment(FlowLayout.CENTER);
    flowLayout.setVgap(5);
    buttonPanel.setLayout(flowLayout);
    buttonPanel.add(applyButton);
    buttonPanel.add(cancelButton);

    // colorTab is added first, so it gets index 0 and is the page shown when the frame opens. All
    // tab titles are decoded.
    tabbedPane = new JTabbedPane();
    tabbedPane.add(decode(""), colorTab);
    tabbedPane.add(decode(""), generalTab);
    tabbedPane.add(decode(""), displayTab);
    tabbedPane.add(decode(""), fontTab);

    // The layout is set before adding, so both children register with the BorderLayout. The
    // decoded constraints must be BorderLayout region names, because BorderLayout rejects any
    // other constraint string with an IllegalArgumentException.
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(tabbedPane, decode(""));
    this.getContentPane().add(buttonPanel, decode(""));
  }

  // XORs each character with a repeating five-character key
  private static String decode(String s) {
    // toCharArray returns a new array, so the XOR works on a copy and the argument string is not
    // changed.
    char[] c = s.toCharArray();
    int iLength = c.length;
    int iPos;
    int iIndex = iPos = 0;
    // The outer loop never repeats: the inner loop always ends by break, and the return follows at
    // once.
    while (true) {
      int iKeyIndex = 0;
      char cSample[] = c;
      // iPreviousLength holds the position to transform next and cSample the array to change; both
      // are reset on every pass, and cSample always refers to c.
      int iPreviousLength = iPos;
      // Key for position 0; later positions take their key from the switch below.
      int iKey = 'Y';
      while (true) {
        // XOR undoes itself, so running decode on its own output gives back the input.
        cSample[iPreviousLength] = (char) (iKey ^ cSample[iPreviousLength]);
        iPos = ++iIndex;
        iKeyIndex = iKeyIndex + 1;
        // The length check comes after the XOR and before a key is chosen for the next position,
        // so the last character is transformed and no index past the end is used.
        if (iLength == iPos) {
          break;
        }
        // iKeyIndex counts characters since the last reset. Cases 1 to 4 pick the key for
        // positions 1 to 4. Case 5 resets the count and falls through to restore the first key, so
        // position 5 uses the same key as position 0, position 6 the same as position 1, and so on
        // in a cycle of five.
        switch (iKeyIndex) {
          case 1:
            cSample = c;
            iPreviousLength = iPos;
            iKey = '9';
            continue;
          case 2:
            cSample = c;
            iPreviousLength = iPos;
            iKey = 'j';
            continue;
          case 3:
            cSample = c;
            iPreviousLength = iPos;
            iKey = 'a';
            continue;
          case 4:
            cSample = c;
            iPreviousLength = iPos;
            iKey = '&';
            continue;
          case 5:
            iKeyIndex = 0;
        }
        // Reached only from case 5, because every other case ends with continue.
        cSample = c;
        iPreviousLength = iPos;
        iKey = 'Y';
      }
      // Builds the result from the transformed copy, one output character per input character.
      return new String(c);
    }
  }
}
