/*
 * Tells bean tools which FlowLayout properties to show: hgap, vgap and alignment, with alignment
 * edited through LRJustificationEditor. The FlowLayout and editor classes are looked up by name
 * once and cached in static fields.
 */
package java.awt;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FlowLayoutBeanInfo extends SimpleBeanInfo {
  
  static Class flowLayoutClass;
  static Class lrJustificationEditorClass; 

  public FlowLayoutBeanInfo() {
  }

  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(
      (flowLayoutClass != null ? flowLayoutClass : (flowLayoutClass = loadClass("java.awt.FlowLayout"))));

  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Each descriptor finds its getter and setter on FlowLayout from the lower-case name;
      // setName then renames it with a capital letter.
      PropertyDescriptor pd1 = new PropertyDescriptor(
        "hgap", 
        (flowLayoutClass != null ? flowLayoutClass : (flowLayoutClass = loadClass("java.awt.FlowLayout"))));
      pd1.setName("Hgap");
      PropertyDescriptor pd2 = new PropertyDescriptor(
        "vgap", 
        (flowLayoutClass != null ? flowLayoutClass : (flowLayoutClass = loadClass("java.awt.FlowLayout"))));
      pd2.setName("Vgap");
      PropertyDescriptor pd3 = new PropertyDescriptor(
        "alignment", 
        (flowLayoutClass != null ? flowLayoutClass : (flowLayoutClass = loadClass("java.awt.FlowLayout"))));
      pd3.setName("Alignment");
      pd3.setPropertyEditorClass((lrJustificationEditorClass != null ? lrJustificationEditorClass : 
        (lrJustificationEditorClass = loadClass("java.awt.LRJustificationEditor"))));
      PropertyDescriptor pds[] = {
        pd1,
        pd2,
        pd3
      };
      return pds;
    } catch(Exception e) {
    }
    // Any failure while building the descriptors lands here, and null tells the introspector to
    // find properties by reflection.
    return null;
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
