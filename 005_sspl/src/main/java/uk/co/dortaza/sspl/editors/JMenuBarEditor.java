/*
 * Keeps a JMenuBar as a property value and paints a fixed prompt instead of the bar itself. The
 * JMenuBarCustomEditor receives this editor, and getMenuBar gives it the bar already cast. Each
 * setValue call notifies the single listener.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JMenuBar;

import uk.co.dortaza.sspl.tools.menueditor.JMenuBarCustomEditor;

/**
 * Property Editor for a JMenuBar. It paints a short prompt and supplies
 * the custom editor.
 */

public class JMenuBarEditor implements PropertyEditor {

    private JMenuBar mbar;

    /**
     * Holds at most one listener; a later add overwrites it, and remove clears it whatever
     * argument is passed.
     */
    private PropertyChangeListener listener = null;

    public void addPropertyChangeListener(PropertyChangeListener listener) {

	this.listener = listener;

    }

    public String getAsText() {

	return null;

    }

    public Component getCustomEditor() {

	return new JMenuBarCustomEditor(this);

    }

    public String getJavaInitializationString() {

	// Returns fixed text rather than an expression built from the current bar.
	return "menu bar";

    }

    public JMenuBar getMenuBar() {

	return mbar;

    }

    public String[] getTags( )  {

	return null;

    }

    public Object getValue() {

	return mbar;

    }

    public boolean isPaintable() {

	return true;

    }

    public void paintValue(Graphics gfx, Rectangle box) {

	// The baseline sits at half the box height, so a box 20 pixels high draws the text at y=10.
	gfx.drawString("Press to set Menu...",1,box.height/2);

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {

	this.listener = null;

    }

    public void setAsText(String text ) {

    }

    public void setValue(Object value) {

	// A null value is accepted; any other non-JMenuBar value throws ClassCastException.
	mbar = (JMenuBar)value;
	if (listener!=null) {
	    // The event has null name and values, so the listener must call getValue to see the new
	    // bar.
	    listener.propertyChange(new PropertyChangeEvent(this,null,null,null));
	}	

    }

    public boolean supportsCustomEditor() {

	return true;

    }

}
