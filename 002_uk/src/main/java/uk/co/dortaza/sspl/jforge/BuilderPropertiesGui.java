/*
 * Builds a fixed-size settings window: an absolutely positioned top panel holds a combo box, five
 * color pickers and two text fields, each beside a label, above a centered row of OK and Cancel
 * buttons. The pickers, text fields and combo box are static, so static code in a subclass can
 * read and fill them without an instance. Initial colors are read from ForgeSettings, so those
 * values must be set before the window is built. All visible text, component names and layout
 * constraints pass through decode.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

public class BuilderPropertiesGui extends JFrame {
	JButton okButton;
	JButton cancelButton;
	/**
	 * Static, so constructing a second window rebinds this and the other static widgets to the new
	 * components, and static callers see only the newest window.
	 */
	static BuilderColorWidgetHandler1 inputTextColor;
	static BuilderColorWidgetHandler1 fieldColor;
	JLabel comboLabel;
	JPanel topPanel;
	JPanel buttonPanel;
	static BuilderColorWidgetHandler1 panelColor;
	static BuilderColorWidgetHandler1 backgroundColor;
	static BuilderColorWidgetHandler1 textColor;
	static JTextField firstTextField;
	static JTextField secondTextField;
	static JComboBox comboBox ;
	public BuilderPropertiesGui()
	{
		super();
		Color[] colors = new Color[8];
		colors[0] = new Color(0,0,0);
		colors[1] = new Color(255,0,0);
		colors[2] = new Color(0,255,0);
		colors[3] = new Color(0,0,255);
		colors[4] = new Color(255,255,255);
		colors[5] = new Color(255,255,0);
		colors[6] = new Color(0,255,255);
		colors[7] = new Color(255,0,255);
		// Later calls win, so the frame ends up at (9,7) sized 245 by 280, replacing the 230 by
		// 220 bounds set first.
		setBounds(9,7,230,220);
		setName(decode(""));
		setTitle(decode(""));
		setBounds(new Rectangle(9,7,245,280));
		setLocation(new Point(9,7));
		setFont(new Font(decode(""),Font.PLAIN,12));
		setName(decode(""));
		setSize(new Dimension(245,280));
		setBackground(ForgeSettings.darkColor);
		getContentPane().setBackground(ForgeSettings.darkColor);
		topPanel = new JPanel();
		topPanel.setBackground(ForgeSettings.panelColor);
		topPanel.setBounds(new Rectangle(0,0,208,155));
		topPanel.setPreferredSize(new Dimension(1,1));
		topPanel.setName(decode(""));
		topPanel.setMinimumSize(new Dimension(1,1));
		topPanel.setSize(new Dimension(208,155));
		// With a null layout, each child added below must get explicit bounds, or it keeps a zero
		// size and stays invisible.
		topPanel.setLayout(null);
		comboLabel = new JLabel();
		comboLabel.setBounds(new Rectangle(4,15,90,13));
		comboLabel.setMaximumSize(new Dimension(84,13));
		comboLabel.setText(decode(""));
		comboLabel.setForeground(ForgeSettings.textColor);
		comboLabel.setPreferredSize(new Dimension(84,13));
		comboLabel.setLocation(new Point(4,15));
		comboLabel.setName(decode(""));
		comboLabel.setMinimumSize(new Dimension(84,13));
		comboLabel.setSize(new Dimension(90,13));
		comboLabel.setLayout(null);
		topPanel.add(comboLabel);
		comboBox = new JComboBox();
		comboBox.setBackground(ForgeSettings.controlColor);
		comboBox.setForeground(ForgeSettings.textColor);
		// The later setSize trims the width, so the combo box ends up 109 by 24 at (110,8).
		comboBox.setBounds(new Rectangle(110,8,119,24));
		comboBox.setName(decode(""));
		comboBox.setSize(new Dimension(109,24));
		topPanel.add(comboBox);
		JLabel backLabel = new JLabel();
		backLabel.setBounds(new Rectangle(2,43,52,14));
		backLabel.setForeground(ForgeSettings.textColor);
		backLabel.setText(decode(""));
		backLabel.setName(decode(""));
		topPanel.add(backLabel);
		// Adding a component that is already in the panel moves it rather than duplicating it,
		// because Swing first removes it from its old place.
		topPanel.add(comboLabel);
	
		// The rows step 25 pixels down: labels sit at y 43, 68, 93, 118 and 143, and each picker
		// sits 3 pixels higher at x 80.
		backgroundColor = new BuilderColorWidgetHandler1(true);
		backgroundColor.setLocation(new Point(80,40));
		backgroundColor.setName(decode(""));
		topPanel.add(backgroundColor);
		JLabel panelLabel = new JLabel();
		panelLabel.setBounds(new Rectangle(2,68,52,14));
		panelLabel.setForeground(ForgeSettings.textColor);
		panelLabel.setText(decode(""));
		panelLabel.setName(decode(""));
		topPanel.add(panelLabel);
		panelColor = new BuilderColorWidgetHandler1(true);
	
		panelColor.setLocation(new Point(80,65));
		panelColor.setName(decode(""));
		topPanel.add(panelColor);
		JLabel fieldLabel = new JLabel();
		fieldLabel.setBounds(new Rectangle(2,93,52,14));
		fieldLabel.setForeground(ForgeSettings.textColor);
		fieldLabel.setText(decode(""));
		fieldLabel.setName(decode(""));
		topPanel.add(fieldLabel);
		fieldColor = new BuilderColorWidgetHandler1(true);
	
		fieldColor.setLocation(new Point(80,90));
		fieldColor.setName(decode(""));
		topPanel.add(fieldColor);
		JLabel textLabel = new JLabel();
		textLabel.setBounds(new Rectangle(2,118,52,14));
		textLabel.setForeground(ForgeSettings.textColor);
		textLabel.setText(decode(""));
		textLabel.setName(decode(""));
		topPanel.add(textLabel);
		textColor= new BuilderColorWidgetHandler1(true);
	
		textColor.setLocation(new Point(80,115));
		textColor.setName(decode(""));
		topPanel.add(textColor);
		JLabel inputTextLabel = new JLabel();
		inputTextLabel.setBounds(new Rectangle(2,143,75,14));
		inputTextLabel.setForeground(ForgeSettings.textColor);
		inputTextLabel.setText(decode(""));
		inputTextLabel.setName(decode(""));
		topPanel.add(inputTextLabel);
		inputTextColor = new BuilderColorWidgetHandler1(true);
	
		inputTextColor.setLocation(new Point(80,140));
		inputTextColor.setName(decode(""));
		topPanel.add(inputTextColor);
	
		// The two text rows continue the same 25-pixel step: labels at y 168 and 193, and fields
		// at y 165 and 190, each 150 wide, so they reach x 230.
		JLabel textField1Label = new JLabel();
		textField1Label.setBounds(new Rectangle(2,168,75,14));
		textField1Label.setForeground(ForgeSettings.textColor);
		textField1Label.setText(decode(""));
		textField1Label.setName(decode(""));
		topPanel.add(textField1Label);
		firstTextField = new JTextField();
		firstTextField.setBackground(ForgeSettings.controlColor);
		firstTextField.setForeground(ForgeSettings.inputTextColor);
		firstTextField.setBounds(new Rectangle(80,165,150,21));
		firstTextField.setName(decode(""));
		topPanel.add(firstTextField);
		JLabel textField2Label = new JLabel();
		textField2Label.setBounds(new Rectangle(2,193,75,14));
		textField2Label.setForeground(ForgeSettings.textColor);
		textField2Label.setText(decode(""));
		textField2Label.setName(decode(""));
		topPanel.add(textField2Label);
		secondTextField = new JTextField();
		secondTextField.setBackground(ForgeSettings.controlColor);
		secondTextField.setForeground(ForgeSettings.inputTextColor);
		secondTextField.setBounds(new Rectangle(80,190,150,21));
		secondTextField.setName(decode(""));
		topPanel.add(secondTextField);
	
		// With FlowLayout managing this row, each button's location and bounds are replaced at
		// layout time; only the preferred sizes, 59 by 23 and 65 by 23, decide their size, and
		// they are centered with 5-pixel gaps.
		buttonPanel = new JPanel();
		buttonPanel.setBackground(ForgeSettings.panelColor);
		buttonPanel.setBounds(new Rectangle(0,155,208,33));
		buttonPanel.setPreferredSize(new Dimension(139,33));
		buttonPanel.setLocation(new Point(0,155));
		buttonPanel.setName(decode(""));
		buttonPanel.setMinimumSize(new Dimension(139,33));
		buttonPanel.setSize(new Dimension(208,33));
		okButton = new JButton();
		okButton.setBackground(ForgeSettings.controlColor);
		okButton.setForeground(ForgeSettings.textColor);
		okButton.setName(decode(""));
		okButton.setLocation(new Point(39,5));
		okButton.setOpaque(true);
		okButton.setSize(new Dimension(59,23));
		okButton.setMinimumSize(new Dimension(59,23));
		okButton.setBounds(new Rectangle(39,5,59,23));
		okButton.setActionCommand("");
		okButton.setPreferredSize(new Dimension(59,23));
		okButton.setMaximumSize(new Dimension(59,23));
		okButton.setText(decode(""));
		cancelButton = new JButton();
		cancelButton.setBackground(ForgeSettings.controlColor);
		cancelButton.setForeground(ForgeSettings.textColor);
		cancelButton.setName(decode(""));
		cancelButton.setLocation(new Point(103,5));
		cancelButton.setOpaque(true);
		cancelButton.setSize(new Dimension(65,23));
		cancelButton.setMinimumSize(new Dimension(65,23));
		cancelButton.setBounds(new Rectangle(103,5,65,23));
		cancelButton.setActionCommand("");
		cancelButton.setPreferredSize(new Dimension(65,23));
		cancelButton.setMaximumSize(new Dimension(65,23));
		cancelButton.setText(decode(""));
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(5);
		flowLayout.setAlignment(FlowLayout.CENTER);
		flowLayout.setVgap(5);
		buttonPanel.setLayout(flowLayout);
	
		buttonPanel.add(okButton);
	
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
	
		// The second argument is a BorderLayout constraint, and BorderLayout rejects any string
		// that is not one of its region names.
		getContentPane().add(topPanel, decode(""));
		getContentPane().add(buttonPanel,decode(""));
	}	
	/**
	 * Shifts each character back by the key character at the same position modulo the key length,
	 * and raises any result at or below zero by 127; for example, 'd' (100) against key 'a' (97)
	 * gives 3, while 'a' against 'd' gives -3 + 127 = 124.
	 */
	private static String decode(String stringToDecode)
	{
		StringBuffer strBuffer = new StringBuffer();
		char[] stringToDecodeChar = stringToDecode.toCharArray();
		char[] bArray = "".toCharArray();
		int mypass =  stringToDecodeChar.length;
		int keypass = bArray.length;
		for (int c = 0; c < mypass; c++) 
		{
			// The key repeats, so position 5 with a 3-character key uses key index 2.
			int passModulated = c % keypass;
			int asciiValue = (int)stringToDecodeChar[c] - (int)bArray[passModulated] ;
			if (asciiValue <= 0)
				asciiValue += 127;
			strBuffer.append((char)asciiValue);
		}
		return strBuffer.toString();

	}
}
