package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JScrollPane;

/**
 * Property editor for the JScrollPane horizontal scroll bar policy. Only the three
 * HORIZONTAL_SCROLLBAR_ constants are mapped.
 */
public class JScrollBarHorzPolicyEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// Those constants are 30, 31 and 32, so the initial 0 matches none of them and shows as
	// ALWAYS, like any other unmatched value.
	if (policy==JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) return "AS NEEDED";
	else if (policy==JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) return "NEVER";
	else return "ALWAYS";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) return "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED";
	else if (policy==JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) return "JScrollPane.HORIZONTAL_SCROLLBAR_NEVER";
	else return "JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	return new String[] {"AS NEEDED","NEVER","ALWAYS"};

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

	// Text must equal a tag exactly, "AS NEEDED" with its space. Anything else selects ALWAYS, and
	// null throws NullPointerException.
	if (text.equals("AS NEEDED")) policy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
	else if (text.equals("NEVER")) policy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
	else policy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;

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
