package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JFrame;

/*
 * Property editor for the default close operation. The following close
 * operation values are used by JFrame objects:
 *
 * JFrame.DO_NOTHING_ON_CLOSE, JFrame.HIDE_ON_CLOSE, JFrame.DISPOSE_ON_CLOSE
 * 
 */

public class JFrameCloseOperationEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// Any other value, such as JFrame.EXIT_ON_CLOSE, shows as Dispose and generates as Dispose.
	if (policy==JFrame.DO_NOTHING_ON_CLOSE) return "Do Nothing";
	else if (policy==JFrame.HIDE_ON_CLOSE) return "Hide";
	else return "Dispose";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JFrame.DO_NOTHING_ON_CLOSE) return "JFrame.DO_NOTHING_ON_CLOSE";
	else if (policy==JFrame.HIDE_ON_CLOSE) return "JFrame.HIDE_ON_CLOSE";
	else return "JFrame.DISPOSE_ON_CLOSE";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	// These strings must match the ones compared in setAsText exactly, including case and the
	// space in "Do Nothing".
	return new String[] {"Do Nothing","Hide","Dispose"};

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

	// Unmatched text falls through to DISPOSE_ON_CLOSE. Null text throws NullPointerException.
	if (text.equals("Do Nothing")) policy = JFrame.DO_NOTHING_ON_CLOSE;
	else if (text.equals("Hide")) policy = JFrame.HIDE_ON_CLOSE;
	else policy = JFrame.DISPOSE_ON_CLOSE;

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
