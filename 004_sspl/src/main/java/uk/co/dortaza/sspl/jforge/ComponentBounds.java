/*
 * Pairs a component with a rectangle, either measured through Builder.glassPane.boundsOf or
 * supplied by the caller.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Rectangle;

class ComponentBounds {
    Component component;
    Rectangle bounds;

    ComponentBounds(Component c) {
        this.component = c;
        this.bounds = Builder.glassPane.boundsOf(component);
    }

    ComponentBounds(Component c, Rectangle r) {
        this.component = c;
        this.bounds = r;
    }
}
