/*
 * Puts a component into the left/top or right/bottom side of a JSplitPane, as chosen in the dialog
 * it extends. Pressing OK removes the side's previous component through BuilderAPI, sets the new
 * one and hides the dialog.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class JSplitAddHandler
	extends JSplitAddGui
	implements ActionListener {

	JSplitPane pane;
	Component comp;

	JSplitAddHandler(JSplitPane pane, Component c) {

		super();
		
		this.pane = pane;
		this.comp = c;
		
		// The window close button does nothing, so OK is the only way to dismiss the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				
		btnOK.addActionListener(this);
		// The group makes the two sides exclusive, and the left side starts selected, so one
		// branch of actionPerformed always applies.
		ButtonGroup b = new ButtonGroup();
		b.add(btnLeft); 
		b.add(btnRight); 
		btnLeft.setSelected(true);
		
	}

	public void actionPerformed(ActionEvent evt) {

		if( btnLeft.isSelected()) {

			Component old=pane.getLeftComponent();
			BuilderAPI.deleteComponent(old);
			pane.setLeftComponent(comp);

		} else {

			Component old=pane.getRightComponent();
			BuilderAPI.deleteComponent(old);
			pane.setRightComponent(comp);

		}

		this.setVisible(false);
	}

}
