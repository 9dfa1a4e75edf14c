package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;

/*
 * Property editor for horizontal alignment. The following horizontal
 * alignment values are used by JTextField objects:
 *
 * JTextField.LEFT, JTextField.CENTER, JTextField.RIGHT
 * 
 */

public class JTextFieldHorzEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// JTextField.CENTER is 0, so before setValue this shows Center. Any value other than LEFT or
	// CENTER, such as LEADING or TRAILING, shows and generates as Right.
	if (policy==JTextField.LEFT) return "Left";
	else if (policy==JTextField.CENTER) return "Center";
	else return "Right";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JTextField.LEFT) return "JTextField.LEFT";
	else if (policy==JTextField.CENTER) return "JTextField.CENTER";
	else return "JTextField.RIGHT";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	return new String[] {"Left","Center","Right"};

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

	// Unmatched text selects RIGHT. Null text throws NullPointerException.
	if (text.equals("Left")) policy = JTextField.LEFT;
	else if (text.equals("Center")) policy = JTextField.CENTER;
	else policy = JTextField.RIGHT;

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
