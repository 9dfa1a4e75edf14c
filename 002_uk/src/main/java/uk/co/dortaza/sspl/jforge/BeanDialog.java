/*
 * Shows a non-modal dialog that edits one bean's properties through a PropertyPanel and goes away
 * when the builder resets or destroys that bean. The constructor builds the panel, registers the
 * dialog with BuilderMulticaster and sizes the window from the panel's bounds. updateOccurred then
 * unregisters both the dialog and the panel before hiding and disposing, while the close button
 * only hides and disposes.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;

class BeanDialog
extends JDialog
implements ActionListener, BuilderUpdateListener {

	JButton			closeButton;
	PropertyPanel	editor;
	/**
	 * The bean being edited; updateOccurred compares a destroyed component with it by identity,
	 * not by equals.
	 */
	Object			target;
	
	/**
	 * Only the close button is handled here; events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == closeButton) {
			setVisible (false);
			dispose();
		}
	}
	
	BeanDialog(Frame parent, String title, BeanInfo[] bi, Object bean, Object content, boolean exit) {
		super(parent, title, false);
		target = bean;
		editor = new PropertyPanel (bean, content, bi);
		BuilderMulticaster.addUpdateListener(this);
		closeButton = new JButton(transform(""));
		closeButton.setBackground(ForgeSettings.controlColor);
		closeButton.setForeground(ForgeSettings.textColor);
		closeButton.addActionListener(this);
		getContentPane().add(closeButton, transform(""));
		Rectangle r = editor.getBounds();
		// With exit true the panel sits in a scroll pane and the height is capped at 400, so a 300
		// by 500 panel gives a 340 by 400 dialog and a 300 by 200 panel gives 340 by 245;
		// otherwise the panel is added directly, 10 wider and 45 taller than its bounds.
		if(exit) {
			JScrollPane pane = new JScrollPane();
			pane.setViewportView(editor);
			pane.setBackground(ForgeSettings.controlColor);
			pane.setForeground(ForgeSettings.textColor);
			if(r.height + 45 < 400)
				setSize(r.width + 40, r.height + 45);
			else
				setSize(r.width + 40, 400);
			getContentPane().add(pane);
		}
		else {
  		setSize(r.width + 10, r.height + 45);
  		getContentPane().add(editor);
  	}
	}

	public void updateOccurred(BuilderUpdateEvent event) {
		if(event.getEventType() == BuilderUpdateEvent.BUILDER_RESET
		|| (event.getEventType() == BuilderUpdateEvent.COMPONENT_DESTROYED
		&& event.getTarget() == target)) {
			// The panel is removed as well, so neither object gets builder updates after disposal.
			BuilderMulticaster.removeUpdateListener(this);
  		BuilderMulticaster.removeUpdateListener(editor);
 			setVisible(false);
 			dispose();
		}
	}
	// Decodes a string by subtracting a repeating key, wrapping values at 127.
	private static String transform(String in) {
		   char[] c = in.toCharArray();
		   char[] m = "".toCharArray();
		   int len = c.length;
		   int ml = m.length;
		   for (int i=0; i<len; i++)
		      {
		      int ii = i % ml;
		      int chi = c[i] - m[ii];
		      if (chi <= 0)
		         chi += 127;
		      c[i] = (char) chi;
		      }
		   return new String(c);
		}
}
