/*
 * Supplies the JLabel property descriptors to bean tools, with four of them given editors from
 * this package. getPropertyDescriptors introspects JLabel once and caches the result in static
 * fields. Each call returns a new array in which verticalAlignment and verticalTextPosition use
 * the vertical editor and the two horizontal properties use the horizontal editor. Classes are
 * loaded by name on first need and kept.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import swingbeaninfo.JLabelBeanInfo;

// Bean info for JLabel that reuses the JLabel property descriptors, but
// gives the alignment and text position properties our own editors.

public class BuilderJLabelBeanInfo extends JLabelBeanInfo
{
    /**
     * Shared by all instances; null until the first getPropertyDescriptors call sets them, and
     * never reset after that.
     */
    private static BeanInfo target;
    private static PropertyDescriptor[] props;

    /**
     * Each stays null until its first use fills it through loadClass.
     */
    static Class jLabelClass,labelVertEditorClass,labelHorzEditorClass;
    
    // Loads a class by name, converting the ClassNotFoundException into a
    // NoClassDefFoundError.

    static Class loadClass(String classname) {
	Class result = null;
	try {
	    result = Class.forName(classname);
	} catch (ClassNotFoundException e) {
	    // Rethrown as an Error, so callers need no checked exception handling.
	    throw new NoClassDefFoundError(e.getMessage());
	}
	return result;
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    if (target == null) {
		target = Introspector.getBeanInfo(jLabelClass!=null?jLabelClass:(jLabelClass=loadClass("javax.swing.JLabel")));
	    }
	    // Cache this as it doesn't change.
	    if (props == null) {
		props = target.getPropertyDescriptors();
	    }
	    // A new array per call, so replacing entries here never touches the cached props array;
	    // unreplaced entries are the cached descriptor objects themselves.
	    PropertyDescriptor result[] = new PropertyDescriptor[props.length];
	    for (int i = 0; i < props.length; ++i) {
		if (props[i].getName()
		    .equals("verticalAlignment")) {
		    // A fresh descriptor is built so that setting its editor leaves the cached one
		    // unchanged; its name is then capitalised.
		    PropertyDescriptor pd = new PropertyDescriptor("verticalAlignment", jLabelClass!=null?jLabelClass:(jLabelClass=loadClass("javax.swing.JLabel")));
		    pd.setName("VerticalAlignment");
		    pd.setPropertyEditorClass(labelVertEditorClass!=null?labelVertEditorClass:(labelVertEditorClass=loadClass("uk.co.dortaza.sspl.editors.JLabelVertEditor")));
		    result[i] = pd;
		} else if (props[i].getName()
			  .equals("horizontalAlignment")) {
		    PropertyDescriptor pd = new PropertyDescriptor("horizontalAlignment", jLabelClass!=null?jLabelClass:(jLabelClass=loadClass("javax.swing.JLabel")));
		    pd.setName("HorizontalAlignment");
		    pd.setPropertyEditorClass(labelHorzEditorClass!=null?labelHorzEditorClass:(labelHorzEditorClass=loadClass("uk.co.dortaza.sspl.editors.JLabelHorzEditor")));
		    result[i] = pd;
		} else if (props[i].getName()
			  .equals("verticalTextPosition")) {
		    PropertyDescriptor pd = new PropertyDescriptor("verticalTextPosition", jLabelClass!=null?jLabelClass:(jLabelClass=loadClass("javax.swing.JLabel")));
		    pd.setName("VerticalTextPosition");
		    // Shares the vertical editor class with verticalAlignment, so that class is loaded
		    // only once.
		    pd.setPropertyEditorClass(labelVertEditorClass!=null?labelVertEditorClass:(labelVertEditorClass=loadClass("uk.co.dortaza.sspl.editors.JLabelVertEditor")));
		    result[i] = pd;
		} else if (props[i].getName()
			  .equals("horizontalTextPosition")) {
		    PropertyDescriptor pd = new PropertyDescriptor("horizontalTextPosition", jLabelClass!=null?jLabelClass:(jLabelClass=loadClass("javax.swing.JLabel")));
		    pd.setName("HorizontalTextPosition");
		    pd.setPropertyEditorClass(labelHorzEditorClass!=null?labelHorzEditorClass:(labelHorzEditorClass=loadClass("uk.co.dortaza.sspl.editors.JLabelHorzEditor")));
		    result[i] = pd;
		} else {
		    result[i] = props[i];
		}
	    }
	    return result;
	} catch (IntrospectionException e) {
	    // Introspection failure gives null instead of an array, so callers must check for it.
	    return null;
	}
    }
}
