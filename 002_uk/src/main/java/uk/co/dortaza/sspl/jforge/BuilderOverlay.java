/*
 * Lays a component over the builder's design area that paints an optional dot grid, a rubber-band
 * selection rectangle, or resize handles around each selected component. Mouse presses, drags and
 * releases are passed to Builder's static handlers. Mouse moves and drags also report the pointer
 * position to Builder.baseWindow. Grid spacing and the grid and snap flags live in this object;
 * the setters change them and repaint when the grid display changes. Builder update events arrive
 * through BuilderMulticaster and decide whether the content area is re-validated before the
 * overlay repaints.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class BuilderOverlay extends Component implements MouseMotionListener, MouseListener, BuilderUpdateListener {

  private int gridSize;

  private boolean snapToGrid;

  private boolean showGrid;

  /**
   * Scratch point that paint reuses for the top-left corner of each selected component's handles;
   * it carries nothing from one paint to the next.
   */
  private Point handlePosition;

  BuilderOverlay() {
    handlePosition = new Point();
    gridSize = 20;
    // Both flags are copied once from ForgeSettings here, so later changes reach this overlay only
    // through setShowGrid and setSnapToGrid.
    showGrid = ForgeSettings.showGrid;
    snapToGrid = ForgeSettings.snapToGrid;
    addMouseListener(this);
    addMouseMotionListener(this);
    BuilderMulticaster.addUpdateListener(this);
  }

  // Returns the component's bounds relative to this overlay, or null if hidden.
  Rectangle boundsOf(Component component) {
    if (!component.isVisible()) {
      return null;
    }

    // Both locations are screen coordinates, so their difference is the component's offset inside
    // the overlay however deeply it is nested; for example, overlay at (100,50) and component at
    // (130,80) give (30,30). Both components must be showing on screen for getLocationOnScreen to
    // work.
    Point point = getLocationOnScreen();
    Point point1 = component.getLocationOnScreen();
    Rectangle rectangle = component.getBounds();
    Rectangle rectangle1 = new Rectangle();
    rectangle1.x = point1.x - point.x;
    rectangle1.y = point1.y - point.y;
    rectangle1.width = rectangle.width;
    rectangle1.height = rectangle.height;
    return rectangle1;
  }

  int getGridSize() {
    return gridSize;
  }

  boolean isSnapToGrid() {
    return snapToGrid;
  }

  /**
   * A double click opens the customizer for whatever the toolbox currently has selected; single
   * clicks are handled through press and release.
   */
  public void mouseClicked(MouseEvent mouseevent) {
    if (mouseevent.getClickCount() == 2)
      Builder.toolbox.showSelectedCustomizer();
  }

  /**
   * The coordinate display follows every drag, but popup-trigger drags are not passed to
   * Builder.handleDrag.
   */
  public void mouseDragged(MouseEvent mouseevent) {
    Point point = mouseevent.getPoint();
    Builder.baseWindow.setCoordinates(point);
    if (!mouseevent.isPopupTrigger())
      Builder.handleDrag(mouseevent);
  }

  public void mouseEntered(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      repaint();
  }

  public void mouseExited(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      repaint();
  }

  public void mouseMoved(MouseEvent mouseevent) {
    Point point = mouseevent.getPoint();
    Builder.baseWindow.setCoordinates(point);
  }

  public void mousePressed(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      Builder.handlePress(mouseevent);
  }

  public void mouseReleased(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      Builder.handleRelease(mouseevent);
  }

  public void paint(Graphics g) {
    if (showGrid) {
      int j;
      Dimension dimension = getSize();
      // One pixel is plotted at every multiple of gridSize, because drawLine with equal endpoints
      // draws a single point; a 100x60 overlay with gridSize 20 gets rows 0, 20, 40 and columns 0
      // to 80, so 15 dots.
      for (int i = 0; i < dimension.height; i += gridSize) {
        for (j = 0; j < dimension.width; j += gridSize) {
          g.setColor(ForgeSettings.accentColor);
          g.drawLine(j, i, j, i);
        }

      }

    }
    // When Builder.dragMode equals 11, only Builder.selectionRect is drawn and the selection
    // handles are skipped.
    if (Builder.dragMode == 11) {
      g.setColor(ForgeSettings.accentColor);
      g.drawRect(Builder.selectionRect.x, Builder.selectionRect.y, Builder.selectionRect.width, Builder.selectionRect.height);
      return;
    }
    // Draw selection handles around each selected component.
    for (int k = 0; k < Builder.selection.size(); k++) {
      Component c = ((ComponentBounds) Builder.selection.elementAt(k)).component;
      Rectangle r = ((ComponentBounds) Builder.selection.elementAt(k)).bounds;
      // A selection entry without bounds ends the paint, so entries after it get no handles this
      // time.
      if (r == null) {
        return;
      }

      // Handle placement uses the stored bounds' origin but the component's current size.
      Dimension d = c.getSize();
      handlePosition.x = r.x;
      handlePosition.y = r.y;
      // The far handles start 9 pixels in from the right and bottom edges, so they end on the
      // outline drawn below; with x 10 and width 100, x2 is 101, the handle outline spans 101 to
      // 109, and the outline rectangle ends at 10 + 99 = 109.
      int x2 = (handlePosition.x + d.width) - 9;
      int y2 = (handlePosition.y + d.height) - 9;
      g.setColor(ForgeSettings.accentColor);
      g.fillRect(handlePosition.x, handlePosition.y, 8, 8);
      g.fillRect(handlePosition.x, y2, 8, 8);
      g.fillRect(x2, handlePosition.y, 8, 8);
      g.fillRect(x2, y2, 8, 8);
      // Middle handles are added only on sides longer than 25 pixels and are centred by
      // subtracting half their size; width 100 at x 10 gives x3 = 10 + 50 - 4 = 56, a handle from
      // 56 to 63 around 60.
      if (d.width > 25) {
        int x3 = (handlePosition.x + (d.width / 2)) - 4;
        g.fillRect(x3, handlePosition.y, 8, 8);
        g.fillRect(x3, y2, 8, 8);
      }
      if (d.height > 25) {
        int y3 = (handlePosition.y + (d.height / 2)) - 4;
        g.fillRect(handlePosition.x, y3, 8, 8);
        g.fillRect(x2, y3, 8, 8);
      }
      // Only the four corner handles get a shadow outline; the middle handles stay filled only.
      g.setColor(ForgeSettings.shadowColor);
      g.drawRect(handlePosition.x, handlePosition.y, 8, 8);
      g.drawRect(handlePosition.x, y2, 8, 8);
      g.drawRect(x2, handlePosition.y, 8, 8);
      g.drawRect(x2, y2, 8, 8);
      // One is taken off each side because drawRect covers width + 1 pixels, which keeps the
      // outline inside the component's own area.
      int width = d.width - 1;
      int height = d.height - 1;
      g.setColor(ForgeSettings.accentColor);
      g.drawRect(handlePosition.x, handlePosition.y, width, height);
    }

  }

  protected void processMouseEvent(MouseEvent mouseevent) {
    super.processMouseEvent(mouseevent);
  }

  void setGridSize(int i) {
    gridSize = i;
    repaint();
  }

  void setSnapToGrid(boolean flag) {
    // No repaint is needed because snapping is not drawn; only the stored flag changes.
    snapToGrid = flag;
  }

  void setShowGrid(boolean flag) {
    showGrid = flag;
    repaint();
  }

  /**
   * Visual changes repaint the content and the overlay. Position changes and destroyed components
   * first invalidate and validate the content area, so layouts are recomputed before the handles
   * are redrawn. Selection changes repaint only the overlay, and any other event type is ignored.
   */
  public void updateOccurred(BuilderUpdateEvent who) {
    if (who.getEventType() == BuilderUpdateEvent.VISUAL_CHANGE) {
      Builder.contentArea.repaint();
      repaint();
    } else if (who.getEventType() == BuilderUpdateEvent.POSITION_CHANGE || who.getEventType() == BuilderUpdateEvent.COMPONENT_DESTROYED) {
      Builder.contentArea.invalidate();
      Builder.contentArea.validate();
      Builder.contentArea.repaint();
      repaint();
    } else if (who.getEventType() == BuilderUpdateEvent.COMPONENT_SELECTED) {
      repaint();
    }
  }
}
