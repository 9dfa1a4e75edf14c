/*
 * Builds a modal, fixed-size dialog with a user field, a password field and skip, cancel and OK
 * buttons, beside an etched side panel of label rows. Every visible string passes through
 * xorSequenceToString, so the texts are held in encoded form and decoded while the components are
 * built. This class only lays components out and registers no listeners. Because the close box is
 * disabled, a subclass has to attach handlers to the three buttons and dispose the dialog itself.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

class LoginDialog extends JDialog
{
	/**
	 * Field initialisers run before this body, so skipButton already exists when it is sized and
	 * added below, while the other buttons and fields have to be created here first.
	 */
	LoginDialog()
	{
		cancelButton=new JButton(xorSequenceToString(""));
		okButton=new JButton(xorSequenceToString(""));
		userField=new JTextField();
		passwordField=new JTextField();
		accentColor=new Color(20,150,80);
		titleColor=new Color(20,80,150);
		
		// bottomPanel

		JPanel bottomPanel=new JPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
		skipButton.setPreferredSize(new Dimension(100,21));
		cancelButton.setPreferredSize(new Dimension(100,21));
		okButton.setPreferredSize(new Dimension(100,21));
		bottomPanel.add(skipButton);
		bottomPanel.add(cancelButton);
		bottomPanel.setBorder(new EmptyBorder(2,2,2,2));
		
		// centerPanel

		JPanel centerPanel=new JPanel();
		JPanel titlePanel=new JPanel();
		JPanel userPanel;
		JPanel passwordPanel;
		
		// text fields

		userField.setColumns(12);
		passwordField.setColumns(12);

		// row panels

		userPanel=new JPanel();
		passwordPanel=new JPanel();

		// lables
		
		JLabel label;
	
		label=new JLabel(xorSequenceToString(""));
		label.setPreferredSize(new Dimension(80,20));
		userPanel.add(label);
		userPanel.add(userField);
		label=new JLabel(xorSequenceToString(""));
		label.setPreferredSize(new Dimension(80,20));
		passwordPanel.add(label);
		passwordPanel.add(passwordField);
		// The OK button sits in the password row, beside the field, rather than in the bottom
		// button panel with skip and cancel.
		passwordPanel.add(okButton);
		
		// layouts
		
		userPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,1));
		passwordPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,1));
		// Zero rows with one column lets the grid grow by one equal-height row for each panel
		// added.
		centerPanel.setLayout(new GridLayout(0,1,1,1));
		JLabel titleLabel=new JLabel(xorSequenceToString(""));
		titleLabel.setForeground(accentColor);
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
		titlePanel.add(titleLabel);
		centerPanel.add(titlePanel);
		centerPanel.add(userPanel);
		centerPanel.add(passwordPanel);
		centerPanel.setBorder(new EtchedBorder());
		
		// right panel
		JPanel rightPanel=new JPanel();
		// A single column again, so each label and the button panel below get one equal-height row
		// in the order they are added.
		rightPanel.setLayout(new GridLayout(0,1,5,0));
		label=new JLabel(xorSequenceToString(""));
		label.setForeground(titleColor);
		rightPanel.add(label);
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(""));
		label=new JLabel(xorSequenceToString(""));
		label.setForeground(accentColor);
		rightPanel.add(label);
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(new JLabel(xorSequenceToString("")));
		rightPanel.add(bottomPanel);
		rightPanel.setBorder(new EtchedBorder());

		// content panel

		getContentPane().add(rightPanel);
		getContentPane().add(centerPanel,xorSequenceToString(""));
		((JComponent)getContentPane()).setBorder(new EmptyBorder(2,2,2,2));
		setTitle(xorSequenceToString(""));
		setResizable(false);
		setModal(true);
		// Ignoring the close box means the dialog ends only through code that calls dispose, such
		// as a button handler.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// place in the centre
	
		Dimension d = this.getToolkit().getScreenSize();
		int window_width=380;
		int window_height=486;
		// Centres horizontally on the 380-pixel width, but vertically uses a fixed 240 instead of
		// half of 486; on a 1920x1080 screen x is 960-190=770 and y is 540-240=300.
		int window_x=d.width/2-(window_width/2);
		int window_y=d.height/2-240;
		setBounds(window_x,window_y,window_width,window_height);	
	}

 	Color titleColor; 
 	Color accentColor;
 	
	JButton skipButton=new JButton(xorSequenceToString(""));
	JButton cancelButton;
	JButton okButton;
	JTextField userField;
	JTextField passwordField;
	
	// Decodes an XOR-obfuscated string using a repeating five-character key.
	
	private static String xorSequenceToString(String in)
	{
		// Each character is XORed with one of five keys chosen by its position modulo 5, so the
		// key cycle repeats every five characters; position 7, for example, uses the third key.
		// XOR is its own inverse, so encoding and decoding are the same call. The work is done on
		// the array from toCharArray, and a new String is built from it.
		char []chars=in.toCharArray();
		int char_number;
		int char_position;
	
		for(char_number=chars.length,char_position=0;;)
		{
			int key;

			switch(char_position%5)
			{
				case 0: key=74; break;
				case 1: key=118; break;
				case 2: key=67; break;
				case 3: key=3; break;
				default: key=100; break;
			}

			chars[char_position]=(char)(chars[char_position]^key);
			if(char_number==++char_position) break;
		}
	
		in=new String(chars);
	
		return(in);	
	}
	
}
