/*
 * Supplies JTable's property descriptors to a bean builder with one change: autoResizeMode gets
 * its own editor class. Every other descriptor comes unchanged from introspecting JTable. The
 * introspection result and its descriptor array are cached in static fields on first use. Each
 * call copies the descriptors into a fresh array, so the cached array itself is never changed.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import swingbeaninfo.JTableBeanInfo;

public class BuilderJTableBeanInfo extends JTableBeanInfo
{
  private static BeanInfo target = null;
  private static PropertyDescriptor[] props = null;

  /**
   * Wraps ClassNotFoundException as NoClassDefFoundError, so it can be used inside the lazy
   * class-caching expressions.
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

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Introspecting JTable here means this class's own overrides play no part in the cached base
      // descriptors.
      if (target == null)
        target = Introspector.getBeanInfo(jTableClass != null ? jTableClass : (jTableClass = classForName("javax.swing.JTable")));
      if (props == null)
        props = target.getPropertyDescriptors();

      PropertyDescriptor desc[] = new PropertyDescriptor[props.length];

      for (int i=0; i<props.length; i++)
      {
        PropertyDescriptor result;

        // Only autoResizeMode is replaced; every other entry keeps its index, so the array has the
        // same order and length as the cached one.
        if (props[i].getName().equals("autoResizeMode"))
        {
          // A new descriptor is built rather than setting the editor on props[i], which would
          // alter the shared cached descriptor.
          result= new PropertyDescriptor("autoResizeMode", jTableClass != null ? jTableClass : (jTableClass = classForName("javax.swing.JTable")));
          result.setName("autoResizeMode");
          result.setPropertyEditorClass(jTableResizeEditorClass != null ? jTableResizeEditorClass : (jTableResizeEditorClass = classForName("uk.co.dortaza.sspl.editors.JTableResizeEditor")));
          desc[i] = result;
        }
        else
          desc[i] = props[i];
      }

      return desc;
    }
    catch  (IntrospectionException ex)
    {
    }
    // Reached only when introspection fails; callers then get null instead of an array.
    return null;
  }


  static Class jTableClass;
  static Class jTableResizeEditorClass;
}
