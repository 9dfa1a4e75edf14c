/*
 * Builds a panel whose BorderLayout holds two areas: a row of two buttons, and an empty treePanel
 * with its own BorderLayout that is left for other code to fill. The buttons and panels are
 * package-visible fields, so code in this package can attach listeners to the buttons and add
 * content to treePanel after this constructor runs.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

// used to layout the editor panel
class EditorLayoutPanel extends JPanel
{
	JButton bottomButton;
	JButton topButton;
	JPanel buttonPanel;
	JPanel treePanel;

	EditorLayoutPanel()
	{

		setBounds(0, 0, 100, 100);
		setBackground(Settings.buttonColor);
		setLayout(new BorderLayout());


		buttonPanel = new JPanel();
		buttonPanel.setName(decodeText(""));
		buttonPanel.setDoubleBuffered(true);
		buttonPanel.setBackground(Settings.backgroundColor);
		buttonPanel.setForeground(new Color(0, 0, 0));
		buttonPanel.setEnabled(true);
		buttonPanel.setOpaque(true);


		topButton = new JButton();
		topButton.setName(decodeText(""));
		// These bounds last only until buttonPanel's FlowLayout resizes the button to its
		// preferred size.
		topButton.setBounds(0, 0, 95, 25);
		topButton.setDoubleBuffered(false);
		topButton.setBackground(Settings.lightColor);
		topButton.setForeground(Settings.foreground);
		topButton.setEnabled(true);
		topButton.setBorderPainted(true);
		topButton.setFocusPainted(true);
		topButton.setText(decodeText(""));
		// Adds 2 pixels above and below the text and 4 pixels to its left and right, inside the
		// border.
		Insets buttonSpace = new Insets(2, 4, 2, 4);
		topButton.setMargin(buttonSpace);


		bottomButton = new JButton();
		bottomButton.setName(decodeText(""));
		bottomButton.setBounds(0, 25, 95, 25);
		bottomButton.setDoubleBuffered(false);
		bottomButton.setBackground(Settings.lightColor);
		bottomButton.setForeground(Settings.foreground);
		bottomButton.setEnabled(true);
		bottomButton.setBorderPainted(true);
		bottomButton.setFocusPainted(true);
		bottomButton.setText(decodeText(""));
		Insets buttonSpace1 = new Insets(2, 4, 2, 4);
		bottomButton.setMargin(buttonSpace1);


		// Left-aligned with 5-pixel gaps, so the two buttons sit side by side and wrap to a new
		// row if the panel gets too narrow.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		buttonPanel.add(topButton);
		buttonPanel.add(bottomButton);

		add(buttonPanel, decodeText(""));


		treePanel = new JPanel();
		treePanel.setName(decodeText(""));
		treePanel.setBounds(0, 0, 100, 100);
		treePanel.setDoubleBuffered(true);
		treePanel.setBackground(Settings.buttonColor);
		treePanel.setForeground(new Color(0, 0, 0));
		treePanel.setEnabled(true);
		treePanel.setOpaque(true);


		// A child added later without a constraint goes into the centre of this BorderLayout and
		// fills the panel.
		treePanel.setLayout(new BorderLayout());
		add(treePanel, decodeText(""));
	}

	// decodes an obfuscated string with a repeating five character xor key
	private static String decodeText(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;

		do
		{
			int key;

			// The key repeats every five characters; for example, index 7 gives 7 % 5 = 2, so key
			// 121 is used.
			switch (index % 5)
			{
				case 0:
					key = 24;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 99;
					break;
			}

			chars[index] = (char) (key ^ chars[index]);
			index++;
		}
		while (index != chars.length);

		return new String(chars);
	}
}
