package uk.co.dortaza.sspl.tools.autolayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The Auto Layout job's grid: LayoutCanvas.applyLayout maps a container's components to blocks
 * between the dividers the dialog computed, and the canvas drags keep the slot limits that the
 * Calculate action later turns into GridBag weights, fills and insets.
 */
public class AutoLayoutGridTest {

  /**
   * A 400x200 container: A and B side by side on top, touching at x 160, C across both below.
   * The dividers are the ones AutoLayoutDialog finds, midway between a trailing and the next
   * leading edge: columns 160|160 give 160, rows 80|120 give 100.
   */
  private static LayoutCanvas layOut(final JButton host) {
    final Rectangle[] widgets = {
      new Rectangle(10, 20, 150, 60),
      new Rectangle(160, 20, 220, 40),
      new Rectangle(10, 120, 350, 70),
    };
    final Vector columns = new Vector();
    columns.addElement(new Divider(160));
    final Vector rows = new Vector();
    rows.addElement(new Divider(100));
    final LayoutCanvas canvas = new LayoutCanvas(host);
    canvas.applyLayout(400, 200, widgets, columns, rows);
    return canvas;
  }

  private static void press(final LayoutCanvas canvas, final int x, final int y) {
    canvas.mousePressed(event(canvas, MouseEvent.MOUSE_PRESSED, x, y));
  }

  private static void drag(final LayoutCanvas canvas, final int x, final int y) {
    canvas.mouseDragged(event(canvas, MouseEvent.MOUSE_DRAGGED, x, y));
  }

  private static void release(final LayoutCanvas canvas) {
    canvas.mouseReleased(event(canvas, MouseEvent.MOUSE_RELEASED, 0, 0));
  }

  private static MouseEvent event(final LayoutCanvas canvas, final int id, final int x, final int y) {
    return new MouseEvent(canvas, id, 0L, 0, x, y, 1, false);
  }

  private static void assertBlock(final Block block, final int left, final int leftGap, final int right,
      final int rightGap, final int top, final int topGap, final int bottom, final int bottomGap) {
    assertEquals("left column", left, block.leftColumnIndex);
    assertEquals("left gap", leftGap, block.leftGap);
    assertEquals("right column", right, block.rightColumnIndex);
    assertEquals("right gap", rightGap, block.rightGap);
    assertEquals("top row", top, block.topRowIndex);
    assertEquals("top gap", topGap, block.topGap);
    assertEquals("bottom row", bottom, block.bottomRowIndex);
    assertEquals("bottom gap", bottomGap, block.bottomGap);
  }

  @Test
  public void applyLayoutBindsEachComponentToTheSlotBetweenItsDividers() {
    final LayoutCanvas canvas = layOut(new JButton());

    // Components and dividers at half the canvas span (200 / 400); the container's far side at
    // the full span, so the last slot starts out wider than its original.
    assertArrayEquals(new int[] { 0, 80, 200 }, canvas.getOriginalColumnEdges());
    assertArrayEquals(new int[] { 0, 80, 400 }, canvas.getColumnEdges());
    assertArrayEquals(new int[] { 0, 50, 100 }, canvas.getOriginalRowEdges());
    assertArrayEquals(new int[] { 0, 50, 200 }, canvas.getRowEdges());

    final Block[] blocks = canvas.getBlocks();
    assertEquals(new Rectangle(5, 10, 75, 30), canvas.getOriginalRects()[0]);
    assertEquals(new Rectangle(5, 60, 175, 35), blocks[2].getBounds());
    // A and B meet on the divider: each is bound to it with no gap.
    assertBlock(blocks[0], 0, 5, 1, 0, 0, 10, 1, 10);
    assertBlock(blocks[1], 1, 0, 2, 10, 0, 10, 1, 20);
    assertBlock(blocks[2], 0, 5, 2, 20, 1, 10, 2, 5);

    // The insets are the unscaled distances to the same dividers (top, left, bottom, right).
    final Insets[] margins = canvas.getMargins();
    assertEquals(new Insets(20, 10, 20, 0), margins[0]);
    assertEquals(new Insets(20, 0, 40, 20), margins[1]);
    assertEquals(new Insets(20, 10, 10, 40), margins[2]);
  }

  @Test
  public void draggingKeepsSlotsAtLeastTheirOriginalSizeAndBlocksInsideTheirSlots() {
    final JButton apply = new JButton();
    final LayoutCanvas canvas = layOut(apply);
    final Block a = canvas.getBlocks()[0];
    final Block b = canvas.getBlocks()[1];

    press(canvas, 80, 5); // on the column divider
    assertFalse("Apply waits for a new calculation", apply.isEnabled());
    drag(canvas, 300, 5); // the right slot keeps its original 200 - 80 = 120
    assertEquals(280, canvas.getColumnEdges()[1]);
    assertEquals("B follows its left divider", 280, b.x);
    assertEquals(110, b.width);
    drag(canvas, 40, 5); // the left slot keeps its original 80
    assertEquals(80, canvas.getColumnEdges()[1]);
    assertEquals(80, b.x);
    drag(canvas, 150, 5);
    release(canvas);

    press(canvas, 79, 25); // A's right-edge handle
    drag(canvas, 170, 25); // grows only up to its divider less its right gap
    assertEquals(150 - 5, a.width);
    release(canvas);

    press(canvas, 150, 5);
    drag(canvas, 100, 5); // the grown A holds its right divider
    assertEquals(150, canvas.getColumnEdges()[1]);
    release(canvas);

    press(canvas, 149, 25); // A's right-edge handle again
    drag(canvas, 20, 25); // shrinks no further than its original width
    assertEquals(75, a.width);
    assertEquals(5, a.x);
    release(canvas);
  }
}
