package uk.co.dortaza.sspl.jforge;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JDialog;

import pub.java.gui.builders.BuilderCustomEditorInterface;

/**
 * Modal dialog showing the custom editor component of a
 * {@link java.beans.PropertyEditor} with a close button below it.
 */
class PropertyEditorDialog extends JDialog implements ActionListener {
  private Button closeButton;
  private Component editorComponent;

  private static final int MARGIN = 5;
  private static final int PADDING = 4;

  /**
   * Builds the dialog around the editor's custom component, sizes it to fit
   * the component and the close button, and shows it.
   * 
   * @param parent
   *          The parent frame of the dialog.
   * @param editor
   *          The property editor whose custom editor is shown.
   */
  PropertyEditorDialog(Frame parent, PropertyEditor editor, int width, int height) {
    super(parent, ErrorReporter.shortName(editor.getClass().getName()), true);
    editorComponent = editor.getCustomEditor();

    getContentPane().add(editorComponent, decode(""));
    closeButton = new Button(decode(""));
    closeButton.setBackground(Constants.buttonColor);
    closeButton.setForeground(Constants.textColor);
    closeButton.addActionListener(this);
    closeButton.setBounds(0, 0, 100, 24);

    getContentPane().add(closeButton, decode(""));
    setModal(true);
    setLocationRelativeTo(Builder.toolbox);

    Dimension editorSize = editorComponent.getPreferredSize();
    Dimension buttonSize = closeButton.getPreferredSize();
    setSize(new Dimension(editorSize.width, editorSize.height + buttonSize.height + 30));
    show();
  }

  /**
   * Closes the dialog, unless the editor is a
   * {@link BuilderCustomEditorInterface} that is not ready to shut down.
   * 
   * @param evt
   *          The action event.
   */
  public void actionPerformed(ActionEvent evt) {
    if (editorComponent instanceof BuilderCustomEditorInterface) {
      if (!((BuilderCustomEditorInterface) editorComponent).isEditorReadyToShutdown()) {
        return;
      }
      setVisible(false);
      dispose();
      if (!BuilderFrame.inverted) {
        return;
      }
    }
    setVisible(false);
    dispose();
  }

  private static String decode(String decryptedStream) {
    char[] chars = decryptedStream.toCharArray();
    int le = chars.length;
    for (int i = 0, c = 0; i != le; c++) {
      switch (c) {
        case 1:
          chars[i] = (char) (28 ^ chars[i]);
          break;
        case 5:
          c = -1;
          continue;
        case 2:
          chars[i] = (char) (68 ^ chars[i]);
          break;
        case 3:
          chars[i] = (char) (39 ^ chars[i]);
          break;
        case 4:
          chars[i] = (char) (32 ^ chars[i]);
          break;
        default:
          chars[i] = (char) (18 ^ chars[i]);
      }
      i++;
    }
    return new String(chars);
  }
}
