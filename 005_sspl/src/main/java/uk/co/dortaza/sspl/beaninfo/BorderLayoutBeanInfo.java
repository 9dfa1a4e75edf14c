/*
 * Describes java.awt.BorderLayout to the builder through BuilderLayoutBeanInfo. It installs and
 * creates fresh BorderLayouts, decides whether two layouts match by their gaps and region
 * occupants, and emits Java source lines that rebuild a container's BorderLayout. The bean
 * descriptor pairs BorderLayout with BorderLayoutCustomizer. Both classes are looked up by name
 * once and cached in static fields. Region occupants are read with BuilderAPI.getNamedFieldValue
 * using the names "north", "south", "east", "west" and "center".
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BorderLayoutBeanInfo extends SimpleBeanInfo implements BuilderLayoutBeanInfo {
    /**
     * Stays null until the first getBeanDescriptor call fills it; customizerClass works the same
     * way.
     */
    static Class borderLayoutClass;
    static Class customizerClass;

    @Override
    public void addLayout(Container container) {
        container.setLayout(new BorderLayout());
    }

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be used
     * inside the expression in getBeanDescriptor.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    public boolean compare(LayoutManager layout1, LayoutManager layout2) {
        if ((layout1 instanceof BorderLayout) && (layout2 instanceof BorderLayout)) {
            BorderLayout bl1 = (BorderLayout)layout1;
            BorderLayout bl2 = (BorderLayout)layout2;
            if(bl1 == bl2) return true;
            Object b1n = BuilderAPI.getNamedFieldValue("north", layout1);
            Object b1s = BuilderAPI.getNamedFieldValue("south", layout1);
            Object b1e = BuilderAPI.getNamedFieldValue("east", layout1);
            Object b1w = BuilderAPI.getNamedFieldValue("west", layout1);
            Object b1c = BuilderAPI.getNamedFieldValue("center", layout1);
            Object b2n = BuilderAPI.getNamedFieldValue("north", layout2);
            Object b2s = BuilderAPI.getNamedFieldValue("south", layout2);
            Object b2e = BuilderAPI.getNamedFieldValue("east", layout2);
            Object b2w = BuilderAPI.getNamedFieldValue("west", layout2);
            Object b2c = BuilderAPI.getNamedFieldValue("center", layout2);
            if (bl1.getHgap() == bl2.getHgap()
                && bl1.getVgap() == bl2.getVgap()
                && (b1n == b2n)
                && (b1s == b2s)
                && (b1e == b2e)
                && (b1w == b2w)
                && (b1c == b2c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Each class is loaded only while its cache field is null, so later calls reuse the cached
        // Class objects.
        return new BeanDescriptor(borderLayoutClass == null ? (borderLayoutClass = loadClass("java.awt.BorderLayout")) : borderLayoutClass, customizerClass == null ? (customizerClass = loadClass("uk.co.dortaza.sspl.beaninfo.BorderLayoutCustomizer")) : customizerClass);
    }

    @Override
    public String getJavaConstructorString(LayoutManager layout) {
        // The construction line is emitted instead as the first entry of
        // getJavaInitializationStrings.
        return null;
    }

    @Override
    public String[] getJavaInitializationStrings(Container container) {
        // The cast assumes the container already uses a BorderLayout. The result holds four setup
        // lines, then one add line per child in child order. For a container named "panel" with
        // hgap 5, entry 0 is "BorderLayout panelLayout = new BorderLayout();" and entry 2 is
        // "panelLayout.setHgap(5);".
        BorderLayout layout = (BorderLayout)container.getLayout();
        Component[] components = container.getComponents();
        String[] result = new String[4 + components.length];
        String cname = container.getName();
        String layname = cname + "Layout";
        result[0] = "BorderLayout " + layname + " = new BorderLayout();";
        result[1] = cname + ".setLayout(" + layname + ");";
        result[2] = layname + ".setHgap(" + layout.getHgap() + ");";
        result[3] = layname + ".setVgap(" + layout.getVgap() + ");";
        for(int i = 0; i < components.length; i++) {
            // A child found in no region keeps this default, so it is emitted as CENTER, the same
            // as a real center occupant.
            String constraint = "CENTER";
            if(BuilderAPI.getNamedFieldValue("center", layout) == components[i]) {
                    constraint = "CENTER";
            } else if(BuilderAPI.getNamedFieldValue("north", layout) == components[i]) {
                    constraint = "NORTH";
            } else if(BuilderAPI.getNamedFieldValue("south", layout) == components[i]) {
                    constraint = "SOUTH";
            } else if(BuilderAPI.getNamedFieldValue("east", layout) == components[i]) {
                    constraint = "EAST";
            } else if(BuilderAPI.getNamedFieldValue("west", layout) == components[i]) {
                    constraint = "WEST";
            }
            // Child 0 in the north region gives "panel.add(button1, BorderLayout.NORTH);", which
            // is written into slot 4.
            result[4 + i] = cname + ".add(" + components[i].getName() + ", BorderLayout." + constraint + ");";
        }
        return result;
    }

    @Override
    public LayoutManager newInstance() {
        return new BorderLayout();
    }
}
