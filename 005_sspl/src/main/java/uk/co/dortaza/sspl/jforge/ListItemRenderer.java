/*
 * Renders each JList cell with one reused label that shows a ListItem's name and icon, coloured by
 * whether the cell is selected, and shows fixed placeholder text when the value is null.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ListItemRenderer
        extends JLabel
        implements ListCellRenderer {

    /**
     * Returns this same label for every cell, so each call sets the text and colours again for
     * that cell.
     */
    public Component getListCellRendererComponent
            (JList list, Object value, int index,
             boolean isSelected, boolean cellHasFocus) {

        if (value == null) {
            setText(decode(""));
            // With inverted false, a null value ends here; the path below casts value to ListItem.
            if (!BuilderFrame.inverted) {
                setForeground(isSelected ?
                        Constants.linkColor : Constants.textColor);
                setBackground(isSelected ?
                        Constants.disabledColor : Constants.buttonColor);
                setOpaque(true);
                return this;
            }
        }
        String valueText = ((ListItem) value).name;
        Icon valueIcon = ((ListItem) value).icon;
        // Each real item asks for a fixed 100x18 size, whatever the length of its text or the size
        // of its icon.
        setPreferredSize(new Dimension(100, 18));
        setText(valueText);
        setIcon(valueIcon);
        // A selected row shows linkColor on disabledColor, and any other row shows textColor on
        // buttonColor.
        setForeground(isSelected ?
                Constants.linkColor : Constants.textColor);
        setBackground(isSelected ?
                Constants.disabledColor : Constants.buttonColor);
        setOpaque(true);
        return this;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String data) {

        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = 0;
        int keyIndex = 0;
        for (; ;) {
            int ch = chars[index];
            int key = 28;
            // The five keys repeat by character position modulo 5, and key holds the XOR value for
            // the current character.
            switch (keyIndex++ % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 69;
                    break;
                case 4:
                    key = 57;
                    break;
            }
            chars[index] = (char) (ch ^ key);
            if (length == ++index) {
                return new String(chars);
            }
        }
    }
}
