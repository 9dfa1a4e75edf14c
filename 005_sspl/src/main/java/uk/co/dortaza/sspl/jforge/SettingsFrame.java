/*
 * Builds an AWT settings window, sized 420x400, from nested panels. The bottom panel holds a
 * read-only status area and a row with Cancel and OK. A two-column grid holds an output area next
 * to a wrapped inner panel. Two more single-column panels with labelled text fields are built into
 * the panels array. All background colours come from Constants, and every caption and layout
 * constraint is produced by decode.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

class SettingsFrame extends Frame {

    /**
     * These values are used only by setSize in the constructor. Changing them afterwards does not
     * resize the frame.
     */
    int width = 420, height = 400;
    Button okButton, cancelButton;
    TextArea outputArea;
    Panel[] panels = new Panel[2];
    Panel selectedPanel, innerPanel = new Panel(), innerPanel2;
    TextField userName, userInfo, link;
    TextArea statusArea;

    SettingsFrame() {
        setSize(width, height);
        setTitle(decode(""));
        setBackground(Constants.lightColor);
        Panel panel = new Panel();
        panel.setBackground(Constants.lightColor);
        panel.setLayout(new BorderLayout());
        Panel buttons = new Panel();
        okButton = new Button(decode(""));
        okButton.setBackground(Constants.buttonColor);
        cancelButton = new Button(decode(""));
        cancelButton.setBackground(Constants.buttonColor);
        // Cancel starts disabled, so OK is the only active button when the frame first appears.
        cancelButton.setEnabled(false);
        add(panel, decode(""));

        Panel emit = new Panel();
        emit.setBackground(Constants.lightColor);
        // Zero rows with two columns means two cells per row and as many rows as needed.
        // outputArea fills the left cell and innerPanel2 the right one.
        emit.setLayout(new GridLayout(0, 2));
        outputArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
        outputArea.setBackground(Constants.buttonColor);
        // The grid layout replaces this size with the cell size when the frame is laid out.
        outputArea.setSize(200, 300);
        // Three rows by 52 columns sets the area's preferred size. The setSize call after it is
        // replaced by the BorderLayout.
        statusArea = new TextArea("", 3, 52, TextArea.SCROLLBARS_NONE);
        statusArea.setBackground(Constants.buttonColor);
        statusArea.setSize(390, 30);
        statusArea.setEditable(false);
        panel.add(statusArea, decode(""));
        // FlowLayout places components in the order they are added, so Cancel appears to the left
        // of OK.
        buttons.add(cancelButton);
        buttons.add(okButton);
        panel.add(buttons, decode(""));

        panels[0] = new Panel();
        innerPanel2 = new Panel();
        // Panel's default FlowLayout keeps innerPanel at its preferred size instead of stretching
        // it to fill the grid cell.
        innerPanel2.add(innerPanel);
        emit.add(outputArea);
        emit.add(innerPanel2);
        add(emit, decode(""));

        userName = new TextField();
        userName.setColumns(18);
        // A single column stacks each label directly above its text field.
        panels[0].setLayout(new GridLayout(0, 1));
        panels[0].add(new Label(decode("")));
        panels[0].add(userName);

        userInfo = new TextField();
        userInfo.setColumns(18);
        link = new TextField();
        link.setColumns(18);
        panels[1] = new Panel();
        panels[1].setLayout(new GridLayout(0, 1));
        panels[1].add(new Label(decode("")));
        panels[1].add(userInfo);
        panels[1].add(new Label(decode("")));
        panels[1].add(link);
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 1 uses key 1, and index 9 gives 9 % 5 = 4, so it uses key 106.
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
