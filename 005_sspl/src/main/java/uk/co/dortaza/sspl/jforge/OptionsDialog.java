/*
 * Builds a modal options dialog whose controls are held in static fields. The constructor creates
 * four panels: one for colours and display settings, one of text fields, one of check boxes and
 * combo boxes, and one of miscellaneous controls. It fills each panel with label and control rows,
 * then stacks the panels as tabs above a row holding the OK and Cancel buttons. Every label text,
 * component name and layout constraint string passes through decrypt before use. No values are
 * loaded into or read back from the controls in this class.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import uk.co.dortaza.sspl.pub.ColorWidget;
import uk.co.dortaza.sspl.pub.TableLayout;

/**
 * Package-private, so only classes in this package can construct it; all the work happens in the
 * constructor, and decrypt is the only other method.
 */
class OptionsDialog extends JDialog {
	OptionsDialog() {
		// Passing true makes the dialog modal, so showing it blocks input to the owner frame until
		// the dialog is closed.
		super( Builder.mainFrame,decrypt(""),true);

		// Captured before anything is built, so the closing step works from the flag's value when
		// the dialog was opened.
		boolean savedInverted = BuilderFrame.inverted;
		JPanel panel;
		Dimension dim;

		// Fixed 415 by 610 bounds at the screen origin; nothing here packs the dialog, so the
		// preferred sizes below only affect how components share this fixed area.
		this.setBounds(0, 0, 415, 610);
		this.setName(decrypt(""));
		// Style 0 is Font.PLAIN, at 12 points.
		this.setFont(new Font(decrypt(""), 0, 12));
		// The content pane paints over the dialog itself, so it needs the same background colour
		// set separately.
		this.setBackground(Constants.backgroundColor);
		this.getContentPane().setBackground(Constants.backgroundColor);

		fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new TableLayout(8));
		fieldsPanel.setBackground(Constants.lightColor);
		// EmptyBorder insets run top, left, bottom, right: 8 pixels above the first row and 4 on
		// the other sides.
		fieldsPanel.setBorder(new EmptyBorder
			(8, 4, 4, 4));

/*==V==Main==V==*/

		panel = fieldsPanel;
		// One 160 by 22 size is given to every label on the text-field and check-box tabs, so
		// their controls line up in a column; dim is later replaced with new objects rather than
		// changed.
		dim = new Dimension(160, 22);

		// The static label field is reused for every label, so after construction it refers only
		// to the last label created.
		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		// Each add passes the component together with a constraint string from decrypt, which the
		// panel's layout manager receives.
		panel.add(label,decrypt(""));

		nameField = new JTextField();
		panel.add(nameField,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		panel.add(label,decrypt(""));

		userHomeField = new JTextField();
		panel.add(userHomeField,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		panel.add(label,decrypt(""));

		configPathField = new JTextField();
		// Only some text fields get an explicit 200-pixel width; the rest keep the default
		// preferred size of an empty JTextField.
		configPathField.setPreferredSize(new Dimension(200, 22));
		panel.add(configPathField,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		panel.add(label,decrypt(""));

		lastFileField = new JTextField();
		panel.add(lastFileField,decrypt(""));

		checkPanel = new JPanel();
		checkPanel.setLayout(new TableLayout(8));
		checkPanel.setBackground(Constants.lightColor);
		// A right inset of 40 here and on the misc tab, against 4 on the text-field tab, keeps
		// these controls away from the right edge.
		checkPanel.setBorder(new EmptyBorder
			(8, 4, 4, 40));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCheck = new JCheckBox();
		// Not opaque, so the light panel colour shows through instead of the check box's own
		// default background.
		optionCheck.setOpaque(false);
		checkPanel.add(optionCheck,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		// Created empty; no items are added in this class, so the list must be filled after
		// construction.
		spacingCombo = new JComboBox();
		spacingCombo.setBackground(Constants.buttonColor);
		spacingCombo.setForeground(Constants.textColor);
		spacingCombo.setName(decrypt(""));
		checkPanel.add(spacingCombo,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		fontNameField = new JTextField();
		fontNameField.setPreferredSize(new Dimension(200, 22));
		checkPanel.add(fontNameField,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		flagCheck = new JCheckBox();
		flagCheck.setOpaque(false);
		checkPanel.add(flagCheck,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		sizeCombo = new JComboBox();
		sizeCombo.setBackground(Constants.buttonColor);
		sizeCombo.setForeground(Constants.textColor);
		checkPanel.add(sizeCombo,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		checkPanel.add(label,decrypt(""));

		readOnlyCheck = new JCheckBox();
		readOnlyCheck.setOpaque(false);
		checkPanel.add(readOnlyCheck,decrypt(""));

		miscPanel = new JPanel();
		miscPanel.setLayout(new TableLayout(8));
		miscPanel.setBackground(Constants.lightColor);
		miscPanel.setBorder(new EmptyBorder
			(8, 4, 4, 40));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		miscPanel.add(label,decrypt(""));

		comboBox = new JComboBox();
		comboBox.setBackground(Constants.buttonColor);
		comboBox.setForeground(Constants.textColor);
		miscPanel.add(comboBox,decrypt(""));
		// An empty label takes a slot of its own as a spacer before the check box.
		miscPanel.add(new JLabel(""),decrypt(""));

		miscCheck = new JCheckBox(decrypt(""));
		miscCheck.setOpaque(false);
		// The text sits to the left of the box, so this row reads like the label-then-control rows
		// around it.
		miscCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		miscPanel.add(miscCheck,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		miscPanel.add(label,decrypt(""));

		valueField = new JTextField();
		valueField.setPreferredSize(new Dimension(200, 22));
		miscPanel.add(valueField,decrypt(""));

		panel = new JPanel();
		panel.setBackground(Constants.lightColor);
		// FlowLayout(0) is FlowLayout.LEFT with default gaps; a flow layout gives the button its
		// preferred size instead of stretching it across the cell.
		panel.setLayout(new FlowLayout(0));

		actionButton = new JButton(decrypt(""));
		actionButton.setBackground(Constants.buttonColor);
		actionButton.setForeground(Constants.textColor);
		panel.add(actionButton);

		miscPanel.add(panel,decrypt(""));

		colorPanel = new JPanel();
		colorPanel.setLayout(new TableLayout(3));
		colorPanel.setBackground(Constants.lightColor);
		colorPanel.setBorder(new EmptyBorder
			(4, 4, 4, 4));
		colorPanel.setName(decrypt(""));
		// From here the colour-tab row labels share a 140 by 26 size, taller than the 22-pixel
		// rows on the other tabs.
		dim = new Dimension(140, 26);

		label = new JLabel(decrypt(""));
		// A taller 200 by 36 label with no foreground colour set, used as a heading row.
		label.setPreferredSize(new Dimension(200, 36));
		colorPanel.add(label,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		backgroundColorWidget = new ColorWidget(null, false);
		backgroundColorWidget.setName(decrypt(""));
		colorPanel.add(backgroundColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		lightColorWidget = new ColorWidget(null, false);
		lightColorWidget.setName(decrypt(""));
		colorPanel.add(lightColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		buttonColorWidget = new ColorWidget(null, false);
		buttonColorWidget.setName(decrypt(""));
		colorPanel.add(buttonColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		textColorWidget = new ColorWidget(null, false);
		textColorWidget.setName(decrypt(""));
		// The first three colour widgets keep their default size; from this one on, each is set to
		// 155 by 22.
		textColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(textColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		linkColorWidget = new ColorWidget(null, false);
		linkColorWidget.setName(decrypt(""));
		linkColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(linkColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		disabledColorWidget = new ColorWidget(null, false);
		disabledColorWidget.setName(decrypt(""));
		disabledColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(disabledColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		highlightColorWidget = new ColorWidget(null, false);
		highlightColorWidget.setName(decrypt(""));
		highlightColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(highlightColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		errorColorWidget = new ColorWidget(null, false);
		errorColorWidget.setName(decrypt(""));
		errorColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(errorColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		shadowColorWidget = new ColorWidget(null, false);
		shadowColorWidget.setName(decrypt(""));
		shadowColorWidget.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(shadowColorWidget,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		panel.setBackground(Constants.lightColor);
		// Left-aligned flow with a 2-pixel horizontal gap and no vertical gap, so the gray widget
		// and the border combo share one cell side by side.
		panel.setLayout(new FlowLayout(0, 2, 0));

		grayColorWidget = new ColorWidget(null, false);
		grayColorWidget.setName(decrypt(""));
		grayColorWidget.setPreferredSize(new Dimension(155, 22));
		panel.add(grayColorWidget);

		borderCombo = new JComboBox();
		borderCombo.setPreferredSize(new Dimension(80, 22));
		panel.add(borderCombo);

		colorPanel.add(panel,decrypt(""));
		// A blank label and a separator divide the colour rows from the display settings that
		// follow.
		colorPanel.add(new JLabel(" "),decrypt(""));
		colorPanel.add(new JSeparator(),decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(new Dimension(200, 36));
		colorPanel.add(label,decrypt(""));
		colorPanel.add(new JLabel(""),decrypt(""));

		colorCheck = new JCheckBox(decrypt(""));
		colorCheck.setOpaque(false);
		colorCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		colorPanel.add(colorCheck,decrypt(""));
		colorPanel.add(new JLabel(""),decrypt(""));

		rulersCheck = new JCheckBox(decrypt(""));
		rulersCheck.setOpaque(false);
		rulersCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		colorPanel.add(rulersCheck,decrypt(""));

		// dim drops to 100 by 26 for the remaining row labels, although the first of them sets 133
		// by 26 for itself.
		dim = new Dimension(100, 26);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(new Dimension(133, 26));
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(300, 28));
		panel.setBackground(Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 2, 0));

		// A 22 by 22 size for the short right-aligned labels placed before each of the four narrow
		// 38-pixel fields.
		Dimension smallDim = new Dimension(22, 22);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(Constants.textColor);
		panel.add(label);

		zoomField = new JTextField();
		zoomField.setPreferredSize(new Dimension(38, 22));
		panel.add(zoomField);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(Constants.textColor);
		panel.add(label);

		scrollField = new JTextField();
		scrollField.setPreferredSize(new Dimension(38, 22));
		panel.add(scrollField);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(Constants.textColor);
		panel.add(label);

		widthField = new JTextField();
		widthField.setPreferredSize(new Dimension(38, 22));
		panel.add(widthField);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(Constants.textColor);
		panel.add(label);

		heightField = new JTextField();
		heightField.setPreferredSize(new Dimension(38, 22));
		panel.add(heightField);

		colorPanel.add(panel,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		// A 400-pixel-wide row panel, wider than the 300 used for the row above, holding two
		// labelled 38-pixel fields.
		panel.setPreferredSize(new Dimension(400, 28));
		panel.setBackground(Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 2, 0));

		label = new JLabel(decrypt(""));
		label.setForeground(Constants.textColor);
		panel.add(label);

		pageWidthField = new JTextField();
		pageWidthField.setPreferredSize(new Dimension(38, 22));
		panel.add(pageWidthField);

		label = new JLabel(decrypt(""));
		label.setForeground(Constants.textColor);
		panel.add(label);

		pageHeightField = new JTextField();
		pageHeightField.setPreferredSize(new Dimension(38, 22));
		panel.add(pageHeightField);

		colorPanel.add(panel,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(Constants.textColor);
		colorPanel.add(label,decrypt(""));

		snapCheck = new JCheckBox(decrypt(""));
		snapCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		snapCheck.setOpaque(false);
		snapCheck.setHorizontalAlignment
			(SwingConstants.LEFT);

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(400, 28));
		panel.setBackground(Constants.lightColor);
		// Same left-aligned flow as the rows above, but with a 4-pixel gap between the two check
		// boxes and the undo field.
		panel.setLayout(new FlowLayout(0, 4, 0));

		panel.add(snapCheck);

		verboseCheck = new JCheckBox(decrypt(""));
		verboseCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		verboseCheck.setOpaque(false);
		verboseCheck.setHorizontalAlignment
			(SwingConstants.LEFT);
		panel.add(verboseCheck);

		label = new JLabel(decrypt(""));
		label.setForeground(Constants.textColor);
		panel.add(label);

		maxUndoField = new JTextField();
		maxUndoField.setPreferredSize(new Dimension(38, 22));
		panel.add(maxUndoField);

		colorPanel.add(panel,decrypt(""));

		emptyPanel = new JPanel();

/*==V==Bottom==V==*/

		buttonPanel = new JPanel();
		buttonPanel.setBackground(Constants.lightColor);
		buttonPanel.setPreferredSize(new Dimension(139, 33));
		buttonPanel.setName(decrypt(""));

		okButton = new JButton();
		okButton.setBackground(Constants.buttonColor);
		okButton.setForeground(Constants.textColor);
		okButton.setName(decrypt(""));
		okButton.setText(decrypt(""));

		cancelButton = new JButton();
		cancelButton.setBackground(Constants.buttonColor);
		cancelButton.setForeground(Constants.textColor);
		cancelButton.setName(decrypt(""));
		cancelButton.setText(decrypt(""));

		// One row of two equal cells, so OK and Cancel always get the same width, each half of the
		// panel.
		GridLayout g = new GridLayout(1,2);
		buttonPanel.setPreferredSize(new Dimension(80,
			25));
		buttonPanel.setLayout(g);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

/*==V==Assemble==V==*/

		tabbedPane = new JTabbedPane();
		tabbedPane.add(decrypt(""), colorPanel);
		tabbedPane.add(decrypt(""), fieldsPanel);
		tabbedPane.add(decrypt(""), checkPanel);
		tabbedPane.add(decrypt(""), miscPanel);

		// BorderLayout regions for the tab pane and the button row come from the decrypted
		// constraint strings passed to add.
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane,decrypt(""));
		getContentPane().add(buttonPanel,decrypt(""));

		// When the verbose constant is set, the shared inverted flag ends up as the opposite of
		// its value on entry; otherwise the constructor leaves it unchanged.
		if (Constants.verbose) BuilderFrame.inverted = !savedInverted;
	}
/*==V==Data==V==*/

	static JPanel
		colorPanel,
		fieldsPanel, checkPanel, miscPanel;
	/**
	 * All the components are static, so each new dialog replaces every reference here, and code
	 * reading these fields sees only the most recently built dialog's controls.
	 */
	static JTabbedPane tabbedPane;
	static JPanel emptyPanel;
	static JLabel label;
	static JCheckBox optionCheck;
	static JTextField nameField;
	static JComboBox comboBox;
	static JTextField valueField;
	static JButton actionButton;
	static JTextField userHomeField, configPathField, fontNameField;
	static JList list, list2;
	static JTextField lastFileField;
	static JCheckBox miscCheck, colorCheck;
	static JTextField zoomField,	scrollField,	widthField,	heightField;
	static JTextField pageWidthField,	pageHeightField;
	static JCheckBox rulersCheck, snapCheck, verboseCheck;
	static JTextField maxUndoField;
	static JComboBox spacingCombo;
	static ColorWidget backgroundColorWidget, lightColorWidget, buttonColorWidget, textColorWidget;
	static ColorWidget linkColorWidget, disabledColorWidget, highlightColorWidget, errorColorWidget;
	static ColorWidget shadowColorWidget, grayColorWidget;
	static JComboBox borderCombo;
	static JCheckBox flagCheck;
	static JComboBox sizeCombo;
	static JCheckBox readOnlyCheck;
	static JPanel buttonPanel;
	static JButton okButton, cancelButton;

	// XOR each character with a repeating five-value key
	private static String decrypt(String s) {
		// toCharArray returns a new array, so the argument string is left untouched and a new
		// String is built from the changed copy.
		char c[] = s.toCharArray();
		// j holds the length; the loop has no condition and ends through the return once i has
		// been advanced to j.
		for (int i = 0, j = c.length; ; ) {
			int key;
			// The key is chosen by position modulo 5. For example, index 7 gives 7 % 5 = 2 and
			// uses 19, and index 10 wraps to 0 and uses 124.
			switch (i % 5) {
				case 0: key = 124; break;
				case 1: key = 30; break;
				case 2: key = 19; break;
				case 3: key = 39; break;
				default: key = 15; break;
			}
			// Applying XOR with the same key twice gives back the original character, so the same
			// routine both produces and reverses these strings.
			c[i] ^= key;
			// The pre-increment moves i on before the comparison, so the last character, at index
			// j - 1, is changed before the method returns.
			if (j == ++i) return new String(c);
		}
	}
}
