/*
 * Shows a modal AWT dialog with a message above two buttons. Either button hides the dialog after
 * recording whether the clicked button's label equals the confirm button's text. Because the
 * dialog is modal, a caller's setVisible(true) returns only after that, and getResponse can then
 * be read.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmDialog extends Dialog implements ActionListener {

  private boolean response;

  private String message;

  public void actionPerformed(ActionEvent actionevent) {
    if (actionevent.getSource() instanceof Button) {
      if (((Button) actionevent.getSource()).getLabel().equals(decode(""))) {
        response = true;
      } else {
        response = false;
      }
      setVisible(false);
    }
  }

  ConfirmDialog(Frame frame, Font font, String title, String messageText) {
    super(frame, title, true);
    // The response stays false unless the confirm button is what hides the dialog.
    response = false;
    message = messageText;
    setFont(font);
    setSize(400, 110);
    add(buildPanel());
  }

  public boolean getResponse() {
    return response;
  }

  private Panel buildPanel() {
    Panel panel = new Panel();
    Panel buttonPanel = new Panel();
    Button confirmButton = new Button(decode(""));
    Button cancelButton = new Button("");
    panel.setLayout(new BorderLayout());
    // The button row and the message label are added with region names through add(String,
    // Component), the string form of BorderLayout constraints.
    panel.add(decode(""), buttonPanel);
    panel.add(decode(""), new Label(message));
    buttonPanel.add(confirmButton);
    buttonPanel.add(cancelButton);
    confirmButton.addActionListener(this);
    cancelButton.addActionListener(this);
    return panel;
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char ac[] = s.toCharArray();
    char ac2[] = decodeString.toCharArray();
    int i = ac.length;
    int j = ac2.length;
    for (int k = 0; k < i; k++) {
      // Each character is lowered by the key character at the same position modulo the key length,
      // and results at or below zero are raised by 127.
      int l = k % j;
      int i1 = ac[k] - ac2[l];
      if (i1 <= 0) {
        i1 += 127;
      }
      ac[k] = (char) i1;
    }

    return new String(ac);
  }

  private static final String decodeString;

  static {
    decodeString = "";
  }
}
