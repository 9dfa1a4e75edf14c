/*
 * Callback through which builder update events are delivered.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.EventListener;

public interface BuilderUpdateListener extends EventListener {
  public void updateOccurred(BuilderUpdateEvent evt);
}
