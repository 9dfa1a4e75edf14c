/*
 * Paints drag feedback for the menu editor on a glass pane. It draws a red rectangle around the
 * component that JMenuBarCustomEditor reports as active, and a red line with a dot near each end
 * marking the drop position. The editor calls setIndicator while a drag moves, and paint draws
 * whatever was last set.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class DropIndicator extends JComponent {
   DropIndicator() {
      // Starts the line outside the visible area, so only the outline shows before the first drag.
      indicatorEnd = new Point( -10, -10);
      orientation = HORIZONTAL;
   }

   public void paint(Graphics g) {
      super.paint(g);
      int offset = 2;
      int size = 5;

      g.setColor(Color.red);

      Component current = JMenuBarCustomEditor.getActiveComponent();
      if (current != null) {
         Rectangle dimensions = current.getBounds();
         Point currentPos = current.getLocationOnScreen();
         Point glassOrigin = getLocationOnScreen();
         // Converts the component's screen position to this pane's coordinates by subtracting this
         // pane's own screen origin.
         g.drawRect(currentPos.x - glassOrigin.x,
                    currentPos.y - glassOrigin.y,
                    dimensions.width, dimensions.height);
      }

      if (orientation == HORIZONTAL) {
         g.drawLine(indicatorEnd.x, indicatorEnd.y, indicatorEnd.x + length, indicatorEnd.y);
         g.fillOval(indicatorEnd.x - offset, indicatorEnd.y - offset, size, size);
         g.fillOval(indicatorEnd.x + length + offset, indicatorEnd.y - offset,
                    size, size);
      } else {
         g.drawLine(indicatorEnd.x, indicatorEnd.y, indicatorEnd.x, indicatorEnd.y + length);
         g.fillOval(indicatorEnd.x - offset, indicatorEnd.y - offset, size, size);
         g.fillOval(indicatorEnd.x - offset, indicatorEnd.y + length + offset,
                    size, size);
      }

   }

   void setIndicator(Point p, int len, int ori) {
      indicatorEnd = p;
      length = len;
      orientation = ori;
   }

   final static int VERTICAL = 1;
   final static int HORIZONTAL = 0;

   /**
    * Line length in pixels, running right from indicatorEnd when HORIZONTAL and down when
    * VERTICAL.
    */
   private int length;
   private Point indicatorEnd;
   private int orientation;
}
