/*
 * Checks that a QuickHelper built on the Swing event thread, with Builder's static selection set
 * to an empty Vector by reflection, is showing and reports "No component selected." in the first
 * text area of its content pane. The window is then disposed on the event thread.
 */
package uk.co.dortaza.sspl.tools.quickhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.co.dortaza.sspl.jforge.Builder;

/** Tools > Quick Helper, opened on a design with nothing selected. */
public class QuickHelperTest {

  /**
   * Depth-first search in component order. It returns the first JTextArea found at any depth, or
   * null if there is none.
   */
  private static JTextArea findTextArea(Container container) {
    for (Component child : container.getComponents()) {
      if (child instanceof JTextArea)
        return (JTextArea) child;
      if (child instanceof Container) {
        JTextArea found = findTextArea((Container) child);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  @Test
  public void opensAndSaysNothingIsSelected() throws Exception {
    // an empty selection, as Builder.resetDocument leaves it
    Field selection = Builder.class.getDeclaredField("selection");
    selection.setAccessible(true);
    // The field is static, so the target object passed is null.
    selection.set(null, new Vector());

    // A one-element array lets the lambda hand the helper back to the test, since a lambda can
    // capture only effectively final locals.
    final QuickHelper[] helper = new QuickHelper[1];
    SwingUtilities.invokeAndWait(() -> helper[0] = new QuickHelper());
    try {
      assertTrue(helper[0].isShowing());
      assertEquals("No component selected.", findTextArea(helper[0].getContentPane()).getText());
    } finally {
      SwingUtilities.invokeAndWait(() -> helper[0].dispose());
      // This empty task returns only after events queued ahead of it, such as those from dispose,
      // have run.
      SwingUtilities.invokeAndWait(() -> { });
    }
  }
}
