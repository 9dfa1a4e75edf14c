/*
 * Groups the components that share one Color. Components and their role strings are kept in
 * parallel vectors, so index k of each belongs together. A single RgbColor made from that color
 * can then be given to all of them.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

class ColorEntry {
  Color color;
  Vector components;
  String role;
  RgbColor sharedColor;
  Vector roles = new Vector();
  void add(Component c, String _role) {
    components.addElement(c);
    roles.addElement(_role);
  }
  ColorEntry(Color color, Component component, String _role) {
    super();
    components = new Vector();
    components.addElement(component);
    roles.addElement(_role);
    sharedColor = new RgbColor(color);
    this.color = color;
    role = _role;
  }
}
