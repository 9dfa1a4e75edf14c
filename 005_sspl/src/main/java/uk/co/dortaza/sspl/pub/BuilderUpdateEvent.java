package uk.co.dortaza.sspl.pub;

import java.util.EventObject;

public class BuilderUpdateEvent extends EventObject {
	/*
	 * For the Events to be passed to the various listeners:
	 *
	 * 1) instantiate.
	 * 2) tell BuilderMulticaster via static method fireUpdateEvent()
	 * 3) await your turn to receive a call back (if appopriate)
	 */
	public static final int COMPONENT_CREATED=0;
	public static final int COMPONENT_DESTROYED=1;
	public static final int OBJECT_CHANGED=2;
	public static final int COMPONENT_CHANGED=3;
	public static final int COMPONENT_SELECTED=4;
	public static final int COMPONENT_WAS_SELECTED=41;

	public static final int EDIT_SHEET_UNCACHED=5;

	public static final int SHUTDOWN=59;
	public static final int BUILDER_RESET=77;

	public static final int BUILDER_SAVE=20;
	public static final int BUILDER_OPEN=21;
	public static final int BUILDER_MODIFIED=22;
	public static final int BUILDER_TESTMODE=24;
	public static final int BUILDER_BUILDMODE=23;

	public static final int BUILDER_RELOADED_BEANS=30;
	public static final int BUILDER_RELOADED_LAYOUTS=31;
	public static final int BUILDER_RELOADED_BORDERS=32;

	private int eventType;
	private Object target;
	static int flag=0;

	public BuilderUpdateEvent(Object source, int type, Object target) {
		super(source);
		eventType=type;
		this.target=target;
	}

	public int getEventType() {
		return eventType;
	}

	public Object getTarget() {
		return target;
	}

}
