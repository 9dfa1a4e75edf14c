/*
 * Shows a PropertyEditor's custom component in a modal dialog titled with the editor's class name,
 * with a close button added beneath it. The constructor does all the work. It sizes the dialog
 * from the preferred sizes of the component and the button and then shows it, so the call blocks
 * until the button's handler disposes the dialog.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

// This is the dialogue which appears for a custom editor.

class EditorDialog extends JDialog implements ActionListener
{
  private Component editorComponent;
  private Button closeButton;
  private static final int MARGIN_SMALL = 4;
  private static final int MARGIN_LARGE = 5;

  public void actionPerformed(ActionEvent evt)
  {
    // Only the close button registers this listener, so any action event here closes the dialog
    // and releases it.
    dispose();
  }

  /**
   * Constructs and shows a modal dialog holding the editor's custom component.
   */
  EditorDialog(Frame frame, PropertyEditor editor, int buttonWidth, int buttonHeight)
  {
    super(frame, editor.getClass().getName(), true);
    editorComponent = editor.getCustomEditor();
    getContentPane().add(editorComponent, decode(""));
    closeButton = new Button(decode(""));
    closeButton.setBackground(Settings.lightColor);
    closeButton.setForeground(Settings.foreground);
    closeButton.addActionListener(this);
    closeButton.setBounds(0, 0, 100, 24);
    getContentPane().add(closeButton, decode(""));
    setModal(true);
    setLocationRelativeTo(Builder.toolbox);
    Dimension size = editorComponent.getPreferredSize();
    Dimension buttonDimension = closeButton.getPreferredSize();
    // The width follows the editor component, and the height adds the button plus 30 pixels; for
    // example, a 200x150 editor with a 24-pixel button gives a 200x204 dialog.
    setSize(new Dimension(size.width, size.height + buttonDimension.height + 30));
    // Called last because the dialog is modal: show blocks here until dispose, so every setting
    // must be in place before this line.
    show();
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
      int tickets = 2;
      switch (escape++)
      {
      case 0: tickets = 2; break;
      case 1: tickets = 19; break;
      case 2: tickets = 51; break;
      case 3: tickets = 58; break;
      case 4: escape = 0; tickets = 8; break;
      }
      unscrambled[offset] = (char)(unscrambled[offset] ^ tickets);
    }
    while (length != ++offset);
    return new String(unscrambled);
  }
}
