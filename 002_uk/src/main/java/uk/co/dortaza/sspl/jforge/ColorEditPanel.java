/*
 * Builds a fixed-size 151 by 22 strip with a raised bevel, holding a small button on the left and
 * a combo box to its right, both placed by absolute pixel bounds. Both controls sit in
 * package-visible fields so the code using the panel can attach listeners and fill the combo box.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Insets;

class ColorEditPanel extends JPanel {
		
		JButton button;
		JComboBox comboBox;
		
		ColorEditPanel() {
			setBounds(0, 0, 151, 22);
			setName(decode(""));
			setBorder(new BevelBorder(BevelBorder.RAISED));
			// With no layout manager, each child is shown only at the bounds set on it, so every
			// added control needs its own setBounds call.
			setLayout(null);
			setOpaque(false);
			button = new JButton();
			button.setName(decode(""));
			button.setBounds(2, 3, 48, 16);
			add(button);
			button.setDoubleBuffered(false);
			button.setBackground(ForgeSettings.controlColor);
			button.setForeground(ForgeSettings.textColor);
			button.setEnabled(true);
			button.setBorderPainted(true);
			button.setFocusPainted(true);
			button.setText(decode(""));
			// Zero margins leave the whole 48 by 16 pixel button face for its text.
			Insets ins = new Insets(0, 0, 0, 0);
			button.setMargin(ins);
			comboBox = new JComboBox();
			comboBox.setBounds(52, 2, 120, 17);
			add(comboBox);
		}
		private static String decode(String enc){ char[] array=enc.toCharArray(); char[] key="".toCharArray(); int arrlen=array.length; int keylen=key.length; for(int i=0;i<arrlen;i++){ int j=i%keylen; int k=array[i]-key[j]; if(k<=0){ k+=127; } array[i]=(char)(k); } return (new String(array)); }
	}
