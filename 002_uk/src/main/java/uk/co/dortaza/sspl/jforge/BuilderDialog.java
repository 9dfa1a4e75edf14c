/*
 * Shows a given panel in a non-modal dialog under a close button, sized from the panel's preferred
 * size. The dialog hides and disposes itself when the button is pressed. As a builder update
 * listener, it also closes on a builder reset, or when the destroyed component is the object held
 * in target.
 */
package uk.co.dortaza.sspl.jforge;

class BuilderDialog extends javax.swing.JDialog implements java.awt.event.ActionListener, BuilderUpdateListener {
	javax.swing.JButton closeButton = new javax.swing.JButton(decode(""));
	Object target;
	
	BuilderDialog(java.awt.Frame frame, String title, java.awt.Component panel) {
		super(frame, title, false);
		closeButton.setBackground(ForgeSettings.controlColor);
		closeButton.setForeground(ForgeSettings.textColor);
		closeButton.addActionListener(this);
		getContentPane().add(closeButton, decode(""));
		java.awt.Dimension d = panel.getPreferredSize();
		// Pads the panel's preferred size by 10 pixels of width and 50 of height, so a 200x100
		// panel gives a 210x150 dialog.
		setSize(d.width + 10, d.height + 50);
		getContentPane().add(panel);
	}
	
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if(e.getSource() == closeButton) {
			setVisible(false);
			dispose();
		}
	}

	public void updateOccurred(BuilderUpdateEvent e) {
		if(e.getEventType() == BuilderUpdateEvent.BUILDER_RESET || 
				(e.getEventType() == BuilderUpdateEvent.COMPONENT_DESTROYED && 
				e.getTarget() == target)) {
			// Unregisters before disposing so the multicaster stops delivering events to a closed
			// dialog.
			BuilderMulticaster.removeUpdateListener(this);
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Subtracts the key's characters from the source's characters, cycling through the key, and
	 * adds 127 to any result of zero or below; for example 5 minus 10 gives -5, which becomes 122.
	 */
	private static String decode(String source) {
		char[] s1 = source.toCharArray();
		char[] s2 = "".toCharArray();
		int s1len = s1.length, s2len = s2.length;
		for(int i1 = 0; i1 < s1len; i1++) {
			int c = s1[i1];
			int c2 = s2[(i1 % s2len)];
			c -= c2;
			if(c <= 0) {c += 127;}
			s1[i1] = ((char)c);
		}
		return new String(s1);
	}
}
