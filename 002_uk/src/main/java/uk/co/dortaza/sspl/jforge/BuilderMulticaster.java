/*
 * Keeps one static, process-wide list of update listeners and relays each fired update event to
 * every registered listener except the one that is the event's source.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Vector;

public final class BuilderMulticaster {

	private static Vector listeners = new Vector();
	
	 public static void addUpdateListener(BuilderUpdateListener listener) {
		listeners.addElement(listener);
	 }

	 public static void fireUpdateEvent(BuilderUpdateEvent event) {
		Vector receivers = (Vector) listeners.clone(); // a listener may remove itself while the event is passed on
		for (int i = 0; i < receivers.size(); ++i) {
			BuilderUpdateListener listener = (BuilderUpdateListener) receivers.elementAt(i);
			// Skipping the sender keeps a component from receiving the update it just raised.
			if ( listener == event.getSource() ) continue;
			listener.updateOccurred(event);
		}
	 }

	 public static void removeUpdateListener(BuilderUpdateListener listener) {
		listeners.removeElement(listener);
	 }
}
