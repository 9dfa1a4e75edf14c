/*
 * Offers a property editor's tags as combo items and selects the one matching getAsText. Each
 * later selection is written back to the editor through setAsText, and setEditor rebinds the box
 * to another editor and reloads its items.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JComboBox;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

/**
 * Combo box editing a property through the tags of its editor.
 */
class PropertyEditorCombo extends JComboBox
    implements ItemListener {

    private PropertySheetPanel style;
    PropertyEditor editor;

    PropertyEditorCombo(PropertySheetPanel style, PropertyEditor editor) {
	     super();
	this.style = style;
	this.editor = editor;
            this.setPreferredSize( new Dimension(PropertySheetPanel.getEditorWidth(style), PropertySheetPanel.getRowHeight(style)) );
	    this.setBorder( PropertySheetPanel.getBorder(style) );
	     this.setForeground(Settings.accentColor);
	     this.setBackground(Settings.lightColor);
	String tags[] = editor.getTags();
	for (int j = 0; j < tags.length; j++) {
	    addItem(tags[j]);
	}
	setSelectedItem( editor.getAsText() );
	// The listener is added only after the items are filled and the initial item selected, so
	// building the box writes nothing back into the editor.
	addItemListener( this );
    }

    /**
     * Swing calls this for both the deselected and the newly selected item on a change, and each
     * call writes the current selection to the editor.
     */
    public void itemStateChanged(ItemEvent e) {
	String tag = (String)getSelectedItem();
	editor.setAsText(tag);
    }

    public void setEditor(PropertyEditor editor) {
	this.editor = editor;
	String tags[] = editor.getTags();
	// Detached while items are cleared and refilled, so the reload does not push intermediate
	// selections into the new editor.
	removeItemListener(this);
	removeAllItems();
	for (int j = 0; j < tags.length; j++) {
	    addItem(tags[j]);
	}
	setSelectedItem(editor.getAsText());
	addItemListener(this);
    }
}
