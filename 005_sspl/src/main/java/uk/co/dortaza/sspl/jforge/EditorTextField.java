package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JTextField;

/**
 * Data entry for property editor.
 *
 * The EditorTextField is a JTextField with a a PropertyEditor.
 *
 * When the text is changed, it is pushed to the propertyEditor
 * as text.
 *
 * When the property editor fires an event, it is handled
 * and an attempt is made to update the text from the editor.
 */
class EditorTextField extends JTextField implements KeyListener, PropertyChangeListener {
    private final PropertyEditorPanel  owner;
    private PropertyEditor editor;

    EditorTextField(final PropertyEditorPanel owner, PropertyEditor editor) {
        super(editor.getAsText());
        this.owner = owner;

        setBackground(Constants.buttonColor);
        setForeground(Constants.linkColor);
        setBorder(PropertyEditorPanel.borderOf(owner));

        this.editor = editor;
        editor.addPropertyChangeListener(this);
        addKeyListener(this);
        setPreferredSize(new Dimension(98, 22));
        setScrollOffset(0);
    }

    public void keyPressed(KeyEvent key) {
    }

    /**
     * The user has typed a key.
     *
     * Pass it off to the property editor.
     *
     * If unsuccessful, just leave it.
     */
    public void keyReleased(KeyEvent key) {
        try {
            // update the editor
            String value = getText();
            editor.setAsText(value);
        } catch (IllegalArgumentException iae) {
        }
    }

    public void keyTyped(KeyEvent key) {
    }

    /**
     * Something changed.
     * Update the text from the editor.
     */
    public void propertyChange(PropertyChangeEvent pce) {
        int pos = getCaretPosition();
        String value = editor.getAsText();
        if (value == null) value = "";

        setText(value);
        if (value.length() > pos) {
            setCaretPosition(pos);
        } else {
            setCaretPosition(value.length());
        }
    }

    public void setEditor(PropertyEditor editor) {
        this.editor = editor;
        editor.removePropertyChangeListener(this);
        editor.addPropertyChangeListener(this);
        setText(editor.getAsText());
    }
}
