/*
 * Holds an index and a value, together with the UpdateQueue that owns them.
 */
package uk.co.dortaza.sspl.jforge;

class Slot
{
    private final UpdateQueue owner;

    int index;

    Object value;

    Slot(UpdateQueue owner, int index, Object value)
    {
        this.owner = owner;

        this.index = index;

        this.value = value;
    }
}
