/*
 * Builds the fixed-size window used by the layout chooser: a list with three buttons stacked under
 * it, all placed by pixel bounds under a null layout. The components are public fields, so the
 * subclass can attach listeners, the list model and the renderer. The class adds no behaviour of
 * its own. Colours come from ForgeSettings either through the local palette or directly.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;

class LayoutListFrame
extends JFrame
{
    public JList lstLayouts;
    public JButton btnApplyLayout;
    public JButton btnEditLayout;
    public JButton btnClose;

    public LayoutListFrame()
    {
        // Of the palette, slots 1 to 4 come from ForgeSettings, and only slots 1 to 4 are read
        // below, for the frame's and the list's colours.
        Color palette[] = new Color[13];
        palette[0] = new Color(0, 0, 0);
        palette[1] = ForgeSettings.textColor;
        palette[2] = ForgeSettings.controlColor;
        palette[3] = ForgeSettings.textColor;
        palette[4] = ForgeSettings.darkColor;
        palette[5] = new Color(0, 0, 0);
        palette[6] = new Color(255, 0, 0);
        palette[7] = new Color(0, 255, 0);
        palette[8] = new Color(0, 0, 255);
        palette[9] = new Color(255, 255, 255);
        palette[10] = new Color(255, 255, 0);
        palette[11] = new Color(0, 255, 255);
        palette[12] = new Color(255, 0, 255);
        // The frame is 141 by 290 pixels; the list fills it from y 1 to 185, and the buttons fill
        // the space below.
        setBounds(0, 0, 141, 290);
        setName(transform(""));
        setBackground(palette[4]);
        setForeground(palette[3]);
        setEnabled(true);
        Container container = getContentPane();
        // With a null layout every child keeps its setBounds position and size, so resizing the
        // frame moves nothing.
        container.setLayout(null);
        lstLayouts = new JList();
        lstLayouts.setName(transform(""));
        lstLayouts.setBounds(1, 1, 129, 184);
        container.add(lstLayouts);
        lstLayouts.setDoubleBuffered(false);
        lstLayouts.setBackground(palette[2]);
        lstLayouts.setForeground(palette[1]);
        lstLayouts.setEnabled(true);
        lstLayouts.setLayout(null);
        btnApplyLayout = new JButton();
        btnApplyLayout.setName(transform(""));
        // Apply starts at y 186, just under the list (1 + 184 = 185). Edit follows at 207 (186 +
        // 21), and Edit ends at 228. Close at 239 leaves an 11-pixel gap above it.
        btnApplyLayout.setBounds(0, 186, 130, 21);
        container.add(btnApplyLayout);
        btnApplyLayout.setDoubleBuffered(false);
        btnApplyLayout.setBackground(ForgeSettings.controlColor);
        btnApplyLayout.setForeground(ForgeSettings.textColor);
        btnApplyLayout.setEnabled(true);
        btnApplyLayout.setBorderPainted(true);
        btnApplyLayout.setFocusPainted(true);
        btnApplyLayout.setText(transform(""));
        // Each button gets its own Insets of 2 pixels top and bottom and 4 pixels left and right.
        Insets applyInsets = new Insets(2, 4, 2, 4);
        btnApplyLayout.setMargin(applyInsets);
        btnEditLayout = new JButton();
        btnEditLayout.setName(transform(""));
        btnEditLayout.setBounds(0, 207, 130, 21);
        container.add(btnEditLayout);
        btnEditLayout.setDoubleBuffered(false);
        btnEditLayout.setBackground(ForgeSettings.controlColor);
        btnEditLayout.setForeground(ForgeSettings.textColor);
        btnEditLayout.setEnabled(true);
        btnEditLayout.setBorderPainted(true);
        btnEditLayout.setFocusPainted(true);
        btnEditLayout.setText(transform(""));
        Insets editInsets = new Insets(2, 4, 2, 4);
        btnEditLayout.setMargin(editInsets);
        btnClose = new JButton();
        btnClose.setName(transform(""));
        btnClose.setBounds(0, 239, 130, 21);
        container.add(btnClose);
        btnClose.setDoubleBuffered(false);
        btnClose.setBackground(ForgeSettings.controlColor);
        btnClose.setForeground(ForgeSettings.textColor);
        btnClose.setEnabled(true);
        btnClose.setBorderPainted(true);
        btnClose.setFocusPainted(true);
        btnClose.setText(transform(""));
        Insets closeInsets = new Insets(2, 4, 2, 4);
        btnClose.setMargin(closeInsets);
    }
	// Decodes a string by subtracting a repeating key, wrapping values at 127.
	private static String transform(String in) {
		   char[] c = in.toCharArray();
		   char[] m = "".toCharArray();
		   int len = c.length;
		   int ml = m.length;
		   for (int i=0; i<len; i++)
		      {
		      int ii = i % ml;
		      int chi = c[i] - m[ii];
		      if (chi <= 0)
		         chi += 127;
		      c[i] = (char) chi;
		      }
		   return new String(c);
		}
}
