/*
 * Handles the dialog's buttons. Ok and apply record a choice and close. Cancel copies both fields
 * into Builder.trialInfo, saves it through ErrorReporter and closes.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoDialogController extends InfoDialog implements ActionListener {
  static final int CHOICE_OK = 0, CHOICE_APPLY = 1;
  static final int CHOICE_CANCEL = 2, CHOICE_NONE = 3;
  /**
   * Stays CHOICE_OK until a button handler runs.
   */
  int choice = CHOICE_OK;

  InfoDialogController() {
    // Listen to all three buttons:
    super.okButton.addActionListener(this);
    super.applyButton.addActionListener(this);
    super.cancelButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    boolean flag = BuilderFrame.inverted;
    Object obj = e.getSource();
    if (obj == super.okButton) {
      choice = CHOICE_APPLY;
      // When BuilderFrame.inverted is true the ok and apply branches do not return early, so those
      // buttons also store the fields.
      if (!flag) {
        dispose();
        return;
      }
    }

    if (obj == super.applyButton) {
      choice = CHOICE_CANCEL;
      if (!flag) {
        dispose();
        return;
      }
    }

    // Store the entered text and hand it on:
    Builder.trialInfo.label = super.nameField.getText();
    Builder.trialInfo.signature = super.valueField.getText();
    ErrorReporter.saveLicenseRecord(Builder.trialInfo);
    choice = CHOICE_NONE;
    dispose();
  }
}
