/*
 * Keeps one static list of BuilderUpdateListener for the whole program and delivers each
 * BuilderUpdateEvent to every listener except the event's source, newest first. A removal asked
 * for while an event is being delivered is queued and applied once delivery ends, so the list
 * doesn't change under the loop. dump prints the listeners, and logDebugEvent prints selected
 * event types.
 */
package uk.co.dortaza.sspl.pub;

import java.util.Vector;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public final class BuilderMulticaster { 
    /**
     * kept in registration order; a listener added twice has two entries and is called once per
     * entry.
     */
    private static Vector listeners = new Vector();
    /**
     * true while fireUpdateEvent is looping; removeUpdateListener checks it to decide whether to
     * remove at once or queue.
     */
    private static boolean dispatching;
    /**
     * created on the first deferred removal and dropped after flushing.
     */
    private static Vector pendingRemovals;
    private static boolean removalPending;

    public static void addUpdateListener(BuilderUpdateListener l) {
        listeners.addElement(l);
    }

    /**
     * removeElement takes out the first matching entry, so each queued request removes one
     * registration.
     */
    private static void flushPendingRemovals() {
        if (pendingRemovals == null) {
            return;
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
           listeners.removeElement(pendingRemovals.elementAt(i));
        }
        pendingRemovals = null;
    }

    /**
     * prints one line per listener: the index, then the listener's toString.
     */
    public static void dump() {
        for (int i = 0; i < listeners.size(); i++) {
            BuilderUpdateListener l = (BuilderUpdateListener)listeners.elementAt(i);
            System.out.println(new StringBuffer(decodeString("")).append(i).append("")
                    .append(l).toString());
        }
    }

    /**
     * null events are ignored. The loop runs from the last listener to the first, and the source
     * check is by identity, so a component firing its own event, as BuilderColorTool does, isn't
     * called back.
     */
    public static void fireUpdateEvent(BuilderUpdateEvent e) {
        if (e == null) {
            return;
        }
        dispatching = true;
        removalPending = false;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            BuilderUpdateListener l = (BuilderUpdateListener)listeners.elementAt(i);
            if (l != e.getSource()) {
                l.updateOccurred(e);
            }
        }
        dispatching = false;
        // removals queued by listeners during the loop are applied only now.
        if (removalPending) {
            flushPendingRemovals();
        }
    }

    /**
     * prints an event's target when the debug level passes that type's threshold: destroyed and
     * reset above 0, selected and sheet uncached above 1, position above 2, visual above 3, and
     * created above 4. Level 3, for example, prints destroyed, reset, selected, uncached and
     * position.
     */
    private static void logDebugEvent(BuilderUpdateEvent e) {
        int eventType = e.getEventType();
        Object target = e.getTarget();
        int debugLevel = BuilderAPI.getDebugLevel();
        if (debugLevel > 0) {
            if (eventType == BuilderUpdateEvent.COMPONENT_DESTROYED) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
            if (eventType == BuilderUpdateEvent.BUILDER_RESET) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
        }
        if (debugLevel > 1) {
            if (eventType == BuilderUpdateEvent.COMPONENT_SELECTED) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
            if (eventType == BuilderUpdateEvent.EDIT_SHEET_UNCACHED) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
        }
        if (debugLevel > 2) {
            if (eventType == BuilderUpdateEvent.POSITION_CHANGE) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
        }
        if (debugLevel > 3) {
            if (eventType == BuilderUpdateEvent.VISUAL_CHANGE) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
        }
        if (debugLevel > 4) {
            if (eventType == BuilderUpdateEvent.COMPONENT_CREATED) {
                System.err.println(new StringBuffer(decodeString("")).append(target)
                        .toString());
            }
        }
    }

    /**
     * during delivery the listener stays in the list, and can still be called in the current loop,
     * until flushPendingRemovals runs.
     */
    public static void removeUpdateListener(BuilderUpdateListener l) {
        if (!dispatching) {
            listeners.removeElement(l);
        } else {
            removalPending = true;
            if (pendingRemovals == null) {
                pendingRemovals = new Vector();
            }
            pendingRemovals.addElement(l);
        }
    }

    /**
     * the same XOR scheme as in BuilderColorTool, with a different five-value key.
     */
    private static String decodeString(String value) { 
        char[] chars = value.toCharArray();
        int charAsInt = 113;
        int len = chars.length;
        int ix = 0;
        int offset = 0;
        do {
            chars[ix] = (char)(charAsInt ^ chars[ix]);
            ix += 1;
            offset += 1;
            if (len == ix) {
                return new String(chars);
            }
            switch (offset) {
            case 1:
                charAsInt = 112;
                break;
            case 2:
                charAsInt = 20;
                break;
            case 3:
                charAsInt = 89;
                break;
            case 4:
                charAsInt = 50;
                break;
            case 5:
                charAsInt = 113;
                offset = 0;
                break;
            }
        } while (true);
    }
}
