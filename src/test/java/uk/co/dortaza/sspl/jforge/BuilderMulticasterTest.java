/*
 * Fires two resets through BuilderMulticaster, with one listener that removes itself on its first
 * event.
 */
package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** 002's event bus: a reset reaches every listener, also when one of them leaves on it, as BuilderDialog does. */
public class BuilderMulticasterTest {

  @Test
  public void listenerLeavingOnAnEventDoesNotHideItFromTheNext() {
    List<String> received = new ArrayList<>();
    BuilderUpdateListener leaving = new BuilderUpdateListener() {
      public void updateOccurred(BuilderUpdateEvent e) {
        received.add("leaving");
        BuilderMulticaster.removeUpdateListener(this);
      }
    };
    BuilderUpdateListener staying = e -> received.add("staying");
    BuilderMulticaster.addUpdateListener(leaving);
    BuilderMulticaster.addUpdateListener(staying);

    BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.BUILDER_RESET, null));
    BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.BUILDER_RESET, null));
    // The multicaster's listener list is static, so the remaining listener is removed to keep it
    // out of other tests.
    BuilderMulticaster.removeUpdateListener(staying);

    // The order is leaving once, then staying twice. The removal during the first dispatch neither
    // skipped staying nor let leaving hear the second reset.
    assertEquals(List.of("leaving", "staying", "staying"), received);
  }
}
