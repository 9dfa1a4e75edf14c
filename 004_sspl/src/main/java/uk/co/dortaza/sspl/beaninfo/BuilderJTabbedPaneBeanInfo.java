/*
 * Adapts JTabbedPane for a GUI builder. Each added child becomes a new, selected tab; every tab
 * component counts as a child, but only the selected one counts as visible. Java source for the
 * pane is written through BuilderAPI. The bean descriptor pairs the lazily loaded pane class with
 * a second lazily loaded class, and decodeString supplies the literal fragments of the generated
 * source.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.JTabbedPaneBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * BeanInfo customizer for the JTabbedPane bean
 */
public class BuilderJTabbedPaneBeanInfo extends JTabbedPaneBeanInfo implements BuilderComponentBeanInfo {
    /**
     * Pane Class cached after the first loadClass call.
     */
    static Class class$com$sun$java$swing$JTabbedPane;

    /**
     * Selecting the new tab makes the just-added child the visible one, which getVisibleChildren
     * then reports.
     */
    public void addComponent(Component parent, Component child) {
        JTabbedPane tp = (JTabbedPane) parent;
        tp.add(child);
        tp.setSelectedComponent(child);
    }
    
    /**
     * BeanDescriptor treats the second class passed here as the customizer class.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor((class$com$sun$java$swing$JTabbedPane != null) ? 
                                  class$com$sun$java$swing$JTabbedPane : 
                                  (class$com$sun$java$swing$JTabbedPane = loadClass(decodeString(""))), 
                                  (editorClass != null) ? editorClass : 
                                  (editorClass = loadClass(decodeString(""))));
    }
    
    /**
     * Index i of the result holds the component of tab i, so the array length always equals the
     * tab count.
     */
    public Component[] getChildren(Component me) {
        Vector result = new Vector();
        JTabbedPane tabbedPane = (JTabbedPane) me;
        Component[] compArray = new Component[tabbedPane.getTabCount()];
        for (int i=0; i < tabbedPane.getTabCount(); i++) {
            compArray[i] = tabbedPane.getComponentAt(i);
        }
        return compArray;
    }

    public Container getContent(Component me) {
        return (Container) me;
    }
    
    public LayoutManager getDefaultLayout() {
        JTabbedPane tabbedpane = new JTabbedPane();
        return tabbedpane.getLayout(); 
    }
    
    public Image getIcon(int iconKind) {
        JTabbedPaneBeanInfo parent = new JTabbedPaneBeanInfo();
        return parent.getIcon(iconKind); 
    }
    
    /**
     * Returns null: no constructor text is supplied for this bean.
     */
    public String getJavaConstructorString(Component me){
        return null;
    }
    
    /**
     * Writes the tab placement first. Then, for each tab that has a component, it writes that
     * component's own source, a blank line, the line that adds the tab with its title and the
     * component's name, and per-index lines for the tab's enabled flag and its foreground and
     * background colors.
     */
    public String[] getJavaInitializationStrings(Component me){
        JTabbedPane tabbedPane = (JTabbedPane) me;
        String LHS = tabbedPane.getName();
        BuilderAPI.generatePartComponent(tabbedPane, BuilderAPI.getBeanInfo(tabbedPane), LHS, 1);
        BuilderAPI.addJavaSourceLine(LHS+decodeString("") + tabbedPane.getTabPlacement() + "");
        Component comp;
        for (int i=0;  i < tabbedPane.getTabCount(); i++) {
            comp = tabbedPane.getComponentAt(i);
            // Tabs without a component are skipped entirely, so their title, enabled flag and
            // colors are not written.
            if (comp != null) {
                BuilderAPI.generateComponent(comp);
                BuilderAPI.addJavaSourceLine("");
                BuilderAPI.addJavaSourceLine(LHS+decodeString("") + tabbedPane.getTitleAt(i) +  decodeString("") + comp.getName() + "");
                BuilderAPI.addJavaSourceLine(LHS+decodeString("") + i + "" + tabbedPane.isEnabledAt(i) + ""); 
                BuilderAPI.addJavaSourceLine(LHS+decodeString("") + i + "" + BuilderAPI.generateColor(tabbedPane.getForegroundAt(i)) + ""); 
                BuilderAPI.addJavaSourceLine(LHS+decodeString("") + i + "" + BuilderAPI.generateColor(tabbedPane.getBackgroundAt(i)) + ""); 
            }
        }

        // Empty array; all output went through BuilderAPI.addJavaSourceLine.
        return new String[0];
    }
    
    /**
     * With no tab selected, getSelectedComponent yields null, so the array holds one null entry.
     */
    public Component[] getVisibleChildren(Component me) {
        // JTabbedPanes only show one component!
        return new Component[]{ ((JTabbedPane) me).getSelectedComponent()};
    }


    public boolean  isAddProvided() {
        return true;
    }

    public boolean  isRemoveProvided() {
        return false;
    }

    /**
     * A default JTabbedPane starts with no tabs, so there is nothing to clear.
     */
    public Component newInstance() {
        return new JTabbedPane();
    }

    /**
     * Does nothing; isRemoveProvided reports false.
     */
    public void removeComponent(Component parent, Component child) {
    }



/**
 * Second class for the bean descriptor, loaded once on first use.
 */
static Class editorClass;


    /**
     *  Decode an encoded string.
     */
    private static String decodeString(String coded) {
        // XORs each char with one of five keys cycled by index mod 5, with indices 0 and 5 using
        // the default key; the pass is its own inverse.
        char[] charArray = coded.toCharArray();
        int i = 0;
        do {
        switch (i % 5) {
        case 1: charArray[i] = (char)(0x45 ^ (int)charArray[i]);
            break;
        case 2: charArray[i] = (char)(0x6c ^ (int)charArray[i]);
            break;
        case 3: charArray[i] = (char)(0x79 ^ (int)charArray[i]);
            break;
        case 4: charArray[i] = (char)(0x6c ^ (int)charArray[i]);
            break;
        default: charArray[i] = (char)(0x16 ^ (int)charArray[i]);
            break;
        }
        i++;
        } while (i < charArray.length);
        return new String(charArray);
    }

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError.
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
    
}
