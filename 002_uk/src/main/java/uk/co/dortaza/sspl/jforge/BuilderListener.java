/*
 * Window listener that ends the whole application through Builder.exitApplication when its window
 * is being closed.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class BuilderListener extends WindowAdapter {
	Builder builder;
		BuilderListener(Builder b) 
		{ 
			super(); 
			builder = b; 
		}
		public void windowClosing(WindowEvent e) {
			Builder.exitApplication();
		}
}
