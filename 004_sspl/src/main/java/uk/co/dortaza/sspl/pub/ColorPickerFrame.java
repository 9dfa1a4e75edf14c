/*
 * Builds a fixed Swing colour-picker window whose constructor creates and lays out all the
 * controls, keeping most of them in public fields so code outside the constructor can reach them.
 * The content pane holds a main panel and a cancel button. The main panel holds a palette area,
 * with a row of eight preset swatch toggles, an empty shared grid and add/remove buttons, above a
 * scales area. The scales area has a current-colour strip and a two-page tabbed pane of sliders
 * paired with labels and text fields. Fill and text colours come from BuilderAPI getters, and
 * component names, titles and layout constraint strings pass through decodeString. The constructor
 * adds no listeners and does not call setVisible.
 */
package uk.co.dortaza.sspl.pub;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Package-private frame whose fields are public, so any code in uk.co.dortaza.sspl.pub that builds
 * one can read and wire its components directly.
 */
class ColorPickerFrame extends JFrame {
  // BEGIN COMPONENTS

  public JPanel pnlPals;

  public JPanel pnlUPal;

  public JPanel pnlSharedPalette;

  public JPanel pnlPaletteAdd;

  public JPanel pnlCurrentColor;

  public JPanel pnlScales;

  public JTabbedPane tpnColors;

  public JButton btnCancel;

  public JTextField txtRed;

  public JLabel JLabel7;

  public JSlider sliRed;

  public JTextField txtGreen;

  public JLabel JLabel8;

  public JSlider sliGreen;

  public JTextField txtBlue;

  public JLabel JLabel9;

  public JSlider sliBlue;

  public JTextField txtHue;

  public JSlider sliHue;

  public JTextField txtSat;

  public JLabel JLabel82;

  public JSlider sliSat;

  public JTextField txtBright;

  public JSlider sliBright;

  public JButton btnPaletteAdd;

  public JButton btnPaletteRemove;

  public JPanel pnlMain;

  public JLabel txtCurrentColText;

  public JLabel JLabel72;

  public JLabel JLabel92;

  /**
   * The array is allocated when the field is initialised, but each slot stays null until the
   * constructor body fills indexes 0 to 7.
   */
  public JToggleButton[] pnlColor = new JToggleButton[8];

  // END COMPONENTS

  ColorPickerFrame() {
    // Reused for both tab pages: the first assignment builds the RGB page, and the reassignment
    // further down starts the second page only after the first page's panels are attached.
    JPanel tab;
    Container content = getContentPane();
    // Fixed outer size in pixels; the nested layouts share this space according to the preferred
    // sizes set below.
    setSize(245,435);
    content.setName(decodeString(""));
    content.setBackground(BuilderAPI.getBaseColor());
    // With BorderLayout, pnlMain, which is added without a constraint, fills the centre, while
    // btnCancel goes to the region named by the constraint string given at the end.
    content.setLayout(new BorderLayout());

    pnlMain = new JPanel();
    pnlMain.setName(decodeString(""));
    pnlMain.setBackground(BuilderAPI.getBaseColor());
    pnlMain.setBorder(new EtchedBorder());
    pnlMain.setLayout(new BorderLayout());
    content.add(pnlMain);

    pnlPals = new JPanel();
    // Inside a layout-managed parent setBounds has no lasting effect, because the layout manager
    // resets positions; the preferred size on the next lines is what FlowLayout and BorderLayout
    // use.
    pnlPals.setBounds(0,0,200,130);
    pnlPals.setBackground(BuilderAPI.getMediumColor());
    // Height 134 leaves room for the two 45-pixel palette panels and the 30-pixel button panel
    // (120 pixels) plus the 2-pixel flow gaps, when each wraps onto its own line.
    pnlPals.setPreferredSize(new Dimension(200,134));
    // Left-aligned flow with 2-pixel horizontal and vertical gaps; a child that does not fit in
    // the remaining width starts a new line.
    pnlPals.setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
    pnlMain.add(pnlPals, decodeString(""));

    pnlUPal = new JPanel();
    pnlUPal.setBounds(0,0,200,40);
    pnlUPal.setPreferredSize(new Dimension(220,45));
    pnlUPal.setName(decodeString(""));
    pnlUPal.setBackground(BuilderAPI.getMediumColor());
    pnlUPal.setForeground(BuilderAPI.getTextColor());
    pnlUPal.setBorder(new TitledBorder(new EtchedBorder(),decodeString("")));
    // GridLayout(1,0) means one row and as many equal columns as there are children, so all eight
    // swatches sit side by side and the two rows implied by the y values 15 and 45 below never
    // appear.
    pnlUPal.setLayout(new GridLayout(1,0));
    pnlPals.add(pnlUPal);

    pnlSharedPalette = new JPanel();
    pnlSharedPalette.setBounds(0,0,200,40);
    pnlSharedPalette.setPreferredSize(new Dimension(220,45));
    pnlSharedPalette.setName(decodeString(""));
    pnlSharedPalette.setBackground(BuilderAPI.getMediumColor());
    pnlSharedPalette.setForeground(BuilderAPI.getTextColor());
    pnlSharedPalette.setBorder(new TitledBorder(new EtchedBorder(),decodeString("")));
    // Zero rows and eight columns: the grid adds rows as children arrive, eight cells each;
    // nothing is added to it in this constructor.
    pnlSharedPalette.setLayout(new GridLayout(0,8));
    pnlPals.add(pnlSharedPalette);

    btnPaletteAdd = new JButton(decodeString(""));
    // Opaque so the button fills its area with the high colour instead of leaving the background
    // unpainted.
    btnPaletteAdd.setOpaque(true);
    btnPaletteAdd.setBackground(BuilderAPI.getHighColor());
    // Fourteen-pixel side margins, against two on the remove button, make the add button
    // noticeably wider for the same text length.
    btnPaletteAdd.setMargin(new Insets(2,14,2,14));

    btnPaletteRemove = new JButton(decodeString(""));
    btnPaletteRemove.setOpaque(true);
    btnPaletteRemove.setBackground(BuilderAPI.getHighColor());
    btnPaletteRemove.setMargin(new Insets(2,2,2,2));

    pnlPaletteAdd = new JPanel();
    pnlPaletteAdd.setBounds(0,0,200,90);
    pnlPaletteAdd.setLayout(new FlowLayout(FlowLayout.LEFT));
    pnlPaletteAdd.setBackground(BuilderAPI.getMediumColor());
    // Preferred width 400 is wider than the frame, so the flow in pnlPals gives this panel a line
    // of its own and clips its right side.
    pnlPaletteAdd.setPreferredSize(new Dimension(400,30));
    pnlPaletteAdd.add(btnPaletteAdd);
    pnlPaletteAdd.add(btnPaletteRemove);
    pnlPals.add(pnlPaletteAdd);

    // All eight swatches get the same setup except bounds and background; indexes 0 to 7 are
    // black, red, green, blue, white, yellow, cyan and magenta.
    pnlColor[0] = new JToggleButton();
    pnlColor[0].setText("");
    pnlColor[0].setBounds(5,15,25,25);
    pnlUPal.add(pnlColor[0]);
    pnlColor[0].setDoubleBuffered(true);
    pnlColor[0].setName(decodeString(""));
    // The swatch colour is carried by the background, which is only painted because
    // setOpaque(true) follows.
    pnlColor[0].setBackground(new Color(0,0,0));
    pnlColor[0].setForeground(new Color(0,0,0));
    pnlColor[0].setEnabled(true);
    pnlColor[0].setOpaque(true);
    pnlColor[1] = new JToggleButton();
    pnlColor[1].setText("");
    pnlColor[1].setBounds(35,15,25,25);
    pnlUPal.add(pnlColor[1]);
    pnlColor[1].setDoubleBuffered(true);
    pnlColor[1].setName(decodeString(""));
    pnlColor[1].setBackground(new Color(255,0,0));
    pnlColor[1].setForeground(new Color(0,0,0));
    pnlColor[1].setEnabled(true);
    pnlColor[1].setOpaque(true);
    pnlColor[2] = new JToggleButton();
    pnlColor[2].setText("");
    pnlColor[2].setBounds(65,15,25,25);
    pnlUPal.add(pnlColor[2]);
    pnlColor[2].setDoubleBuffered(true);
    pnlColor[2].setName(decodeString(""));
    pnlColor[2].setBackground(new Color(0,255,0));
    pnlColor[2].setForeground(new Color(0,0,0));
    pnlColor[2].setEnabled(true);
    pnlColor[2].setOpaque(true);
    pnlColor[3] = new JToggleButton();
    pnlColor[3].setText("");
    pnlColor[3].setBounds(95,15,25,25);
    pnlUPal.add(pnlColor[3]);
    pnlColor[3].setDoubleBuffered(true);
    pnlColor[3].setName(decodeString(""));
    pnlColor[3].setBackground(new Color(0,0,255));
    pnlColor[3].setForeground(new Color(0,0,0));
    pnlColor[3].setEnabled(true);
    pnlColor[3].setOpaque(true);
    pnlColor[4] = new JToggleButton();
    pnlColor[4].setText("");
    pnlColor[4].setBounds(5,45,25,25);
    pnlUPal.add(pnlColor[4]);
    pnlColor[4].setDoubleBuffered(true);
    pnlColor[4].setName(decodeString(""));
    pnlColor[4].setBackground(new Color(255,255,255));
    pnlColor[4].setForeground(new Color(0,0,0));
    pnlColor[4].setEnabled(true);
    pnlColor[4].setOpaque(true);
    pnlColor[5] = new JToggleButton();
    pnlColor[5].setText("");
    pnlColor[5].setBounds(35,45,25,25);
    pnlUPal.add(pnlColor[5]);
    pnlColor[5].setDoubleBuffered(true);
    pnlColor[5].setName(decodeString(""));
    pnlColor[5].setBackground(new Color(255,255,0));
    pnlColor[5].setForeground(new Color(0,0,0));
    pnlColor[5].setEnabled(true);
    pnlColor[5].setOpaque(true);
    pnlColor[6] = new JToggleButton();
    pnlColor[6].setText("");
    pnlColor[6].setBounds(65,45,25,25);
    pnlUPal.add(pnlColor[6]);
    pnlColor[6].setDoubleBuffered(true);
    pnlColor[6].setName(decodeString(""));
    pnlColor[6].setBackground(new Color(0,255,255));
    pnlColor[6].setForeground(new Color(0,0,0));
    pnlColor[6].setEnabled(true);
    pnlColor[6].setOpaque(true);
    pnlColor[7] = new JToggleButton();
    pnlColor[7].setText("");
    pnlColor[7].setBounds(95,45,25,25);
    pnlUPal.add(pnlColor[7]);
    pnlColor[7].setDoubleBuffered(true);
    pnlColor[7].setName(decodeString(""));
    pnlColor[7].setBackground(new Color(255,0,255));
    pnlColor[7].setForeground(new Color(0,0,0));
    pnlColor[7].setEnabled(true);
    pnlColor[7].setOpaque(true);

    // Strip showing the current colour; it starts black with a one-pixel black line border and is
    // never added to pnlMain directly, only to pnlScales below.
    pnlCurrentColor = new JPanel();
    pnlCurrentColor.setBounds(0,0,200,15);
    pnlCurrentColor.setName(decodeString(""));
    pnlCurrentColor.setBackground(new Color(0,0,0));
    pnlCurrentColor.setForeground(new Color(0,0,0));
    pnlCurrentColor.setBorder(new LineBorder(new Color(0,0,0),1));
    txtCurrentColText = new JLabel();
    txtCurrentColText.setBounds(0,0,20,15);
    // Opaque so the label paints its own base-colour background over the strip, keeping its text
    // readable whatever colour the strip shows.
    txtCurrentColText.setOpaque(true);
    txtCurrentColText.setName(decodeString(""));
    txtCurrentColText.setBackground(BuilderAPI.getBaseColor());
    txtCurrentColText.setForeground(BuilderAPI.getTextColor());
    txtCurrentColText.setText("");
    txtCurrentColText.setVerticalAlignment(SwingConstants.CENTER);
    txtCurrentColText.setHorizontalAlignment(SwingConstants.CENTER);
    pnlCurrentColor.add(txtCurrentColText);

    pnlScales = new JPanel();
    pnlScales.setBounds(0,0,205,140);
    // Added without a constraint, so pnlScales takes the centre region of pnlMain's BorderLayout.
    pnlMain.add(pnlScales);
    pnlScales.setName(decodeString(""));
    pnlScales.setBackground(BuilderAPI.getBaseColor());
    pnlScales.setForeground(BuilderAPI.getTextColor());
    pnlScales.setEnabled(true);
    pnlScales.setBorder(new TitledBorder(new EtchedBorder(),decodeString("")));
    pnlScales.setLayout(new BorderLayout());
    // The current-colour strip goes to the region named by this constraint, while tpnColors, added
    // later without one, fills the centre.
    pnlScales.add(pnlCurrentColor, decodeString(""));

    tpnColors = new JTabbedPane();
    tpnColors.setBounds(0,0,190,122);
    tpnColors.setName(decodeString(""));
    tpnColors.setBackground(BuilderAPI.getMediumColor());
    // No constraint, so the tabbed pane occupies the centre of pnlScales and gets whatever space
    // the strip leaves.
    pnlScales.add(tpnColors);

    tab = new JPanel();
    tab.setBackground(BuilderAPI.getMediumColor());
    tpnColors.addTab(decodeString(""), tab);
    // One row, three equal columns; each channel panel added next gets a third of the page width.
    tab.setLayout(new GridLayout(1,3));
      // The three channel panels are locals, not fields, and keep JPanel's default centred
      // FlowLayout, so their label, slider and text field appear in the order they are added,
      // wrapping when the column is too narrow.
      JPanel redPanel = new JPanel();
      redPanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(redPanel);

      JPanel greenPanel = new JPanel();
      greenPanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(greenPanel);

      JPanel bluePanel = new JPanel();
      bluePanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(bluePanel);

    // These setBounds values, like those of the sliders and text fields, are replaced by the
    // channel panel's FlowLayout.
    JLabel7 = new JLabel();
    JLabel7.setBounds(0,0,200,20);
    redPanel.add(JLabel7);
    JLabel7.setName(decodeString(""));
    JLabel7.setForeground(BuilderAPI.getTextColor());
    JLabel7.setText(decodeString(""));
    JLabel7.setVerticalAlignment(SwingConstants.CENTER);
    JLabel7.setHorizontalAlignment(SwingConstants.LEFT);

    JLabel8 = new JLabel();
    JLabel8.setBounds(87,7,35,13);
    greenPanel.add(JLabel8);
    JLabel8.setName(decodeString(""));
    JLabel8.setForeground(BuilderAPI.getTextColor());
    JLabel8.setText(decodeString(""));
    JLabel8.setVerticalAlignment(SwingConstants.CENTER);
    JLabel8.setHorizontalAlignment(SwingConstants.LEFT);

    JLabel9 = new JLabel();
    JLabel9.setBounds(147,7,30,13);
    bluePanel.add(JLabel9);
    JLabel9.setName(decodeString(""));
    JLabel9.setForeground(BuilderAPI.getTextColor());
    JLabel9.setText(decodeString(""));
    JLabel9.setVerticalAlignment(SwingConstants.CENTER);
    JLabel9.setHorizontalAlignment(SwingConstants.LEFT);

    // Range 0 to 255 covers one 8-bit channel; JSlider's default value of 50 is left in place
    // because it lies inside the new range.
    sliRed = new JSlider();
    sliRed.setBounds(0,0,21,90);
    sliRed.setPreferredSize(new Dimension(21,120));
    redPanel.add(sliRed);
    sliRed.setName(decodeString(""));
    sliRed.setBackground(BuilderAPI.getHighColor());
    sliRed.setForeground(BuilderAPI.getTextColor());
    // An extent of zero lets the knob reach the maximum itself, since the highest reachable value
    // is maximum minus extent.
    sliRed.setExtent(0);
    sliRed.setOrientation(SwingConstants.VERTICAL);
    sliRed.setMinimum(0);
    sliRed.setMaximum(255);
    // Major ticks every 32 mark 0, 32, 64 up to 224, eight marks, since 256 passes the maximum;
    // minor spacing 0 draws no minor ticks.
    sliRed.setMajorTickSpacing(32);
    sliRed.setMinorTickSpacing(0);
    sliRed.setPaintTicks(true);
    sliRed.setPaintLabels(false);
    sliRed.setSnapToTicks(false);
    // Not inverted, so on a vertical slider the minimum sits at the bottom and values rise upward.
    sliRed.setInverted(false);
    // Non-opaque, so the high background colour set above is not filled in and the channel panel's
    // colour shows through.
    sliRed.setOpaque(false);
    // Same setup as sliRed, placed in the green panel; only the unused bounds differ.
    sliGreen = new JSlider();
    sliGreen.setBounds(62,3,21,90);
    sliGreen.setPreferredSize(new Dimension(21,120));
    greenPanel.add(sliGreen);
    sliGreen.setName(decodeString(""));
    sliGreen.setBackground(BuilderAPI.getHighColor());
    sliGreen.setForeground(BuilderAPI.getTextColor());
    sliGreen.setEnabled(true);
    sliGreen.setExtent(0);
    sliGreen.setOrientation(SwingConstants.VERTICAL);
    sliGreen.setMinimum(0);
    sliGreen.setMaximum(255);
    sliGreen.setMajorTickSpacing(32);
    sliGreen.setMinorTickSpacing(0);
    sliGreen.setPaintTicks(true);
    sliGreen.setPaintLabels(false);
    sliGreen.setSnapToTicks(false);
    sliGreen.setInverted(false);
    sliGreen.setOpaque(false);
    sliBlue = new JSlider();
    sliBlue.setBounds(122,3,21,90);
    sliBlue.setPreferredSize(new Dimension(21,120));
    bluePanel.add(sliBlue);
    sliBlue.setName(decodeString(""));
    sliBlue.setBackground(BuilderAPI.getHighColor());
    sliBlue.setForeground(BuilderAPI.getTextColor());
    sliBlue.setEnabled(true);
    sliBlue.setExtent(0);
    sliBlue.setOrientation(SwingConstants.VERTICAL);
    sliBlue.setMinimum(0);
    sliBlue.setMaximum(255);
    sliBlue.setMajorTickSpacing(32);
    sliBlue.setMinorTickSpacing(0);
    sliBlue.setPaintTicks(true);
    sliBlue.setPaintLabels(false);
    sliBlue.setSnapToTicks(false);
    sliBlue.setInverted(false);
    sliBlue.setOpaque(false);
    txtRed = new JTextField();
    txtRed.setBounds(26,20,32,21);
    redPanel.add(txtRed);
    txtRed.setName(decodeString(""));
    txtRed.setBackground(BuilderAPI.getHighColor());
    txtRed.setForeground(BuilderAPI.getEntryColor());
    txtRed.setBorder(new BevelBorder(BevelBorder.LOWERED));
    // Four columns set the preferred width to roughly four characters, enough for three-digit
    // values such as 255 or 360.
    txtRed.setColumns(4);
    txtGreen = new JTextField();
    txtGreen.setBounds(86,20,32,21);
    greenPanel.add(txtGreen);
    txtGreen.setName(decodeString(""));
    txtGreen.setBackground(BuilderAPI.getHighColor());
    txtGreen.setForeground(BuilderAPI.getEntryColor());
    txtGreen.setBorder(new BevelBorder(BevelBorder.LOWERED));
    txtGreen.setColumns(4);
    txtBlue = new JTextField();
    txtBlue.setBounds(146,20,32,21);
    bluePanel.add(txtBlue);
    txtBlue.setName(decodeString(""));
    txtBlue.setBackground(BuilderAPI.getHighColor());
    txtBlue.setForeground(BuilderAPI.getEntryColor());
    txtBlue.setBorder(new BevelBorder(BevelBorder.LOWERED));
    txtBlue.setColumns(4);

    // Second page, reusing tab with the same one-row, three-column grid for the three panels
    // below.
    tab = new JPanel();
    tab.setBackground(BuilderAPI.getMediumColor());
    tpnColors.addTab(decodeString(""), tab);
    tab.setLayout(new GridLayout(1,3));
      JPanel huePanel = new JPanel();
      huePanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(huePanel);

      JPanel satPanel = new JPanel();
      satPanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(satPanel);

      JPanel brightPanel = new JPanel();
      brightPanel.setBackground(BuilderAPI.getMediumColor());
      tab.add(brightPanel);

    JLabel72 = new JLabel();
    JLabel72.setBounds(0,0,200,20);
    huePanel.add(JLabel72);
    JLabel72.setName(decodeString(""));
    JLabel72.setForeground(BuilderAPI.getTextColor());
    JLabel72.setText(decodeString(""));
    JLabel72.setVerticalAlignment(SwingConstants.CENTER);
    JLabel72.setHorizontalAlignment(SwingConstants.LEFT);

    JLabel82 = new JLabel();
    JLabel82.setBounds(87,7,35,13);
    satPanel.add(JLabel82);
    JLabel82.setName(decodeString(""));
    JLabel82.setForeground(BuilderAPI.getTextColor());
    JLabel82.setText(decodeString(""));
    JLabel82.setVerticalAlignment(SwingConstants.CENTER);
    JLabel82.setHorizontalAlignment(SwingConstants.LEFT);

    JLabel92 = new JLabel();
    JLabel92.setBounds(147,7,30,13);
    brightPanel.add(JLabel92);
    JLabel92.setName(decodeString(""));
    JLabel92.setForeground(BuilderAPI.getTextColor());
    JLabel92.setText(decodeString(""));
    JLabel92.setVerticalAlignment(SwingConstants.CENTER);
    JLabel92.setHorizontalAlignment(SwingConstants.LEFT);

    // Unlike the RGB sliders, no bounds are set here; the FlowLayout parent would replace them
    // anyway.
    sliHue = new JSlider();
    sliHue.setPreferredSize(new Dimension(21,120));
    huePanel.add(sliHue);
    sliHue.setName(decodeString(""));
    sliHue.setBackground(BuilderAPI.getHighColor());
    sliHue.setForeground(BuilderAPI.getTextColor());
    sliHue.setExtent(0);
    sliHue.setOrientation(SwingConstants.VERTICAL);
    sliHue.setMinimum(0);
    // Range 0 to 360 with ticks every 45 gives nine marks, 0, 45 up to 360, with the last landing
    // exactly on the maximum.
    sliHue.setMaximum(360);
    sliHue.setMajorTickSpacing(45);
    sliHue.setMinorTickSpacing(0);
    sliHue.setPaintTicks(true);
    sliHue.setPaintLabels(false);
    sliHue.setSnapToTicks(false);
    sliHue.setInverted(false);
    sliHue.setOpaque(false);
    sliSat = new JSlider();
    sliSat.setPreferredSize(new Dimension(21,120));
    satPanel.add(sliSat);
    sliSat.setName(decodeString(""));
    sliSat.setBackground(BuilderAPI.getHighColor());
    sliSat.setForeground(BuilderAPI.getTextColor());
    sliSat.setEnabled(true);
    sliSat.setExtent(0);
    sliSat.setOrientation(SwingConstants.VERTICAL);
    sliSat.setMinimum(0);
    // Range 0 to 100 with ticks every 20 gives six marks, 0 to 100; sliBright below uses the same
    // scale.
    sliSat.setMaximum(100);
    sliSat.setMajorTickSpacing(20);
    sliSat.setMinorTickSpacing(0);
    sliSat.setPaintTicks(true);
    sliSat.setPaintLabels(false);
    sliSat.setSnapToTicks(false);
    sliSat.setInverted(false);
    sliSat.setOpaque(false);
    sliBright = new JSlider();
    sliBright.setPreferredSize(new Dimension(21,120));
    brightPanel.add(sliBright);
    sliBright.setName(decodeString(""));
    sliBright.setBackground(BuilderAPI.getHighColor());
    sliBright.setForeground(BuilderAPI.getTextColor());
    sliBright.setEnabled(true);
    sliBright.setExtent(0);
    sliBright.setOrientation(SwingConstants.VERTICAL);
    sliBright.setMinimum(0);
    sliBright.setMaximum(100);
    sliBright.setMajorTickSpacing(20);
    sliBright.setMinorTickSpacing(0);
    sliBright.setPaintTicks(true);
    sliBright.setPaintLabels(false);
    sliBright.setSnapToTicks(false);
    sliBright.setInverted(false);
    sliBright.setOpaque(false);
    txtHue = new JTextField();
    txtHue.setBounds(26,20,32,21);
    huePanel.add(txtHue);
    txtHue.setName(decodeString(""));
    txtHue.setBackground(BuilderAPI.getHighColor());
    txtHue.setForeground(BuilderAPI.getEntryColor());
    txtHue.setBorder(new BevelBorder(BevelBorder.LOWERED));
    txtHue.setColumns(4);
    txtSat = new JTextField();
    txtSat.setBounds(86,20,32,21);
    satPanel.add(txtSat);
    txtSat.setName(decodeString(""));
    txtSat.setBackground(BuilderAPI.getHighColor());
    txtSat.setForeground(BuilderAPI.getEntryColor());
    txtSat.setBorder(new BevelBorder(BevelBorder.LOWERED));
    txtSat.setColumns(4);
    txtBright = new JTextField();
    txtBright.setBounds(146,20,32,21);
    brightPanel.add(txtBright);
    txtBright.setName(decodeString(""));
    txtBright.setBackground(BuilderAPI.getHighColor());
    txtBright.setForeground(BuilderAPI.getEntryColor());
    txtBright.setBorder(new BevelBorder(BevelBorder.LOWERED));
    txtBright.setColumns(4);

    // Added straight to the content pane rather than to pnlMain, so it stays in place whichever
    // tab is selected.
    btnCancel = new JButton();
    btnCancel.setBounds(7,235,61,23);
    content.add(btnCancel, decodeString(""));
    btnCancel.setName(decodeString(""));
    btnCancel.setBackground(BuilderAPI.getHighColor());
    btnCancel.setForeground(BuilderAPI.getTextColor());
    btnCancel.setText(decodeString(""));
    btnCancel.setOpaque(true);
    // Zero side margins keep the button's preferred width close to the width of its text.
    Insets insets = new Insets(2,0,2,0);
    btnCancel.setMargin(insets);

}
  // Reverses the XOR masking of string constants, cycling through five keys.
  private static String decodeString(String s) {
    // toCharArray returns a fresh array, so the argument is left unchanged and the result is built
    // from the altered copy.
    char data[] = s.toCharArray();
    // j tracks the position in a five-step key cycle: it starts at -1 so the first ++j selects
    // case 0, and case 4 resets it to -1 so the sixth character uses case 0 again; for a
    // seven-character input the cases run 0, 1, 2, 3, 4, 0, 1.
    for(int i = 0, j = -1, k = data.length; i < k; i++) {
      switch(++j) {
      // Every key is below 128, so only the low seven bits of a char change, and because XOR is
      // its own inverse, applying the same cycle twice restores the input.
      case 0: data[i] ^= 62; break;
      case 1: data[i] ^= 127; break;
      case 2: data[i] ^= 96; break;
      case 3: data[i] ^= 84; break;
      case 4: data[i] ^= 2; j =-1; break;
      }
    }
    // The result has the same length as the input, with each character changed independently of
    // its neighbours.
    return new String(data);
  }
}
