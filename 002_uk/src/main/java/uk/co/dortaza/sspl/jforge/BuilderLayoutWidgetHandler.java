/*
 * A ColorEditPanel that, when built with true, registers itself on its inherited button and with
 * BuilderMulticaster for update events; setEnabled switches the button and the combo box together.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BuilderLayoutWidgetHandler extends ColorEditPanel implements ActionListener, BuilderUpdateListener {
	
	public void actionPerformed(ActionEvent e) { e.getSource(); }
	public BuilderLayoutWidgetHandler(boolean flag) { 
		super(); 
		if (flag) {
			((AbstractButton) super.button).addActionListener(this); 
			BuilderMulticaster.addUpdateListener(this);
		}
	}
	public void updateOccurred(BuilderUpdateEvent ue) { }
	public void setEnabled(boolean e) { ((AbstractButton) super.button).setEnabled(e); super.comboBox.setEnabled(e); }
	
}
