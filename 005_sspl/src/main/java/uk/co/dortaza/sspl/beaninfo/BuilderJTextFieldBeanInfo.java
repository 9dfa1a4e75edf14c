/*
 * Supplies JTextField's property descriptors to a bean builder, swapping in a custom editor class
 * for horizontalAlignment. Every other descriptor comes unchanged from introspecting JTextField.
 * The introspection result and its descriptors are cached statically on first use. Each call
 * returns a new array built from that cache, and null if introspection throws.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import swingbeaninfo.JTextFieldBeanInfo;

public class BuilderJTextFieldBeanInfo extends JTextFieldBeanInfo
{
  private static BeanInfo target = null;
  private static PropertyDescriptor[] props = null;

  /**
   * Converts a missing class into an unchecked NoClassDefFoundError, so it can sit inside the
   * expressions that cache class fields.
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
      if (target == null)
        target = Introspector.getBeanInfo(jTextFieldClass != null ? jTextFieldClass : (jTextFieldClass = classForName("javax.swing.JTextField")));
      if (props == null)
        props = target.getPropertyDescriptors();

      // The output has the same length and order as the cached descriptors; only the matching
      // entry differs.
      PropertyDescriptor desc[] = new PropertyDescriptor[props.length];

      for (int i=0; i<props.length; i++)
      {
        PropertyDescriptor result;

        // Only the horizontalAlignment property is replaced; all others are passed through as they
        // are.
        if (props[i].getName().equals("horizontalAlignment"))
        {
          // A fresh descriptor keeps the cached one from the introspector free of the custom
          // editor.
          result= new PropertyDescriptor("horizontalAlignment", jTextFieldClass != null ? jTextFieldClass : (jTextFieldClass = classForName("javax.swing.JTextField")));
          result.setName("horizontalAlignment");
          result.setPropertyEditorClass(jTextFieldHorzEditorClass != null ? jTextFieldHorzEditorClass : (jTextFieldHorzEditorClass = classForName("uk.co.dortaza.sspl.editors.JTextFieldHorzEditor")));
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
    // Returned only after an IntrospectionException has been caught.
    return null;
  }


  static Class jTextFieldClass;
  static Class jTextFieldHorzEditorClass;
}
