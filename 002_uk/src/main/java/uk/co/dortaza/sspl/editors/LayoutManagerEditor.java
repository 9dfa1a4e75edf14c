/*
 * Holds a LayoutManager value for a property sheet and offers no editing widget. setValue stores
 * the given reference and getValue returns it. getAsText renders it with String.valueOf, and no
 * tags or initialisation string are supplied. A single listener slot is kept, replaced on add and
 * cleared on remove.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class LayoutManagerEditor implements PropertyEditor {

	private PropertyChangeListener listener;
	private LayoutManager layout;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	public String getAsText() {
		// String.valueOf turns a null layout into the text "null" instead of throwing.
		return String.valueOf(this.layout);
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
		return this.layout;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.listener = null;
	}

	public void setAsText(String text) {
	}

	public void setValue(Object value) {
		// Keeps the caller's object itself; a value of any other type makes the cast throw
		// ClassCastException.
		this.layout = (LayoutManager) value;
	}

	public boolean supportsCustomEditor() {
		return false;
	}

}
