/*
 * Passes a window-closing request to the static Builder.exitApplication, so closing the window
 * goes through the application's own exit routine.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter
{
	Builder builder;

	CloseWindowAdapter(Builder builder)
	{
		this.builder = builder;
	}

	public void windowClosing(WindowEvent event)
	{
		Builder.exitApplication();
	}
}
