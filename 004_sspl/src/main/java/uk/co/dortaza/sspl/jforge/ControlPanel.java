/*
 * Builds a Swing side panel with a vertical split holding a keypad of 21 icon toggle buttons above
 * a nested split, which holds a single checkbox above a tabbed pane. Every label, tooltip,
 * component name and icon file name comes from string literals passed through decode, and icon
 * names are appended to Settings.iconPath and loaded as class resources. All colours come from
 * Settings. The widgets other classes need are package-private fields, so code in the same package
 * can attach listeners or content after the constructor has run.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;

class ControlPanel extends JPanel {

	// components

	JToggleButton toggleButtons[] = new JToggleButton[21];

	/**
	 * Package-private so other classes in the package can read or change its state; it sits alone
	 * in a small flow panel that forms the top of innerSplit.
	 */
	JCheckBox checkBox;

	// common

	private URL iconUrl;

	/**
	 * A single Dimension instance that is passed to every toggle button, so each 41 by 41 button
	 * refers to this same object.
	 */
	private Dimension buttonSize = new Dimension(41, 41);

	/**
	 * Forms the top half of outerSplit and holds the toggle buttons in the order they are added.
	 */
	private JPanel buttonPanel;

	/**
	 * Its scroll bars are styled and given a 22 pixel unit increment in the constructor, ready for
	 * a view set elsewhere.
	 */
	JScrollPane scrollPane;


	/**
	 * A raw JList with no model supplied here, so its items are set by whoever fills it.
	 */
	JList list;

	/**
	 * Vertical split: buttonPanel above and innerSplit below.
	 */
	private JSplitPane outerSplit;

	/**
	 * Vertical split: the checkbox panel above and tabbedPane below.
	 */
	private JSplitPane innerSplit;

	JTabbedPane tabbedPane;

	JScrollPane tabScrollPane;

	JScrollPane listScrollPane;

	// constructors

	ControlPanel() {
		// Once a parent layout manager sizes this panel, the preferred and minimum sizes below
		// take over, so this fixed size only holds until the first layout.
		this.setSize(144, 482);
		this.setPreferredSize(new Dimension(298, 300));
		this.setMinimumSize(new Dimension(46, 200));

		// A Y_AXIS BoxLayout with outerSplit as its only child lets that split stretch to fill the
		// panel's height.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBackground(Settings.buttonColor);

		// split panes

		outerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		innerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// components

			// button panel
		buttonPanel = new JPanel();

		// The FlowLayout below wraps at the actual width. At 260 pixels wide, six 41 pixel buttons
		// fit per row (41 plus five times 42 is 251, within 258), and the rows start at y = 1, 43
		// and 85. Three rows (18 buttons) fit in this 127 pixel height, and a fourth row is needed
		// for the last three.
		buttonPanel.setPreferredSize(new Dimension(260, 127));

			// check box
		checkBox = new JCheckBox(decode(""));

		checkBox.setBackground(Settings.lightColor);
		checkBox.setForeground(Settings.foreground);

		// Fixes the checkbox at 120 by 21 pixels inside its flow panel, regardless of the decoded
		// label's length.
		checkBox.setPreferredSize(new Dimension(120, 21));

			// button panel

		buttonPanel.setBackground(Settings.backgroundColor);
		buttonPanel.setForeground(new Color(0, 0, 0));

		// Left-aligned with 1 pixel gaps, so buttons pack tightly and fill each row from the left
		// before wrapping.
		final FlowLayout keypadLayout = new FlowLayout(FlowLayout.LEFT, 1, 1);

		buttonPanel.setLayout(keypadLayout);

			// list

		list = new JList();

		// The list's preferred size is 5 pixels smaller each way than its scroll pane's preferred
		// size of 195 by 275.
		list.setPreferredSize(new Dimension(190, 270));
		list.setBackground(Settings.lightColor);

		listScrollPane = new JScrollPane();
		listScrollPane.setViewportView(list);
		listScrollPane.setPreferredSize(new Dimension(195, 275));
		listScrollPane.setMaximumSize(new Dimension(900, 900));
		listScrollPane.setBackground(Settings.lightColor);

			// scrollPane

		scrollPane = new JScrollPane();
		scrollPane.setBackground(Settings.lightColor);

		// With a unit increment of 22, one arrow click on either bar moves the view by 22 pixels
		// instead of the default small step.
		final JScrollBar vertical = scrollPane.getVerticalScrollBar();
		vertical.setBackground(Settings.lightColor);
		vertical.setUnitIncrement(22);

		final JScrollBar horizontal = scrollPane.getHorizontalScrollBar();
		horizontal.setBackground(Settings.lightColor);
		horizontal.setUnitIncrement(22);

			// tab scroll pane

		tabScrollPane = new JScrollPane();
		tabScrollPane.setBackground(Settings.lightColor);

			// tabbed pane

		tabbedPane = new JTabbedPane();

		tabbedPane.setBackground(Settings.backgroundColor);
		tabbedPane.setForeground(Settings.foreground);

		// assembly

		this.add(outerSplit);
		outerSplit.setBackground(Settings.backgroundColor);

		// The button keypad goes on top so it stays above the checkbox and tabs.
		outerSplit.setTopComponent(buttonPanel);
		outerSplit.setBottomComponent(innerSplit);
		// For a vertical split, the divider location is measured down from the top, so this value
		// sets how many pixels of height the button panel gets.
		outerSplit.setDividerLocation(Settings.panelWidth);

		innerSplit.setBackground(Settings.backgroundColor);

		innerSplit.setBottomComponent(tabbedPane);
		// Measured from the top of innerSplit, so this sets the height given to the checkbox panel
		// above the tabs.
		innerSplit.setDividerLocation(Settings.panelHeight);

		final JPanel panel = new JPanel();

		panel.setBackground(Settings.backgroundColor);
		panel.setForeground(new Color(0, 0, 0));

		// Left-aligned with 2 pixel gaps, which keeps the checkbox at the top-left corner of its
		// panel.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		panel.add(checkBox);

		innerSplit.setTopComponent(panel);

		// buttons

		toggleButtons[0] = new JToggleButton();

		// FlowLayout places buttons at their preferred size, so buttonSize decides each button's
		// footprint in the keypad.
		toggleButtons[0].setPreferredSize(buttonSize);
		toggleButtons[0].setMaximumSize(buttonSize);

		// getResource resolves the path against this class's location and returns null when no
		// such file exists, so every icon named here must be on the classpath for construction to
		// complete.
		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[0].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		// Shown in place of the normal icon while the button is toggled on. iconUrl is reused for
		// each lookup, so it holds only the most recent URL.
		toggleButtons[0].setSelectedIcon(new ImageIcon(iconUrl));

		// Because the text is cleared below, this tooltip is the only visible label the button
		// has.
		toggleButtons[0].setToolTipText(decode(""));

		// The order of add calls sets each button's position in the keypad. Index 0 goes to the
		// top-left, and later indices follow left to right, then wrap to the next row.
		buttonPanel.add(toggleButtons[0]);
		
		// Gives the component a name that code holding only the Component can read back with
		// getName to tell the buttons apart.
		toggleButtons[0].setName(decode(""));
		// Empty text leaves only the icon showing inside the 41 pixel square.
		toggleButtons[0].setText("");

		toggleButtons[1] = new JToggleButton();

		toggleButtons[1].setPreferredSize(buttonSize);
		toggleButtons[1].setMaximumSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[1].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[1].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[1].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[1]);
		
		toggleButtons[1].setName(decode(""));
		toggleButtons[1].setText("");

		toggleButtons[2] = new JToggleButton();

		toggleButtons[2].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[2].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[2].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[2].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[2]);
		
		toggleButtons[2].setName(decode(""));
		toggleButtons[2].setText("");

		toggleButtons[3] = new JToggleButton();

		toggleButtons[3].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[3].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[3].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[3].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[3]);
		
		toggleButtons[3].setName(decode(""));
		toggleButtons[3].setText("");

		toggleButtons[4] = new JToggleButton();

		toggleButtons[4].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[4].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[4].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[4].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[4]);
		
		toggleButtons[4].setName(decode(""));
		toggleButtons[4].setText("");

		toggleButtons[5] = new JToggleButton();

		toggleButtons[5].setPreferredSize(buttonSize);
		toggleButtons[5].setMaximumSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[5].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[5].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[5].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[5]);
		
		toggleButtons[5].setName(decode(""));
		toggleButtons[5].setText("");

		toggleButtons[6] = new JToggleButton();

		toggleButtons[6].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[6].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[6].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[6].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[6]);
		
		toggleButtons[6].setName(decode(""));
		toggleButtons[6].setText("");

		toggleButtons[7] = new JToggleButton();

		toggleButtons[7].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[7].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[7].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[7].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[7]);
		
		toggleButtons[7].setName(decode(""));
		toggleButtons[7].setText("");

		toggleButtons[8] = new JToggleButton();

		toggleButtons[8].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[8].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[8].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[8].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[8]);
		
		toggleButtons[8].setName(decode(""));
		toggleButtons[8].setText("");

		toggleButtons[9] = new JToggleButton();

		toggleButtons[9].setPreferredSize(buttonSize);
		toggleButtons[9].setMaximumSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[9].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[9].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[9].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[9]);
		
		toggleButtons[9].setName(decode(""));
		toggleButtons[9].setText("");

		toggleButtons[10] = new JToggleButton();

		toggleButtons[10].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[10].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[10].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[10].setToolTipText(decode(""));
		
		buttonPanel.add(toggleButtons[10]);
		
		toggleButtons[10].setName(decode(""));
		toggleButtons[10].setText("");

		toggleButtons[11] = new JToggleButton();

		toggleButtons[11].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[11].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[11].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[11].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[11]);
		
		toggleButtons[11].setName(decode(""));
		toggleButtons[11].setText("");

		toggleButtons[12] = new JToggleButton();

		toggleButtons[12].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[12].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[12].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[12].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[12]);
		
		toggleButtons[12].setName(decode(""));
		toggleButtons[12].setText("");

		toggleButtons[13] = new JToggleButton();

		toggleButtons[13].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[13].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[13].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[13].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[13]);
		
		toggleButtons[13].setName(decode(""));
		toggleButtons[13].setText("");

		toggleButtons[14] = new JToggleButton();

		toggleButtons[14].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[14].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[14].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[14].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[14]);
		
		toggleButtons[14].setName(decode(""));
		toggleButtons[14].setText("");

		toggleButtons[15] = new JToggleButton();

		toggleButtons[15].setPreferredSize(buttonSize);
		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[15].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[15].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[15].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[15]);
		
		toggleButtons[15].setName(decode(""));
		toggleButtons[15].setText("");

		toggleButtons[16] = new JToggleButton();

		toggleButtons[16].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[16].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[16].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[16].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[16]);
		
		toggleButtons[16].setName(decode(""));
		toggleButtons[16].setText("");

		toggleButtons[17] = new JToggleButton();

		toggleButtons[17].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[17].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[17].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[17].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[17]);
		
		toggleButtons[17].setName(decode(""));
		toggleButtons[17].setText("");

		toggleButtons[18] = new JToggleButton();

		toggleButtons[18].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[18].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[18].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[18].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[18]);
		
		toggleButtons[18].setName(decode(""));
		toggleButtons[18].setText("");

		toggleButtons[19] = new JToggleButton();

		toggleButtons[19].setPreferredSize(buttonSize);
		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[19].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[19].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[19].setToolTipText(decode(""));

		buttonPanel.add(toggleButtons[19]);
		
		toggleButtons[19].setName(decode(""));
		toggleButtons[19].setText("");

		toggleButtons[20] = new JToggleButton();

		toggleButtons[20].setPreferredSize(buttonSize);

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[20].setIcon(new ImageIcon(iconUrl));

		iconUrl = getClass().getResource(Settings.iconPath+decode(""));
		toggleButtons[20].setSelectedIcon(new ImageIcon(iconUrl));

		toggleButtons[20].setToolTipText(decode(""));

		// This is the twenty-first and last add, which fills every slot of toggleButtons before
		// the styling loop reads them.
		buttonPanel.add(toggleButtons[20]);
		
		toggleButtons[20].setName(decode(""));
		toggleButtons[20].setText("");
		// Runs only after all 21 slots are assigned, because it dereferences each one.
		// setOpaque(true) makes the light background actually paint behind each icon.
		for (int i = 0; i < 21; i++) {
			toggleButtons[i].setOpaque(true);
			toggleButtons[i].setForeground(Settings.lightColor);
			toggleButtons[i].setBackground(Settings.lightColor);
		}
	}

	// XOR-decodes a string with a repeating five-character key
	private static String decode (final String text) {
		// Works on a copy of the input's characters, so the argument string itself is left as it
		// was.
		final char[] array = text.toCharArray();
		// The loop has no condition. It exits through the return below once i reaches the input
		// length, and step follows i modulo 5.
		for (int i = 0, len = array.length, step = 0;;) {
			char key;
			// Picks the key character for the current position. Positions 0, 5, 10 and so on use
			// case 0, and position 7 uses case 2 because 7 mod 5 is 2.
			switch (step) {
			case 0: key = 35; break;
			case 1: key = 118; break;
			case 2: key = 29; break;
			case 3: key = 5; break;
			default: key = 42; break;
			}
			// Because XOR applied twice with the same key restores the original character, the
			// same routine turns plain text into encoded text and back.
			array[i]^=key;
			i++;
			// Wraps from 4 back to 0, so the five keys repeat in a cycle along the string.
			step = (step + 1) % 5;
			// Builds the result from the whole array as soon as the last character has been
			// processed.
			if (len==i) return new String(array);
		}
	}
}
