/*
 * Holds one group of components that share a Color reference, each paired with a property tag in a
 * parallel vector. A MutableColor wrapper is built from that colour, and applyColorScheme sets it
 * on every member. label keeps the tag of the first member.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

class ColorComponents {

    /**
     * The original reference, matched by identity in collectColors.
     */
    Color color;
    String label;
    Vector components = new Vector();
    MutableColor wrapper;
    Vector properties = new Vector();

    void add(Component comp, String property) {
        components.addElement(comp);
        properties.addElement(property);
    }

    ColorComponents(Color color, Component comp, String property) {

        components.addElement(comp);
        properties.addElement(property);

        wrapper = new MutableColor(color);
        this.color = color;
        this.label = property;
	}
}
