package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The property sheet's name labels: Swing shows the label's own tooltip, the one its placement is measured on. */
public class TooltipLabelTest {

  @Test
  public void swingGetsTheLabelsOwnTooltip() {
    TooltipLabel label = new TooltipLabel(null, "background");
    assertSame(label.toolTip, label.createToolTip());
    assertSame(label, label.toolTip.getComponent());
  }
}
