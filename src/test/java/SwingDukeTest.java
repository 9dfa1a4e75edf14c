/*
 * Builds SwingDuke on the event thread, then clicks its button twice, each time through
 * invokeAndWait so the click has finished before the asserts. The first click shows the stop text
 * and the swinging tooltip, and the second restores both.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The example window: its button toggles Duke's label text and tooltip. */
public class SwingDukeTest {

  @Test
  public void buttonTogglesTextAndTooltip() throws Exception {
    final SwingDuke[] duke = new SwingDuke[1];
    SwingUtilities.invokeAndWait(() -> duke[0] = new SwingDuke());
    SwingUtilities.invokeAndWait(() -> duke[0].btnSwing.doClick());
    assertEquals("Stop!", duke[0].btnSwing.getText());
    assertEquals("Duke is swinging!", duke[0].lblImage.getToolTipText());
    SwingUtilities.invokeAndWait(() -> duke[0].btnSwing.doClick());
    assertEquals("Swing!", duke[0].btnSwing.getText());
    assertEquals("Duke says hi!", duke[0].lblImage.getToolTipText());
    duke[0].dispose();
  }
}
