package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

import javax.swing.JTable;

/*
 * Property editor for JTable Resize modes.
 * 
 */

public class JTableResizeEditor extends PropertyEditorSupport {

    private int policy;

    /**
     * Return String to make displays for this property look a bit nicer.
     */

    public String getAsText() {

	// AUTO_RESIZE_OFF is 0, so before setValue this shows Off. NEXT_COLUMN and SUBSEQUENT_COLUMNS
	// reach the last branch and show and generate as All Columns.
	if (policy==JTable.AUTO_RESIZE_OFF) return "Off";
	else if (policy==JTable.AUTO_RESIZE_LAST_COLUMN) return "Last Column";
	else return "All Columns";

    }

    /**
     * Return Java literal to generate code for this property.
     */

    public String getJavaInitializationString() {

	if (policy==JTable.AUTO_RESIZE_OFF) return "JTable.AUTO_RESIZE_OFF";
	else if (policy==JTable.AUTO_RESIZE_LAST_COLUMN) return "JTable.AUTO_RESIZE_LAST_COLUMN";
	else return "JTable.AUTO_RESIZE_ALL_COLUMNS";

    }

    /**
     * Return drop-list displays for this property.
     * This needs to be in sync with the method getJavaInitializationString().
     */

    public String[] getTags() {

	return new String[] {"Off","Last Column","All Columns"};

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

	// Unmatched text selects AUTO_RESIZE_ALL_COLUMNS. Null text throws NullPointerException.
	if (text.equals("Off")) policy = JTable.AUTO_RESIZE_OFF;
	else if (text.equals("Last Column")) policy = JTable.AUTO_RESIZE_LAST_COLUMN;
	else policy = JTable.AUTO_RESIZE_ALL_COLUMNS;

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
