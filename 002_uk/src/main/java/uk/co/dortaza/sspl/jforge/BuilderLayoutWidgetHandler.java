package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BuilderLayoutWidgetHandler extends bldr17 implements ActionListener, BuilderUpdateListener {
	
	public void actionPerformed(ActionEvent e) { e.getSource(); }
	public BuilderLayoutWidgetHandler(boolean flag) { 
		super(); 
		if (flag) {
			((AbstractButton) super.bldr0).addActionListener(this); 
			BuilderMulticaster.addUpdateListener(this);
		}
	}
	public void updateOccurred(BuilderUpdateEvent ue) { }
	public void setEnabled(boolean e) { ((AbstractButton) super.bldr0).setEnabled(e); super.bldr1.setEnabled(e); }
	
}
