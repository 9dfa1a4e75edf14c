/*
 * Builds LicenseDialog on the event thread with a chosen record in Builder.trialInfo and collects
 * its label texts. It checks that the installer's record starts the trial now and that any other
 * record starts none.
 */
package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The licence record's trial start, as Help > License shows it. */
public class LicenseRecordTest {

  /**
   * The walk covers the whole component tree, because the labels sit inside a nested panel.
   */
  private static void texts(Container container, List<String> out) {
    for (Component c : container.getComponents()) {
      if (c instanceof JLabel) {
        out.add(((JLabel) c).getText());
      }
      if (c instanceof Container) {
        texts((Container) c, out);
      }
    }
  }

  private static List<String> shownFor(LicenseRecord record) throws Exception {
    final List<String> shown = new ArrayList<String>();
    LicenseRecord saved = Builder.trialInfo;
    // trialInfo is static, so it is swapped in here and restored in finally for the next test.
    Builder.trialInfo = record;
    try {
      SwingUtilities.invokeAndWait(() -> {
        LicenseDialog dialog = new LicenseDialog(null);
        try {
          texts(dialog.getContentPane(), shown);
        } finally {
          // The dialog is only built, never shown, and disposed so it holds no window resources.
          dialog.dispose();
        }
      });
    } finally {
      Builder.trialInfo = saved;
    }
    return shown;
  }

  @Test
  public void theInstallersRecordStartsTheTrialNowAndOthersStartNone() throws Exception {
    assertFalse(Builder.registered);
    // The installer makes the record with its (hidden, here blank) id.
    LicenseRecord record = new LicenseRecord("");
    assertTrue(System.currentTimeMillis() - record.startTime < 60000L);
    List<String> shown = shownFor(record);
    assertTrue(shown.toString(), shown.contains("Trial version, not registered"));
    // A start within the last minute rounds up to the full 30 days.
    assertTrue(shown.toString(), shown.contains("Days left: 30"));

    LicenseRecord other = new LicenseRecord("not the installer's id");
    assertEquals(0L, other.startTime);
    assertNull(other.label);
    // A start time of 0 lies far past the trial length, so no days are left.
    assertTrue(shownFor(other).contains("Days left: 0"));
    assertFalse(Builder.registered);
  }
}
