/*
 * Supplies JSlider bean properties to an introspecting tool. It copies the descriptors
 * Introspector finds for the class and swaps one of them, picked by a decoded name, for a new
 * descriptor that carries a custom property editor class. getPropertyDescriptors caches the
 * introspected BeanInfo and its descriptor array in static fields on its first call, so later
 * calls from any instance reuse them. loadClass and decodeString produce the Class objects it
 * needs.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JSliderBeanInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo customizer for the JSlider bean
 */
public class BuilderJSliderBeanInfo extends JSliderBeanInfo {
    /**
     * Caches the bean Class once loadClass has resolved it; each use checks for null first and
     * loads only when it is still null.
     */
    static Class class$com$sun$java$swing$JSlider;

    /**
     * Filled on the first call from beanInfo and shared by every instance; each call builds a
     * fresh result array over it, so the cached array is never altered.
     */
    private static PropertyDescriptor[] propertyDescriptors = null;
    private static BeanInfo beanInfo = null;


    /**
     * The result has the same length and order as the introspected descriptors, and only the
     * matching slot holds a new object. If the replacement descriptor cannot be built, the
     * IntrospectionException is caught and the whole result is null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
        if (beanInfo == null) 
            beanInfo = Introspector.getBeanInfo((class$com$sun$java$swing$JSlider != null) ? 
                                                class$com$sun$java$swing$JSlider : 
                                                (class$com$sun$java$swing$JSlider = loadClass(decodeString(""))));
        if (propertyDescriptors == null)
            propertyDescriptors = beanInfo.getPropertyDescriptors();

        PropertyDescriptor[] result = new PropertyDescriptor[propertyDescriptors.length];

        for( int i=0; i < propertyDescriptors.length; i++){
            // Names are compared with equals, so only an exact match is replaced; if no descriptor
            // matches, the result is a plain copy.
            if(propertyDescriptors[i].getName().equals(decodeString(""))){
                PropertyDescriptor pd = new PropertyDescriptor(decodeString(""), 
                                                               (class$com$sun$java$swing$JSlider != null) ? 
                                                               class$com$sun$java$swing$JSlider : 
                                                               (class$com$sun$java$swing$JSlider = 
                                                               loadClass(decodeString(""))));
                pd.setName(decodeString(""));
                pd.setPropertyEditorClass((editorClass != null) ? editorClass : 
                                          (editorClass = loadClass(decodeString(""))));
                result[i] = pd;
            }else{
                result[i] = propertyDescriptors[i];
            }
        }        
        return result; 
        } catch (IntrospectionException ex) {
            return null;
        }
    }
    /**
     * Converts a missing class into NoClassDefFoundError, an Error that the IntrospectionException
     * handler above does not catch.
     */
    static Class loadClass (String name) {
        Class clz = null;
        try {
            clz = Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clz;
    }

    static Class editorClass;

    /**
     *  Decode an encoded string.
     */
    private static String decodeString(String coded) {
        // XORs each char with one of five keys chosen by index mod 5: indices 0, 5 and 10 use the
        // default key, and index 7 uses the case 2 key. Applying the same pass twice restores the
        // input.
        char[] charArray = coded.toCharArray();
        int i = 0;
        do {
        switch (i % 5) {
        case 1: charArray[i] = (char)(0x67 ^ (int)charArray[i]);
            break;
        case 2: charArray[i] = (char)(0x27 ^ (int)charArray[i]);
            break;
        case 3: charArray[i] = (char)(0x74 ^ (int)charArray[i]);
            break;
        case 4: charArray[i] = (char)(0x2d ^ (int)charArray[i]);
            break;
        default: charArray[i] = (char)(0x66 ^ (int)charArray[i]);
            break;
        }
        i++;
        } while (i < charArray.length);
        return new String(charArray);
    }
}
