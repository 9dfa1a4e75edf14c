/*
 * Builds a Swing window with a scrollable text area and a close button, coloured from the shared
 * ForgeSettings values. The frame listens to its own button, and a click hides whatever frame is
 * held in the static Builder.outputPane. Captions and component names are passed through decrypt
 * before use.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListFrame extends JFrame implements ActionListener
{
	public JButton btnClose;
	public JTextArea sList;

	/**
	 * Reacts only to btnClose and ignores events from any other source.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if (src == btnClose)
		{
			// Hides the frame stored in Builder.outputPane rather than this instance, so the two
			// must refer to the same window for the button to close it.
			Builder.outputPane.setVisible(false);
		}
	}
	private JScrollPane scrollPane;

	public ListFrame()
	{
		Color[] colors = new Color[8];
		colors[0] = new Color(0,0,0);
		colors[1] = new Color(255,0,0);
		colors[2] = new Color(0,255,0);
		colors[3] = new Color(0,0,255);
		colors[4] = new Color(255,255,255);
		colors[5] = new Color(255,255,0);
		colors[6] = new Color(0,255,255);
		colors[7] = new Color(255,0,255);
		// The cast relies on a JFrame's default content pane being a JPanel.
		JPanel c4 = (JPanel )this.getContentPane();
		this.setSize(486, 211);
		this.setTitle( decrypt("") );
		c4.setBackground( ForgeSettings.darkColor);
		c4.setForeground( ForgeSettings.textColor);
		c4.setEnabled(true);
		c4.setOpaque(true);
		// With no layout manager, each child needs explicit bounds; the values below keep both
		// controls inside the 486 by 211 frame.
		c4.setLayout(null);
		sList = new JTextArea();
		sList.setName( decrypt(""));
		sList.setDoubleBuffered(false);
		sList.setBackground( ForgeSettings.selectionColor);
		sList.setForeground( ForgeSettings.inputTextColor);
		sList.setEnabled(true);
		sList.setRows(0);
		sList.setColumns(0);
		sList.setTabSize(8);
		// The scroll pane, not the text area, is added and positioned, so long text scrolls.
		scrollPane = new JScrollPane( sList );
		c4.add(scrollPane);
		scrollPane.setBounds(2, 2, 470, 148);
		btnClose = new JButton();
		btnClose.setName(decrypt(""));
		btnClose.setBounds(408, 155, 61, 23);
		c4.add(btnClose);
		btnClose.setDoubleBuffered(false);
		btnClose.setBackground(ForgeSettings.controlColor);
		btnClose.setForeground(ForgeSettings.textColor);
		btnClose.setEnabled(true);
		btnClose.setBorderPainted(true);
		btnClose.setFocusPainted(true);
		btnClose.setText( decrypt("") );
		// Routes button clicks to actionPerformed above.
		btnClose.addActionListener(this);
		Insets ins4 = new Insets(2, 4, 2, 4);
		btnClose.setMargin(ins4);
	}
	// Decodes a string by subtracting the repeating key from each character, wrapping into the 1..127 range.
	private static String decrypt( String encrypted )
	{
		char[] cryptVal = encrypted.toCharArray();
		char[] cryptKey = new String("").toCharArray();
		int cvLen = cryptVal.length;
		int ckLen = cryptKey.length;
		for (int ix=0; ix < cvLen; ix++)
		{
			int iy = (int )cryptKey[ix % ckLen];
			int iz = (int )cryptVal[ix];
			// The key character repeats through ix % ckLen; for example, 'B' (66) minus 'A' (65)
			// gives 1, while 'A' minus 'B' gives -1, which becomes 126.
			iz = iz - iy;
			if (iz <= 0)
				iz += 127;
			cryptVal[ix] = (char )iz;
		}
		return new String( cryptVal );
	}
}
