package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.After;
import org.junit.Test;

/** The design's shared colours: held as MutableColors, found by identity, edited in place. */
public class ColorRegistryTest {

  @After
  public void clear() {
    ColorRegistry.reset();
  }

  @Test
  public void aSharedColourIsFoundByIdentityAndChangedInPlace() {
    ColorRegistry.reset();
    Color plain = new Color(10, 20, 30);
    Color shared = ColorRegistry.addCustomColor(plain);
    assertNotSame(plain, shared);
    assertTrue(ColorRegistry.isCustomColor(shared));
    assertFalse(ColorRegistry.isCustomColor(plain));
    assertEquals(0, ColorRegistry.indexOfColor(shared));
    // an equal colour that is not the shared one is written as its own RGB
    assertEquals(-1, ColorRegistry.indexOfColor(plain));

    // editing the shared colour changes the one object every user holds
    assertSame(shared, ColorRegistry.setColorRgb(shared, 40, 50, 60));
    assertEquals(40, shared.getRed());
    assertEquals(60, shared.getBlue());
    assertEquals(new Color(40, 50, 60).getRGB(), shared.getRGB());
    assertEquals(0, ColorRegistry.indexOfColor(shared));
    assertSame(shared, ColorRegistry.getCustomColor(0));

    // a plain colour is not changed; a new one is made
    Color changed = ColorRegistry.setColorRgb(plain, 40, 50, 60);
    assertNotSame(plain, changed);
    assertEquals(10, plain.getRed());
    assertEquals(40, changed.getRed());
  }

  @Test
  public void insertRemoveAndDesignLoadKeepTheSharedOrder() {
    ColorRegistry.reset();
    Color a = ColorRegistry.addCustomColor(Color.red);
    Color b = ColorRegistry.insertCustomColor(Color.blue, 0);
    assertArrayEquals(new Color[] { b, a }, ColorRegistry.getCustomColors());
    assertEquals(1, ColorRegistry.indexOfColor(a));
    ColorRegistry.removeCustomColor(0);
    assertEquals(-1, ColorRegistry.indexOfColor(b));
    assertEquals(0, ColorRegistry.indexOfColor(a));
    assertNull(ColorRegistry.getCustomColor(1));
    assertNull(ColorRegistry.getCustomColor(-1));

    // as Builder loads a design's colour array: reset, wrap, prepend
    ColorRegistry.reset();
    assertEquals(0, ColorRegistry.getCustomColors().length);
    Color[] loaded = { new Color(1, 2, 3), new Color(4, 5, 6) };
    ColorRegistry.wrapColors(loaded);
    ColorRegistry.prependCustomColors(loaded);
    Color[] shared = ColorRegistry.getCustomColors();
    assertArrayEquals(loaded, shared);
    assertTrue(ColorRegistry.isCustomColor(shared[0]));
    assertTrue(ColorRegistry.isCustomColor(shared[1]));
    assertEquals(new Color(4, 5, 6).getRGB(), shared[1].getRGB());
    assertEquals(1, ColorRegistry.indexOfColor(loaded[1]));
  }
}
