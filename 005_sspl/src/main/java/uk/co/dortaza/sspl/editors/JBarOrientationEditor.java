package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JScrollBar;

/*
 * Property editor for orientation. The following orientation values
 * are used by JScrollBar objects:
 *
 * JScrollBar.HORIZONTAL,JScrollBar.VERTICAL
 * 
 */

public class JBarOrientationEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// Any value other than VERTICAL shows as Horizontal and generates as Horizontal.
	if (policy==JScrollBar.VERTICAL) return "Vertical";
	else return "Horizontal";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JScrollBar.VERTICAL) return "JScrollBar.VERTICAL";
	else return "JScrollBar.HORIZONTAL";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	return new String[] {"Vertical","Horizontal"};

    }

    /**
     * Return value.
     */

    public Object getValue() {

	return new Integer(policy);

    }

    /**
     * Set String property.
     */

    public void setAsText( String text ) {

	// Text that isn't exactly "Vertical" selects HORIZONTAL. Null text throws
	// NullPointerException.
	if (text.equals("Vertical")) policy = JScrollBar.VERTICAL;
	else policy = JScrollBar.HORIZONTAL;

	firePropertyChange();

    }

    /**
     * Set value.
     */

    public void setValue( Object value ) {

	// A null or non-Integer value throws before policy changes, and no event fires.
	policy = ((Integer)value).intValue();
	firePropertyChange();

    }

}
