/*
 * Builds a fixed-size colour-picker window whose whole widget tree is created in the constructor
 * and placed with absolute pixel bounds. Nested panels hold two banks of eight colour toggle
 * buttons, a preview square for the current colour, and a tabbed area with red, green and blue
 * sliders and matching text fields, plus a cancel button. Every widget is published through a
 * public field, and the constructor registers no listeners. Any link between sliders, text fields,
 * swatches and the preview must therefore be wired up from outside through those fields after
 * construction. Text comes from the private string helper at the end of the class.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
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

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;

/**
 * A window that only builds its own layout and stores handles to its widgets. It is
 * package-private, so it can only be created from within this package. The constructor neither
 * shows the window nor sets a close operation, so the caller decides both.
 */
class ColorPickerFrame extends JFrame
{

    /**
     * The outer panels keep their generated names. JPanel0 holds every widget except the cancel
     * button. JPanel9 and JPanel10 hold the two swatch banks, and JPanel36 frames the tabbed
     * slider area.
     */
    public JPanel JPanel0;
    public JPanel JPanel10;
    public JPanel JPanel36;
    public JPanel JPanel9;
    public JTabbedPane JTabbedPane37;
    public JButton btnCancel;
    /**
     * The array has sixteen slots, filled in the constructor. Indices 0 to 7 sit in JPanel9 and
     * indices 8 to 15 sit in JPanel10, with the same eight colours in the same order. So index i
     * and i + 8 share a colour, for example 1 and 9 are both pure red. No ButtonGroup is created
     * here, so selecting one button does not deselect another.
     */
    public JToggleButton[] pnlColor = new JToggleButton[16];
    /**
     * A 40 by 40 square whose background is meant to show the colour being built. It starts black,
     * and the constructor never updates it afterwards.
     */
    public JPanel pnlCurrentColor;
    /**
     * One vertical slider per channel, each ranging over the 0 to 255 byte range of an RGB
     * component.
     */
    public JSlider sliBlue;
    public JSlider sliGreen;
    public JSlider sliRed;
    /**
     * A text field for each channel sits beside its slider. Nothing in the constructor keeps a
     * field and its slider in step.
     */
    public JTextField txtBlue;
    public JLabel txtCurrentColText;
    public JTextField txtGreen;
    public JTextField txtRed;
    public JLabel JLabel7;
    public JLabel JLabel8;
    public JLabel JLabel9;

    /**
     * Builds the tree top-down: create each widget, add it to its parent, then style it and give
     * it bounds. The inner brace blocks only limit the scope of locals such as pnlSliders and
     * insets. Parents always get null layouts, so a missing setBounds call would leave a widget at
     * zero size and invisible.
     */
    ColorPickerFrame()
    {
        super();

        final Container contentPane = this.getContentPane();
        // This sets the outer frame size, including decorations. The content pane is smaller by
        // the frame insets, so the cancel button's bottom edge at 258 must stay inside that
        // reduced height.
        this.setSize(273, 291);
        contentPane.setName(decrypt(""));
        contentPane.setBackground(ForgeSettings.darkColor);
        // With a null layout the pane never moves or resizes its children. Each position below is
        // therefore final, and resizing the window will not reflow anything.
        contentPane.setLayout(null);
        {
            JPanel0 = new JPanel();
            contentPane.add(JPanel0);
            JPanel0.setDoubleBuffered(true);
            JPanel0.setName(decrypt(""));
            JPanel0.setBackground(ForgeSettings.darkColor);
            JPanel0.setEnabled(true);
            JPanel0.setBorder(new EtchedBorder());
            JPanel0.setOpaque((true));
            JPanel0.setLayout(null);
            // The panel is 260 by 230 at (1, 2), ending at x 261 and y 232. This leaves the strip
            // below y 232 for the cancel button at y 235.
            JPanel0.setBounds(1, 2, 260, 230);
            {
                JPanel9 = new JPanel();
                JPanel0.add(JPanel9);
                JPanel9.setDoubleBuffered(true);
                JPanel9.setName(decrypt(""));
                JPanel9.setBackground(ForgeSettings.panelColor);
                JPanel9.setForeground(ForgeSettings.textColor);
                JPanel9.setEnabled(true);
                JPanel9.setBorder(new TitledBorder(new EtchedBorder(), decrypt("")));
                JPanel9.setOpaque((true));
                JPanel9.setLayout(null);
                // The two banks sit side by side along the bottom of JPanel0. This one covers x 4
                // to 130 and JPanel10 covers 131 to 257, both from y 150 to 226, inside the
                // 230-pixel panel height.
                JPanel9.setBounds(4, 150, 126, 76);
                {
                    // Swatches form a 4 by 2 grid of 25-pixel squares with a 5-pixel gap. Column c
                    // sits at x = 5 + 30c and row r at y = 15 + 30r. For example, index 3 is c =
                    // 3, r = 0, giving (95, 15). The 15-pixel top offset clears the titled
                    // border's caption.
                    pnlColor[0] = new JToggleButton();
                    JPanel9.add(pnlColor[0]);
                    pnlColor[0].setText("");
                    pnlColor[0].setDoubleBuffered(true);
                    pnlColor[0].setName(decrypt(""));
                    // The colour is carried by the button background. Each row of a bank uses only
                    // 0 and 255 per channel: black, red, green, blue, then white, yellow, cyan,
                    // magenta.
                    pnlColor[0].setBackground(new Color(0, 0, 0));
                    pnlColor[0].setForeground(new Color(0, 0, 0));
                    pnlColor[0].setEnabled(true);
                    pnlColor[0].setOpaque((true));
                    pnlColor[0].setBounds(5, 15, 25, 25);
                }
                {
                    pnlColor[1] = new JToggleButton();
                    JPanel9.add(pnlColor[1]);
                    pnlColor[1].setText("");
                    pnlColor[1].setDoubleBuffered(true);
                    pnlColor[1].setName(decrypt(""));
                    pnlColor[1].setBackground(new Color(255, 0, 0));
                    pnlColor[1].setForeground(new Color(0, 0, 0));
                    pnlColor[1].setEnabled(true);
                    pnlColor[1].setOpaque((true));
                    pnlColor[1].setBounds(35, 15, 25, 25);
                }
                {
                    pnlColor[2] = new JToggleButton();
                    JPanel9.add(pnlColor[2]);
                    pnlColor[2].setText("");
                    pnlColor[2].setDoubleBuffered(true);
                    pnlColor[2].setName(decrypt(""));
                    pnlColor[2].setBackground(new Color(0, 255, 0));
                    pnlColor[2].setForeground(new Color(0, 0, 0));
                    pnlColor[2].setEnabled(true);
                    pnlColor[2].setOpaque((true));
                    pnlColor[2].setBounds(65, 15, 25, 25);
                }
                {
                    pnlColor[3] = new JToggleButton();
                    JPanel9.add(pnlColor[3]);
                    pnlColor[3].setText("");
                    pnlColor[3].setDoubleBuffered(true);
                    pnlColor[3].setName(decrypt(""));
                    pnlColor[3].setBackground(new Color(0, 0, 255));
                    pnlColor[3].setForeground(new Color(0, 0, 0));
                    pnlColor[3].setEnabled(true);
                    pnlColor[3].setOpaque((true));
                    pnlColor[3].setBounds(95, 15, 25, 25);
                }
                {
                    pnlColor[4] = new JToggleButton();
                    JPanel9.add(pnlColor[4]);
                    pnlColor[4].setText("");
                    pnlColor[4].setDoubleBuffered(true);
                    pnlColor[4].setName(decrypt(""));
                    pnlColor[4].setBackground(new Color(255, 255, 255));
                    pnlColor[4].setForeground(new Color(0, 0, 0));
                    pnlColor[4].setEnabled(true);
                    pnlColor[4].setOpaque((true));
                    // Second row of the bank. It starts again at column 0 with y = 45, so index 4
                    // lands at (5, 45) below index 0.
                    pnlColor[4].setBounds(5, 45, 25, 25);
                }
                {
                    pnlColor[5] = new JToggleButton();
                    JPanel9.add(pnlColor[5]);
                    pnlColor[5].setText("");
                    pnlColor[5].setDoubleBuffered(true);
                    pnlColor[5].setName(decrypt(""));
                    pnlColor[5].setBackground(new Color(255, 255, 0));
                    pnlColor[5].setForeground(new Color(0, 0, 0));
                    pnlColor[5].setEnabled(true);
                    pnlColor[5].setOpaque((true));
                    pnlColor[5].setBounds(35, 45, 25, 25);
                }
                {
                    pnlColor[6] = new JToggleButton();
                    JPanel9.add(pnlColor[6]);
                    pnlColor[6].setText("");
                    pnlColor[6].setDoubleBuffered(true);
                    pnlColor[6].setName(decrypt(""));
                    pnlColor[6].setBackground(new Color(0, 255, 255));
                    pnlColor[6].setForeground(new Color(0, 0, 0));
                    pnlColor[6].setEnabled(true);
                    pnlColor[6].setOpaque((true));
                    pnlColor[6].setBounds(65, 45, 25, 25);
                }
                {
                    pnlColor[7] = new JToggleButton();
                    JPanel9.add(pnlColor[7]);
                    pnlColor[7].setText("");
                    pnlColor[7].setDoubleBuffered(true);
                    pnlColor[7].setName(decrypt(""));
                    pnlColor[7].setBackground(new Color(255, 0, 255));
                    pnlColor[7].setForeground(new Color(0, 0, 0));
                    pnlColor[7].setEnabled(true);
                    pnlColor[7].setOpaque((true));
                    pnlColor[7].setBounds(95, 45, 25, 25);
                }
            }
            {
                // A mirror of JPanel9 shifted 127 pixels right, with identical inner bounds. A
                // swatch's position inside its bank depends only on its index modulo 8.
                JPanel10 = new JPanel();
                JPanel0.add(JPanel10);
                JPanel10.setDoubleBuffered(true);
                JPanel10.setName(decrypt(""));
                JPanel10.setBackground(ForgeSettings.panelColor);
                JPanel10.setForeground(ForgeSettings.textColor);
                JPanel10.setEnabled(true);
                JPanel10.setBorder(new TitledBorder(new EtchedBorder(), decrypt("")));
                JPanel10.setOpaque((true));
                JPanel10.setLayout(null);
                JPanel10.setBounds(131, 150, 126, 76);
                {
                    // The second bank's indices start at 8, so index 8 + k uses the same bounds
                    // and colour as index k in the first bank.
                    pnlColor[8] = new JToggleButton();
                    JPanel10.add(pnlColor[8]);
                    pnlColor[8].setText("");
                    pnlColor[8].setDoubleBuffered(true);
                    pnlColor[8].setName(decrypt(""));
                    pnlColor[8].setBackground(new Color(0, 0, 0));
                    pnlColor[8].setForeground(new Color(0, 0, 0));
                    pnlColor[8].setEnabled(true);
                    pnlColor[8].setOpaque((true));
                    pnlColor[8].setBounds(5, 15, 25, 25);
                }
                {
                    pnlColor[9] = new JToggleButton();
                    JPanel10.add(pnlColor[9]);
                    pnlColor[9].setText("");
                    pnlColor[9].setDoubleBuffered(true);
                    pnlColor[9].setName(decrypt(""));
                    pnlColor[9].setBackground(new Color(255, 0, 0));
                    pnlColor[9].setForeground(new Color(0, 0, 0));
                    pnlColor[9].setEnabled(true);
                    pnlColor[9].setOpaque((true));
                    pnlColor[9].setBounds(35, 15, 25, 25);
                }
                {
                    pnlColor[10] = new JToggleButton();
                    JPanel10.add(pnlColor[10]);
                    pnlColor[10].setText("");
                    pnlColor[10].setDoubleBuffered(true);
                    pnlColor[10].setName(decrypt(""));
                    pnlColor[10].setBackground(new Color(0, 255, 0));
                    pnlColor[10].setForeground(new Color(0, 0, 0));
                    pnlColor[10].setEnabled(true);
                    pnlColor[10].setOpaque((true));
                    pnlColor[10].setBounds(65, 15, 25, 25);
                }
                {
                    pnlColor[11] = new JToggleButton();
                    JPanel10.add(pnlColor[11]);
                    pnlColor[11].setText("");
                    pnlColor[11].setDoubleBuffered(true);
                    pnlColor[11].setName(decrypt(""));
                    pnlColor[11].setBackground(new Color(0, 0, 255));
                    pnlColor[11].setForeground(new Color(0, 0, 0));
                    pnlColor[11].setEnabled(true);
                    pnlColor[11].setOpaque((true));
                    pnlColor[11].setBounds(95, 15, 25, 25);
                }
                {
                    pnlColor[12] = new JToggleButton();
                    JPanel10.add(pnlColor[12]);
                    pnlColor[12].setText("");
                    pnlColor[12].setDoubleBuffered(true);
                    pnlColor[12].setName(decrypt(""));
                    pnlColor[12].setBackground(new Color(255, 255, 255));
                    pnlColor[12].setForeground(new Color(0, 0, 0));
                    pnlColor[12].setEnabled(true);
                    pnlColor[12].setOpaque((true));
                    pnlColor[12].setBounds(5, 45, 25, 25);
                }
                {
                    pnlColor[13] = new JToggleButton();
                    JPanel10.add(pnlColor[13]);
                    pnlColor[13].setText("");
                    pnlColor[13].setDoubleBuffered(true);
                    pnlColor[13].setName(decrypt(""));
                    pnlColor[13].setBackground(new Color(255, 255, 0));
                    pnlColor[13].setForeground(new Color(0, 0, 0));
                    pnlColor[13].setEnabled(true);
                    pnlColor[13].setOpaque((true));
                    pnlColor[13].setBounds(35, 45, 25, 25);
                }
                {
                    pnlColor[14] = new JToggleButton();
                    JPanel10.add(pnlColor[14]);
                    pnlColor[14].setText("");
                    pnlColor[14].setDoubleBuffered(true);
                    pnlColor[14].setName(decrypt(""));
                    pnlColor[14].setBackground(new Color(0, 255, 255));
                    pnlColor[14].setForeground(new Color(0, 0, 0));
                    pnlColor[14].setEnabled(true);
                    pnlColor[14].setOpaque((true));
                    pnlColor[14].setBounds(65, 45, 25, 25);
                }
                {
                    pnlColor[15] = new JToggleButton();
                    JPanel10.add(pnlColor[15]);
                    pnlColor[15].setText("");
                    pnlColor[15].setDoubleBuffered(true);
                    pnlColor[15].setName(decrypt(""));
                    pnlColor[15].setBackground(new Color(255, 0, 255));
                    pnlColor[15].setForeground(new Color(0, 0, 0));
                    pnlColor[15].setEnabled(true);
                    pnlColor[15].setOpaque((true));
                    pnlColor[15].setBounds(95, 45, 25, 25);
                }
            }
            {
                // The preview sits at the top left of JPanel0, left of the slider frame that
                // starts at x 50. The one-pixel black line border keeps its edge visible when the
                // preview colour is close to the surrounding dark background.
                pnlCurrentColor = new JPanel();
                JPanel0.add(pnlCurrentColor);
                pnlCurrentColor.setDoubleBuffered(true);
                pnlCurrentColor.setName(decrypt(""));
                pnlCurrentColor.setBackground(new Color(0, 0, 0));
                pnlCurrentColor.setForeground(new Color(0, 0, 0));
                pnlCurrentColor.setEnabled(true);
                pnlCurrentColor.setBorder(new LineBorder(
                        new Color(0, 0, 0),
                        1));
                pnlCurrentColor.setOpaque((true));
                pnlCurrentColor.setLayout(null);
                pnlCurrentColor.setBounds(5, 20, 40, 40);
                {
                    // A small opaque label drawn on top of the preview. Its dark background leaves
                    // a 15-pixel dark square inside the coloured area, so it can show text
                    // regardless of the preview colour.
                    txtCurrentColText = new JLabel();
                    pnlCurrentColor.add(txtCurrentColText);
                    txtCurrentColText.setDoubleBuffered(false);
                    txtCurrentColText.setOpaque(true);
                    txtCurrentColText.setName(decrypt(""));
                    txtCurrentColText.setBackground(ForgeSettings.darkColor);
                    txtCurrentColText.setForeground(ForgeSettings.textColor);
                    txtCurrentColText.setEnabled(true);
                    txtCurrentColText.setText("");
                    txtCurrentColText.setVerticalAlignment(SwingConstants.CENTER);
                    txtCurrentColText.setHorizontalAlignment(SwingConstants.CENTER);
                    // Placed at (12, 12) with size 15, its centre is at 19.5, within half a pixel
                    // of the 40-pixel square's centre at 20.
                    txtCurrentColText.setBounds(12, 12, 15, 15);
                }
            }
            {
                // A titled frame 205 by 140 at (50, 5), spanning x 50 to 255. It holds the tabbed
                // pane and ends at y 145, above the swatch banks at y 150.
                JPanel36 = new JPanel();
                JPanel0.add(JPanel36);
                JPanel36.setDoubleBuffered(true);
                JPanel36.setName(decrypt(""));
                JPanel36.setBackground(ForgeSettings.darkColor);
                JPanel36.setForeground(ForgeSettings.textColor);
                JPanel36.setEnabled(true);
                JPanel36.setBorder(new TitledBorder(new EtchedBorder(), decrypt("")));
                JPanel36.setOpaque((true));
                JPanel36.setLayout(null);
                JPanel36.setBounds(50, 5, 205, 140);
                {
                    // Inset by (7, 12) inside its frame so the pane clears the titled border. Its
                    // 190 by 122 size fits within the 205 by 140 frame.
                    JTabbedPane37 = new JTabbedPane();
                    JPanel36.add(JTabbedPane37);
                    JTabbedPane37.setDoubleBuffered(false);
                    JTabbedPane37.setName(decrypt(""));
                    JTabbedPane37.setBackground(ForgeSettings.panelColor);
                    JTabbedPane37.setEnabled(true);
                    JTabbedPane37.setBounds(7, 12, 190, 122);
                    {
                        // The first tab's content panel, kept only as a local. The sliders, fields
                        // and labels on it are reached through their own fields.
                        final JPanel pnlSliders = new JPanel();
                        pnlSliders.setBackground(ForgeSettings.panelColor);

                        JTabbedPane37.addTab(decrypt(""), pnlSliders);
                        // The layout is switched to null right after addTab and before any child
                        // is added, so the default flow layout never positions the sliders and
                        // fields.
                        pnlSliders.setLayout(null);
                        {
                            // A no-argument JSlider starts horizontal with range 0 to 100 and
                            // value 50. The calls below change the orientation and raise the
                            // maximum to 255 but never set the value, so each slider starts at 50
                            // until a caller moves it.
                            sliRed = new JSlider();
                            pnlSliders.add(sliRed);
                            sliRed.setDoubleBuffered(false);
                            sliRed.setName(decrypt(""));
                            sliRed.setBackground(ForgeSettings.controlColor);
                            sliRed.setForeground(ForgeSettings.textColor);
                            sliRed.setEnabled(true);
                            // An extent of 0 lets the knob reach the full maximum of 255, because
                            // the reachable top is the maximum minus the extent.
                            sliRed.setExtent(0);
                            sliRed.setOrientation(SwingConstants.VERTICAL);
                            sliRed.setMinimum(0);
                            sliRed.setMaximum(255);
                            // A major spacing of 32 over 0 to 255 paints ticks at 0, 32, ... 224,
                            // which is eight ticks, since 256 falls past the maximum. A minor
                            // spacing of 0 paints no minor ticks, and with snapping off every
                            // integer value stays selectable.
                            sliRed.setMajorTickSpacing(32);
                            sliRed.setMinorTickSpacing(0);
                            sliRed.setPaintTicks(true);
                            sliRed.setPaintLabels(false);
                            sliRed.setSnapToTicks(false);
                            // When not inverted, a vertical slider has its minimum at the bottom,
                            // so dragging upward raises the channel value.
                            sliRed.setInverted(false);
                            sliRed.setOpaque((false));
                            sliRed.setBounds(2, 3, 21, 90);
                        }
                        {
                            sliGreen = new JSlider();
                            pnlSliders.add(sliGreen);
                            sliGreen.setDoubleBuffered(false);
                            sliGreen.setName(decrypt(""));
                            sliGreen.setBackground(ForgeSettings.controlColor);
                            sliGreen.setForeground(ForgeSettings.textColor);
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
                            sliGreen.setOpaque((false));
                            // Sliders are spaced 60 pixels apart at x 2, 62 and 122. Each
                            // channel's text field and label sit 24 to 25 pixels to the right of
                            // its slider, in the gap before the next one.
                            sliGreen.setBounds(62, 3, 21, 90);
                        }
                        {
                            sliBlue = new JSlider();
                            pnlSliders.add(sliBlue);
                            sliBlue.setDoubleBuffered(false);
                            sliBlue.setName(decrypt(""));
                            sliBlue.setBackground(ForgeSettings.controlColor);
                            sliBlue.setForeground(ForgeSettings.textColor);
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
                            sliBlue.setOpaque((false));
                            sliBlue.setBounds(122, 3, 21, 90);
                        }
                        {
                            // The fields are 32 by 21 at x 26, 86 and 146, which is 60 apart like
                            // the sliders, and vertically at y 20 to 41, next to the upper part of
                            // the 90-pixel slider.
                            txtRed = new JTextField();
                            pnlSliders.add(txtRed);
                            txtRed.setDoubleBuffered(false);
                            txtRed.setName(decrypt(""));
                            txtRed.setBackground(ForgeSettings.controlColor);
                            txtRed.setForeground(ForgeSettings.inputTextColor);
                            txtRed.setEnabled(true);
                            // Bevel type 1 is BevelBorder.LOWERED, which gives the field a sunken
                            // look.
                            txtRed.setBorder(new BevelBorder(1));
                            // Zero columns means the field's width comes from its bounds rather
                            // than a character count. Under the null layout, only the 32-pixel
                            // bound matters here.
                            txtRed.setColumns(0);
                            txtRed.setScrollOffset(0);
                            txtRed.setBounds(26, 20, 32, 21);
                        }
                        {
                            txtGreen = new JTextField();
                            pnlSliders.add(txtGreen);
                            txtGreen.setDoubleBuffered(false);
                            txtGreen.setName(decrypt(""));
                            txtGreen.setBackground(ForgeSettings.controlColor);
                            txtGreen.setForeground(ForgeSettings.inputTextColor);
                            txtGreen.setEnabled(true);
                            txtGreen.setBorder(new BevelBorder(1));
                            txtGreen.setColumns(0);
                            txtGreen.setScrollOffset(0);
                            txtGreen.setBounds(86, 20, 32, 21);
                        }
                        {
                            txtBlue = new JTextField();
                            pnlSliders.add(txtBlue);
                            txtBlue.setDoubleBuffered(false);
                            txtBlue.setName(decrypt(""));
                            txtBlue.setBackground(ForgeSettings.controlColor);
                            txtBlue.setForeground(ForgeSettings.inputTextColor);
                            txtBlue.setEnabled(true);
                            txtBlue.setBorder(new BevelBorder(1));
                            txtBlue.setColumns(0);
                            txtBlue.setScrollOffset(0);
                            txtBlue.setBounds(146, 20, 32, 21);
                        }
                        {
                            // Each label sits directly above its text field at y 7 to 20, starting
                            // one pixel right of the field's left edge. The widths of 25, 35 and
                            // 30 presumably fit their captions, so longer captions would be
                            // clipped at those bounds.
                            JLabel7 = new JLabel();
                            pnlSliders.add(JLabel7);
                            JLabel7.setDoubleBuffered(false);
                            JLabel7.setName(decrypt(""));
                            JLabel7.setOpaque((false));
                            JLabel7.setForeground(ForgeSettings.textColor);
                            JLabel7.setEnabled(true);
                            JLabel7.setText(decrypt(""));
                            JLabel7.setVerticalAlignment(SwingConstants.CENTER);
                            JLabel7.setHorizontalAlignment(SwingConstants.LEFT);
                            JLabel7.setBounds(27, 7, 25, 13);
                        }
                        {
                            JLabel8 = new JLabel();
                            pnlSliders.add(JLabel8);
                            JLabel8.setDoubleBuffered(false);
                            JLabel8.setName(decrypt(""));
                            JLabel8.setOpaque((false));
                            JLabel8.setForeground(ForgeSettings.textColor);
                            JLabel8.setEnabled(true);
                            JLabel8.setText(decrypt(""));
                            JLabel8.setVerticalAlignment(SwingConstants.CENTER);
                            JLabel8.setHorizontalAlignment(SwingConstants.LEFT);
                            JLabel8.setBounds(87, 7, 35, 13);
                        }
                        {
                            JLabel9 = new JLabel();
                            pnlSliders.add(JLabel9);
                            JLabel9.setDoubleBuffered(false);
                            JLabel9.setName(decrypt(""));
                            JLabel9.setOpaque((false));
                            JLabel9.setForeground(ForgeSettings.textColor);
                            JLabel9.setEnabled(true);
                            JLabel9.setText(decrypt(""));
                            JLabel9.setVerticalAlignment(SwingConstants.CENTER);
                            JLabel9.setHorizontalAlignment(SwingConstants.LEFT);
                            JLabel9.setBounds(147, 7, 30, 13);
                        }


                    }
                    {
                        final JPanel pnlSecondTab = new JPanel();
                        pnlSecondTab.setBackground(ForgeSettings.panelColor);
                        // Added after the slider panel, so this tab has index 1 and the sliders
                        // are on tab 0, which is the one shown first.
                        JTabbedPane37.addTab(decrypt(""), pnlSecondTab);
                    }
                }
            }
        }
        {
            // Added straight to the content pane rather than to JPanel0, below that panel at y
            // 235. No action listener is attached here, so clicking it does nothing until a caller
            // wires btnCancel.
            btnCancel = new JButton();
            contentPane.add(btnCancel);
            btnCancel.setDoubleBuffered(false);
            btnCancel.setName(decrypt(""));
            btnCancel.setBackground(ForgeSettings.controlColor);
            btnCancel.setForeground(ForgeSettings.textColor);
            btnCancel.setEnabled(true);
            btnCancel.setBorderPainted(true);
            btnCancel.setFocusPainted(true);
            btnCancel.setText(decrypt(""));
            // Insets run top, left, bottom, right. Zero horizontal margin leaves the full 61-pixel
            // width for the caption text.
            final Insets insets = new Insets(2, 0, 2, 0);
            btnCancel.setMargin(insets);
            btnCancel.setBounds(7, 235, 61, 23);
        }
    }


    // Decodes an obfuscated string by subtracting a repeating key, wrapping non-positive results by 127.
    private static String decrypt(String s) {
        // toCharArray gives a fresh array, so the input string is left unchanged while the array
        // is rewritten in place and turned into the result.
        final char[] ce = s.toCharArray();
        final char[] key = "".toCharArray();
        final int m = ce.length;
        final int n = key.length;
        // The index i % n cycles through the key, so key character k is applied to positions k, k
        // + n, k + 2n and so on.
        for(int i = 0; i < m; i++){
            int d = ce[i] - key[i%n];
            // A difference of zero or less is shifted up by 127. For example, 'B' (66) minus key
            // 'A' (65) gives 1 and is kept. Equal characters give 0 and become 127, and 'A' minus
            // 'B' gives -1 and becomes 126.
            if(d <= 0) d += 127;
            ce[i] = (char)d;
        }
        // The result has the same length as the input, because each input character maps to
        // exactly one output character.
        return new String(ce);
    }

}
