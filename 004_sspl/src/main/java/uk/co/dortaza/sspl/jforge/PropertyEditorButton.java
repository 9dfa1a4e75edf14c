/*
 * Shows one property's value by letting its PropertyEditor paint into an inset rectangle over a
 * light fill. On a click it opens an EditorDialog for that editor on Builder.mainFrame, then
 * repaints so the new value is drawn.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComponent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;

/**
 * Paints a property value and opens an editor dialog when clicked.
 */
class PropertyEditorButton extends JComponent
    implements MouseListener {

    private PropertyEditor editor;
    /**
     * Static, so it is shared by every button: while one click is opening a dialog, clicks on any
     * other button are ignored.
     */
    private static boolean editing = false;
    private String label;

    PropertyEditorButton(PropertyEditor editor, String propertyLabel) {
	     super();
	this.setPreferredSize(new Dimension(170, 44));
	this.setOpaque(true);
	this.setBorder(Settings.defaultBorder);
	label = propertyLabel;
	this.editor = editor;
	this.addMouseListener( this );
    }

	
    public void mouseClicked(java.awt.event.MouseEvent evt) {

		if (!editing) {
			try {
				editing = true;
				// The label reaches the dialog through a static field of PropertyEditorPanel
				// rather than as an argument, and is set before the dialog is constructed.
				PropertyEditorPanel.emptyText = label;
				new uk.co.dortaza.sspl.jforge.EditorDialog(Builder.mainFrame, editor, 1, 1);
				repaint();
			} finally {
				// Reset in finally so a failure while opening the dialog does not leave every
				// button ignoring clicks.
				editing = false;
			}
		}
    }

    public void mouseEntered(java.awt.event.MouseEvent evt) {
    }

    public void mouseExited(java.awt.event.MouseEvent evt) {
    }

    public void mousePressed(java.awt.event.MouseEvent evt) {
    }

    public void mouseReleased(java.awt.event.MouseEvent evt) {
    }

    public void paint(Graphics g) {
		super.paint(g);
		Rectangle r = getBounds();
		// At the preferred 170 by 44 size, the value is painted into (4, 3, 164, 38) and the fill
		// covers (2, 2, 166, 40); only the width and height of getBounds are used.
		r = new Rectangle(4, 3, r.width-6, r.height-6);
		g.setColor(Settings.lightColor);
		g.fillRect(2, 2, r.width+2, r.height+2);
		g.setColor(Settings.foreground);
		editor.paintValue(g, r);
    }

    public void setEditor(PropertyEditor editor) {
	this.editor = editor;
	repaint();
    }

}
