/*
 * Holds a javax.swing.Icon as the value of a bean property. It paints that icon as the property's
 * display and supplies an IconCustomEditor built around this editor. Each setValue call notifies
 * the single registered listener. For code generation it builds an ImageIcon expression from the
 * component and method that BuilderAPI reports as current.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.Icon;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Property editor for a javax.swing.Icon. This is a support type in Swing.
 */

public final class IconEditor implements PropertyEditor {

    Icon icon;

    /**
     * Only one listener is kept: adding a listener replaces the previous one.
     */
    PropertyChangeListener listener = null;

    public void addPropertyChangeListener(PropertyChangeListener listener) {

	this.listener = listener;

    }

    public String getAsText() {

	return null;

    }

    public Component getCustomEditor() {

	return new IconCustomEditor(this);

    }

    public String getJavaInitializationString() {

	// The component name is embedded unquoted, so it reads as a variable, while the method name is
	// quoted; for a component "button1" and method "setIcon" this gives new
	// ImageIcon(getURL(getIconPathForComponent(button1,"setIcon")[0][0])).
	return "new ImageIcon(getURL(getIconPathForComponent("+BuilderAPI.getCurrentCodeGenComponent().getName()+",\""+BuilderAPI.getCurrentCodeGenMethod()+"\")[0][0]))";

    }

    public String[] getTags( )  {

	return null;

    }

    public Object getValue() {

	return icon;

    }

    public boolean isPaintable() {

	return true;

    }

    public void paintValue(Graphics gfx, Rectangle box) {

	if (icon==null) return;
	// The icon is drawn at (1,1) with its own size; the box bounds are not used, and no component
	// is passed.
	icon.paintIcon(null,gfx,1,1);

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {

	this.listener = null;

    }

    public void setAsText(String text ) {

    }

    public void setValue(Object value) {

	icon = (Icon)value;
	if (listener!=null) {
	    listener.propertyChange(new PropertyChangeEvent(this,null,null,null));
	}

    }

    public boolean supportsCustomEditor() {

	return true;

    }

}
