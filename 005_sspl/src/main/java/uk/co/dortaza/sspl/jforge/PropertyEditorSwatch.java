/*
 * Shows a property editor's current value as a small bordered swatch drawn by the editor itself,
 * and opens a PropertyEditorDialog for that editor when clicked.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

class PropertyEditorSwatch extends JComponent implements MouseListener
{
  private PropertyEditor editor;
  private String stringValue;

  /**
   * Shared by every swatch, so a click is ignored while any swatch is still inside its dialog
   * call; finally resets it even if the dialog throws.
   */
  private static boolean clicking = false;


  PropertyEditorSwatch(PropertyEditor editor, String stringValue)
  {
    setPreferredSize(new Dimension(50, 44));
    setOpaque(true);
    setBorder(Constants.defaultBorder);
    this.stringValue = stringValue;
    this.editor = editor;
    this.addMouseListener(this);
  }

  public void mouseClicked(MouseEvent e)
  {
    if (!clicking) try
    {
      clicking = true;

      // Set before the dialog is constructed so the editor panel sees this swatch's text.
      PropertyEditorPanel.emptyText = stringValue;
      new PropertyEditorDialog(Builder.mainFrame, editor, 1, 1);

      repaint();
    }
    finally
    {
      clicking = false;
    }
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void paint(Graphics graphics)
  {
    super.paint(graphics);

    Rectangle bounds = this.getBounds();
    // The value box sits inside the filled area; at the preferred 50x44 size the fill is 46x40 and
    // the value box 44x38.
    Rectangle box = new Rectangle(4, 3, bounds.width - 6, bounds.height - 6);

    graphics.setColor(Constants.buttonColor);
    graphics.fillRect(2, 2, bounds.width - 4, bounds.height - 4);

    graphics.setColor(Constants.textColor);
    editor.paintValue(graphics, box);
  }

  public void setEditor(PropertyEditor editor)
  {
    this.editor = editor;
    repaint();
  }
}
