/*
 * Builds a modal, read-only summary of the licence state from the static fields of Builder. When
 * registered it shows the licensee name; otherwise it shows the trial start and the whole days
 * left from trialInfo. The constructor only lays out and sizes the dialog, the caller shows it,
 * and Close hides it again.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal dialog for Help > License: shows the licence state the program
 * holds (registered, or the trial and its days left). It only reads that state.
 */
class LicenseDialog extends JDialog implements ActionListener {

  // the trial length Builder.main checks trialInfo.startTime against (30 days)
  private static final long TRIAL_LENGTH = 2592000000L;
  private static final long DAY = 86400000L;

  private JButton closeButton;

  LicenseDialog(Frame frame) {
    // The true flag makes the dialog modal, so the caller's setVisible(true) blocks until Close
    // hides it.
    super(frame, "License", true);

    JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    LicenseRecord record = Builder.trialInfo;
    if (Builder.registered) {
      String name = Builder.licensee;
      // Without a licensee name the record's label is used; if both are null, the line ends after
      // the colon.
      if (name == null && record != null)
        name = record.label;
      panel.add(new JLabel("Registered version"));
      panel.add(new JLabel("Licensed to: " + (name == null ? "" : name)));
    }
    else {
      panel.add(new JLabel("Trial version, not registered"));
      if (record != null) {
        long used = new Date().getTime() - record.startTime;
        // Days left round up. Used 0 gives (2592000000 + 86399999) / 86400000 = 30, and one day
        // plus one millisecond used gives 29. From exactly the full length on it is 0, as it is
        // for a start time of 0.
        long daysLeft = used > TRIAL_LENGTH ? 0 : (TRIAL_LENGTH - used + DAY - 1) / DAY;
        panel.add(new JLabel("Trial started: " + new Date(record.startTime)));
        panel.add(new JLabel("Days left: " + daysLeft));
      }
      else
        panel.add(new JLabel("No licence record loaded"));
    }
    getContentPane().add(panel, BorderLayout.CENTER);

    closeButton = new JButton("Close");
    closeButton.addActionListener(this);
    JPanel buttons = new JPanel();
    buttons.add(closeButton);
    getContentPane().add(buttons, BorderLayout.SOUTH);

    pack();
    setLocationRelativeTo(frame);
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == closeButton) {
      setVisible(false);
    }
  }
}
