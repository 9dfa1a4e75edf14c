/*
 * Describes java.awt.GridLayout to a builder as a bean and creates, installs and compares grid
 * layouts. The bean descriptor and the four property descriptors (hgap, vgap, rows, columns) share
 * one class reference, resolved by name on first use and cached in a static field.
 */
package pub.java.gui.beans;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

public class GridLayoutBeanInfo extends SimpleBeanInfo implements BuilderLayoutBeanInfo {

  // lazily resolved class reference

  static Class gridLayoutClass;

  @Override
  public void addLayout(final Container container) {
    container.setLayout(new GridLayout());
  }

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
    // Returns false whenever either argument is null or not a GridLayout.
    if(layoutManagerOne instanceof GridLayout && layoutManagerTwo instanceof GridLayout) {
      final GridLayout gridLayoutOne = (GridLayout) layoutManagerOne;
      final GridLayout gridLayoutTwo = (GridLayout) layoutManagerTwo;
      if(gridLayoutOne == gridLayoutTwo) {
        return true;
      }
      // All four settings must match; for example new GridLayout() has 1 row and 0 columns while
      // new GridLayout(1,1) has 1 column, so they compare unequal.
      if(gridLayoutOne.getHgap() == gridLayoutTwo.getHgap()
          && gridLayoutOne.getVgap() == gridLayoutTwo.getVgap()
          && gridLayoutOne.getRows() == gridLayoutTwo.getRows()
          && gridLayoutOne.getColumns() == gridLayoutTwo.getColumns()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(gridLayoutClass != null ? gridLayoutClass
        : (gridLayoutClass = classForName("java.awt.GridLayout")));
  }

  @Override
  public String getJavaConstructorString(final LayoutManager layoutManager) {
    // The text is the same for every argument, so the generated constructor does not carry the
    // passed layout's rows, columns or gaps.
    return "new GridLayout(1,1)";
  }

  @Override
  public String[] getJavaInitializationStrings(final Container container) {
    return null;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Each constructor binds getX/setX on GridLayout by introspection and throws
      // IntrospectionException if they are missing.
      final PropertyDescriptor hgap =
          new PropertyDescriptor("hgap",
              gridLayoutClass != null ? gridLayoutClass
                  : (gridLayoutClass = classForName("java.awt.GridLayout")));
      hgap.setName("Hgap");
      final PropertyDescriptor vgap =
          new PropertyDescriptor("vgap",
              gridLayoutClass != null ? gridLayoutClass
                  : (gridLayoutClass = classForName("java.awt.GridLayout")));
      vgap.setName("Vgap");
      final PropertyDescriptor rows =
          new PropertyDescriptor("rows",
              gridLayoutClass != null ? gridLayoutClass
                  : (gridLayoutClass = classForName("java.awt.GridLayout")));
      rows.setName("Rows");
      final PropertyDescriptor columns =
          new PropertyDescriptor("columns",
              gridLayoutClass != null ? gridLayoutClass
                  : (gridLayoutClass = classForName("java.awt.GridLayout")));
      columns.setName("Columns");
      // The builder sees the properties in this order: gaps first, then rows and columns.
      return new PropertyDescriptor[] { hgap, vgap, rows, columns };
    } catch(final Exception exception) {
      return null;
    }
  }

  @Override
  public LayoutManager newInstance() {
    // Gives a single-row grid with 0 columns and no gaps, the same layout addLayout installs.
    return new GridLayout();
  }

}
