/*
 * Provides the bean properties of the class held in JTextFieldBeanInfo's shared class field, with
 * one matching property replaced by a descriptor that names its own property editor class.
 * getPropertyDescriptors introspects that class once and keeps the result in static fields, then
 * builds a fresh array on every call; decodeString supplies the class and property names that are
 * looked up at run time.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JTextFieldBeanInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BuilderJTextFieldBeanInfo extends JTextFieldBeanInfo {

    
    /**
     * Editor class for the replaced property, loaded on the first match and then reused by every
     * instance.
     */
    static Class editorClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be called inside expressions without a try block.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    private static PropertyDescriptor[] propertyDescriptors;
    
    private static BeanInfo beanInfo;
    
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // Only the first call introspects; later calls reuse the static beanInfo and descriptor
	    // cache.
	    if (beanInfo == null) {
		Class textFieldClass
		    = (JTextFieldBeanInfo.class$com$sun$java$swing$JTextField);
		// An empty shared class field is loaded and written back, so later lookups skip
		// Class.forName.
		if (textFieldClass == null)
		    JTextFieldBeanInfo.class$com$sun$java$swing$JTextField
			= textFieldClass = loadClass(decodeString(""));
		beanInfo = Introspector.getBeanInfo(textFieldClass);
	    }
	    if (propertyDescriptors == null)
		propertyDescriptors = beanInfo.getPropertyDescriptors();
	    // A new array of the same length keeps the cached array unaltered and every property in
	    // its original slot.
	    PropertyDescriptor[] newpds
		= new PropertyDescriptor[propertyDescriptors.length];
	    for (int i = 0; i < propertyDescriptors.length; i++) {
		// Descriptors whose name matches are swapped for a new one; all others are passed through
		// as the same objects.
		if (propertyDescriptors[i].getName()
			.equals(decodeString(""))) {
		    Class textFieldClass
			= (JTextFieldBeanInfo.class$com$sun$java$swing$JTextField);
		    if (textFieldClass == null)
			JTextFieldBeanInfo.class$com$sun$java$swing$JTextField
			    = textFieldClass = loadClass(decodeString(""));
		    PropertyDescriptor pd
			= new PropertyDescriptor(decodeString(""),
						 textFieldClass);
		    pd.setName(decodeString(""));
		    Class editor
			= (BuilderJTextFieldBeanInfo.editorClass == null
			   ? (BuilderJTextFieldBeanInfo.editorClass
			      = loadClass(decodeString("")))
			   : BuilderJTextFieldBeanInfo.editorClass);
		    pd.setPropertyEditorClass(editor);
		    newpds[i] = pd;
		} else
		    newpds[i] = propertyDescriptors[i];
	    }
	    return newpds;
	} catch (IntrospectionException intrcpEx) {
	    // Introspection failure yields null instead of an array, so callers must handle null.
	    return null;
	}
    }
    
    /**
     * XORs each character of a copy of the input with a key that repeats every five characters;
     * jumping back to restart resets the key sequence at the current position.
     */
    private static String decodeString(String string) {
	char[] ac = string.toCharArray();
	int length = ac.length;
	int i = 0;
    restart:
	for (;;) {
	    int keyIndex = 0;
	    int key = 74;
	    char[] target = ac;
	    int position = i;
	xor:
	    for (;;) {
		target[position] = (char) (key ^ target[position]);
		for (;;) {
		    i++;
		    keyIndex++;
		    if (length == i)
			return new String(ac);
		    switch (keyIndex) {
		    case 1:
			key = 42;
			target = ac;
			position = i;
			continue xor;
		    case 2:
			key = 111;
			target = ac;
			position = i;
			continue xor;
		    case 3:
			key = 35;
			target = ac;
			position = i;
			continue xor;
		    case 4:
			key = 98;
			target = ac;
			position = i;
			continue xor;
		    case 5:
			continue restart;
		    default:
			continue;
		    }
		}
	    }
	}
    }
}
