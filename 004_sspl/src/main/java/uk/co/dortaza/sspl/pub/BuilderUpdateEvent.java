/*
 * An event holding an int type, one of the constants below, and a target object; the EventObject
 * source is the sender, which BuilderMulticaster uses to avoid calling the sender back.
 */
package uk.co.dortaza.sspl.pub;

import java.util.EventObject;

public class BuilderUpdateEvent extends EventObject { 
    /**
     * type codes are plain ints and the constructor doesn't check them, so any value can be
     * stored; logDebugEvent compares against them to pick its output.
     */
    public static final int BUILDER_BUILDMODE = 23;
    public static final int BUILDER_MODIFIED = 22;
    public static final int BUILDER_OPEN = 21;
    public static final int BUILDER_RESET = 77;
    public static final int BUILDER_SAVE = 20;
    public static final int BUILDER_TESTMODE = 24;
    public static final int COMPONENT_CREATED = 0;
    public static final int COMPONENT_DESTROYED = 1;
    public static final int COMPONENT_SELECTED = 4;
    public static final int EDIT_SHEET_UNCACHED = 5;
    public static final int POSITION_CHANGE = 3;
    public static final int VISUAL_CHANGE = 2;
    private int eventType;
    private Object target;

    /**
     * EventObject rejects a null source with IllegalArgumentException; the target may be null.
     */
    public BuilderUpdateEvent(Object obj, int type, Object targetObject) {
        super(obj);
        eventType = type;
        target = targetObject;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getTarget() {
        return target;
    }
}
