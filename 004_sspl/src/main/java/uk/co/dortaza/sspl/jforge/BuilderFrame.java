/*
 * Builds a fixed 420 by 400 AWT window for the builder: a two-column grid panel holding a log text
 * area and a right-hand panel, and an outer BorderLayout panel holding a read-only status area and
 * a row of two buttons. Both panels are added to the frame with constraint strings produced by
 * xorDecode. Three 18-column text fields with labels are stacked into two single-column panels
 * kept in columnPanels.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

/**
 * A frame with a text area, a status area, buttons and input fields.
 */
class BuilderFrame extends Frame {

	Button primaryButton;
	int height;
	Button secondaryButton;


	/**
	 * Initial frame width, paired with the height assigned in the constructor when setSize is
	 * called.
	 */
	int width = 420;
	Panel spacerPanel;
	TextArea statusArea;
	TextArea logArea;
	TextField secondField,firstField,thirdField;
	/**
	 * Single-column grid panels that alternate a label and a field: index 0 holds one field, index
	 * 1 holds two.
	 */
	Panel[] columnPanels = new Panel[2];
	Panel reservePanel;
	Panel rightPanel;
	BuilderFrame() {
		super();
		spacerPanel = new Panel();
		height = 400;
		// height is assigned just above, so it must be set before this call or the frame would get
		// a zero height.
		setSize(width,height);
		setTitle(xorDecode(""));
		setBackground(Settings.backgroundColor);
		Panel outerPanel = new Panel();
		outerPanel.setBackground(Settings.backgroundColor);
		outerPanel.setLayout(new BorderLayout());
		Container buttonPanel = new Panel();
		primaryButton = new Button(xorDecode(""));
		primaryButton.setBackground(Settings.controlColor);
		secondaryButton = new Button(xorDecode(""));
		secondaryButton.setBackground(Settings.controlColor);
		// The secondary button starts disabled, while the primary button is usable at once.
		secondaryButton.setEnabled(false);
		add(outerPanel,xorDecode(""));
		Panel topPanel = new Panel();
		topPanel.setBackground(Settings.backgroundColor);
		// Zero rows and two columns let the grid add rows as needed, so logArea and rightPanel
		// share one row in equal-width cells.
		topPanel.setLayout(new GridLayout(0,2));
		logArea = new TextArea("",0,0,TextArea.SCROLLBARS_NONE);
		logArea.setBackground(Settings.controlColor);
		logArea.setSize(200,300);
		// Three rows by 52 columns set the preferred size that the layout manager uses, since
		// setSize is overridden whenever the container is laid out.
		statusArea = new TextArea("",3,52,TextArea.SCROLLBARS_NONE);
		statusArea.setBackground(Settings.controlColor);
		statusArea.setSize(390,30);	
		// Status panel
		statusArea.setEditable(false);
		outerPanel.add(statusArea,xorDecode(""));
		// Button panel
		buttonPanel.add(secondaryButton);
		buttonPanel.add(primaryButton);


		outerPanel.add(buttonPanel,xorDecode(""));
	
		columnPanels[0] = new Panel();
		
		rightPanel = new Panel();
		rightPanel.add(spacerPanel);
		
		topPanel.add(logArea);
		topPanel.add(rightPanel);
		add(topPanel,xorDecode(""));
		firstField = new TextField();
		firstField.setColumns(18);
		// One column with any number of rows, so each label sits directly above its field.
		columnPanels[0].setLayout(new GridLayout(0,1));
		columnPanels[0].add(new Label(xorDecode("")));
		columnPanels[0].add(firstField);
		secondField = new java.awt.TextField();
		secondField.setColumns(18);
		thirdField = new TextField();
		thirdField.setColumns(18);
		columnPanels[1] = new Panel();
		columnPanels[1].setLayout(new GridLayout(0,1));
		columnPanels[1].add(new Label(xorDecode("")));
		
		columnPanels[1].add(secondField);
		columnPanels[1].add(new Label(xorDecode("")));
		columnPanels[1].add(thirdField);
	
	}

	/**
	 * Decodes an obfuscated string by XOR with a five-value repeating key.
	 */
	private static String xorDecode(String s) {
		// Each character is XORed with a key picked by its index modulo 5, so index 7 uses the key
		// at position 2, which is 95. Running the result through again restores the input.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 125; break;
				case 1: key = 110; break;
				case 2: key = 95; break;
				case 3: key = 99; break;
				default: key = 120; break;
			}
			chars[i] = (char) (key ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}

}
