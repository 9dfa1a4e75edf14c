/*
 * Property editor for java.awt.Insets that is also its own editing panel, with one text field per
 * side. setValue copies the incoming sides into a private Insets and writes them into the fields.
 * A key release in any field parses all four fields back into that same Insets and notifies the
 * single listener. getValue returns that private object, so a value obtained earlier reflects
 * later typing; setValue itself does not notify the listener.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.SwingConstants;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Place to edit insets (top, bottom, left and right).
 *
 ************************************************************************/
public class InsetsEditor
  extends JPanel implements PropertyEditor, KeyListener {
  /**
   * Starts at zero on every side, so getValue before any setValue or typing returns zero insets.
   */
  private Insets insets = new Insets(0,0,0,0);
  private PropertyChangeListener changeListener;
  public JTextField txtTop,txtBottom,txtLeft,txtRight;

  /**
   * Only one listener is held; a second call replaces the first.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeListener = listener;
  }

  /**
   * Sides are appended in the order top, bottom, left, right.
   */
  public String getAsText() {
    return "" + insets.top + "" + insets.bottom + "" + insets.left + "" +
      insets.right;
  }

  public java.awt.Component getCustomEditor(){
    return null;
  }

  /**
   * Sides are appended in the order top, left, bottom, right, which is the parameter order of the
   * java.awt.Insets constructor and differs from getAsText.
   */
  public String getJavaInitializationString(){
    return decryptString("") + insets.top + "" + insets.left + "" +
      insets.bottom + "" + insets.right + "";
  }

  public String[] getTags(){
    return null;
  }

  public Object getValue() {
    return (Object)insets;
  }

   public InsetsEditor() {
    this.setBounds(new java.awt.Rectangle(0,0,190,21));
    this.setName(decryptString(""));
    this.setOpaque(false);
     // With two fixed rows and eight children, GridLayout computes (8 + 2 - 1) / 2 = 4 columns, so
     // the first row holds jlabel1, txtTop, jlabel2, txtBottom and the second holds jlabel3,
     // txtLeft, jlabel4, txtRight.
     this.setLayout(new GridLayout(2, 2));
     this.setPreferredSize(new Dimension(170, 44));
     this.setBorder(BuilderAPI.getStandardBorder());
     jlabel1 = new JLabel();
    jlabel1.setName(decryptString(""));
    jlabel1.setForeground(java.awt.Color.black);
    jlabel1.setText(decryptString(""));
    jlabel1.setVerticalAlignment(SwingConstants.CENTER);
    jlabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jlabel2 = new JLabel();
    jlabel2.setName(decryptString(""));
    jlabel2.setForeground(java.awt.Color.black);
    jlabel2.setText(decryptString(""));
    jlabel2.setVerticalAlignment(SwingConstants.CENTER);
    jlabel2.setHorizontalAlignment(SwingConstants.LEFT);
    jlabel3 = new JLabel();
    jlabel3.setName(decryptString(""));
    jlabel3.setForeground(java.awt.Color.black);
    jlabel3.setText(decryptString(""));
    jlabel3.setVerticalAlignment(SwingConstants.CENTER);
    jlabel3.setHorizontalAlignment(SwingConstants.LEFT);
    jlabel4 = new JLabel();
    jlabel4.setName(decryptString(""));
    jlabel4.setForeground(java.awt.Color.black);
    jlabel4.setText(decryptString(""));
    jlabel4.setVerticalAlignment(SwingConstants.CENTER);
    jlabel4.setHorizontalAlignment(SwingConstants.LEFT);
     txtTop = new JTextField();
    txtTop.setName(decryptString(""));
    txtTop.setDoubleBuffered(false);
     txtTop.setBackground(BuilderAPI.getHighColor());
     txtTop.setForeground( BuilderAPI.getEntryColor() );
     txtTop.setColumns(0);
     txtTop.setScrollOffset(0);
     txtBottom = new JTextField();
    txtBottom.setName(decryptString(""));
     txtBottom.setBackground(BuilderAPI.getHighColor());
     txtBottom.setForeground( BuilderAPI.getEntryColor() );
     txtBottom.setColumns(0);
     txtBottom.setScrollOffset(0);
     txtLeft = new JTextField();
    txtLeft.setName(decryptString(""));
     txtLeft.setBackground(BuilderAPI.getHighColor());
     txtLeft.setForeground( BuilderAPI.getEntryColor() );
     txtLeft.setColumns(0);
     txtLeft.setScrollOffset(0);
    txtRight = new JTextField();
    txtRight.setName(decryptString(""));
    txtRight.setBackground(BuilderAPI.getHighColor());
      txtRight.setForeground( BuilderAPI.getEntryColor() );
      txtRight.setColumns(0);
      txtRight.setScrollOffset(0);

      add(jlabel1);
      add(txtTop);
      add(jlabel2);
      add(txtBottom);
      add(jlabel3);
      add(txtLeft);
      add(jlabel4);
      add(txtRight);
      // Every field reports to this panel, so a key release in any one of them reparses all four.
      txtTop.addKeyListener(this);
      txtBottom.addKeyListener(this);
      txtLeft.addKeyListener(this);
      txtRight.addKeyListener(this);
    }

  public boolean isPaintable(){
    return false;
  }

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {
    // Fields are parsed in order, and the first non-integer text stops the rest: with top "5" and
    // bottom "x", top becomes 5 while bottom, left and right keep their earlier values.
    try {
      insets.top = Integer.parseInt(txtTop.getText());
      insets.bottom = Integer.parseInt(txtBottom.getText());
      insets.left = Integer.parseInt(txtLeft.getText());
      insets.right = Integer.parseInt(txtRight.getText());
    }
    catch (NumberFormatException nfex) {}

    // The listener is told even when parsing failed, so it may read an unchanged or partly updated
    // value.
    if (changeListener != null) {
      changeListener.propertyChange( new PropertyChangeEvent(this, null,
        null, null));
    }
  }

  public void keyTyped(KeyEvent e) {}

  public void paintValue(java.awt.Graphics graphics, java.awt.Rectangle rectangle){
  }

  /**
   * Clears the single listener whichever listener is passed.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeListener = null;
  }

  public void setAsText(String string) {
  }

  /**
   * The cast comes first, so a non-Insets argument throws ClassCastException before anything
   * changes.
   */
  public void setValue(Object object) {
    Insets val = (Insets)object;
    // Copying the sides, rather than keeping the argument, means later typing never alters the
    // caller's object; null resets every side to 0 instead.
    if (val != null) {
      insets.top = val.top;
      insets.bottom = val.bottom;
      insets.left = val.left;
      insets.right = val.right;
    }
    else {
      insets.top = 0;
      insets.bottom = 0;
      insets.left = 0;
      insets.right = 0;
    }
    // setText fires no key events, so filling the fields does not reach keyReleased or the
    // listener.
    txtTop.setText(String.valueOf(insets.top));
    txtBottom.setText(String.valueOf(insets.bottom));
    txtLeft.setText(String.valueOf(insets.left));
    txtRight.setText(String.valueOf(insets.right));
  }

  public boolean supportsCustomEditor(){
    return false;
  }
  public JLabel jlabel1;
  public JLabel jlabel2;
  public JLabel jlabel3;
  public JLabel jlabel4;
  // Decodes a string obfuscated with a repeating five-value XOR key.
  private static String decryptString(String s) {
    char[] temp = s.toCharArray();
    // j runs 0 to 4, and case 4 sets it to -1 so the increment returns it to 0; character i uses
    // the constant for i mod 5, so a six-character input uses cases 0, 1, 2, 3, 4, 0.
    for (int i = 0, j = 0, k = temp.length; i != k; i++, j++) {
      switch (j) {
        case 0:
          temp[i] ^= 75;
          break;
        case 1:
          temp[i] ^= 111;
          break;
        case 2:
          temp[i] ^= 14;
          break;
        case 3:
          temp[i] ^= 25;
          break;
        case 4:
          temp[i] ^= 46;
          j = -1;
          break;
        default:
          break;
      }
    }
    return new String(temp);
  }
}
