/*
 * Shows a ComponentListPanel in its own 500x300 window with a close button, and can swap in a new
 * panel on request. Closing only hides the frame, so resetContent and later showing can reuse it.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

class PanelFrame
        extends JFrame
        implements ActionListener {

    JButton closeButton;

    ComponentListPanel contentPanel;

    PanelFrame() {

        // The list panel is built with true; resetContent builds its replacement with the same
        // argument.
        closeButton = new JButton((decode("")));
        contentPanel = new ComponentListPanel(true);
        setSize(500, 300);
        setTitle(decode(""));
        getContentPane().add(contentPanel);
        getContentPane().add(closeButton, decode(""));
        closeButton.addActionListener(this);
    }

    /**
     * Only the close button is registered here, and it hides the frame without disposing of it.
     */
    public void actionPerformed(ActionEvent e) {

        setVisible(false);
    }

    /**
     * Calls refresh on the old panel before removing it, then adds a new ComponentListPanel in the
     * layout's default place.
     */
    void resetContent() {

        Container contentPane = getContentPane();

        contentPanel.refresh();
        contentPane.remove(contentPanel);
        contentPanel = new ComponentListPanel(true);
        contentPane.add(contentPanel);

        // invalidate and validate lay out the new panel, and repaint draws the area the old panel
        // left.
        contentPane.invalidate();
        contentPane.validate();
        contentPane.repaint();
    }

    // XORs each character with a repeating five-value key
    private static String decode(String data) {

        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = 0;
        int keyIndex = 0;
        for (; ;) {
            int ch = chars[index];
            int key = 65;
            // The key cycles through five values by character position modulo 5.
            switch (keyIndex++ % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 53;
                    break;
                case 4:
                    key = 29;
                    break;
            }
            chars[index] = (char) (ch ^ key);
            if (length == ++index) {
                return new String(chars);
            }
        }
    }
}
