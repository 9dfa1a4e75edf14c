/*
 * Enabling or disabling the chooser switches its button and combo box together.
 */
package uk.co.dortaza.sspl.jforge;

class ChooserControls extends ChooserBase {
  public void setEnabled(boolean b) {
    button.setEnabled(b);
    comboBox.setEnabled(b);
  }
}
