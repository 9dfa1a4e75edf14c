package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JComboBoxBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 * This specifies the BeanInfo for a default instance of a JComboBox component.
 *
 */
public class BuilderJComboBoxBeanInfo extends JComboBoxBeanInfo implements BuilderComponentBeanInfo
{
    static Class class$com$sun$java$swing$JComboBox;
    /**
     * Override to create a new instance of the java bean that we desire.
     * 
     * @return the new component.
     */
    public Component newInstance()
    {
        /**
         * Create the JComboBox.  
         */
        JComboBox combobox = new JComboBox();
        return combobox;
    }

    /**
     * Return the descriptor for the bean class.
     * 
     * @return the BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The JComboBox class is loaded by name only while the static field is null. It is then
        // cached there, so later calls reuse the same Class object.
        return new BeanDescriptor(class$com$sun$java$swing$JComboBox == null ? class$com$sun$java$swing$JComboBox = classForName("com.sun.java.swing.JComboBox") : class$com$sun$java$swing$JComboBox);
    }

    /**
     * Return the content pane of the Combo Box; always null.
     * 
     * @param component The source component.
     * @return The nominated component's content pane.
     */    
    public Container getContent(Component component)
    {             
        // Always null, so callers must check before treating the result as a container.
        return null;
    }
        
    /**
     * Return the java intialization string for this component.
     * 
     * @param component The source component.
     * @return The nominated component's java initialization string.
     */
    public String[] getJavaInitializationStrings(Component component)
    {
        // No initialization strings are supplied, so callers must accept null.
        return null;
    }
    
    /**
     * Return the children of the combo box; always null.
     * 
     * @param component The source component.
     * @return The nominated component's children array.
     */
    public Component[] getChildren(Component component)
    {
        // Returns null rather than an empty array, so callers must null-check before iterating.
        return null;
    }
    
    /**
     * Return the visible children of the combo box; always null.
     * 
     * @param component The source component.
     * @return The nominated component's visible children array.
     */
    public Component[] getVisibleChildren(Component component)
    {
        // Returns null, as getChildren does, so the same null check applies.
        return null;
    }
    
    /**
     * This method converts a String class name into an actual java.lang.Class.
     * 
     * @param s The class name.
     * @return The created class object.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        } 
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Rethrown unchecked so callers need no throws clause. Only the message is kept.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
