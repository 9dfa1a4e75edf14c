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

  private Point handlePosition;

  BuilderOverlay() {
    handlePosition = new Point();
    gridSize = 20;
    showGrid = bldr29.bldr3;
    snapToGrid = bldr29.bldr2;
    addMouseListener(this);
    addMouseMotionListener(this);
    BuilderMulticaster.addUpdateListener(this);
  }

  // Returns the component's bounds relative to this overlay, or null if hidden.
  Rectangle boundsOf(Component component) {
    if (!component.isVisible()) {
      return null;
    }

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

  public void mouseClicked(MouseEvent mouseevent) {
    if (mouseevent.getClickCount() == 2)
      Builder.bldr39.bldr0();
  }

  public void mouseDragged(MouseEvent mouseevent) {
    Point point = mouseevent.getPoint();
    Builder.bldr2.bldr0(point);
    if (!mouseevent.isPopupTrigger())
      Builder.bldr0(mouseevent);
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
    Builder.bldr2.bldr0(point);
  }

  public void mousePressed(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      Builder.bldr1(mouseevent);
  }

  public void mouseReleased(MouseEvent mouseevent) {
    if (!mouseevent.isPopupTrigger())
      Builder.bldr2(mouseevent);
  }

  public void paint(Graphics g) {
    if (showGrid) {
      int j;
      Dimension dimension = getSize();
      for (int i = 0; i < dimension.height; i += gridSize) {
        for (j = 0; j < dimension.width; j += gridSize) {
          g.setColor(bldr29.bldr6);
          g.drawLine(j, i, j, i);
        }

      }

    }
    if (Builder.bldr25 == 11) {
      g.setColor(bldr29.bldr6);
      g.drawRect(Builder.bldr8.x, Builder.bldr8.y, Builder.bldr8.width, Builder.bldr8.height);
      return;
    }
    // Draw selection handles around each selected component.
    for (int k = 0; k < Builder.bldr14.size(); k++) {
      Component c = (Component) Builder.bldr14.elementAt(k);
      Rectangle r = (Rectangle) Builder.bldr10.elementAt(k);
      if (r == null) {
        return;
      }

      Dimension d = c.getSize();
      handlePosition.x = r.x;
      handlePosition.y = r.y;
      int x2 = (handlePosition.x + d.width) - 9;
      int y2 = (handlePosition.y + d.height) - 9;
      g.setColor(bldr29.bldr6);
      g.fillRect(handlePosition.x, handlePosition.y, 8, 8);
      g.fillRect(handlePosition.x, y2, 8, 8);
      g.fillRect(x2, handlePosition.y, 8, 8);
      g.fillRect(x2, y2, 8, 8);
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
      g.setColor(bldr29.bldr7);
      g.drawRect(handlePosition.x, handlePosition.y, 8, 8);
      g.drawRect(handlePosition.x, y2, 8, 8);
      g.drawRect(x2, handlePosition.y, 8, 8);
      g.drawRect(x2, y2, 8, 8);
      int width = d.width - 1;
      int height = d.height - 1;
      g.setColor(bldr29.bldr6);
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
    snapToGrid = flag;
  }

  void setShowGrid(boolean flag) {
    showGrid = flag;
    repaint();
  }

  public void updateOccurred(BuilderUpdateEvent who) {
    if (who.getEventType() == 2) {
      Builder.bldr1.repaint();
      repaint();
    } else if (who.getEventType() == 3 || who.getEventType() == 1) {
      Builder.bldr1.invalidate();
      Builder.bldr1.validate();
      Builder.bldr1.repaint();
      repaint();
    } else if (who.getEventType() == 4) {
      repaint();
    }
  }
}
