/*
 * Lays out a fixed-position strip with a small button on the left and a combo box beside it, with
 * its fields left package-visible for subclasses.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

class ToolbarPanel
        extends JPanel {

    JButton toolButton;
    JComboBox comboBox;

    ToolbarPanel() {

        this.setBounds(0, 0, 151, 22);
        this.setName(decode(""));
        this.setBorder(Constants.defaultBorder);
        // A null layout means every child is placed only by the setBounds calls below.
        this.setLayout(null);
        this.setOpaque(false);

        toolButton = new JButton();
        toolButton.setName(decode(""));
        toolButton.setBounds(2, 2, 48, 20);
        // The null layout ignores this preferred size when placing the button; the bounds above
        // decide where it sits.
        toolButton.setPreferredSize(new Dimension(48, 21));
        add(toolButton);
        toolButton.setDoubleBuffered(false);
        toolButton.setBackground(Constants.buttonColor);
        toolButton.setForeground(Constants.textColor);
        toolButton.setEnabled(true);
        toolButton.setBorderPainted(true);
        toolButton.setFocusPainted(true);
        toolButton.setText(decode(""));
        Insets margin = new Insets(0, 0, 0, 0);
        toolButton.setMargin(margin);

        comboBox = new JComboBox();
        // The combo box starts at x 52, just right of the button that ends at x 50, and shares its
        // top of 2 and height of 20.
        comboBox.setBounds(52, 2, 120, 20);
        comboBox.setBackground(Constants.buttonColor);
        comboBox.setForeground(Constants.linkColor);
        this.add(comboBox);
    }

    // XORs each character with a repeating five-value key
    private static String decode(String data) {

        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = 0;
        int keyIndex = 0;
        for (;;) {
            int ch = chars[index];
            int key = 80;
            // The five keys repeat by character position modulo 5.
            switch (keyIndex++ % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 69;
                    break;
                case 4:
                    key = 86;
                    break;
            }
            chars[index] = (char) (ch ^ key);
            if (length == ++index) {
                return new String(chars);
            }
        }
    }
}
