package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.JTabbedPaneBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanDescriptor;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 * This specifies the BeanInfo for a default instance of a JTabbedPane component.
 *
 */
public class BuilderJTabbedPaneBeanInfo extends JTabbedPaneBeanInfo implements BuilderComponentBeanInfo
{
    static Class class$com$sun$java$swing$JTabbedPane;
    /**
     * Override to create a new instance of the java bean that we desire.
     * Note, this will add a single jpanel to the tabbed pane, so that we have an initial tab to work with.
     * 
     * @return the new component.
     */
    public Component newInstance()
    {
        /**
         * Create the JTabbedPane.  
         */
        JTabbedPane tabPane = new JTabbedPane();

        // Adding the first tab makes it selected, so getSelectedIndex is 0 rather than -1. Without
        // this, getContent on a fresh pane would ask for the component at -1 and throw.
        JPanel jpanel = new JPanel();
        // A null layout means children keep the absolute bounds they are given.
        jpanel.setLayout(null);
        jpanel.setName("Panel");
        tabPane.addTab("Tab1",jpanel);
        return tabPane;
    }

    /**
     * Return the descriptor for the bean class and its customizer.
     * 
     * @return the BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The two-argument form also names the customizer class. Both classes are loaded by name
        // once and cached in their static fields.
        return new BeanDescriptor(class$com$sun$java$swing$JTabbedPane == null ? class$com$sun$java$swing$JTabbedPane = classForName("com.sun.java.swing.JTabbedPane") : class$com$sun$java$swing$JTabbedPane, jTabbedPaneCustomizerClass == null ? jTabbedPaneCustomizerClass = classForName("uk.co.dortaza.sspl.beaninfo.JTabbedPaneCustomizer") : jTabbedPaneCustomizerClass);
    }

    /**
     * Return the content of the selected tab.
     * 
     * @param component The source component.
     * @return The nominated component's content pane.
     */    
    public Container getContent(Component component)
    {
        // Only the selected tab's content is returned, so an empty pane makes this throw.
        return JTabbedPaneCustomizer.getContent(((JTabbedPane)component));
    }
    
    /**
     * Return the java intialization string for this component.
     * 
     * @param component The source component.
     * @return The nominated component's java initialization string.
     */
    public String[] getJavaInitializationStrings(Component component)
    {
        return null;
    }
    
    /**
     * Return all the children of all the tabs of the tabbed pane.
     * 
     * @param component The source component.
     * @return The nominated component's children array.
     */
    public Component[] getChildren(Component component)
    {
        Vector arry = new Vector();
        JTabbedPane tabPane = ((JTabbedPane) component);
        
        // Walks tabs in index order and each tab's children in container order. For example, tabs
        // holding 2 and 3 children give an array of 5.
        for (int i=0; i<tabPane.getTabCount(); i++)
        {
            // Every tab component is cast to JPanel, so a tab holding anything else throws
            // ClassCastException. Tabs with no component are skipped.
            JPanel jpn = ((JPanel)tabPane.getComponentAt(i));
            if (jpn!=null)
            {
                Component[] childs = jpn.getComponents();
                for (int j=0; j<childs.length; j++)
                {
                    arry.addElement(childs[j]);
                }
            }
        }
        // The Vector is copied into an array sized exactly to the collected count, which may be 0.
        Component justArry[] = new Component[arry.size()];
        for (int i=0; i<arry.size(); i++)
        {
            justArry[i]= (Component)arry.elementAt(i);
        }
        return justArry;
    }
    
    /**
     * Return the visible children of the selected tab's content.
     * 
     * @param component The source component.
     * @return The nominated component's visible children array.
     */
    public Component[] getVisibleChildren(Component component)
    {
        // Unlike getChildren, this covers only the currently selected tab.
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
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Caches the customizer Class after its first lookup in getBeanDescriptor.
     */
    static Class jTabbedPaneCustomizerClass;
}
