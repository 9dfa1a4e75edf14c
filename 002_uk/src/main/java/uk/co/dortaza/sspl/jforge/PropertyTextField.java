/*
 * Edits one bean property as text: the field starts with the PropertyEditor's text and hands its
 * whole content back to setAsText after every key release. When the editor rejects the text with
 * IllegalArgumentException, the exception is ignored, so the editor keeps its last accepted value
 * while the field still shows what was typed.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.text.JTextComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;

class PropertyTextField extends JTextField implements KeyListener {

  private PropertyEditor editor;

  private PropertyPanel owner;

  PropertyTextField(PropertyPanel ownerPanel, PropertyEditor propertyeditor) {
    super(propertyeditor.getAsText());
    owner = ownerPanel;
    owner = ownerPanel;
    setBackground(ForgeSettings.controlColor);
    setForeground(ForgeSettings.inputTextColor);
    setBorder(new BevelBorder(0));
    editor = propertyeditor;
    addKeyListener(this);
    setPreferredSize(new Dimension(162, 22));
    // The field starts scrolled to the beginning of its text.
    setScrollOffset(0);
  }

  public void keyPressed(KeyEvent keyevent) {
  }

  public void keyReleased(KeyEvent keyevent) {
    try {
      editor.setAsText(getText());
    } catch (IllegalArgumentException illegalargumentexception) {
      return;
    }
  }

  public void keyTyped(KeyEvent keyevent) {
  }
}
