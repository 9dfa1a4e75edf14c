/*
 * Builds a reusable Swing panel from two stacked parts: a strip holding two buttons, and an empty
 * content area that subclasses fill. Both parts go into this panel's BorderLayout under constraint
 * strings produced by decode. All colours come from the shared statics in Constants, so the panel
 * follows any change made to them before it is built. The panel fields are package-visible so that
 * a subclass such as ComponentListPanel can restyle the buttons, attach listeners and add content
 * after this constructor has run.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

class ButtonPanel extends JPanel {
    /**
     * A subclass's constructor runs after this one, so these fields are always set by the time it
     * can reach them.
     */
    JPanel buttonPanel, contentPanel;
    JButton topButton, bottomButton;

    ButtonPanel() {
        setBounds(0, 0, 100, 100);
        setBackground(Constants.backgroundColor);
        setLayout(new BorderLayout());

        buttonPanel = new JPanel();
        buttonPanel.setName(decode(""));
        buttonPanel.setDoubleBuffered(true);
        buttonPanel.setBackground(Constants.lightColor);
        buttonPanel.setForeground(new Color(0, 0, 0));
        buttonPanel.setEnabled(true);
        buttonPanel.setOpaque(true);

        topButton = new JButton();
        topButton.setName(decode(""));
        // These bounds apply only until the FlowLayout set below first lays out buttonPanel. That
        // layout resizes each button to its preferred size and moves it into the row.
        topButton.setBounds(0, 0, 95, 25);
        topButton.setDoubleBuffered(false);
        topButton.setBackground(Constants.buttonColor);
        topButton.setForeground(Constants.textColor);
        topButton.setEnabled(true);
        topButton.setBorderPainted(true);
        topButton.setFocusPainted(true);
        topButton.setText(decode(""));
        topButton.setMargin(new Insets(2, 4, 2, 4));

        bottomButton = new JButton();
        bottomButton.setName(decode(""));
        bottomButton.setBounds(0, 25, 95, 25);
        bottomButton.setDoubleBuffered(false);
        bottomButton.setBackground(Constants.buttonColor);
        bottomButton.setForeground(Constants.textColor);
        bottomButton.setEnabled(true);
        bottomButton.setBorderPainted(true);
        bottomButton.setFocusPainted(true);
        bottomButton.setText(decode(""));
        bottomButton.setMargin(new Insets(2, 4, 2, 4));

        // Places the buttons left-aligned with 5-pixel gaps, topButton first. If the strip is
        // narrower than both buttons together, bottomButton wraps onto a second row.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        buttonPanel.add(topButton);
        buttonPanel.add(bottomButton);
        add(buttonPanel, decode(""));

        contentPanel = new JPanel();
        contentPanel.setName(decode(""));
        contentPanel.setBounds(0, 0, 100, 100);
        contentPanel.setDoubleBuffered(true);
        contentPanel.setBackground(Constants.backgroundColor);
        contentPanel.setForeground(new Color(0, 0, 0));
        contentPanel.setEnabled(true);
        contentPanel.setOpaque(true);
        // A child added to contentPanel without a constraint goes to CENTER and fills the whole
        // area, as the scroll pane in ComponentListPanel does.
        contentPanel.setLayout(new BorderLayout());

        add(contentPanel, decode(""));
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 0 uses key 114, and index 6 gives 6 % 5 = 1, so it uses key 51. XOR
            // with the same key twice gives back the original char, so this one routine both
            // encodes and decodes.
            switch (index % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 116;
                    break;
            }
            // Every key is below 128, so only the low seven bits of a char change and the high
            // bits of non-ASCII chars are kept.
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
