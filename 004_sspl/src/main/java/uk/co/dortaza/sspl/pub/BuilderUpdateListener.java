/*
 * Callback that BuilderMulticaster calls for each update event this listener didn't send.
 */
package uk.co.dortaza.sspl.pub;

import java.util.EventListener;

public interface BuilderUpdateListener extends EventListener {
	public void updateOccurred(BuilderUpdateEvent e);
}
