/*
 * Puts a component into a JScrollPane as its main view, column header or row header, chosen by the
 * radio buttons of the dialog it extends. Pressing OK first removes the previous occupant of that
 * slot through BuilderAPI, then sets the new view and hides the dialog.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.WindowConstants;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class JScrollAddHandler
	extends JScrollAddGui
	implements ActionListener {

	JScrollPane pane;
	Component comp;

	JScrollAddHandler(JScrollPane pane, Component c) {
		
		super();
		
		this.pane = pane;
		this.comp = c;
		
		// The window close button does nothing, so OK is the only way out of the dialog and some
		// placement always happens.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				
		btnOK.addActionListener(this);
		
		// The group makes the three choices exclusive, and the main view is preselected, so
		// exactly one branch in actionPerformed applies.
		ButtonGroup b = new ButtonGroup();
		b.add(btnMain); 
		b.add(btnColumn); 
		b.add(btnRow); 
		btnMain.setSelected(true);
	
	}

	public void actionPerformed(ActionEvent evt) {

		JViewport mainView = pane.getViewport();
		// The column and row header viewports are null until a header has been set, hence the null
		// checks below; the main viewport is used without a check.
		JViewport colView = pane.getColumnHeader();
		JViewport rowView = pane.getRowHeader();

		if(btnMain.isSelected()) {

			Component old=mainView.getView();
			BuilderAPI.deleteComponent(old);
			mainView.setView(comp);

		} else if (btnColumn.isSelected()) {

			if(colView!=null) {

				Component old=colView.getView();
				BuilderAPI.deleteComponent(old);
			}

			pane.setColumnHeaderView(comp);

		} else { 

			if (rowView!=null) {

				Component old=rowView.getView();
				BuilderAPI.deleteComponent(old);
			}

			pane.setRowHeaderView(comp);
		}

		setVisible(false);
	}

}
