/*
 * Holds a LayoutManager as a property value and exposes it only as text from String.valueOf. It
 * offers no tags, no custom editor and no painting, and it produces no initialization code. The
 * value changes only through setValue, which notifies the single listener, because setAsText
 * ignores its input.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * Layout Manager Editor. Basically we get the String representation of the
 * LayoutManager stored in the specified object. No initialization code is
 * generated for it.
 */

public class LayoutManagerEditor implements PropertyEditor {

    private LayoutManager layout;
    /**
     * Only one listener is held; adding replaces it, removing clears it regardless of argument.
     */
    private PropertyChangeListener listener;

    public LayoutManagerEditor() {
    }

    public void addPropertyChangeListener( PropertyChangeListener listener ) {

	this.listener = listener;

    }

    public String getAsText() {

	// String.valueOf turns a null layout into the text "null" rather than throwing.
	return String.valueOf(layout);

    }

    public Component getCustomEditor() {

	return null;

    }

    public String getJavaInitializationString() {

	return null;

    }

    public String[] getTags() {

	return null;

    }

    public Object getValue() {

	return layout;

    }

    public boolean isPaintable() {

	return false;

    }

    public void paintValue( Graphics gfx, Rectangle r ) {

    }

    public void removePropertyChangeListener( PropertyChangeListener listener ) {

	this.listener = null;

    }

    public void setAsText( String text ) {

    }

    public void setValue( Object value ) {

	// Non-LayoutManager values throw ClassCastException; null is stored as is.
	layout = (LayoutManager)value;
	if (listener!=null) {
	    listener.propertyChange(new PropertyChangeEvent(this,null,null,null));
	}

    }

    public boolean supportsCustomEditor() {

	return false;

    }

}
