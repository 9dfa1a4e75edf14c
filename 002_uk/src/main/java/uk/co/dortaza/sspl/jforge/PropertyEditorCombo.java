/*
 * Combo box editor for bean properties whose PropertyEditor offers a fixed set of tags; choosing
 * an item writes it back through the editor's setAsText.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComboBox;
import javax.swing.border.BevelBorder;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

class PropertyEditorCombo extends JComboBox implements ItemListener {

    PropertyEditor editor;

    private PropertyPanel owner;

    PropertyEditorCombo(PropertyPanel owner,
                        PropertyEditor pe) {
        this.owner = owner;

        this.owner = owner;
        editor = pe;

        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        this.setForeground(ForgeSettings.inputTextColor);
        this.setBackground(ForgeSettings.controlColor);

        // Requires an editor that returns a non-null tag array; each tag becomes one item.
        String[] tags = editor.getTags();

        for(int i = 0; i < tags.length; i++) {
            addItem(tags[i]);
        }

        // The listener is added only after the editor's current value is preselected, so filling
        // the box does not write that value back.
        setSelectedItem(editor.getAsText());
        addItemListener(this);

    setPreferredSize(new Dimension(162,22));
    }

    /**
     * Fires for both deselect and select events, so setAsText may run twice per change.
     */
    public void itemStateChanged(ItemEvent i) {
        String text = (String) this.getSelectedItem();
        editor.setAsText(text);
    }
}
