/*
 * Describes java.awt.FlowLayout to a builder as a bean and creates, installs and compares flow
 * layouts. The bean descriptor and the three property descriptors (hgap, vgap, alignment) share
 * the static class references, each resolved by name on first use and cached. The alignment
 * property is edited with LRJustificationEditor rather than as a bare int.
 */
package pub.java.gui.beans;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

public class FlowLayoutBeanInfo extends SimpleBeanInfo implements BuilderLayoutBeanInfo {

  // lazily resolved class references

  static Class flowLayoutClass;

  /**
   * Stays null until getPropertyDescriptors first runs.
   */
  static Class lrJustificationEditorClass;

  @Override
  public void addLayout(final Container container) {
    container.setLayout(new FlowLayout());
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so it is not caught by the
   * catch(Exception) in getPropertyDescriptors and reaches the caller.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    } catch(final ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }

  @Override
  public boolean compare(final LayoutManager layoutManagerOne,
                         final LayoutManager layoutManagerTwo) {
    // Returns false whenever either argument is null or not a FlowLayout.
    if(layoutManagerOne instanceof FlowLayout && layoutManagerTwo instanceof FlowLayout) {
      final FlowLayout flowLayoutOne = (FlowLayout) layoutManagerOne;
      final FlowLayout flowLayoutTwo = (FlowLayout) layoutManagerTwo;
      if(flowLayoutOne == flowLayoutTwo) {
        return true;
      }
      // Distinct instances count as equal by settings; for example new FlowLayout() and new
      // FlowLayout(FlowLayout.CENTER, 5, 5) are both centered with 5-unit gaps, so this returns
      // true.
      if(flowLayoutOne.getHgap() == flowLayoutTwo.getHgap()
          && flowLayoutOne.getVgap() == flowLayoutTwo.getVgap()
          && flowLayoutOne.getAlignment() == flowLayoutTwo.getAlignment()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(flowLayoutClass != null ? flowLayoutClass
        : (flowLayoutClass = classForName("java.awt.FlowLayout")));
  }

  @Override
  public String getJavaConstructorString(final LayoutManager layoutManager) {
    return null;
  }

  @Override
  public String[] getJavaInitializationStrings(final Container container) {
    return null;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The constructor finds getHgap and setHgap on FlowLayout by introspection and throws
      // IntrospectionException if they are missing.
      final PropertyDescriptor hgap =
          new PropertyDescriptor("hgap",
              flowLayoutClass != null ? flowLayoutClass
                  : (flowLayoutClass = classForName("java.awt.FlowLayout")));
      // Accessors are already bound by the constructor, so renaming the descriptor does not change
      // which methods it uses.
      hgap.setName("Hgap");
      final PropertyDescriptor vgap =
          new PropertyDescriptor("vgap",
              flowLayoutClass != null ? flowLayoutClass
                  : (flowLayoutClass = classForName("java.awt.FlowLayout")));
      vgap.setName("Vgap");
      final PropertyDescriptor alignment =
          new PropertyDescriptor("alignment",
              flowLayoutClass != null ? flowLayoutClass
                  : (flowLayoutClass = classForName("java.awt.FlowLayout")));
      alignment.setName("Alignment");
      alignment.setPropertyEditorClass(lrJustificationEditorClass != null
          ? lrJustificationEditorClass
          : (lrJustificationEditorClass =
              classForName("pub.java.gui.beans.LRJustificationEditor")));
      return new PropertyDescriptor[] { hgap, vgap, alignment };
    } catch(final Exception exception) {
      return null;
    }
  }

  @Override
  public LayoutManager newInstance() {
    return new FlowLayout();
  }

}
