/*
 * Edits FlowLayout alignment as one of three words, storing it as an int and emitting it as a
 * FlowLayout constant in generated source. Values other than LEFT and RIGHT, such as LEADING, show
 * and generate as CENTER.
 */
package java.awt;

import java.beans.PropertyEditorSupport;

public class LRJustificationEditor extends PropertyEditorSupport  {

  private int justification;

  public void setValue(Object newValue) {
    // The value must be an Integer, or the cast fails.
    justification = ((Integer)newValue).intValue();
    firePropertyChange();
  }

  public Object getValue() {
    return new Integer(justification);
  }

  public String getAsText() {
    if (justification == FlowLayout.LEFT) {
      return "LEFT";
    } else if (justification == FlowLayout.RIGHT) {
      return "RIGHT";
    } else {
      return "CENTER";
    }
  }

  public String[] getTags() {
    String result[] = {
      "LEFT",
      "CENTER",
      "RIGHT"
    };
    return result;
  }

  public void setAsText(String s) {
    if (s.equals("LEFT")) {
      justification = FlowLayout.LEFT;
    } else if (s.equals("RIGHT")) {
      justification = FlowLayout.RIGHT;
    } else {
      // Any other text, including lower-case "left", becomes CENTER.
      justification = FlowLayout.CENTER;
    }
    firePropertyChange();
  }

  public String getJavaInitializationString() {
    if (justification == FlowLayout.LEFT) {
      return "FlowLayout.LEFT";
    } else if (justification == FlowLayout.RIGHT) {
      return "FlowLayout.RIGHT";
    } else {
      return "FlowLayout.CENTER";
    }
  }

}
