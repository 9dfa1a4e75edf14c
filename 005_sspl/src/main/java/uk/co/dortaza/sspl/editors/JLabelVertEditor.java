package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/*
 * Property editor for vertical alignment. The following vertical
 * alignment values are used by JLabel objects:
 *
 * JLabel.TOP, JLabel.CENTER, JLabel.BOTTOM
 * 
 */

public class JLabelVertEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// JLabel.CENTER is 0, so before setValue this shows Center. Any value other than TOP or CENTER
	// shows and generates as Bottom.
	if (policy==JLabel.TOP) return "Top";
	else if (policy==JLabel.CENTER) return "Center";
	else return "Bottom";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JLabel.TOP) return "JLabel.TOP";
	else if (policy==JLabel.CENTER) return "JLabel.CENTER";
	else return "JLabel.BOTTOM";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	return new String[] {"Top","Center","Bottom"};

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

	// Unmatched text selects BOTTOM. Null text throws NullPointerException.
	if (text.equals("Top")) policy = JLabel.TOP;
	else if (text.equals("Center")) policy = JLabel.CENTER;
	else policy = JLabel.BOTTOM;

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
