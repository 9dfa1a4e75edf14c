/*
 * Shows a modal dialog holding a read-only text area and one button that hides the dialog when
 * pressed. The constructor builds the text from decoded pieces and adds both components to the
 * content pane, with colours read from static fields of bldr29.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JDialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialog extends JDialog
        implements ActionListener {
    private Button okButton;

    /**
     * Only events from okButton react. Because the dialog is modal, hiding it lets the call that
     * showed it return.
     */
    public void actionPerformed(ActionEvent actionevent) {
        if(actionevent.getSource() == okButton)
            setVisible(false);
    }

    AboutDialog(Frame frame, String s) {
        // The third argument true makes the dialog modal.
        super(frame, s, true);
        setBackground(bldr29.bldr11);
        setSize(450, 390);
        Container container = getContentPane();
        container.add(createTextArea(), decode(""));
        okButton = new Button(decode(""));
        okButton.setBackground(bldr29.bldr11);
        okButton.setForeground(bldr29.bldr10);
        okButton.addActionListener(this);
        container.add(okButton, decode(""));
    }

    private TextArea createTextArea() {
        // The numbers 2 and 1 are appended as literal digits between the decoded pieces.
        String s = (new StringBuffer()).append(decode("")).append(2).append("").append(1).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).toString();
        TextArea textarea = new TextArea(s, 20, 20);
        textarea.setEditable(false);
        textarea.setBackground(bldr29.bldr12);
        textarea.setForeground(bldr29.bldr10);
        return textarea;
    }

    /**
     * Subtracts from each character the key character at the same position modulo the key length.
     * Results of zero or below are raised by 127, so a difference of -1 becomes 126.
     */
    private static String decode(String str) {
        char ac[] = str.toCharArray();
        char ac1[] = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for(int k = 0; k < i; k++) {
            int l = k % j;
            int i1 = ac[k] - ac1[l];
            if(i1 <= 0)
                i1 += 127;
            ac[k] = (char)i1;
        }

        return new String(ac);
    }
}
