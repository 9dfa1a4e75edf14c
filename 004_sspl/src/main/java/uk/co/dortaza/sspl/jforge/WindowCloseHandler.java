package uk.co.dortaza.sspl.jforge;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Looks after the closing of the builder window.
 */
class WindowCloseHandler extends WindowAdapter {

	Builder builder;
	WindowCloseHandler(Builder b) {
		builder = b;
		
	}
	public void windowClosing(WindowEvent e) {
		Builder.exitApplication();


	}
}
