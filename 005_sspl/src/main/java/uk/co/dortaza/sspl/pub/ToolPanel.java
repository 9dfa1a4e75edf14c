/*
 * Builds a fixed-size, transparent panel that holds a button and a coloured inner panel, laid out
 * by a BorderLayout. The component names, the button text and the button's layout region all come
 * from decryptString, while the colours and the border come from BuilderAPI.
 */
package uk.co.dortaza.sspl.pub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class ToolPanel extends JPanel
{
	JButton button;
	JPanel panel;
	
	
	public ToolPanel()
	{
		// set some panel-specific settings...
		this.setBounds(0, 0, 151, 22);
		this.setName(ToolPanel.decryptString(""));
		this.setBorder(BuilderAPI.getStandardBorder());
		// This leaves a 5-pixel horizontal gap between the button and the inner panel, with no
		// vertical gap.
		BorderLayout borderLayout1 = new BorderLayout(5, 0);
		this.setLayout(borderLayout1); 
		this.setOpaque(false);
		
		// add the button component...
		this.button = new JButton();
		this.button.setName(ToolPanel.decryptString(""));
		this.button.setDoubleBuffered(false);
		this.button.setBackground(BuilderAPI.getHighColor());
		this.button.setForeground(BuilderAPI.getTextColor());
		this.button.setEnabled(true);
		this.button.setBorderPainted(true);
		this.button.setFocusPainted(true);
		this.button.setText(ToolPanel.decryptString(""));
		Insets insets = new Insets(0, 0, 0, 0);
		this.button.setMargin(insets);
		// The constraint string must name a BorderLayout region, or add throws
		// IllegalArgumentException.
		this.add(this.button, ToolPanel.decryptString(""));
		
		// add the panel component...
		this.panel = new JPanel();
		this.panel.setName(ToolPanel.decryptString(""));
		this.panel.setBackground(BuilderAPI.getHighColor());
		this.panel.setForeground(new Color(0, 0, 0));
		this.panel.setEnabled(true);
		this.panel.setOpaque(true);
		// With no constraint, BorderLayout puts this in the center, so it takes the space the
		// button leaves.
		this.add(this.panel);




	}
	private static String decryptString(String str)
	{
	// xor each character with a repeating five-value key...
	char[] carr = str.toCharArray();
	// array2 aliases carr, so the XOR writes land in the returned string's source.
	char[] array2 = carr;
	int length1 = carr.length;
	int i = 0;
	int key = 22;
	while (true)
	{
	// Index 0 uses the starting key 22, and the switch picks the key for the next index, so index
	// 6 uses the key for 6 % 5 = 1, which is 40.
	array2[i] = (char) (key ^ array2[i]);
	i++;
	if (length1 == i)
	return(new String(carr));
	switch (i % 5)
	{
	case 0: key = 22;
	continue;
	case 1: key = 40;
	continue;
	case 2: key = 4;
	continue;
	case 3: key = 52;
	continue;
	case 4: key = 97;
	continue;
	// Unreachable, since i is positive here, so i % 5 is 0 to 4.
	default: continue;
	}
	}


	}
}
