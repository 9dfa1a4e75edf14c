package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.SwingConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Place to edit dimensions (height and width). 
 *
 *
 ************************************************************************/
public class DimensionEditor
    extends JPanel
    implements java.beans.PropertyEditor, java.awt.event.KeyListener {

  private Dimension dimension = new Dimension();
  private PropertyChangeListener changeListener;
  public JTextField txtWidth;
  public JTextField txtHeight;

  public DimensionEditor() {
    this.setBounds(new java.awt.Rectangle(0, 0, 150, 21));
    this.setName(decryptString(""));
    this.setEnabled(true);
    this.setOpaque(false);
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    this.setPreferredSize(new Dimension(170, 22));

    this.setBorder(BuilderAPI.getStandardBorder());
    jlabel1 = new JLabel();
    jlabel1.setName(decryptString(""));
    jlabel1.setForeground(java.awt.Color.black);
    jlabel1.setText("");
    jlabel1.setVerticalAlignment(SwingConstants.CENTER);
    jlabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jlabel2 = new JLabel();
    jlabel2.setName(decryptString(""));
    jlabel2.setForeground(java.awt.Color.black);
    jlabel2.setText("");
    jlabel2.setVerticalAlignment(SwingConstants.CENTER);
    jlabel2.setHorizontalAlignment(SwingConstants.LEFT);
    txtWidth = new JTextField();
    txtWidth.setName(decryptString(""));
    txtWidth.setPreferredSize(new java.awt.Dimension(56, 19));
    txtWidth.setBackground(BuilderAPI.getHighColor());
    txtWidth.setForeground(BuilderAPI.getEntryColor());
    txtWidth.setEnabled(true);
    txtWidth.setColumns(0);
    txtWidth.setScrollOffset(0);
    txtWidth.setLayout(null);
    txtHeight = new JTextField();
    txtHeight.setName(decryptString(""));
    txtHeight.setPreferredSize(new java.awt.Dimension(55, 19));
    txtHeight.setBackground(BuilderAPI.getHighColor());
    txtHeight.setForeground(BuilderAPI.getEntryColor());
    txtHeight.setEnabled(true);
    txtHeight.setColumns(0);
    txtHeight.setScrollOffset(0);
    txtHeight.setLayout(null);
    add(jlabel1);
    add(txtWidth);
    add(jlabel2);
    add(txtHeight);
    txtWidth.addKeyListener( this );
    txtHeight.addKeyListener( this );
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeListener = listener;
  }

  /**
   * @return The width and height of the value as text.
   */
  public String getAsText() {
    return "" + dimension.width + "" + dimension.height;
  }

  /**
   * @return A custom editor component for editing this property, or null if
   * there isn't one available.
   */
  public java.awt.Component getCustomEditor() {
    return null;
  }

  /**
   * This method is intended for use when generating Java code to set the value
   * of the property. It should return a fragment of Java code that can be
   * dropped into a "propertySet = " statement to create a correct value for
   * the property.
   */
  public String getJavaInitializationString() {
    return decryptString("") + dimension.width + "" + dimension.height +
        "";
  }

  /**
   * Provides support for editors that only support a discrete set of possible
   * values for the property
   *
   * @return A set of values that the property can take, or null if the set is
   * not known.
   */
  public String[] getTags() {return null;}

  /**
   * @return The value of the property.
   */
  public Object getValue() {return (Object) dimension;}

  /**
   * @return a value indicating whether paintValue() can be used to represent
   * the property.
   */
  public boolean isPaintable() {return false;}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {
    try {
      dimension.width = Integer.parseInt(txtWidth.getText());
      dimension.height = Integer.parseInt(txtHeight.getText());
    }
    catch (NumberFormatException nfex) {}

    if (changeListener != null) {
      changeListener.propertyChange(new PropertyChangeEvent(this, null, null,
          null));
    }
  }

  public void keyTyped(KeyEvent e) {}

  /**
   * Nothing is painted; this editor is not paintable.
   */
  public void paintValue(java.awt.Graphics graphics, java.awt.Rectangle
                         rectangle) {
  }

  /**
   * Removes a PropertyChangeListener.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeListener = null;
  }

  /**
   * Setting the value from text is not supported.
   */
  public void setAsText(String text) {}

  /**
   * This is how we transfer a new property value object into the PropertyEditor.
   * @param property The object to setValue to.
   */
  public void setValue(Object property) {
    Dimension tempProp = (Dimension) property;
    if (tempProp != null) {
      dimension.width = tempProp.width;
      dimension.height = tempProp.height;
    }
    else {
      dimension.width = 0;
      dimension.height = 0;
    }
    txtWidth.setText(String.valueOf(dimension.width));
    txtHeight.setText(String.valueOf(dimension.height));
  }

  /**
   * @return true if the editor can provide a custom property editor, for a larger
   * more complex GUI.
   */
  public boolean supportsCustomEditor() {return false;}

  public JLabel jlabel1;
  public JLabel jlabel2;

  // Decodes a string obfuscated with a repeating five-value XOR key.
  private static String decryptString(String s) {
    char[] temp = s.toCharArray();
    for (int i = 0, j = 0, k = temp.length; i != k; i++, j++) {
      switch (j) {
        case 0:
          temp[i] ^= 105;
          break;
        case 1:
          temp[i] ^= 118;
          break;
        case 2:
          temp[i] ^= 70;
          break;
        case 3:
          temp[i] ^= 38;
          break;
        case 4:
          temp[i] ^= 122;
          j = -1;
          break;
        default:
          break;
      }
    }
    return new String(temp);
  }

}
