/*
 * Describes javax.swing.BoxLayout to the builder. It installs a vertical BoxLayout on a container,
 * emits source lines that recreate that layout and add each child without constraints, and gives a
 * bean descriptor with no customizer. Two layouts count as equal only when they are the same
 * instance.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.BoxLayout;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

public class BoxLayoutBeanInfo extends SimpleBeanInfo implements BuilderLayoutBeanInfo {
    /**
     * Filled by getBeanDescriptor the first time it is needed.
     */
    static Class boxLayoutClass;

    @Override
    public void addLayout(Container container) {
        // BoxLayout needs its target container at construction, so the container is passed in.
        // Y_AXIS stacks the children vertically.
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    @Override
    public boolean compare(LayoutManager present, LayoutManager layout) {
        if ((present instanceof BoxLayout) && (layout instanceof BoxLayout && (BoxLayout)present == (BoxLayout)layout)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The null customizer class means the builder gets no editing panel for this layout.
        return new BeanDescriptor(boxLayoutClass == null ? (boxLayoutClass = loadClass("javax.swing.BoxLayout")) : boxLayoutClass, null);
    }
    @Override
    public String getJavaConstructorString(LayoutManager layout) {
        return null;
    }
    @Override
    public String[] getJavaInitializationStrings(Container container) {
        // For a container "box" with children a and b, this yields four lines ending "box.add(a);"
        // and "box.add(b);". The constructor line hard-codes Y_AXIS.
        Component[] components = container.getComponents();
        String[] result = new String[2 + components.length];
        String cname = container.getName();
        String layname = cname + "Layout";
        result[0] = "BoxLayout " + layname + " = new BoxLayout(" + cname + ",BoxLayout.Y_AXIS);";
        result[1] = cname + ".setLayout(" + layname + ");";
        for(int i = 0; i < components.length; i++) {
            result[2 + i] = cname + ".add(" + components[i].getName() + ");";
        }
        return result;
    }
    @Override
    public LayoutManager newInstance() {
        return new BoxLayout(null,BoxLayout.X_AXIS);
    }

}
