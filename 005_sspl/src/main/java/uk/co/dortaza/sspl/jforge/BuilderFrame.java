/*
 * Builds the builder's main window: a split pane whose right side is a private JRootPane, a
 * toolbar, and a bottom strip with a status line, a dump button beside a progress bar, three
 * option check boxes, a spacing slider and x/y readouts. The frame's content-pane and glass-pane
 * accessors are redirected to that inner root pane, so callers draw into the right side of the
 * split. The check boxes, button and slider report back here, and their state goes on to
 * Builder.glassPane, Builder.selection or BuilderMulticaster. Other classes drive the window
 * through showComponent, setStatus, setCoordinates and resetOptions, and the static inverted flag
 * changes how actionPerformed and setStatus finish.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class BuilderFrame
        extends JFrame
        implements ActionListener, ChangeListener {

    /**
     * Runs from 0 to 100 as set in the constructor; it is package-visible so other classes in the
     * package can move it.
     */
    JProgressBar progressBar;

    /**
     * A read-only line written through setStatus, which may swap its colours to flag an error.
     */
    JTextField statusField;

    JToolBar toolBar = new JToolBar();

    JButton dumpButton;

    private JLabel progressLabel;
    private JPanel progressPanel;
    private JPanel buttonPanel;
    private JPanel progressRow;
    private JPanel optionsPanel;
    private JPanel coordsPanel;
    private JRootPane rootPane;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JPanel mainPanel;
    private JCheckBox overlayCheckBox;
    private JCheckBox secondCheckBox;
    private JCheckBox firstCheckBox;
    private JSlider valueSlider;
    private JLabel xValue;
    private JLabel yValue;
    private JLabel sliderValueLabel;
    private JSplitPane splitPane;
    private JPanel emptyPanel;
    /**
     * Holds the component last passed to showComponent, so clearing the overlay box can put it
     * back on the left of the split.
     */
    private Component leftComponent;
    /**
     * Preferred size of statusField, captured once in the constructor (250x25), which bounds the
     * immediate repaint in setStatus.
     */
    private Dimension textFieldSize;
    /**
     * Shared by every instance and read by actionPerformed, setStatus and ListItemRenderer; it
     * starts false.
     */
    static boolean inverted = false;

    BuilderFrame() {

        toolBar.setBackground(Constants.lightColor);
        splitPane = new JSplitPane();
        emptyPanel = new JPanel();
        emptyPanel.setOpaque(true);
        emptyPanel.setBackground(Constants.lightColor);

        // The split pane's right side; the getContentPane, getGlassPane and matching setters below
        // all act on this pane and not on the frame's own.
        rootPane = new JRootPane();

        leftPanel = new JPanel();
        leftPanel.setPreferredSize(new Dimension(130, 22));
        leftPanel.setBackground(Constants.lightColor);
        // Two rows of one column: the status field sits above the row holding the dump button and
        // the progress panel.
        leftPanel.setLayout(new GridLayout(2, 1, 0, 0));

        rightPanel = new JPanel();
        rightPanel.setPreferredSize(new Dimension(500, 22));
        rightPanel.setBackground(Constants.lightColor);
        // An alignment of 0 is FlowLayout.LEFT, and both gaps are zero so the option and
        // coordinate panels sit flush.
        rightPanel.setLayout(new FlowLayout(0, 0, 0));

        optionsPanel = new JPanel();
        optionsPanel.setPreferredSize(new Dimension(300, 58));
        optionsPanel.setBackground(Constants.lightColor);
        optionsPanel.setLayout(new FlowLayout(0, 3, 3));
        // A BevelBorder type of 1 is BevelBorder.LOWERED, giving the options area a sunken edge.
        optionsPanel.setBorder(new BevelBorder(1));

        coordsPanel = new JPanel();
        coordsPanel.setPreferredSize(new Dimension(80, 58));
        coordsPanel.setMaximumSize(new Dimension(80, 60));
        coordsPanel.setBackground(Constants.lightColor);
        coordsPanel.setLayout(new GridLayout(2, 2));
        coordsPanel.setBorder(new BevelBorder(1));

        mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(300, 58));
        mainPanel.setBackground(Constants.lightColor);
        mainPanel.setLayout(new GridLayout(1, 2));

        overlayCheckBox = new JCheckBox(decode(""));
        overlayCheckBox.setPreferredSize(new Dimension(70, 15));
        overlayCheckBox.setOpaque(false);
        overlayCheckBox.setForeground(Constants.textColor);
        overlayCheckBox.setBackground(Constants.buttonColor);
        overlayCheckBox.addActionListener(this);
        splitPane.setRightComponent(rootPane);

        firstCheckBox = new JCheckBox(decode(""));
        firstCheckBox.setPreferredSize(new Dimension(80, 15));
        firstCheckBox.setOpaque(false);
        firstCheckBox.setForeground(Constants.textColor);
        firstCheckBox.setBackground(Constants.buttonColor);
        // The two boxes start from Constants.snapToGrid and Constants.verboseLogging, but ticking
        // them later only changes Builder.glassPane and not those constants.
        firstCheckBox.setSelected(Constants.snapToGrid);
        firstCheckBox.addActionListener(this);

        secondCheckBox = new JCheckBox(decode(""));
        secondCheckBox.setPreferredSize(new Dimension(100, 15));
        secondCheckBox.setOpaque(false);
        secondCheckBox.setForeground(Constants.textColor);
        secondCheckBox.setBackground(Constants.buttonColor);
        secondCheckBox.setSelected(Constants.verboseLogging);
        secondCheckBox.addActionListener(this);

        JComponent gridSizeLabel = new JLabel(decode(""));
        gridSizeLabel.setForeground(Constants.textColor);

        sliderValueLabel = new JLabel(String.valueOf(Constants.maxUndo));
        sliderValueLabel.setPreferredSize(new Dimension(30, 20));
        sliderValueLabel.setForeground(Constants.textColor);
        valueSlider = new JSlider();
        valueSlider.setPreferredSize(new Dimension(180, 22));
        valueSlider.setBackground(Constants.buttonColor);
        // The lower bound is 2 and the upper bound stays at JSlider's default of 100; the start
        // value comes from Constants.maxUndo, and stateChanged passes every move on as grid
        // spacing.
        valueSlider.setMinimum(2);
        valueSlider.setValue(Constants.maxUndo);
        valueSlider.setOrientation(JSlider.HORIZONTAL);
        valueSlider.addChangeListener(this);
        JPanel glueRow = new JPanel();
        glueRow.setBackground(Constants.lightColor);
        glueRow.add(gridSizeLabel);
        glueRow.add(valueSlider);
        glueRow.add(sliderValueLabel);

        xValue = new JLabel("");
        xValue.setOpaque(false);
        xValue.setForeground(Constants.errorColor);
        xValue.setPreferredSize(new Dimension(30, 15));
        yValue = new JLabel("");
        yValue.setOpaque(false);
        yValue.setForeground(Constants.errorColor);
        yValue.setPreferredSize(new Dimension(30, 15));
        JComponent xLabel = new JLabel(decode(""));
        xLabel.setPreferredSize(new Dimension(30, 15));
        xLabel.setForeground(Constants.textColor);
        JComponent yLabel = new JLabel(decode(""));
        yLabel.setPreferredSize(new Dimension(30, 15));
        yLabel.setForeground(Constants.textColor);

        dumpButton = new JButton();
        dumpButton.setPreferredSize(new Dimension(78, 32));
        dumpButton.setMaximumSize(new Dimension(78, 32));
        dumpButton.setBackground(Constants.lightColor);
        dumpButton.setBorder(null);
        dumpButton.setMargin(new Insets(0, 0, 0, 0));
        dumpButton.addActionListener(this);

        // The icon is looked up as a class-path resource under Constants.homeDirectory, and the
        // same icon serves as both the normal and the selected image.
        URL url = getClass().getResource(Constants.homeDirectory +
                decode(""));

        dumpButton.setIcon(new ImageIcon(url));
        dumpButton.setSelectedIcon(new ImageIcon(url));

        buttonPanel = new JPanel();
        buttonPanel.setForeground(Constants.buttonColor);
        buttonPanel.setBackground(Constants.lightColor);
        buttonPanel.setPreferredSize(new Dimension(140, 34));
        buttonPanel.setLayout(new FlowLayout(0, 0, 0));
        buttonPanel.add(dumpButton);

        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        progressBar.setForeground(Constants.buttonColor);
        progressBar.setBackground(Constants.lightColor);

        progressLabel = new JLabel(decode(""));
        progressLabel.setForeground(Constants.textColor);

        progressPanel = new JPanel();
        progressPanel.setForeground(Constants.buttonColor);
        progressPanel.setBackground(Constants.lightColor);
        progressPanel.setPreferredSize(new Dimension(150, 25));
        progressPanel.setBorder(new BevelBorder(1));
        progressPanel.setLayout(new FlowLayout(0));
        progressPanel.add(progressBar);
        progressPanel.add(progressLabel);

        progressRow = new JPanel();
        progressRow.setForeground(Constants.buttonColor);
        progressRow.setBackground(Constants.lightColor);
        progressRow.setPreferredSize(new Dimension(150, 25));
        progressRow.setLayout(new GridLayout(1, 2));
        progressRow.add(buttonPanel);
        progressRow.add(progressPanel);

        statusField = new JTextField();
        statusField.setForeground(Constants.errorColor);
        statusField.setBackground(Constants.lightColor);
        statusField.setPreferredSize(new Dimension(250, 25));
        statusField.setEditable(false);
        // Taken right after setPreferredSize, so it holds the 250x25 set on the line before.
        textFieldSize = statusField.getPreferredSize();

        leftPanel.add(statusField);
        leftPanel.add(progressRow);
        optionsPanel.add(overlayCheckBox);
        optionsPanel.add(firstCheckBox);
        optionsPanel.add(secondCheckBox);
        optionsPanel.add(glueRow);
        rightPanel.add(optionsPanel);
        coordsPanel.add(xLabel);
        coordsPanel.add(xValue);
        coordsPanel.add(yLabel);
        coordsPanel.add(yValue);
        rightPanel.add(coordsPanel);
        mainPanel.add(leftPanel);
        mainPanel.add(rightPanel);
        // super.getContentPane is needed because this class's getContentPane returns the inner
        // root pane's content pane, which would try to put the split pane inside its own
        // right-hand side.
        super.getContentPane().add(splitPane, decode(""));
        super.getContentPane().add(toolBar, decode(""));
        super.getContentPane().add(mainPanel, decode(""));
    }

    public void actionPerformed(ActionEvent e) {

        // When inverted is false, each branch below returns after handling its own source; when it
        // is true, control falls through to the later source checks.
        boolean bool = inverted;
        Object source = e.getSource();
        if (source == overlayCheckBox) {
            boolean selected = overlayCheckBox.isSelected();
            // Mode 24 is sent when the overlay leaves the empty panel on the left, and 23 whenever
            // the stored component is shown instead.
            int panelMode = 24;
            if (selected) {
                // Ticking the overlay starts Builder.selection again as a new empty Vector before
                // the left side is blanked.
                Builder.selection = new Vector();
                splitPane.setLeftComponent(emptyPanel);
                if (bool) {
                    panelMode = 23;
                    // With inverted set, ticking the box still puts the stored component back and
                    // sends mode 23.
                    splitPane.setLeftComponent(leftComponent);
                }
            }
            else {
                panelMode = 23;
                splitPane.setLeftComponent(leftComponent);
            }
            splitPane.repaint();
            BuilderMulticaster.fireUpdateEvent(new
                    BuilderUpdateEvent(this, panelMode, null));
            // Uses the redirected getGlassPane, so it is the inner root pane's glass pane that
            // hides while the overlay box is ticked and shows when it is cleared.
            getGlassPane().setVisible(!selected);
            if (!bool)
                return;
        }
        if (source == firstCheckBox) {
            Builder.glassPane.setGridVisible(firstCheckBox.isSelected());
            if (!bool)
                return;
        }
        if (source == secondCheckBox) {
            Builder.glassPane.setHandlesEnabled(secondCheckBox.isSelected());
            if (!bool)
                return;
        }
        // The dump button does no work here beyond calling BuilderMulticaster.dump.
        if (source == dumpButton)
            BuilderMulticaster.dump();
    }

    /**
     * Puts the component on the left of the split and remembers it for the overlay toggle, then
     * widens its preferred size to the page width while keeping its own preferred height.
     */
    void showComponent(JComponent component) {

        Dimension dimension = component.getPreferredSize();
        leftComponent = component;
        emptyPanel.setSize(new Dimension(10000, 10000));
        splitPane.setLeftComponent(component);
        // For example, a component preferring 400x300 with Constants.pageWidth at 600 ends up
        // preferring 600x300.
        dimension.width = Constants.pageWidth;
        component.setPreferredSize(dimension);
    }

    /**
     * This and the three other accessor overrides send content-pane and glass-pane calls to the
     * inner root pane, so code using the frame's panes works on the right side of the split.
     */
    public Container getContentPane() {
        return rootPane.getContentPane();
    }

    public Component getGlassPane() {
        return rootPane.getGlassPane();
    }

    /**
     * The split pane's divider location in pixels, as reported by JSplitPane.
     */
    int getDividerPosition() {
        return splitPane.getDividerLocation();
    }

    boolean isOverlayEnabled() {
        return overlayCheckBox.isSelected();
    }

    /**
     * setSelected does not raise an ActionEvent, so the glass pane is switched off directly here;
     * clearing the overlay box this way neither swaps the left component nor fires an update
     * event.
     */
    void resetOptions() {
        overlayCheckBox.setSelected(false);

        firstCheckBox.setSelected(false);

        secondCheckBox.setSelected(false);

        Builder.glassPane.setGridVisible(false);
        Builder.glassPane.setHandlesEnabled(false);
    }

    public void setContentPane(Container paramContainer) {
        rootPane.setContentPane(paramContainer);
    }

    public void setGlassPane(Component paramComponent) {
        rootPane.setGlassPane(paramComponent);
    }

    /**
     * For example, moving the slider to 12 shows "12" in the label and sets the glass pane's grid
     * spacing to 12.
     */
    public void stateChanged(ChangeEvent e) {

        if (e.getSource() == valueSlider) {
            sliderValueLabel.setText(String.valueOf(valueSlider.getValue()));
            Builder.glassPane.setGridSpacing(valueSlider.getValue());
        }
    }

    public void update(Graphics g) {
        // Goes straight to paint, with no separate pass that clears the background first.
        paint(g);
    }

    /**
     * Shows text in the status line; when showError is set it swaps to light text on the error
     * colour, and that swap lasts until the next call without showError.
     */
    void setStatus(String text, boolean showError) {

        statusField.setText(text);
        if (showError) {
            statusField.setForeground(Constants.lightColor);
            statusField.setBackground(Constants.errorColor);
            // Paints the highlighted field at once, within the size saved in the constructor, so
            // the error colours reach the screen even if they are reset on the next lines.
            statusField.paintImmediately(0, 0,
                    textFieldSize.width, textFieldSize.height);
            // With inverted set, the normal colours return right after the immediate paint, so the
            // highlight only flashes.
            if (BuilderFrame.inverted) {
                statusField.setForeground(Constants.errorColor);
                statusField.setBackground(Constants.lightColor);
            }
        }
        else {
            statusField.setForeground(Constants.errorColor);
            statusField.setBackground(Constants.lightColor);
        }
        statusField.repaint();
    }

    /**
     * Writes both values as decimal text into the two readouts beside their fixed labels.
     */
    void setCoordinates(Point coordinates) {
        xValue.setText(String.valueOf(coordinates.x));
        yValue.setText(String.valueOf(coordinates.y));
    }

    // XORs each character with a repeating five-value key
    private static String decode(String data) {

        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = 0;
        int keyIndex = 0;
        for (; ;) {
            int ch = chars[index];
            int key = 72;
            // keyIndex grows by one per character, so the key runs through five values in turn;
            // the seventh character, for instance, uses the same key as the second.
            switch (keyIndex++ % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 80;
                    break;
                case 4:
                    key = 60;
                    break;
            }
            // XOR is its own inverse, so passing the result back through this method gives the
            // input again.
            chars[index] = (char) (ch ^ key);
            // The array is changed in place and turned into a String once the last character has
            // been handled.
            if (length == ++index) {
                return new String(chars);
            }
        }
    }
}
