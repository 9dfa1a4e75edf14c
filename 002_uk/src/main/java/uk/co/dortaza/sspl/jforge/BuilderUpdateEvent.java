/*
 * Event raised by the builder, carrying one of the type codes below and the object it concerns.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.EventObject;

public class BuilderUpdateEvent extends EventObject {

  public static final int COMPONENT_CREATED   = 0;
  public static final int COMPONENT_DESTROYED = 1;
  public static final int VISUAL_CHANGE       = 2;
  public static final int POSITION_CHANGE     = 3;
  public static final int COMPONENT_SELECTED  = 4;
  public static final int BUILDER_RESET       = 5;

  private int eventType;
  private Object target;

  /**
   * target may be any object related to the event type, such as the component that was created or
   * selected.
   */
  public BuilderUpdateEvent(Object source, int eventType,
      Object target) {
    super(source);

    this.eventType = eventType;
    this.target = target;
  }

  public int getEventType() {
    return( eventType );
  }

  public Object getTarget() {
    return( target );
  }
}
