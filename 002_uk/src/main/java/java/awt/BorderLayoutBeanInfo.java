/*
 * Describes BorderLayout to a bean-builder tool. It names BorderLayoutCustomizer as the layout's
 * customizer, installs a fresh BorderLayout on a container, and turns a container's current layout
 * and children back into Java source lines. The two classes are looked up by name on first use and
 * cached in static fields.
 */
package java.awt;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

public class BorderLayoutBeanInfo extends SimpleBeanInfo implements BuilderLayoutBeanInfo {
  
  static Class borderLayoutClass;
  static Class borderLayoutCustomizerClass;

  public BorderLayoutBeanInfo() {
  }

  /**
   * Each call builds a new descriptor, but the class lookups run only the first time.
   */
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(
      (borderLayoutClass
          != null ? borderLayoutClass : (borderLayoutClass = loadClass("java.awt.BorderLayout"))),
      (borderLayoutCustomizerClass
          != null ? borderLayoutCustomizerClass
          : (borderLayoutCustomizerClass = loadClass("java.awt.BorderLayoutCustomizer"))));
  }

  public void addLayout(Container borderPanel){
    borderPanel.setLayout(new BorderLayout());
  }
  
  /**
   * The container's layout must be a BorderLayout, or the cast fails. For a panel p with hgap 5,
   * vgap 0 and one child b at NORTH, the result has five lines: declaring pLayout,
   * p.setLayout(pLayout);, the two gap setters, then p.add(b, BorderLayout.NORTH);.
   */
  public String[] getJavaInitializationStrings(Container borderPanel) {
    BorderLayout layout = (BorderLayout)borderPanel.getLayout();
    Component comps[] = borderPanel.getComponents();
    String add[] = new String[comps.length + 4];
    String name = borderPanel.getName();
    String layoutName = name + "Layout";

    add[0] = "BorderLayout " + layoutName + " = new BorderLayout();";
    add[1] = name + ".setLayout(" + layoutName + ");";
    add[2] = layoutName + ".setHgap(" + layout.getHgap() + ");";
    add[3] = layoutName + ".setVgap(" + layout.getVgap() + ");";
    
    for (int i = 0; i < comps.length; i++) {
      // A child held in none of the five slots is still emitted, with CENTER.
      String constraint = "CENTER";
      if (layout.center == comps[i]) {
        constraint = "CENTER";
      } else if (layout.north == comps[i]) {
        constraint = "NORTH";
      } else if (layout.south == comps[i]) {
        constraint = "SOUTH";
      } else if (layout.east == comps[i]) {
        constraint = "EAST";
      } else if (layout.west == comps[i]) {
        constraint = "WEST"; 
      } 
      add[i + 4] = name + ".add(" + comps[i].getName() + 
                  ", BorderLayout." + constraint + ");"; 
    }
    return add;
  }

  /**
   * Turns a missing class into an unchecked error, so callers need no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
