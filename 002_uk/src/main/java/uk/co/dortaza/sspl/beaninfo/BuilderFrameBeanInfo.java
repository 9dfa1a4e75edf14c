package uk.co.dortaza.sspl.beaninfo;

import javax.swing.JFrame;
import swingbeaninfo.JFrameBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 * This specifies the BeanInfo for a default instance of a JFrame component.
 *
 */
public class BuilderFrameBeanInfo extends JFrameBeanInfo implements BuilderComponentBeanInfo
{
    static Class class$com$sun$java$swing$JFrame;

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
        JFrame frame = new JFrame();
        
        return frame;
    }

    /**
     * Return the descriptor for the bean class.
     * 
     * @return the BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The JFrame class is loaded by name only while the static field is null. It is then
        // cached there, so later calls reuse the same Class object.
        return new BeanDescriptor(class$com$sun$java$swing$JFrame == null ? class$com$sun$java$swing$JFrame = classForName("javax.swing.JFrame") : class$com$sun$java$swing$JFrame);
    }

    /**
     * Return the content pane of the frame.
     * 
     * @param component The source component.
     * @return The nominated component's content pane.
     */    
    public Container getContent(Component component)
    {             
        // Throws ClassCastException if the component is not a JFrame. Children live in the content
        // pane, not directly in the frame.
        return ((JFrame)component).getContentPane();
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
     * Return all the children of the frame's content.
     * 
     * @param component The source component.
     * @return The nominated component's children array.
     */
    public Component[] getChildren(Component component)
    {
        // Returns the content pane's components in container order, not the frame's own children.
        return getContent(component).getComponents();
    }
    
    /**
     * Return the visible children of the frame's content.
     * 
     * @param component The source component.
     * @return The nominated component's visible children array.
     */
    public Component[] getVisibleChildren(Component component)
    {
        // Returns every component of the content pane, the same array as getChildren.
        return getContent(component).getComponents();
    }
    
    /**
     * Return the default layout of the frame's content.
     * 
     * @return The content pane's layout of a new frame.
     */
    public LayoutManager getDefaultLayout()
    {
        return new JFrame().getContentPane().getLayout();
    }
    
    /**
     * Adding and removing children is not provided by this bean info.
     */
    public boolean isAddProvided()
    {
        return false;
    }
    
    public void addComponent(Component container, Component component)
    {
    }
    
    public boolean isRemoveProvided()
    {
        return false;
    }
    
    public void removeComponent(Component container, Component component)
    {
    }
    
    /**
     * Return the java constructor string for this component.
     * 
     * @param component The source component.
     * @return The new JFrame() string.
     */
    public String getJavaConstructorString(Component component)
    {
        return "new JFrame()";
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
            // ClassNotFoundException is checked, so it is rethrown as an unchecked error, letting
            // getBeanDescriptor call this without a throws clause. Only the message is carried
            // over.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
