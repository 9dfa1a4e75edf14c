package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

/** RgbColor is the mutable shared colour of 002's colour picker: one object, edited in place. */
public class RgbColorTest {

  @Test
  public void aSharedColourShowsItsEditsToEveryHolder() {
    final RgbColor shared = new RgbColor(10, 20, 30);
    final Color held = shared; // as a component holds it after setBackground
    shared.setRed(200);
    shared.setGreen(100);
    shared.setBlue(0);

    assertEquals(new Color(200, 100, 0).getRGB(), held.getRGB());
    assertEquals(200, held.getRed());
    assertTrue(shared.equals(new RgbColor(200, 100, 0)));

    final Color brighter = shared.brighter();
    final Color darker = shared.darker();
    assertTrue(brighter instanceof RgbColor);
    assertTrue(darker instanceof RgbColor);
    assertEquals(new Color(200, 100, 0).brighter().getRGB(), brighter.getRGB());
    assertEquals(new Color(200, 100, 0).darker().getRGB(), darker.getRGB());
  }
}
