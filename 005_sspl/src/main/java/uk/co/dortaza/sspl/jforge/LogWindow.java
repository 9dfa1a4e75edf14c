/*
 * Builds a small text log window: a scrolling text area filling the frame with a close button
 * beside it. Pressing the button hides Builder.outputPane and leaves this frame as it is.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class LogWindow
        extends JFrame
        implements ActionListener {

    JTextArea logArea;
    JButton closeButton;
    JScrollPane logScrollPane;

    /**
     * Builds the window at 486x211 and wires the close button to this frame's actionPerformed.
     */
    public LogWindow() {

        Color[] colors = new Color[8];
        colors[0] = new Color(0, 0, 0);
        colors[1] = new Color(255, 0, 0);
        colors[2] = new Color(0, 255, 0);
        colors[3] = new Color(0, 0, 255);
        colors[4] = new Color(255, 255, 255);
        colors[5] = new Color(255, 255, 0);
        colors[6] = new Color(0, 255, 255);
        colors[7] = new Color(255, 0, 255);

        // The cast holds because a JFrame's default content pane is a JPanel.
        JPanel contentPane = (JPanel) this.getContentPane();
        this.setSize(486, 211);
        this.setTitle(decode(""));
        contentPane.setBackground(Constants.backgroundColor);
        contentPane.setForeground(Constants.textColor);

        logArea = new JTextArea();
        logArea.setName(decode(""));
        logArea.setDoubleBuffered(false);
        logArea.setBackground(Constants.disabledColor);
        logArea.setForeground(Constants.errorColor);
        logArea.setEnabled(true);
        logArea.setRows(0);
        logArea.setColumns(0);
        logArea.setTabSize(8);
        logScrollPane = new JScrollPane(logArea);
        // With no constraint, the frame's default BorderLayout places the scroll pane in the
        // centre, so the log area takes the spare space.
        contentPane.add(logScrollPane);

        closeButton = new JButton();
        closeButton.setName(decode(""));
        // The button is added with a layout constraint before it is styled; its settings take
        // effect on the same object after adding.
        contentPane.add(closeButton, decode(""));
        closeButton.setDoubleBuffered(false);
        closeButton.setBackground(Constants.buttonColor);
        closeButton.setForeground(Constants.textColor);
        closeButton.setEnabled(true);
        closeButton.setBorderPainted(true);
        closeButton.setFocusPainted(true);
        closeButton.setText(decode(""));
        closeButton.addActionListener(this);
        Insets buttonMargin = new Insets(2, 4, 2, 4);
        // A margin of 2 pixels top and bottom and 4 at each side keeps the button's label close to
        // its edge.
        closeButton.setMargin(buttonMargin);
    }

    public void actionPerformed(ActionEvent e) {

        // This hides Builder.outputPane rather than this window, and does not dispose of anything.
        if (e.getSource() == closeButton)
            Builder.outputPane.setVisible(false);
    }

    // XORs each character with a repeating five-value key
    private static String decode(String data) {

        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = 0;
        int keyIndex = 0;
        for (; ;) {
            int ch = chars[index];
            int key = 89;
            // Each character's key is picked from five values by its position modulo 5, so the
            // pattern repeats every five characters.
            switch (keyIndex++ % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 104;
                    break;
                case 4:
                    key = 44;
                    break;
            }
            chars[index] = (char) (ch ^ key);
            if (length == ++index) {
                return new String(chars);
            }
        }
    }
}
