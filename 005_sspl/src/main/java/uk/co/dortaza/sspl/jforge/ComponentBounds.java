/*
 * Pairs a component with a rectangle, which the caller either supplies or has Builder's glass pane
 * measure relative to that component.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Rectangle;

class ComponentBounds {
    Rectangle bounds;
    Component component;

    /**
     * This constructor takes the bounds from Builder.glassPane at construction time, so they do
     * not follow later moves of the component.
     */
    ComponentBounds(Component component) {
        this.component = component;
        bounds = Builder.glassPane.boundsRelativeTo(this.component);
    }

    ComponentBounds(Component component, Rectangle bounds) {
        this.component = component;
        this.bounds = bounds;
    }

}
