package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JSplitPane;

/*
 * Property editor for orientation. The following orientation values
 * are used by the JSplitPane object:
 *
 * JSplitPane.HORIZONTAL_SPLIT,JSplitPane.VERTICAL_SPLIT
 * 
 */

public class JSplitPaneOrientationEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// VERTICAL_SPLIT is 0, so before setValue this shows Vertical. Any other value shows and
	// generates as Horizontal.
	if (policy==JSplitPane.VERTICAL_SPLIT) return "Vertical";
	else return "Horizontal";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JSplitPane.VERTICAL_SPLIT) return "JSplitPane.VERTICAL_SPLIT";
	else return "JSplitPane.HORIZONTAL_SPLIT";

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

	// Text that isn't exactly "Vertical" selects HORIZONTAL_SPLIT. Null text throws
	// NullPointerException.
	if (text.equals("Vertical")) policy = JSplitPane.VERTICAL_SPLIT;
	else policy = JSplitPane.HORIZONTAL_SPLIT;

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
