/*
 * Builds a modal dialog whose content pane holds a read-only, vertically scrolling text area and
 * one button. Pressing the button hides the dialog through actionPerformed but does not dispose
 * it. The constructor sets the size and colours from Settings. The displayed text and the layout
 * constraints are built by the private decode helper while the dialog is constructed.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JDialog;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Modal dialog showing a read-only text area and a button that hides it.

class AboutDialog extends JDialog implements ActionListener
{
  private Button okButton;

  /**
   * Hides rather than disposes, so the same instance can be shown again; events from any other
   * source are ignored.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == okButton) setVisible(false);
  }

  AboutDialog(Frame frame, String title)
  {
    // The true flag makes the dialog modal, so showing it blocks input to the owner frame until it
    // is hidden.
    super(frame, title, true);
    setBackground(Settings.buttonColor);
    setSize(450,390);
    // The second argument is the constraint handed to the content pane's layout, produced by
    // decode just like the button label.
    getContentPane().add(createTextArea(), decode(""));
    okButton = new Button(decode(""));
    okButton.setBackground(Settings.buttonColor);
    okButton.setForeground(Settings.foreground);
    // Registering the dialog itself sends the click to actionPerformed, whose source check
    // compares against this field.
    okButton.addActionListener(this);
    getContentPane().add(okButton, decode(""));
  }

  private TextArea createTextArea()
  {
    // Joins decoded pieces, the numbers 2 and 56, and newlines into one multi-line string; each
    // "\n" starts a new line in the text area.
    String temp = 
        new StringBuffer(decode("")).append(2).append("").append(56).append("\n")
           .append("")
           .append("").append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append(decode("")).append("\n")
           .append("\n").append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append(decode("")).append("\n").append("\n")
           .append(decode("")).append(decode("")).append("\n").append("\n")
           .append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append("\n").append("\n")
           .append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append(decode(""))
           .append(decode("")).append(decode("")).append(decode(""))
           .append(decode("")).append(decode("")).append(decode("")).append("\n").append("\n")
           .append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append("\n")
           .append(decode("")).append(decode("")).append(decode(""))
           .append(decode("")).append(decode("")).append(decode(""))
           .append(decode("")).toString();
    TextArea output = new TextArea(temp, 20, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
    // Read-only, so the text can be scrolled and selected but not changed.
    output.setEditable(false);
    output.setBackground(Settings.lightColor);
    output.setForeground(Settings.foreground);
    return output;
  }

  // Undoes the XOR scrambling of string constants, cycling through five keys.
  private static String decode(String code)
  {
    char[] unscrambled = code.toCharArray();
    int length = unscrambled.length;
    int offset = 0;
    int escape = 0;
    do
    {
      int tickets = 63;
      // escape counts from 0 to 4 and is reset in case 4, so the keys repeat every five
      // characters: characters 0 to 4 use 63, 106, 122, 56 and 21, and character 5 uses 63 again.
      switch (escape++)
      {
      case 0: tickets = 63; break;
      case 1: tickets = 106; break;
      case 2: tickets = 122; break;
      case 3: tickets = 56; break;
      case 4: escape = 0; tickets = 21; break;
      }
      // XOR with the same key undoes itself, so running this method on its own output restores the
      // input.
      unscrambled[offset] = (char)(unscrambled[offset] ^ tickets);
    }
    while (length != ++offset);
    return new String(unscrambled);
  }
}
