/*
 * Keeps a bounded list of index/value pairs in insertion order, and each value that leaves the
 * list is announced through BuilderMulticaster as an EDIT_SHEET_UNCACHED update event.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Vector;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class UpdateQueue {
    private int capacity;
    private Vector entries;

    UpdateQueue(int capacity) {
        this.capacity = capacity;
        entries = new Vector();
    }

    /**
     * Only the first entry with a matching index is announced and removed, and an index that is
     * not present leaves the list unchanged.
     */
    void removeEntry(int index) {
        for (int i = 0; i < entries.size(); i++) {
            if (((Slot) (entries.elementAt(i))).index == index) {
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, ((Slot) (entries.elementAt(i))).value
                ));
                entries.removeElementAt(i);
                return;
            }
        }
    }

    // Adds an entry and drops the oldest one once the capacity is exceeded.
    void addEntry(int index, Object object) {
        Slot slot = new Slot(this, index, object);
        entries.addElement(slot);
        // Indexes are not checked for duplicates, so lookups find the earlier entry first. With
        // capacity 2, a third addEntry announces and drops the first value, and the announcement
        // comes before the removal.
        if (entries.size() > capacity) {
            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, ((Slot) (entries.firstElement())).value
            ));
            entries.removeElementAt(0);
        }
    }

    /**
     * A linear search from the oldest entry. A null result means either no match or a stored null
     * value.
     */
    Object getValue(int index) {
        for (int i = 0; i < entries.size(); i++) {
            if (((Slot) (entries.elementAt(i))).index == index) {
                return ((Slot) (entries.elementAt(i))).value;
            }
        }

        return (null);
    }
}
