/*
 * Lays out a 151 by 22 color control from three absolutely placed parts: an edit button at x 2, an
 * update button at x 51 and a color well at x 101. Each is 48 pixels wide, so the well ends at x
 * 149 and stays inside the panel. The parts are public fields so other code can wire listeners and
 * read or set the well's color.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Color;
import java.awt.Insets;

/**
 * The panel itself is transparent, so only its bevel border and the three children are painted
 * over the parent.
 */
class ColorPanel extends JPanel {
	
		public JButton  btnColorEdit;
		public JButton  btnColorUpdate;
		public JPanel pnlColorWell;
		
		public ColorPanel() {
			setBounds(0, 0, 151, 22);
			setName(decode(""));
			setBorder(new BevelBorder(BevelBorder.RAISED));
			// A null layout keeps each child at its setBounds position, and the three positions
			// only work because the panel is fixed at 151 pixels wide.
			setLayout(null);
			setOpaque(false);
			btnColorEdit = new JButton();
			btnColorEdit.setName(decode(""));
			btnColorEdit.setBounds(2, 3, 48, 16);
			add(btnColorEdit);
			btnColorEdit.setDoubleBuffered(false);
			btnColorEdit.setBackground(ForgeSettings.controlColor);
			btnColorEdit.setForeground(ForgeSettings.textColor);
			btnColorEdit.setEnabled(true);
			btnColorEdit.setBorderPainted(true);
			btnColorEdit.setFocusPainted(true);
			btnColorEdit.setText(decode(""));
			// With zero margins, the button text gets the full 48 by 16 face instead of being
			// clipped by default insets.
			Insets insEdit = new Insets(0, 0, 0, 0);
			btnColorEdit.setMargin(insEdit);
			
			btnColorUpdate = new JButton();
			btnColorUpdate.setName(decode(""));
			btnColorUpdate.setBounds(51, 3, 48, 16);
			add(btnColorUpdate);
			btnColorUpdate.setDoubleBuffered(false);
			btnColorUpdate.setBackground(ForgeSettings.controlColor);
			btnColorUpdate.setForeground(ForgeSettings.textColor);
			btnColorUpdate.setEnabled(true);
			btnColorUpdate.setBorderPainted(true);
			btnColorUpdate.setFocusPainted(true);
			btnColorUpdate.setText(decode(""));
			Insets insUpdate = new Insets(0, 0, 0, 0);
			btnColorUpdate.setMargin(insUpdate);
			
//		pnlColorWell initialization
			pnlColorWell = new JPanel();
			pnlColorWell.setName(decode(""));
			pnlColorWell.setBounds(101, 2, 48, 17);
			add(pnlColorWell);
			// The well is opaque and double buffered because it exists only to show its background
			// color, which must fill its bounds when repainted.
			pnlColorWell.setDoubleBuffered(true);
			pnlColorWell.setBackground(ForgeSettings.controlColor);
			pnlColorWell.setForeground(new Color(0, 0, 0));
			pnlColorWell.setEnabled(true);
	        pnlColorWell.setOpaque(true);

			}		
		private static String decode(String enc){ char[] array=enc.toCharArray(); char[] key="".toCharArray(); int arrlen=array.length; int keylen=key.length; for(int i=0;i<arrlen;i++){ int j=i%keylen; int k=array[i]-key[j]; if(k<=0){ k+=127; } array[i]=(char)(k); } return (new String(array)); }

}
