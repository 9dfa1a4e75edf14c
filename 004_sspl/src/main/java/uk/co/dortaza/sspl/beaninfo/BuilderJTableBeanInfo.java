/*
 * Exposes JTable bean properties by copying those Introspector finds for the class and replacing
 * the one whose name matches a decoded string with a new descriptor that has a custom property
 * editor class. The introspected BeanInfo and its descriptor array are cached in static fields on
 * the first call and shared by all instances.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JTableBeanInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BuilderJTableBeanInfo extends JTableBeanInfo {
    /**
     * JTable Class cache, filled by loadClass on first use.
     */
    static Class class$com$sun$java$swing$JTable;
    private static PropertyDescriptor[]     propertyDescriptors = null;
    /**
     * Holds Introspector's BeanInfo for the JTable class, not this class's own.
     */
    private static BeanInfo                 parentBeanInfo = null;
    /*
     * Constructors
     */

    public BuilderJTableBeanInfo() {
    }
    /**
     * Returns a new array on each call, with the same length and order as the cached descriptors;
     * all elements except the replaced one are the cached objects themselves. An
     * IntrospectionException from introspection or from the new descriptor makes the result null.
     */
    public PropertyDescriptor[] getPropertyDescriptors(){
        try {
        if (parentBeanInfo == null) 
            parentBeanInfo = Introspector.getBeanInfo((class$com$sun$java$swing$JTable != null) ? 
                                                      class$com$sun$java$swing$JTable : 
                                                      (class$com$sun$java$swing$JTable = loadClass(decodeString(""))));
        if (propertyDescriptors == null)
            propertyDescriptors = parentBeanInfo.getPropertyDescriptors();
        PropertyDescriptor[] result = new PropertyDescriptor[propertyDescriptors.length];
        
        // The loop body is the whole if/else, even without braces around it.
        for( int i=0; i < propertyDescriptors.length; i++)
            if(propertyDescriptors[i].getName().equals(decodeString("")))
                {
                    PropertyDescriptor pd1 = new PropertyDescriptor(decodeString(""), 
                                                                    (class$com$sun$java$swing$JTable != null) ? 
                                                                    class$com$sun$java$swing$JTable : 
                                                                    (class$com$sun$java$swing$JTable = loadClass(decodeString(""))));
                    pd1.setName(decodeString(""));
                    pd1.setPropertyEditorClass((editorClass != null) ? editorClass : 
                                               (editorClass = loadClass(decodeString(""))));
                    result[i] = pd1;
                }else{
                    result[i] = propertyDescriptors[i];
                }
        
        return result; 
        } catch (IntrospectionException ex) {
            return null;
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which escapes getPropertyDescriptors
     * because only IntrospectionException is caught there.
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

    /**
     * Editor class for the replaced descriptor, loaded once and reused.
     */
    static Class editorClass;

    /**
     *  Decode an encoded string.
     */
    private static String decodeString(String coded) {
        // Each char is XORed with one of five keys picked by index mod 5, so index 6 uses the case
        // 1 key; XORing twice with the same key restores the char.
        char[] charArray = coded.toCharArray();
        int i = 0;
        do {
        switch (i % 5) {
        case 1: charArray[i] = (char)(0x3e ^ (int)charArray[i]);
            break;
        case 2: charArray[i] = (char)(0xf ^ (int)charArray[i]);
            break;
        case 3: charArray[i] = (char)(0x29 ^ (int)charArray[i]);
            break;
        case 4: charArray[i] = (char)(0x5c ^ (int)charArray[i]);
            break;
        default: charArray[i] = (char)(0x45 ^ (int)charArray[i]);
            break;
        }
        i++;
        } while (i < charArray.length);
        return new String(charArray);
    }
}
