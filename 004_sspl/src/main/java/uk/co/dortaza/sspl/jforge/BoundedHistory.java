/*
 * Keeps a size-capped list of values keyed by an int index, in the order they were added. addEntry
 * appends an entry and, once the count passes the limit, evicts the oldest one; removeEntry
 * deletes the first entry with a given index. Either removal fires an EDIT_SHEET_UNCACHED event
 * through BuilderMulticaster that carries the dropped value, so listeners learn it has left the
 * history. getValue is a plain linear lookup.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Vector;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class BoundedHistory {
    /**
     * Maximum number of entries kept; with a limit of 3, the fourth addEntry evicts the first
     * entry added.
     */
    private int            limit;
    private Vector<ValueSlot>        entries;

    BoundedHistory(int limit) {
        this.limit = limit;
        entries = new Vector<>();
    }

    void removeEntry(int index) {
        for (int i = 0; i < entries.size(); i++) {
            // Only the first entry with a matching index is removed; later duplicates stay.
            if (entries.elementAt(i).index == index) {
                // The event reads the value at position i before the removal, because afterwards
                // that position holds the next entry.
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,
                        BuilderUpdateEvent.EDIT_SHEET_UNCACHED,
                        entries.elementAt(i).value));
                entries.removeElementAt(i);
                return;
            }
        }
    }

    Object getValue(int i) {
        for (int j = 0; j < entries.size(); j++) {
            // addEntry does not reject duplicate indexes, so the earliest-added entry with this
            // index wins here.
            if (entries.elementAt(j).index == i) {
                return entries.elementAt(j).value;
            }
        }

        return null;
    }

    void addEntry(int index, Object value) {
        ValueSlot entry = new ValueSlot(this, index, value);

        entries.addElement(entry);

        // drop the oldest entry once the limit is exceeded
        if (entries.size() > limit) {
            // The oldest value is read for the event before index 0 is removed; reversing these
            // steps would report the wrong entry.
            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,
                    BuilderUpdateEvent.EDIT_SHEET_UNCACHED,
                    entries.firstElement().value));
            entries.removeElementAt(0);
        }
    }
}
