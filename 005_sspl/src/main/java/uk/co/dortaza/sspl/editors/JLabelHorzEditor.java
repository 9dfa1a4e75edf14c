package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/*
 * Property editor for horizontal alignment. The following horizontal
 * alignment values are used by JLabel objects:
 *
 * JLabel.LEFT, JLabel.CENTER, JLabel.RIGHT
 * 
 */

public class JLabelHorzEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// JLabel.CENTER is 0, so before setValue this shows Center. Any value other than LEFT or
	// CENTER, such as LEADING or TRAILING, shows and generates as Right.
	if (policy==JLabel.LEFT) return "Left";
	else if (policy==JLabel.CENTER) return "Center";
	else return "Right";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JLabel.LEFT) return "JLabel.LEFT";
	else if (policy==JLabel.CENTER) return "JLabel.CENTER";
	else return "JLabel.RIGHT";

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
	if (text.equals("Left")) policy = JLabel.LEFT;
	else if (text.equals("Center")) policy = JLabel.CENTER;
	else policy = JLabel.RIGHT;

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
