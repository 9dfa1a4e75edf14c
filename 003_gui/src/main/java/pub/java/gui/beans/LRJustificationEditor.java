/*
 * Edits a FlowLayout alignment int, mapping it to the tags LEFT, CENTER and RIGHT for display and
 * to FlowLayout constant names for generated source. Both setters store the int and notify
 * listeners.
 */
package pub.java.gui.beans;

import java.beans.PropertyEditorSupport;

public class LRJustificationEditor extends PropertyEditorSupport {

  /**
   * Starts at 0, which is FlowLayout.LEFT, so a fresh editor reports LEFT.
   */
  private int justification;

  @Override
  public String getAsText() {
    // Any value other than LEFT or RIGHT, including LEADING and TRAILING, is shown as CENTER.
    if(justification == java.awt.FlowLayout.LEFT) {
      return "LEFT";
    } else if(justification == java.awt.FlowLayout.RIGHT) {
      return "RIGHT";
    } else {
      return "CENTER";
    }
  }

  public String getJavaInitializationString() {
    if(justification == java.awt.FlowLayout.LEFT) {
      return "FlowLayout.LEFT";
    } else if(justification == java.awt.FlowLayout.RIGHT) {
      return "FlowLayout.RIGHT";
    } else {
      return "FlowLayout.CENTER";
    }
  }

  @Override
  public String[] getTags() {
    return new String[] { "LEFT", "CENTER", "RIGHT" };
  }

  @Override
  public Object getValue() {
    return new Integer(justification);
  }

  @Override
  public void setAsText(final String value) {
    // Unrecognised text becomes CENTER; a null argument throws NullPointerException.
    if(value.equals("LEFT")) {
      justification = java.awt.FlowLayout.LEFT;
    } else if(value.equals("RIGHT")) {
      justification = java.awt.FlowLayout.RIGHT;
    } else {
      justification = java.awt.FlowLayout.CENTER;
    }
    firePropertyChange();
  }

  @Override
  public void setValue(final Object value) {
    // Anything other than an Integer throws ClassCastException; null throws NullPointerException.
    justification = ((Integer) value).intValue();
    firePropertyChange();
  }

}
