package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JInternalFrameBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 * This specifies the BeanInfo for a default instance of a JInternalFrame component.
 *
 */
public class BuilderJInternalFrameBeanInfo extends JInternalFrameBeanInfo implements BuilderComponentBeanInfo
{
    static Class class$com$sun$java$swing$JInternalFrame;
    /**
     * Override to create a new instance of the java bean that we desire.
     * 
     * @return the new component.
     */
    public Component newInstance()
    {
        /**
         * Create the Frame.  
         */
        JInternalFrame jinternalframe = new JInternalFrame();
        return jinternalframe;
    }

    /**
     * Return the descriptor for the bean class.
     * 
     * @return the BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The JInternalFrame class is loaded by name only while the static field is null. It is
        // then cached so later calls reuse it.
        return new BeanDescriptor(class$com$sun$java$swing$JInternalFrame == null ? class$com$sun$java$swing$JInternalFrame = classForName("com.sun.java.swing.JInternalFrame") : class$com$sun$java$swing$JInternalFrame);
    }

    /**
     * Return the content pane of the internal frame.
     * 
     * @param component The source component.
     * @return The nominated component's content pane.
     */    
    public Container getContent(Component component)
    {            
        // Throws ClassCastException for any component that is not a JInternalFrame. Children are
        // kept in its content pane.
        return ((JInternalFrame)component).getContentPane();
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
     * Return all the children of the internal frame's content.
     * 
     * @param component The source component.
     * @return The nominated component's children array.
     */
    public Component[] getChildren(Component component)
    {
        // Uses getContent, so the cast rule there applies. Children come back in container order.
        return getContent(component).getComponents();
    }
    
    /**
     * Return the visible children of the internal frame's content.
     * 
     * @param component The source component.
     * @return The nominated component's visible children array.
     */
    public Component[] getVisibleChildren(Component component)
    {
        // Returns every component of the content pane, identical to getChildren.
        return getContent(component).getComponents();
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
            // ClassNotFoundException becomes an unchecked error, so getBeanDescriptor needs no
            // throws clause. Only the message is kept.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
