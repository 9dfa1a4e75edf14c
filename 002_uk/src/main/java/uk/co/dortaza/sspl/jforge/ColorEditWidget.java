/*
 * Edits one Color property through a PropertyEditor using a swatch well and two buttons inherited
 * from the superclass. The edit button loads the well's color into the shared Builder.colorTool
 * and shows it. The update button copies the tool's current color back into the well and then into
 * the editor. Live changes from the tool arrive as Builder update events and refresh only the
 * well.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

class ColorEditWidget
	extends BuilderColorWidgetHandler1
	implements ActionListener,BuilderUpdateListener{

	private PropertyEditor propertyEditor;
	private Frame frame;

	/**
	 * Both buttons send their events here. The edit path changes no state. Only the update path
	 * writes the editor's value, so the well can show a new color while the property still holds
	 * the old one.
	 */
	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();
		if (ev.getSource() == btnColorEdit) {
			Builder.colorTool.setColorToEdit(pnlColorWell.getBackground());
			Builder.colorTool.setVisible(true);
		} else if (source == btnColorUpdate) {
			pnlColorWell.setBackground(Builder.colorTool.getColorToEdit());
			pnlColorWell.repaint();
			propertyEditor.setValue(pnlColorWell.getBackground());
		}
	}
	
	/**
	 * The editor's value is cast to Color, so the widget must only be built for Color-valued
	 * editors.
	 */
	ColorEditWidget(PropertyEditor editor) {
		super(false);
		propertyEditor = editor;
		setBackground(ForgeSettings.controlColor);
		pnlColorWell.setBackground(
			(Color)propertyEditor.getValue());
		btnColorEdit.addActionListener(this);
		btnColorUpdate.addActionListener(this);
		// Registering here means every Builder update event reaches this widget from construction
		// on.
		BuilderMulticaster.addUpdateListener(this);

	}

	/**
	 * For a VISUAL_CHANGE, the target is compared with the well's background by reference (==),
	 * not equals. Only the Color object last set on the well matches, and then the well takes the
	 * tool's current color.
	 */
	public void updateOccurred(BuilderUpdateEvent e) {
		//listen for color updates in Builder.colorTool
		
		switch(e.getEventType()) {
			case BuilderUpdateEvent.VISUAL_CHANGE:
				if (e.getTarget() instanceof Color &&
				(Color)e.getTarget() == pnlColorWell.getBackground()) {
					pnlColorWell.setBackground(Builder.colorTool.getColorToEdit());
					pnlColorWell.repaint();
				}
				break;
		}
	}
}
