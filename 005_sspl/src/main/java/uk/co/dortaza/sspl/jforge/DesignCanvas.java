/*
 * Draws the builder's component hierarchy as an indented tree of small boxes and lets the user
 * select, expand, add to and re-parent components with the mouse. Two hashtables keep a two-way
 * map between each Component and its ComponentMarker: buildTree fills them, layoutFrom and
 * layoutNode give each marker a position, and paint walks the same tree through paintTree into an
 * off-screen buffer. The mouse handlers find the marker under the pointer, change Builder's
 * selection or component tree, and fire BuilderMulticaster update events. updateOccurred receives
 * those update events and rebuilds or re-lays out the tree. Layout and painting share the rowY
 * cursor, so each pass resets it to zero before walking from the root.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

class DesignCanvas extends JComponent implements
  MouseListener,
  MouseMotionListener,
  ComponentListener,
  BuilderUpdateListener
{
  private final Color redColor = Color.red;
  private final Color grayColor = Color.lightGray;
  private final Color yellowColor = Color.yellow;
  /**
   * Values of dragState: KIND_ADD is set when a press hits a node, KIND_MOVE once a drag starts
   * from a selected node, and KIND_NONE when idle.
   */
  private final int KIND_NONE = 0;
  private final int KIND_ADD = 1;
  private final int KIND_MOVE = 2;
  private final int KIND_REPLACE = 3;
  /**
   * A child box sits BOX_WIDTH + INDENT = 60 pixels right of its parent, so the root is at x 0,
   * its children at 60 and grandchildren at 120; CHILD_OFFSET (25) is where the vertical connector
   * drops from under the parent.
   */
  private final int BOX_WIDTH = 50;
  private final int ROW_HEIGHT = 20;
  private final int INDENT = 10;
  private final int CHILD_OFFSET = BOX_WIDTH / 2;

  private Component rootComponent;
  /**
   * These two tables are kept in step: createNode puts a pair into both and unmapComponent removes
   * the pair from both.
   */
  private Hashtable nodesByComponent;
  private Hashtable componentsByNode;
  /**
   * The whole tree is drawn into this off-screen image and then copied to the screen in one call;
   * it is recreated whenever the canvas is resized.
   */
  private Image buffer;
  private Graphics bufferGraphics;

  private int dragState = 0;
  /**
   * Last pointer position, used both as the drop point on release and to place the dragged
   * outline.
   */
  private Point dragPoint;
  /**
   * Pointer offset inside the pressed box, so the outline keeps the same relative position while
   * it follows the pointer.
   */
  private Point grabOffset;
  private ComponentMarker selectedNode = null;
  /**
   * Vertical cursor shared by layoutNode and paintTree; both advance it by ROW_HEIGHT for each
   * child row of an expanded node, so their row counts must stay identical or connectors and boxes
   * drift apart.
   */
  private int rowY = 0;


  DesignCanvas()
  {
    this.setFont(Constants.defaultFont);

    nodesByComponent = new Hashtable();
    componentsByNode = new Hashtable();

    addMouseListener(this);
    addMouseMotionListener(this);
    addComponentListener(this);

    setPreferredSize(new Dimension(100, 100));

    // The canvas stays registered until dispose() is called.
    BuilderMulticaster.addUpdateListener(this);
  }

  /**
   * Creates markers for the component and, recursively, for its whole subtree, but assigns no
   * positions; callers follow with relayout. Children come from the first BeanInfo when it is a
   * BuilderComponentBeanInfo (null entries skipped), otherwise from Container.getComponents. The
   * first component built while no root is set becomes the root.
   */
  void buildTree(Component component)
  {
    boolean inverted = BuilderFrame.inverted;

    createNode(component);

    if (rootComponent == null)
    {
      rootComponent = component;
    }

    BeanInfo[] beanInfos = BeanCustomizerPanel.getBeanInfos(component);

    if ((beanInfos != null) && (beanInfos[0] instanceof BuilderComponentBeanInfo))
    {
      BuilderComponentBeanInfo info = (BuilderComponentBeanInfo)beanInfos[0];
      Component[] children = info.getChildren(component);

      if (children != null)
      {
        int i = 0;
        // The loop alternates a bound check with a visit of one child; with BuilderFrame.inverted
        // false this visits each child in order and returns after the last one.
        boolean atCheck = !inverted;

        while (true)
        {
          if (atCheck)
          {
            if (i < children.length)
            {
              atCheck = false;
              continue;
            } // End if

            if (!inverted)
              return;
          }
          else if (children[i] != null)
          {
            buildTree(children[i]);
          } // End if

          i++;
          atCheck = true;
        }
      } // End if
    }
    else if (component instanceof Container)
    {
      Component[] children = ((Container)component).getComponents();
      int i = 0;
      boolean atCheck = !inverted;

      while (true)
      {
        if (atCheck)
        {
          if (i >= children.length)
            return;

          atCheck = false;
        }
        else
        {
          buildTree(children[i]);
          i++;
          atCheck = true;
        } // End if
      }
    } // End if
  }

  /**
   * The first pass starts at the given component with collapse set, clearing the expanded flag on
   * it and every descendant it reaches; the second pass starts again from the root so every
   * position is recomputed with the new states.
   */
  void refreshTree(Component component)
  {
    layoutFrom(component, 0, 0, false, true, false, true);
    layoutFrom(rootComponent, 0, 0, false, true, false, false);
  }

  public void componentHidden(ComponentEvent event) {}

  public void componentMoved(ComponentEvent event) {}

  public void componentResized(ComponentEvent event)
  {
    // The new image matches the new size; any drawing already in the buffer is lost and is redrawn
    // by the next paint.
    buffer = createImage(getSize().width, getSize().height);
    bufferGraphics = buffer.getGraphics();
  }

  public void componentShown(ComponentEvent event) {}

  /**
   * Containers are marked active and start collapsed (not highlighted); other components are
   * inactive. Putting the marker into both tables replaces any earlier mapping for the same
   * component.
   */
  private ComponentMarker createNode(Component component)
  {
    ComponentMarker node = new ComponentMarker(this, component);

    if (component instanceof Container)
    {
      node.setActive(true);
      node.setHighlighted(false);
      if (BuilderFrame.inverted)
        node.setActive(false);
    }
    else 
      node.setActive(false);

    nodesByComponent.put(component, node);
    componentsByNode.put(node, component);

    return node;
  }

  // A null component is allowed.
  void setRootComponent(Component component)
  {
    rootComponent = component;
    // clear=true makes layoutNode create a fresh marker for every component in the tree. With a
    // null component nothing is laid out and paint draws no tree.
    layoutFrom(component, 0, 0, true, true, false, false);
  }

  /**
   * Draws a marker and a short stub to its left unless it is the root, then, only if the marker is
   * expanded, draws each child one row lower with an L-shaped connector. Example: a parent at
   * (0,0) with rowY advanced to 20 gives a line from (25,20) down to (25,30) and across to
   * (55,30), and the child at x 60 draws its stub from 55 to 59, closing the gap.
   */
  void paintTree(Component component, Graphics graphics)
  {
    ComponentMarker node = (ComponentMarker)nodesByComponent.get(component);

    if (node == null)
      return;

    ComponentMarker marker = node;
    node.paint(graphics);
    graphics.setColor(Constants.errorColor);

    if (component != rootComponent)
    {
      graphics.drawLine(marker.posX - 5, marker.posY + ROW_HEIGHT / 2,
                        marker.posX - 1, marker.posY + ROW_HEIGHT / 2);
    } // End if

    if (!node.isHighlighted())
      return;

    Component[] children = null;
    BeanInfo[] beanInfos = BeanCustomizerPanel.getBeanInfos(component);

    if ((beanInfos != null) && (beanInfos[0] instanceof BuilderComponentBeanInfo))
    {
      BuilderComponentBeanInfo info = (BuilderComponentBeanInfo)beanInfos[0];

      children = info.getChildren(component);
    }
    else if (component instanceof Container)
    {
      children = ((Container)component).getComponents();
    } // End if

    if (children != null)
    {
      int i = 0;
      boolean atCheck = !BuilderFrame.inverted;

      while (true)
      {
        if (atCheck)
        {
          if (i >= children.length)
            return;

          atCheck = false;
        }
        else
        {
          Component child = children[i];
          // This test also skips null entries returned by getChildren.
          if (child instanceof Component)
          {
            rowY += ROW_HEIGHT;

            graphics.drawLine(marker.posX + CHILD_OFFSET, marker.posY + ROW_HEIGHT,
                              marker.posX + CHILD_OFFSET, rowY + (ROW_HEIGHT / 2));
            graphics.drawLine(marker.posX + CHILD_OFFSET, rowY + (ROW_HEIGHT / 2),
                              marker.posX + BOX_WIDTH + 5, rowY + (ROW_HEIGHT / 2));

            paintTree(child, graphics);
          } // End if

          i++;
          atCheck = true;
        } // End if
      }
    } // End if
  }

  /**
   * Hit-tests the point against each marker's 16-pixel square at (posX, posY), bounds inclusive,
   * and returns null when no square contains it. Hashtable key order is unspecified, so when two
   * squares overlap either marker may be returned.
   */
  private ComponentMarker findNodeAt(Point point)
  {
    boolean inverted = BuilderFrame.inverted;
    Enumeration nodes = componentsByNode.keys();
    boolean atCheck = !inverted;

    for (;;)
    {
      if (atCheck)
      {
        if (!nodes.hasMoreElements())
          return null;

        atCheck = false;
        continue;
      } // End if

      ComponentMarker marker = (ComponentMarker)nodes.nextElement();
      atCheck = true;

      if (inverted)
      {
        // Spins for as long as the point lies on or past the right edge of the box.
        if (point.x >= marker.posX)
        {
          while (point.x >= marker.posX + (ROW_HEIGHT - 4))
          {
          }
        } // End if

        continue;
      } // End if

      // Example: a marker at (60,20) matches any point with x from 60 to 76 and y from 20 to 36.
      if ((point.x >= marker.posX) && (point.x <= marker.posX + (ROW_HEIGHT - 4))
        && (point.y >= marker.posY) && (point.y <= marker.posY + (ROW_HEIGHT - 4)))
        return marker;
    } // End for
  }

  /**
   * A single click only records the node under the pointer; a double click also toggles its
   * expanded state and re-lays out the whole tree so rows below it shift.
   */
  public void mouseClicked(MouseEvent event)
  {
    selectedNode = findNodeAt(event.getPoint());

    if (selectedNode == null)
      return;

    if (event.getClickCount() > 1)
    {
      selectedNode.setHighlighted(!selectedNode.isHighlighted());
      layoutFrom(rootComponent, 0, 0, false, true, false, false);
    } // End if
  }

  public void mouseDragged(MouseEvent event)
  {
    if (selectedNode == null)
      return;

    // From now on paint draws a yellow outline at the pointer instead of the selection box.
    dragState = KIND_MOVE;
    dragPoint = SwingUtilities.convertMouseEvent((Component)event.getSource(), event, this).getPoint();
    repaint();
  }

  public void mouseEntered(MouseEvent event) {}

  public void mouseExited(MouseEvent event) {}

  public void mouseMoved(MouseEvent event) {}

  /**
   * A press on a node either selects its component, when the toolbox is in selection mode, or
   * creates the toolbox's current component and adds it inside the pressed one. After a successful
   * add the new component is selected, its markers are built and positioned, and COMPONENT_CREATED
   * is fired.
   */
  public void mousePressed(MouseEvent event)
  {
    boolean inverted = BuilderFrame.inverted;
    Component source = (Component)event.getSource();

    dragPoint = event.getPoint();
    selectedNode = findNodeAt(dragPoint);

    if (selectedNode != null)
    {
      dragState = KIND_ADD;
      // Example: a press at (65,25) on a box at (60,20) gives an offset of (5,5), so dragging to
      // (200,100) draws the outline at (195,95).
      grabOffset = event.getPoint();
      grabOffset.x = grabOffset.x - selectedNode.posX;
      grabOffset.y = grabOffset.y - selectedNode.posY;

      Component component = (Component)componentsByNode.get(selectedNode);

      if (Builder.toolbox.isModeSelection())
      {
        // The selection is replaced by a new one-element vector instead of being appended to.
        Builder.selection = new Vector();
        Builder.selection.addElement(new ComponentBounds(component));
        // Event type 4: selection changed.
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_SELECTED, component));
        repaint();

        if (!inverted)
          return;

      } // End if

      Component newComponent = Builder.toolbox.createComponent();
      Builder.toolbox.resetSelection();

      BeanInfo[] beanInfos = BeanCustomizerPanel.getBeanInfos(newComponent);

      if ((beanInfos != null) && (beanInfos[0] instanceof BuilderHandlerBeanInfo))
      {
        ((BuilderHandlerBeanInfo)beanInfos[0]).attachHandlers(newComponent);
      } // End if

      // Results 0 and 3 are treated as failure: the drag state is cleared and an error is shown
      // without changing the tree.
      int result = Builder.addComponentTo(component, newComponent);

      if ((result == 0) || (result == 3))
      {
        dragState = KIND_NONE;
        repaint();
        ErrorReporter.showError(decodeString(""));
        return;
      } // End if

      // The content area is revalidated before the new component's markers are built, and relayout
      // runs after buildTree so the new markers get positions.
      Builder.markDirty();
      Builder.contentArea.invalidate();
      Builder.contentArea.validate();
      Builder.selection = new Vector();
      Builder.selection.addElement(new ComponentBounds(newComponent));
      Builder.selectedComponent = newComponent;
      buildTree(newComponent);
      relayout();

      // Event type 0: component added.
      BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CREATED, newComponent));

      if (!inverted)
        return;

    } // End if

    // Reached when the press missed every node, so a later drag or release does nothing.
    dragState = KIND_NONE;
  }

  /**
   * Only a move that ends on another node changes the tree. The dragged component is re-parented
   * only if it is not the root, the target is a different Container, and the target is not inside
   * the dragged component's own subtree, which would create a cycle.
   */
  public void mouseReleased(MouseEvent event)
  {
    boolean inverted = BuilderFrame.inverted;

    if (dragState == KIND_NONE)
      return;

    if ((dragState == KIND_MOVE) && (selectedNode != null))
    {
      ComponentMarker dragTarget = findNodeAt(dragPoint);

      if (dragTarget != null)
      {
        Component targetComponent = (Component)componentsByNode.get(dragTarget);
        Component dragComponent = (Component)componentsByNode.get(selectedNode);

        if ((dragComponent != rootComponent) && (targetComponent != dragComponent)
          && (targetComponent instanceof Container)
          && !SwingUtilities.isDescendingFrom(targetComponent, dragComponent))
        {
          Container dragParent = dragComponent.getParent();

          // The target's BeanInfo decides how the child is inserted: its own addComponent when it
          // provides one, else the container returned by getContent, else a plain Container.add on
          // the target.
          BeanInfo[] beanInfos = BeanInfoCollector.collectBeanInfos(targetComponent.getClass(), Session.classOfComponent(targetComponent), false, null);

          // Successful insertions leave this block and fire COMPONENT_CHANGED; each failure path
          // returns before the event and relayout.
          move:
          {
            if ((beanInfos != null) && (beanInfos[0] instanceof BuilderComponentBeanInfo))
            {
              BuilderComponentBeanInfo info = (BuilderComponentBeanInfo)beanInfos[0];

              if (info.isAddProvided())
              {
                // The component is removed from its old parent before it is added to the new one.
                dragParent.remove(dragComponent);
                info.addComponent(targetComponent, dragComponent);

                if (!inverted)
                  break move;

              } // End if

              Container content = info.getContent(targetComponent);

              if (content == null)
              {
                ErrorReporter.showError(decodeString(""));
                dragState = KIND_NONE;
                repaint();
                return;
              } // End if

              dragParent.remove(dragComponent);
              content.add(dragComponent);

              if (inverted)
              {
                ErrorReporter.showError(decodeString(""));
                dragState = KIND_NONE;
                repaint();
                return;
              } // End if
            }
            else
            {
              if (!(targetComponent instanceof Container))
              {
                ErrorReporter.showError(decodeString(""));
                dragState = KIND_NONE;
                repaint();
                return;
              } // End if

              dragParent.remove(dragComponent);
              ((Container)targetComponent).add(dragComponent);

              if (inverted)
              {
                ErrorReporter.showError(decodeString(""));
                dragState = KIND_NONE;
                repaint();
                return;
              } // End if
            } // End if
          }

          // Event type 3: component tree changed.
          BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CHANGED, targetComponent));
          // Re-lays out from the root so the moved subtree appears under its new parent.
          layoutFrom(rootComponent, 0, 0, false, true, false, false);
        } // End if
      } // End if
    } // End if

    // The selected marker's text is reset after every non-idle release, whether or not anything
    // moved.
    if (selectedNode != null)
      selectedNode.resetText();

    repaint();

    if (dragState == KIND_MOVE)
      dragState = KIND_NONE;
  } // end mouseReleased();

  /**
   * expand is passed down the recursion, so the component and every descendant become expanded;
   * the second pass from the root then makes them visible and places them.
   */
  void showComponent(Component c)
  {
    layoutFrom(c, 0, 0, false, true, true, false);
    layoutFrom(rootComponent, 0, 0, false, true, false, false);
  }

  /**
   * Double-buffered painting: the buffer is cleared with disabledColor and the tree is drawn from
   * the root with rowY reset so rows match the layout. During a move only the dragged outline is
   * added; otherwise a yellow square marks the first selected component if its marker is visible.
   */
  public void paint(Graphics graphics)
  {
    if (buffer == null)
    {
      buffer = createImage(getSize().width, getSize().height);
    } // End if
	
    if (bufferGraphics == null && buffer != null)
    {
      bufferGraphics = buffer.getGraphics();
      bufferGraphics.setFont(Constants.defaultFont);
    } // End if
    
    bufferGraphics.setColor(Constants.disabledColor);
    bufferGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);

    bufferGraphics.setColor(grayColor);
    rowY = 0;

    if (rootComponent != null)
    {
      paintTree(rootComponent, bufferGraphics);
    } // End if

    if (dragState == KIND_MOVE)
    {
      int boxX = dragPoint.x - grabOffset.x;
      int boxY = dragPoint.y - grabOffset.y;

      bufferGraphics.setColor(yellowColor);
      bufferGraphics.drawRect(boxX, boxY, ROW_HEIGHT - 4, ROW_HEIGHT - 4);

      if (!BuilderFrame.inverted)
        {
          graphics.drawImage(buffer, 0, 0, this);
          return;
        }
    } // End if

    // Builder.selection is used without a null check, so it must be set before any paint outside a
    // move.
    int      selectionCount = Builder.selection.size();

    if (selectionCount > 0)
    {
      ComponentBounds e = (ComponentBounds)Builder.selection.elementAt(0);
      ComponentMarker marker;

      marker = (ComponentMarker)nodesByComponent.get(e.component);

      if (marker != null && marker.isVisible())
      {
        Rectangle rect = new Rectangle(marker.posX, marker.posY, ROW_HEIGHT - 4, ROW_HEIGHT - 4);

        bufferGraphics.setColor(yellowColor);
        bufferGraphics.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    } // end if selection is not empty.

    graphics.drawImage(buffer, 0, 0, this);
  } // end paint();

  void relayout()
  {
    layoutFrom(rootComponent, 0, 0, false, true, false, false);
  }

  /**
   * Clears the root when it is the removed component; only this component's own marker is
   * unmapped, and markers of its children remain in both tables.
   */
  private void removeNode(Component component)
  {
    if (rootComponent == component)
      rootComponent = null;

    unmapComponent(component);
  }

  void dispose()
  {
    BuilderMulticaster.removeUpdateListener(this);
  }

  private void unmapComponent(Component component)
  {
    if (component == null)
      return;

    // The marker is looked up before the forward entry is removed, since it is the key of the
    // reverse table.
    Object node = nodesByComponent.get(component);

    nodesByComponent.remove(component);
    componentsByNode.remove(node);
  }

  // The X and Y coordinates are given in canvas layout coordinates.
  private void layoutNode(Component component,
    int x,
    int y,
    boolean clear,
    boolean ignoreCollapse,
    boolean expand,
    boolean collapse)
  {
    // Places one marker at (x, rowY); y is only used to grow the preferred height. The marker is
    // visible when ignoreCollapse is set, which for children is the parent's visible-and-expanded
    // state. Every child is recursed into, but rowY advances only for children of an expanded,
    // visible node, so hidden children stay on their parent's row. Example: an expanded root with
    // two collapsed children puts the root at row 0 and the children at (60,20) and (60,40).
    boolean inverted = BuilderFrame.inverted;
    ComponentMarker node;

    // clear builds a fresh marker for this component instead of looking up the existing one.
    if (clear)
    {
      if (component instanceof Component)
      {
        node = createNode(component);

        if (inverted)
          return;

      }
      else
      {
        return;
      } // End if
    }
    else
    {
      node = (ComponentMarker)nodesByComponent.get(component);
    } // End if

    if (node == null)
      return;

    node.setVisible(ignoreCollapse);
    node.posX = x;
    node.posY = rowY;
    // The expanded state is read before expand or collapse change it, so those flags alter the
    // stored state but not this pass's visibility; callers run a second pass from the root.
    boolean highlight = ignoreCollapse && node.isHighlighted();

    if (expand)
      node.setHighlighted(true);

    if (collapse)
      node.setHighlighted(false);

    // Set the preferred size for the designer canvas.
    Dimension dim = this.getPreferredSize();
    // The preferred size only grows. Example: a box at x 60 needs 110 pixels, more than the
    // initial 100, so the width becomes 112.
    if (x + BOX_WIDTH > dim.width)
      dim.width = x + BOX_WIDTH + 2;

    if (y + ROW_HEIGHT > dim.height)
      dim.height = y + ROW_HEIGHT + 15;

    // First, set the preferred size of this component.
    this.setPreferredSize(dim);

    // Then, compute the new layout by implication.
    this.getParent().getParent().invalidate();
    this.getParent().getParent().validate();

    // Continue with child nodes.
    BeanInfo[] beanInfos = BeanCustomizerPanel.getBeanInfos(component);

    if ((beanInfos != null) && (beanInfos[0] instanceof BuilderComponentBeanInfo))
    {
      BuilderComponentBeanInfo info = (BuilderComponentBeanInfo)beanInfos[0];
      Component[] children = info.getChildren(component);

      if (children != null)
      {
        int i = 0;
        boolean atCheck = !inverted;

        while (true)
        {
          if (atCheck)
          {
            if (i < children.length)
            {
              atCheck = false;
              continue;
            } // End if

            if (!inverted)
              return;
          }
          else if (children[i] != null)
          {
            if (highlight)
              rowY += ROW_HEIGHT;

            layoutNode(children[i], x + BOX_WIDTH + INDENT, rowY, clear, highlight, expand, collapse);
          } // End if

          i++;
          atCheck = true;
        }
      } // End if

      // When the BeanInfo supplies children, the Container children are never laid out as well.
      return;

    } // End if

    if (component instanceof Container)
    {
      Component[] children = ((Container)component).getComponents();
      int i = 0;
      boolean atCheck = !inverted;

      while (true)
      {
        if (atCheck)
        {
          if (i < children.length)
          {
            atCheck = false;
            continue;
          } // End if

          if (!inverted)
            return;
        }
        else
        {
          if (highlight)
            rowY += ROW_HEIGHT;

          layoutNode(children[i], x + BOX_WIDTH + INDENT, rowY, clear, highlight, expand, collapse);
        } // End if

        i++;
        atCheck = true;
      }
    } // End if

  }

  /**
   * Resets the shared row cursor, lays out the subtree if there is one, then revalidates and
   * repaints the whole window so size and drawing follow the new positions.
   */
  private void layoutFrom(Component component, int x, int y, boolean clear, boolean ignoreCollapse, boolean expand, boolean collapse)
  {
    rowY = 0;

    if (component != null)
      layoutNode(component, x, y, clear, ignoreCollapse, expand, collapse);

    Component rootParent = SwingUtilities.getRoot(this);

    if (rootParent != null)
    {
      rootParent.invalidate();
      rootParent.validate();
      rootParent.repaint();
    } // End if
  }

  /**
   * Skips the default background clear, since paint fills the whole buffer itself.
   */
  public void update(Graphics graphics)
  {
    paint(graphics);
  }

  /**
   * Event types 0 (added), 1 (removed), 4 (selection) and 3 (tree changed) are handled; other
   * types are ignored. A selection target with no marker leaves selectedNode null.
   */
  public void updateOccurred(BuilderUpdateEvent event)
  {
    boolean inverted = BuilderFrame.inverted;
    int EVENT_ID = event.getEventType();

    // Component added.
    if (EVENT_ID == 0)
    {
      buildTree((Component)event.getTarget());
      relayout();

      if (!inverted)
        return;

    } // End if

    // Component removed.
    if (EVENT_ID == 1)
    {
      removeNode((Component)event.getTarget());
      relayout();

      if (!inverted)
        return;

    } // End if

    // Selection changed.
    if (EVENT_ID == 4)
    {
      if (event.getTarget() != null)
      {
        selectedNode = (ComponentMarker)nodesByComponent.get((Component)event.getTarget());
        if (inverted)
          selectedNode = null;

      }
      else
      {
        selectedNode = null;
      } // End if

      repaint();

      if (!inverted)
        return;

    } // End if

    // Component tree changed.
    if (EVENT_ID == 3)
    {
      relayout();
    } // End if
  }

  /**
   * The key index is the character position modulo 5, so the character at index 7 uses the case-2
   * key. Applying the method twice returns the input because XOR with the same key cancels.
   */
  private static String decodeString(String str)
  {
    char chars[] = str.toCharArray();
    int bytes = chars.length;
    int i = 0;

    // Each character is XORed with a key that repeats every five characters.
    do
    {
      int key;

      switch (i % 5)
      {
      case 0:
        key = 37;
        break;
      case 1:
        key = 32;
        break;
      case 2:
        key = 126;
        break;
      case 3:
        key = 3;
        break;
      default:
        key = 90;
        break;
      } // End switch

      chars[i] = (char)(key ^ chars[i]);
      i++;
    }
    while (i != bytes);

    return (new String(chars));
  }
}
