/*
 * Minimal builder description of JComboBox. It supplies a bean descriptor and creates empty combo
 * boxes, treating the box as a component with no children. Each hook for source lines, content,
 * children and layout returns null or false, and the add and remove hooks do nothing.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;

import javax.swing.JComboBox;
import swingbeaninfo.JComboBoxBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

public class BuilderJComboBoxBeanInfo extends JComboBoxBeanInfo implements BuilderComponentBeanInfo {
    /**
     * Filled on the first getBeanDescriptor call and reused afterwards.
     */
    static Class comboBoxClass;

    @Override
    public void addComponent(Component container, Component component) {
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    @Override
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(comboBoxClass == null ? (comboBoxClass = loadClass("javax.swing.JComboBox")) : comboBoxClass);
    }
    @Override
    public String getJavaConstructorString(Component comp) {
        // No constructor expression is supplied here.
        return null;
    }
    @Override
    public String[] getJavaInitializationStrings(Component comp) {
        // Returns null rather than an empty array, so callers get no initialization lines.
        return null;
    }
    @Override
    public Component[] getChildren(Component container) {
        // Returns null, not an empty array, for both child lists, so a caller must check for null
        // before iterating.
        return null;
    }
    @Override
    public Container getContent(Component container) {
        return null;
    }
    @Override
    public LayoutManager getDefaultLayout() {
        return null;
    }
    @Override
    public Component[] getVisibleChildren(Component container) {
        return null;
    }
    @Override
    public boolean isAddProvided() {
        return false;
    }
    @Override
    public boolean isRemoveProvided() {
        return false;
    }
    @Override
    public Component newInstance() {
        // The new box has an empty model and no selected item.
        return new JComboBox();
    }
    @Override
    public void removeComponent(Component container, Component component) {
    }
}
