/*
 * Holds one Border value for a bean property editor and tells a single registered listener
 * whenever setValue stores a new one. Adding a listener replaces the previous one, and removing
 * clears it whatever argument is passed. Text entry, painting, custom editors and code generation
 * are not provided.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.border.Border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * Place to edit Border for components. Not implemented.
 *
 ************************************************************************/
public class BorderEditor implements PropertyEditor {

  private PropertyChangeListener changeListener;
  /**
   * Stays null until the first setValue, and getValue and getAsText read it as it stands.
   */
  private Border border;

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeListener = listener;
  }

  public String getAsText() {
    return "" + border;
  }

  public Component getCustomEditor(){
    return null;
  }

  public String getJavaInitializationString(){
    return null;
  }

  public String[] getTags(){
    return null;
  }

  public Object getValue() {
    return (Object)border;
  }

  public boolean isPaintable(){
    return false;
  }

  public void paintValue(Graphics g, Rectangle r){
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeListener = null;
  }

  public void setAsText(String str) {
  }

  /**
   * The cast runs first, so a non-Border argument throws ClassCastException before any listener is
   * told; null passes the cast.
   */
  public void setValue(Object value) {
    border = (Border)value;
    if (changeListener != null) {
      changeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
    }
  }

  public boolean supportsCustomEditor(){
    return false;
  }
}
