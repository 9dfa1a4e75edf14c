/*
 * A label that reuses one JToolTip instance and places it at the label's left edge, centred on the
 * label's preferred height.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JToolTip;

class TooltipLabel
        extends JLabel {

    private final PropertyEditorPanel owner;
    JToolTip toolTip;

    public TooltipLabel(PropertyEditorPanel owner, String text) {

        super(text);
        this.owner = owner;
        toolTip = new JToolTip();
    }

    public JToolTip createToolTip() {
        toolTip.setComponent(this);
        return toolTip;
    }

    /**
     * For example, a label 20 high and a tooltip 30 high give y = (20 - 30) / 2 = -5, so the
     * tooltip starts 5 pixels above the label.
     */
    public Point getToolTipLocation(MouseEvent e) {
        Dimension labelSize = getPreferredSize();
        Dimension toolTipSize = toolTip.getPreferredSize();
        int leftX = 0;
        int leftY = (labelSize.height - toolTipSize.height) / 2;
        return new Point(leftX, leftY);
    }
}
