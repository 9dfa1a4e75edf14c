/*
 * Delivers builder events through one static list of listeners shared by all callers.
 * fireUpdateEvent hands each event to every registered listener except the event's source, walking
 * the list from last to first. A removal requested while that loop runs is queued and applied only
 * after the loop ends, so the list does not shrink under the loop's index. With debug on, the
 * event and each recipient are printed to standard error, and the debug level decides which event
 * types are printed.
 */
package uk.co.dortaza.sspl.pub;

import java.util.Vector;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public final class BuilderMulticaster {
/*
 * Multicast class to let anyone notify anyone else of events!
 *
 * This class is essentially static, and maintains a static
 * set of listeners.
 */
	private static Vector listeners = new Vector();
	/**
	 * Holds listeners whose removal was asked for during delivery; it is null whenever nothing is
	 * queued.
	 */
	private static Vector pendingRemovals;
	/**
	 * Set only around the delivery loop; removeUpdateListener reads it to choose between removing
	 * now and queueing.
	 */
	private static boolean firing;
	private static boolean removalsDeferred;

	public static void addUpdateListener(BuilderUpdateListener l) {
	/*
	 * add another listener!
	 */
			listeners.addElement(l);
	}

	/**
	 * Drops each queued listener, then clears the queue; removeElement takes only the first equal
	 * entry, so a listener registered twice loses one copy per request.
	 */
	private static void flushPendingRemovals() {
		if (pendingRemovals == null)
			return;
		for (int i=pendingRemovals.size()-1;i>=0;--i)
			listeners.removeElement(pendingRemovals.elementAt(i));
		pendingRemovals = null;
	}

	public static void dump() {
		if (!BuilderAPI.isDebugOn())
			return;
		System.err.println(decryptString(""));
		for (int i=0;i<listeners.size();i++)    {
			BuilderUpdateListener l = (BuilderUpdateListener)listeners.elementAt(i);
			String name = l.getClass().getName();
			int hash = l.hashCode();
			System.err.println(decryptString("")+i+decryptString("")+name+decryptString("")+hash);
			}
		}

	/**
	 * With listeners A, B, C and source B, C is called first, then A; a null event returns before
	 * any flag changes.
	 */
	public static void fireUpdateEvent(BuilderUpdateEvent e) {
	/*
	 * Pass on the event to all of the listeners (except the source!)
	 */
			boolean logged = false;
			boolean debug=BuilderAPI.isDebugOn();
			if (e==null)
				return;

			firing=true;
			removalsDeferred=false;

			if (debug)
				logged=logEvent(e);

			// Starting at the last index means a listener appended during delivery is not reached
			// by this event.
			for (int i=listeners.size()-1; i>=0; --i) {
				BuilderUpdateListener l =
					(BuilderUpdateListener)listeners.elementAt(i);

				if (l!= e.getSource()) {
					// Recipient lines are printed only when logEvent printed the event itself.
					if (debug & logged) {
						String name = l.getClass().getName();
						int hash = l.hashCode();
					System.err.println(decryptString("")+i+decryptString("")+name+decryptString("")+hash);
					}

					l.updateOccurred(e);
				}
			}

			// Cleared before flushing, so removals asked for from here on act at once.
			firing=false;
			if (removalsDeferred)   {
				flushPendingRemovals();
			}
	}

	/**
	 * Each debug level adds types: level 1 prints created, destroyed and reset; level 2 adds the
	 * selection, edit-sheet and shutdown types; 3 adds component changes; 4 adds object changes; 5
	 * adds builder modified.
	 */
	private static boolean logEvent(BuilderUpdateEvent e) {
			boolean logged=false;
			String source,target;
			int type = e.getEventType();
			Object so = e.getSource();
			Object to = e.getTarget();
			int debug_level = BuilderAPI.getDebugLevel();

			source = (to==null)?decryptString(""):so.getClass().getName()+decryptString("")+so.hashCode();
			target = (to==null)?decryptString(""):to.getClass().getName()+decryptString("")+to.hashCode();
			if (debug_level>0) {

				System.err.println(decryptString(""));
				System.err.println(decryptString("")+source);
				if (type == BuilderUpdateEvent.COMPONENT_CREATED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
				else if (type == BuilderUpdateEvent.COMPONENT_DESTROYED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
				else if (type == BuilderUpdateEvent.BUILDER_RESET) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
			}
			if (debug_level>1) {
				/* All of the following methods use the target */
				if (type == BuilderUpdateEvent.COMPONENT_SELECTED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
				if (type == BuilderUpdateEvent.COMPONENT_WAS_SELECTED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
				if (type == BuilderUpdateEvent.EDIT_SHEET_UNCACHED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
				if (type == BuilderUpdateEvent.SHUTDOWN) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
			}
			if (debug_level>2) {
				if (type == BuilderUpdateEvent.COMPONENT_CHANGED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
			}
			if (debug_level>3) {
				if (type == BuilderUpdateEvent.OBJECT_CHANGED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
			}
			if (debug_level>4) {
				if (type == BuilderUpdateEvent.BUILDER_MODIFIED) {
					logged=true;
					System.err.println(decryptString("")+target);
				}
			}
			return logged;
	}

	/**
	 * Outside delivery the listener goes at once; during delivery it stays in the list, and can
	 * still be called in the current loop, until the flush.
	 */
	public static void removeUpdateListener(BuilderUpdateListener l) {
		if (!firing) {
			listeners.removeElement(l);
			return;
		}
		removalsDeferred=true;
		if (pendingRemovals == null)
			pendingRemovals = new Vector();
		pendingRemovals.addElement(l);
	}

	private static String decryptString(String s){

        char[]  obfuscated = s.toCharArray();
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // positions 0 and 5 share a key; XOR undoes itself, so applying this twice returns the
        // input.
        for(int i=0, j=0, k=121, l=obfuscated.length; i<l; i++, j++){

            // Modulus number of keys! If we run out, start again.
            switch(j%5){

                case 0:
                    k=121; break;
                case 1:
                    k=82; break;
                case 2:
                    k=22; break;
                case 3:
                    k=57; break;
                case 4:
                    k=16; break;

            }     // end switch

            obfuscated[i]=(char)(obfuscated[i] ^ k);
        }
        return new String(obfuscated);
	}

}
