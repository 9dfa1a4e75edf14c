/*
 * Renders TextPair list entries as a single reused label showing only the tail of each entry's
 * class text, with selection colors taken from ForgeSettings.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import java.awt.Component;

class ListLabelRenderer extends JLabel implements ListCellRenderer {
	public Component getListCellRendererComponent
	(JList list, Object value, int modelIndex,
	 boolean isSelected, boolean hasFocus) {

		// A null value, such as an empty combo selection, shows a fixed placeholder instead of
		// being cast.
		if (value == null) {
			setText(decode(""));
		} else {
			String name = ((TextPair) value).text;

			// Everything up to and including the last occurrence of the marker is dropped, so a
			// qualified name shows only its last segment.
			name = name.substring(name.lastIndexOf("") + 1);
			setText(name);
		}

		setForeground(isSelected ? ForgeSettings.inputTextColor : ForgeSettings.textColor);
		setBackground(isSelected ? ForgeSettings.selectionColor : ForgeSettings.controlColor);
		// JLabel is transparent by default, so without this the selection background would not
		// paint. The same label serves every cell, so each call must reset text, colors and
		// opacity.
		setOpaque(true);

		return this;
	}
	private static String decode(String enc){
		char[] array=enc.toCharArray();
		char[] key="".toCharArray();
		int arrlen=array.length;
		int keylen=key.length;
		for(int i=0;i<arrlen;i++){
			int j=i%keylen;
			int k=array[i]-key[j];
			if(k<=0){	k+=127;		}
			array[i]=(char)(k);
			}
		return (new String(array));
	}

} // end class ListLabelRenderer
