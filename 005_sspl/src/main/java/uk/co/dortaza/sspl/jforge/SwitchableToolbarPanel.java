/*
 * Toolbar panel whose enabled state switches only its two controls.
 */
package uk.co.dortaza.sspl.jforge;

class SwitchableToolbarPanel
        extends ToolbarPanel {

    public void setEnabled(boolean edit) {
        toolButton.setEnabled(edit);
        comboBox.setEnabled(edit);
    }

}
