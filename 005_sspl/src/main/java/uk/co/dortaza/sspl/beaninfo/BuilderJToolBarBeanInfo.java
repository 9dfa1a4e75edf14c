/*
 * Adapts JToolBar for a GUI builder. Separators go in through the toolbar's own addSeparator, and
 * all of the toolbar's components are reported both as children and as visible children. Generated
 * code builds the toolbar with a plain constructor and has no further initialization lines. The
 * bean descriptor names only the toolbar class, loaded once and cached in a static field.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

import javax.swing.JSeparator;
import javax.swing.JToolBar;
import swingbeaninfo.JToolBarBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

public class BuilderJToolBarBeanInfo extends JToolBarBeanInfo
  implements BuilderComponentBeanInfo
{
  private static BeanInfo target = null;
  private static PropertyDescriptor[] props = null;

  public BuilderJToolBarBeanInfo()
  {
  }

  public void addComponent(Component parent, Component child)
  {
    // A JSeparator child is not inserted itself; addSeparator creates a new separator, so the
    // passed instance never ends up in the toolbar.
    if (child instanceof JSeparator)
    {
      ((JToolBar)parent).addSeparator();
    }
    else
    {
      ((JToolBar)parent).add(child);
    }
  }

  /**
   * Wraps ClassNotFoundException as NoClassDefFoundError, so the class lookup in getBeanDescriptor
   * needs no try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public Component[] getChildren(Component parent)
  {
    // Returns the toolbar's components in their current order, separators included.
    return ((JToolBar)parent).getComponents();
  }

  public Container getContent(Component parent)
  {
    return (JToolBar)parent; 
  }

  public LayoutManager getDefaultLayout()
  {
    return ((new JToolBar()).getLayout());
  }

  public Image getIcon(int type)
  {
    JToolBarBeanInfo info = new JToolBarBeanInfo();
    return info.getIcon(type);
  }

  public String getJavaConstructorString(Component who)
  {
    // The generated constructor text is fixed; nothing about the passed component changes it.
    return "new JToolBar()";
  }

  public String[] getJavaInitializationStrings(Component who)
  {
    return new String[0];
  }

  /**
   * Under the java.beans contract, null here means no explicit descriptors are given and automatic
   * analysis is used.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    return null;
  }

  public Component[] getVisibleChildren(Component parent)
  {
    // Every toolbar item counts as visible, unlike a tabbed pane, where only one child shows.
    return getChildren(parent);
  }

  public boolean isAddProvided()
  {
    return true;
  }

  public boolean isRemoveProvided()
  {
    return false;
  }

  public Component newInstance()
  {
    return new JToolBar();
  }

  public void removeComponent(Component parent, Component child)
  {
  }

  static Class jToolBarClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // No customizer class is given, so this descriptor names only the bean class.
    return new BeanDescriptor(
      jToolBarClass != null ? jToolBarClass : (jToolBarClass = classForName("javax.swing.JToolBar")));
  }
}
