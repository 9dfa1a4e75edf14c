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

class OptionsDialog extends JDialog {
	OptionsDialog() {
		super( Builder.mainFrame,decrypt(""),true);

		boolean savedInverted = _BuilderFrame.inverted;
		JPanel panel;
		Dimension dim;

		this.setBounds(0, 0, 415, 610);
		this.setName(decrypt(""));
		this.setFont(new Font(decrypt(""), 0, 12));
		this.setBackground(_Constants.backgroundColor);
		this.getContentPane().setBackground(_Constants.backgroundColor);

		fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new TableLayout(8));
		fieldsPanel.setBackground(_Constants.lightColor);
		fieldsPanel.setBorder(new EmptyBorder
			(8, 4, 4, 4));

/*==V==Main==V==*/

		panel = fieldsPanel;
		dim = new Dimension(160, 22);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		panel.add(label,decrypt(""));

		nameField = new JTextField();
		panel.add(nameField,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		panel.add(label,decrypt(""));

		field2 = new JTextField();
		panel.add(field2,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		panel.add(label,decrypt(""));

		field3 = new JTextField();
		field3.setPreferredSize(new Dimension(200, 22));
		panel.add(field3,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		panel.add(label,decrypt(""));

		field5 = new JTextField();
		panel.add(field5,decrypt(""));

		checkPanel = new JPanel();
		checkPanel.setLayout(new TableLayout(8));
		checkPanel.setBackground(_Constants.lightColor);
		checkPanel.setBorder(new EmptyBorder
			(8, 4, 4, 40));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCheck = new JCheckBox();
		optionCheck.setOpaque(false);
		checkPanel.add(optionCheck,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCombo = new JComboBox();
		optionCombo.setBackground(_Constants.buttonColor);
		optionCombo.setForeground(_Constants.textColor);
		optionCombo.setName(decrypt(""));
		checkPanel.add(optionCombo,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		field4 = new JTextField();
		field4.setPreferredSize(new Dimension(200, 22));
		checkPanel.add(field4,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCheck2 = new JCheckBox();
		optionCheck2.setOpaque(false);
		checkPanel.add(optionCheck2,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCombo2 = new JComboBox();
		optionCombo2.setBackground(_Constants.buttonColor);
		optionCombo2.setForeground(_Constants.textColor);
		checkPanel.add(optionCombo2,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		checkPanel.add(label,decrypt(""));

		optionCheck3 = new JCheckBox();
		optionCheck3.setOpaque(false);
		checkPanel.add(optionCheck3,decrypt(""));

		miscPanel = new JPanel();
		miscPanel.setLayout(new TableLayout(8));
		miscPanel.setBackground(_Constants.lightColor);
		miscPanel.setBorder(new EmptyBorder
			(8, 4, 4, 40));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		miscPanel.add(label,decrypt(""));

		comboBox = new JComboBox();
		comboBox.setBackground(_Constants.buttonColor);
		comboBox.setForeground(_Constants.textColor);
		miscPanel.add(comboBox,decrypt(""));
		miscPanel.add(new JLabel(""),decrypt(""));

		miscCheck = new JCheckBox(decrypt(""));
		miscCheck.setOpaque(false);
		miscCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		miscPanel.add(miscCheck,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		miscPanel.add(label,decrypt(""));

		valueField = new JTextField();
		valueField.setPreferredSize(new Dimension(200, 22));
		miscPanel.add(valueField,decrypt(""));

		panel = new JPanel();
		panel.setBackground(_Constants.lightColor);
		panel.setLayout(new FlowLayout(0));

		actionButton = new JButton(decrypt(""));
		actionButton.setBackground(_Constants.buttonColor);
		actionButton.setForeground(_Constants.textColor);
		panel.add(actionButton);

		miscPanel.add(panel,decrypt(""));

		colorPanel = new JPanel();
		colorPanel.setLayout(new TableLayout(3));
		colorPanel.setBackground(_Constants.lightColor);
		colorPanel.setBorder(new EmptyBorder
			(4, 4, 4, 4));
		colorPanel.setName(decrypt(""));
		dim = new Dimension(140, 26);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(new Dimension(200, 36));
		colorPanel.add(label,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget1 = new ColorWidget(null, false);
		colorWidget1.setName(decrypt(""));
		colorPanel.add(colorWidget1,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget2 = new ColorWidget(null, false);
		colorWidget2.setName(decrypt(""));
		colorPanel.add(colorWidget2,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget3 = new ColorWidget(null, false);
		colorWidget3.setName(decrypt(""));
		colorPanel.add(colorWidget3,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget4 = new ColorWidget(null, false);
		colorWidget4.setName(decrypt(""));
		colorWidget4.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget4,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget5 = new ColorWidget(null, false);
		colorWidget5.setName(decrypt(""));
		colorWidget5.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget5,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget6 = new ColorWidget(null, false);
		colorWidget6.setName(decrypt(""));
		colorWidget6.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget6,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget7 = new ColorWidget(null, false);
		colorWidget7.setName(decrypt(""));
		colorWidget7.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget7,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget8 = new ColorWidget(null, false);
		colorWidget8.setName(decrypt(""));
		colorWidget8.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget8,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		colorWidget9 = new ColorWidget(null, false);
		colorWidget9.setName(decrypt(""));
		colorWidget9.setPreferredSize(new Dimension(155, 22));
		colorPanel.add(colorWidget9,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		panel.setBackground(_Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 2, 0));

		colorWidget10 = new ColorWidget(null, false);
		colorWidget10.setName(decrypt(""));
		colorWidget10.setPreferredSize(new Dimension(155, 22));
		panel.add(colorWidget10);

		colorCombo = new JComboBox();
		colorCombo.setPreferredSize(new Dimension(80, 22));
		panel.add(colorCombo);

		colorPanel.add(panel,decrypt(""));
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

		colorCheck2 = new JCheckBox(decrypt(""));
		colorCheck2.setOpaque(false);
		colorCheck2.setHorizontalTextPosition(SwingConstants.LEFT);
		colorPanel.add(colorCheck2,decrypt(""));

		dim = new Dimension(100, 26);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(new Dimension(133, 26));
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(300, 28));
		panel.setBackground(_Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 2, 0));

		Dimension smallDim = new Dimension(22, 22);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field6 = new JTextField();
		field6.setPreferredSize(new Dimension(38, 22));
		panel.add(field6);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field7 = new JTextField();
		field7.setPreferredSize(new Dimension(38, 22));
		panel.add(field7);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field8 = new JTextField();
		field8.setPreferredSize(new Dimension(38, 22));
		panel.add(field8);

		label = new JLabel(decrypt(""));
		label.setPreferredSize(smallDim);
		label.setHorizontalAlignment
			(SwingConstants.RIGHT);
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field9 = new JTextField();
		field9.setPreferredSize(new Dimension(38, 22));
		panel.add(field9);

		colorPanel.add(panel,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(400, 28));
		panel.setBackground(_Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 2, 0));

		label = new JLabel(decrypt(""));
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field10 = new JTextField();
		field10.setPreferredSize(new Dimension(38, 22));
		panel.add(field10);

		label = new JLabel(decrypt(""));
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field11 = new JTextField();
		field11.setPreferredSize(new Dimension(38, 22));
		panel.add(field11);

		colorPanel.add(panel,decrypt(""));

		label = new JLabel(decrypt(""));
		label.setPreferredSize(dim);
		label.setForeground(_Constants.textColor);
		colorPanel.add(label,decrypt(""));

		toggleCheck1 = new JCheckBox(decrypt(""));
		toggleCheck1.setHorizontalTextPosition(SwingConstants.LEFT);
		toggleCheck1.setOpaque(false);
		toggleCheck1.setHorizontalAlignment
			(SwingConstants.LEFT);

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(400, 28));
		panel.setBackground(_Constants.lightColor);
		panel.setLayout(new FlowLayout(0, 4, 0));

		panel.add(toggleCheck1);

		toggleCheck2 = new JCheckBox(decrypt(""));
		toggleCheck2.setHorizontalTextPosition(SwingConstants.LEFT);
		toggleCheck2.setOpaque(false);
		toggleCheck2.setHorizontalAlignment
			(SwingConstants.LEFT);
		panel.add(toggleCheck2);

		label = new JLabel(decrypt(""));
		label.setForeground(_Constants.textColor);
		panel.add(label);

		field12 = new JTextField();
		field12.setPreferredSize(new Dimension(38, 22));
		panel.add(field12);

		colorPanel.add(panel,decrypt(""));

		emptyPanel = new JPanel();

/*==V==Bottom==V==*/

		buttonPanel = new JPanel();
		buttonPanel.setBackground(_Constants.lightColor);
		buttonPanel.setPreferredSize(new Dimension(139, 33));
		buttonPanel.setName(decrypt(""));

		okButton = new JButton();
		okButton.setBackground(_Constants.buttonColor);
		okButton.setForeground(_Constants.textColor);
		okButton.setName(decrypt(""));
		okButton.setText(decrypt(""));

		cancelButton = new JButton();
		cancelButton.setBackground(_Constants.buttonColor);
		cancelButton.setForeground(_Constants.textColor);
		cancelButton.setName(decrypt(""));
		cancelButton.setText(decrypt(""));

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

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane,decrypt(""));
		getContentPane().add(buttonPanel,decrypt(""));

		if (_Constants.verbose) _BuilderFrame.inverted = !savedInverted;
	}
/*==V==Data==V==*/

	static JPanel
		colorPanel,
		fieldsPanel, checkPanel, miscPanel;
	static JTabbedPane tabbedPane;
	static JPanel emptyPanel;
	static JLabel label;
	static JCheckBox optionCheck;
	static JTextField nameField;
	static JComboBox comboBox;
	static JTextField valueField;
	static JButton actionButton;
	static JTextField field2, field3, field4;
	static JList list, list2;
	static JTextField field5;
	static JCheckBox miscCheck, colorCheck;
	static JTextField field6,	field7,	field8,	field9;
	static JTextField field10,	field11;
	static JCheckBox colorCheck2, toggleCheck1, toggleCheck2;
	static JTextField field12;
	static JComboBox optionCombo;
	static ColorWidget colorWidget1, colorWidget2, colorWidget3, colorWidget4;
	static ColorWidget colorWidget5, colorWidget6, colorWidget7, colorWidget8;
	static ColorWidget colorWidget9, colorWidget10;
	static JComboBox colorCombo;
	static JCheckBox optionCheck2;
	static JComboBox optionCombo2;
	static JCheckBox optionCheck3;
	static JPanel buttonPanel;
	static JButton okButton, cancelButton;

	// XOR each character with a repeating five-value key
	private static String decrypt(String s) {
		char c[] = s.toCharArray();
		for (int i = 0, j = c.length; ; ) {
			int key;
			switch (i % 5) {
				case 0: key = 124; break;
				case 1: key = 30; break;
				case 2: key = 19; break;
				case 3: key = 39; break;
				default: key = 15; break;
			}
			c[i] ^= key;
			if (j == ++i) return new String(c);
		}
	}
}
