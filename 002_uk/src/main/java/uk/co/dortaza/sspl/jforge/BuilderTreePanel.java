/*
 * Shows the designed component hierarchy as a tree of fixed 80x18 labels, one per component,
 * placed by absolute bounds in a null layout and joined by connector lines painted into an
 * offscreen image. Two hashtables map each component to its label and each label back to its
 * component; registerTree and setRoot fill them and removeNodes empties them. Every layout pass
 * walks the hierarchy again from the root and uses the shared yPosition field as its running row
 * cursor; paintTree walks it the same way to draw the lines. A label's highlighted flag marks an
 * expanded node. Pressing a label selects its component across the builder through
 * BuilderMulticaster, and dropping it on a container label moves the component into that
 * container.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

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
import java.util.Hashtable;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

class BuilderTreePanel extends JPanel implements MouseListener, MouseMotionListener, ComponentListener, BuilderUpdateListener {

  private Hashtable componentNodes;

  private final int defaultState;

  /**
   * Point inside the pressed label where the press landed, in label coordinates; paint subtracts
   * it from dragPoint so the drag outline keeps the same grab offset.
   */
  private Point pressOffset;

  /**
   * Extra pixels added whenever layoutNode grows the preferred size to fit a node.
   */
  private final int padding;

  private final int nodeWidth;

  private final int connectorOffset;

  private final int rowSpacing;

  private final Color highlightColor = Color.red;

  private final Color nodeBorderColor;

  private Point dragPoint;

  /**
   * Set to 1 by a press on a label, 2 by any drag, and 0 by a press elsewhere or by a release
   * after a drag; a press without a drag leaves it at 1.
   */
  private int dragState;

  private ColorSwatchLabel pressedNode;

  private int extraOffset;

  /**
   * Row cursor shared by layoutNode and paintTree; layout and paint reset it to 0 before each
   * walk, so both walks must start from the root to produce matching rows.
   */
  private int yPosition;

  private Hashtable nodeComponents;

  private final Color selectionColor;

  private Graphics offscreenGraphics;

  private Image offscreenImage;

  private Component rootComponent;

  BuilderTreePanel() {
    nodeBorderColor = Color.lightGray;
    selectionColor = Color.yellow;
    defaultState = 1;
    padding = 2;
    nodeWidth = 80;
    rowSpacing = 20;
    connectorOffset = 10;
    dragState = 0;
    componentNodes = new Hashtable();
    nodeComponents = new Hashtable();
    setLayout(null);
    // Swing double buffering is switched off; paint draws into its own offscreen image and copies
    // it in one step.
    setDoubleBuffered(false);
    addMouseListener(this);
    addComponentListener(this);
    setPreferredSize(new Dimension(400, 400));
    setBackground(ForgeSettings.selectionColor);
    BuilderMulticaster.addUpdateListener(this);
  }

  void collapse(Component component) {
    // The first pass clears the expanded flag on the component and all its descendants, but it
    // places them as if the subtree began at row 0, so the second pass from the root is needed to
    // restore correct positions and visibility.
    layout(component, 0, 0, false, true, false, true);
    layout(rootComponent, 0, 0, false, true, false, false);
  }

  public void componentHidden(ComponentEvent componentevent) {
  }

  public void componentMoved(ComponentEvent componentevent) {
  }

  public void componentResized(ComponentEvent componentevent) {
    // The offscreen buffer is replaced on every resize so that it always matches the panel's
    // current size.
    offscreenImage = createImage(getSize().width, getSize().height);
    offscreenGraphics = offscreenImage.getGraphics();
  }

  public void componentShown(ComponentEvent componentevent) {
  }

  private ColorSwatchLabel createNode(Component component) {
    ColorSwatchLabel node;
    node = new ColorSwatchLabel(this, component.getName());
    node.setOpaque(true);
    node.setBorder(new LineBorder(nodeBorderColor));
    node.setToolTipText(component.getName());
    // The fixed 80x18 size matches the widths and heights hard-coded in layoutNode, paintTree and
    // paint.
    node.setPreferredSize(new Dimension(80, 18));
    node.addMouseListener(this);
    node.addMouseMotionListener(this);
    if (component instanceof Container) {
      node.setSelected(true);
      node.setHighlighted(false);
    } else {
      node.setSelected(false);
    }

    add(node);
    // Both maps are updated together so that either a component or its label can be looked up from
    // the other.
    componentNodes.put(component, node);
    nodeComponents.put(node, component);
    return node;
  }

  void setRoot(Component component) {
    rootComponent = component;
    // This is the only layout pass that creates labels, building one for every component in the
    // tree below the new root.
    layout(component, 0, 0, true, true, false, false);
  }

  // Draws the connector lines between a node and its expanded children.
  void paintTree(Component component, Graphics g) {
    ColorSwatchLabel node;
    Point point;
    Component children[];
    node = (ColorSwatchLabel) componentNodes.get(component);
    if (node == null) {
      return;
    }

    point = node.getLocation();
    // Every node except the root draws a 5-pixel stub to its left edge at mid-height, meeting the
    // parent's vertical line.
    if (component != rootComponent) {
      g.drawLine(point.x - 5, point.y + 10, point.x, point.y + 10);
    }

    // Collapsed nodes stop here, so their children get no lines and yPosition does not advance for
    // them, just as in layoutNode.
    if (!node.isHighlighted()) {
      return;
    }

    if (component instanceof Container) {
      children = ((Container) component).getComponents();
      if (children.length > 0) {
        g.drawLine(point.x + 80, point.y + 10, point.x + 80 + 5, point.y + 10);
      }

      for (int i = 0; i < children.length; i++) {
        if (children[i] instanceof Component) {
          // The row cursor advances by rowSpacing per child as in layoutNode, so the vertical line
          // ends at the child's mid-height; a parent at (0,0) draws its stub from x 80 to 85 at y
          // 10, and its first child at (90,20) gets a vertical at x 85 from y 10 to 30.
          yPosition += rowSpacing;
          g.drawLine(point.x + 80 + 5, (point.y + 10) + (i * rowSpacing), point.x + 80 + 5, yPosition + 10);
          paintTree(children[i], g);
        }
      }

    }
  }

  public void mouseClicked(MouseEvent mouseevent) {
    Component component;
    component = (Component) mouseevent.getSource();
    if (component instanceof ColorSwatchLabel) {
      ColorSwatchLabel node = (ColorSwatchLabel) component;
      // Only a double click toggles the expanded flag; the relayout from the root shifts every row
      // below that node.
      if (mouseevent.getClickCount() > 1) {
        node.setHighlighted(!((ColorSwatchLabel) component).isHighlighted());
        layout(rootComponent, 0, 0, false, true, false, false);
      }
    }
  }

  public void mouseDragged(MouseEvent mouseevent) {
    dragState = 2;
    Component component = (Component) mouseevent.getSource();
    // Drag events come from the label, so the point is converted into panel coordinates before it
    // is stored for the outline and for the drop test.
    MouseEvent converted = SwingUtilities.convertMouseEvent(component, mouseevent, this);
    dragPoint = converted.getPoint();
    repaint();
  }

  public void mouseEntered(MouseEvent mouseevent) {
  }

  public void mouseExited(MouseEvent mouseevent) {
  }

  public void mouseMoved(MouseEvent mouseevent) {
  }

  public void mousePressed(MouseEvent mouseevent) {
    Component component;
    component = (Component) mouseevent.getSource();
    MouseEvent converted = SwingUtilities.convertMouseEvent(component, mouseevent, this);
    dragPoint = converted.getPoint();
    if (component instanceof ColorSwatchLabel) {
      dragState = 1;
      pressedNode = (ColorSwatchLabel) component;
      pressedNode.setBackground(highlightColor);
      repaint();
      // This is taken from the unconverted event, so it is relative to the label; pressing at
      // (30,5) and dragging to panel point (200,100) draws the outline at (170,95).
      pressOffset = mouseevent.getPoint();
      Component selected = (Component) nodeComponents.get(pressedNode);
      // The builder selection is replaced by a new one-element Vector, and the event lets other
      // listeners such as the overlay repaint their handles.
      Builder.selection = new Vector();
      Builder.selection.addElement(new ComponentBounds(selected));
      BuilderUpdateEvent builderupdateevent = new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_SELECTED, selected);
      BuilderMulticaster.fireUpdateEvent(builderupdateevent);
    } else {
      dragState = 0;
    }
  }

  // Drops the dragged node onto another container node and reparents the component.
  public void mouseReleased(MouseEvent mouseevent) {
    Component target;
    if (dragState == 2 && pressedNode != null) {
      // The drop target is the deepest component under the last drag point, which is a label when
      // the drop lands on a tree node.
      Component targetNode = SwingUtilities.getDeepestComponentAt(this, dragPoint.x, dragPoint.y);
      if (targetNode instanceof ColorSwatchLabel) {
        target = (Component) nodeComponents.get(targetNode);
        Component moved = (Component) nodeComponents.get(pressedNode);
        // The move requires that the root is not moved, that the node is not dropped on itself,
        // that the target is a container, and that the target is not inside the moved component,
        // since that would make the component its own ancestor.
        if (moved != rootComponent && target != moved && target instanceof Container && !SwingUtilities.isDescendingFrom(target, moved)) {
          Container oldParent = moved.getParent();
          BeanInfo beanInfos[] = BeanInfoCollector.collectBeanInfos(target.getClass(), ComponentFactory.classForComponent(target), false, null);
          // If the target's first bean info is a BuilderComponentBeanInfo, the component goes into
          // the container returned by getContent instead of into the target itself; a null content
          // shows a message and returns before anything is moved.
          if (beanInfos != null && beanInfos[0] instanceof BuilderComponentBeanInfo) {
            Container content = ((BuilderComponentBeanInfo) beanInfos[0]).getContent(target);
            if (content == null) {
              ComponentUtils.showMessage(decode(""));
              return;
            }

            oldParent.remove(moved);
            content.add(moved);
          } else if (target instanceof Container) {
            oldParent.remove(moved);
            ((Container) target).add(moved);
          } else {
            ComponentUtils.showMessage(decode(""));
            return;
          }
          // After the move the tree is laid out again, and a POSITION_CHANGE event for the target
          // makes the overlay re-validate and repaint the content area.
          layout(rootComponent, 0, 0, false, true, false, false);
          BuilderUpdateEvent builderupdateevent = new BuilderUpdateEvent(this, BuilderUpdateEvent.POSITION_CHANGE, target);
          BuilderMulticaster.fireUpdateEvent(builderupdateevent);
        }
      }
    }
    // The pressed label's background is restored after every release that gets this far, whether
    // or not a drop took place.
    if (pressedNode != null) {
      pressedNode.refreshBackground();
    }
    repaint();
    if (dragState == 2) {
      dragState = 0;
    }
  }

  void expand(Component component) {
    // The first pass marks the whole subtree as expanded; the root pass then recomputes every row
    // and visibility.
    layout(component, 0, 0, false, true, true, false);
    layout(rootComponent, 0, 0, false, true, false, false);
  }

  public void paint(Graphics g) {
    int dragX;
    int dragY;
    // The buffer is created on first paint if no resize has created it yet.
    if (offscreenImage == null) {
      offscreenImage = createImage(getSize().width, getSize().height);
    }
    if (offscreenGraphics == null && offscreenImage != null) {
      offscreenGraphics = offscreenImage.getGraphics();
    }
    // The buffer is cleared before super.paint draws the labels into it, then the connector lines
    // go on top in the border colour.
    offscreenGraphics.clearRect(0, 0, getSize().width, getSize().height);
    super.paint(offscreenGraphics);
    offscreenGraphics.setColor(nodeBorderColor);
    // The row cursor is reset here because paintTree advances it for every visible child.
    yPosition = 0;
    if (rootComponent != null) {
      paintTree(rootComponent, offscreenGraphics);
    }
    // During a drag the outline follows the pointer; otherwise it marks the label of the first
    // selected component, provided that label is visible.
    if (dragState == 2) {
      dragX = dragPoint.x - pressOffset.x;
      dragY = dragPoint.y - pressOffset.y;
      offscreenGraphics.setColor(selectionColor);
      offscreenGraphics.drawRect(dragX, dragY, 80, 18);
    } else if (Builder.selection.size() > 0) {
      Component selectedNode = (ColorSwatchLabel) componentNodes.get(((ComponentBounds)Builder.selection.elementAt(0)).component);
      if (selectedNode.isVisible()) {
        Rectangle rectangle = selectedNode.getBounds();
        offscreenGraphics.setColor(selectionColor);
        offscreenGraphics.drawRect(rectangle.x, rectangle.y, 80, 18);
      }
    }
    g.drawImage(offscreenImage, 0, 0, this);
  }

  void relayoutRoot() {
    layout(rootComponent, 0, 0, false, true, false, false);
  }

  void removeComponent(Component component) {
    if (rootComponent == component)
      rootComponent = null;
    removeNodes(component);
  }

  private void removeNodes(Component component) {
    // The label is removed from both maps and from the panel, then the same is done for every
    // current child of the component.
    Object node = componentNodes.get(component);
    componentNodes.remove(component);
    nodeComponents.remove(node);
    remove((Component) node);
    if (component instanceof Container) {
      Component children[] = ((Container) component).getComponents();
      for (int i = 0; i < children.length; i++) {
        removeNodes(children[i]);
      }

    }
  }

  // createNodes: create nodes, visible: visible, expandAll: expand all, collapseAll: collapse all.
  private void layoutNode(Component component, int nodeX, int nodeY, boolean createNodes, boolean visible, boolean expandAll, boolean collapseAll) {
    ColorSwatchLabel node;
    // When creating, a fresh label is made; otherwise the existing one is looked up, and a
    // component without a label ends this branch.
    if (createNodes) {
      if (!(component instanceof Component)) {
        return;
      }

      node = createNode(component);
    } else {
      node = (ColorSwatchLabel) componentNodes.get(component);
    }
    if (node == null) {
      return;
    }

    // A node is shown or hidden as its parent passes down; its children count as visible only if
    // it is visible and expanded, and that flag is read before expandAll or collapseAll change it.
    node.setVisible(visible);
    if (visible) {
      visible = node.isHighlighted();
    }
    if (expandAll) {
      node.setHighlighted(true);
    }
    if (collapseAll) {
      node.setHighlighted(false);
    }
    // The node is placed at the current row cursor; nodeY is used only below to grow the preferred
    // height.
    node.setBounds(nodeX, yPosition, 80, 18);

    // The preferred size only ever grows to fit nodes; a node at x 180 needs 260 pixels of width,
    // so a narrower panel becomes 262 wide with padding 2.
    Dimension dimension = getPreferredSize();
    if (nodeX + 80 > dimension.width) {
      dimension.width = (nodeX + 80 + padding);
    }

    if (nodeY + 20 > dimension.height) {
      dimension.height = (nodeY + 20 + padding);
    }

    setPreferredSize(dimension);
    setSize(dimension);
    if (component instanceof Container) {
      Component children[] = ((Container) component).getComponents();
      for (int k = 0; k < children.length; k++) {
        // Only visible children take a row, so collapsed subtrees take no vertical space.
        if (visible) {
          yPosition += rowSpacing;
        }

        // Each child level is indented by the label width plus connectorOffset, 90 pixels per
        // level.
        layoutNode(children[k], nodeX + 80 + connectorOffset, yPosition, createNodes, visible, expandAll, collapseAll);
      }

    }
  }

  private void layout(Component component, int nodeX, int nodeY, boolean createNodes, boolean visible, boolean expandAll, boolean collapseAll) {
    // Every pass starts the row cursor at the top, then validates and repaints so the new label
    // bounds take effect.
    yPosition = 0;
    if (component != null) {
      layoutNode(component, nodeX, nodeY, createNodes, visible, expandAll, collapseAll);
    }
    invalidate();
    validate();
    repaint();
  }

  /**
   * paint is called directly instead of the default update, which would clear the panel first;
   * paint already clears its own buffer.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void updateOccurred(BuilderUpdateEvent builderupdateevent) {
    // A created component gets labels for its whole subtree before the root relayout; a destroyed
    // one loses its labels first.
    if (builderupdateevent.getEventType() == BuilderUpdateEvent.COMPONENT_CREATED) {
      registerTree((Component) builderupdateevent.getTarget());
      relayoutRoot();
    } else if (builderupdateevent.getEventType() == BuilderUpdateEvent.COMPONENT_DESTROYED) {
      removeComponent((Component) builderupdateevent.getTarget());
      relayoutRoot();
    } else if (builderupdateevent.getEventType() == BuilderUpdateEvent.COMPONENT_SELECTED) {
      Component component = (Component) builderupdateevent.getTarget();
      pressedNode = (ColorSwatchLabel) componentNodes.get(component);
      repaint();
    }
  }

  /**
   * Labels are built depth first, and the first component registered while there is no root
   * becomes the root.
   */
  void registerTree(Component component) {
    createNode(component);
    if (rootComponent == null) {
      rootComponent = component;
    }
    if (component instanceof Container) {
      Component children[] = ((Container) component).getComponents();
      for (int i = 0; i < children.length; i++) {
        registerTree(children[i]);
      }
    }
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char ac[] = s.toCharArray();
    char ac2[] = decodeString.toCharArray();
    int i = ac.length;
    int j = ac2.length;
    for (int k = 0; k < i; k++) {
      // Each character is lowered by the key character at the same position modulo the key length,
      // and any result at or below zero is raised by 127.
      int l = k % j;
      int i1 = ac[k] - ac2[l];
      if (i1 <= 0) {
        i1 += 127;
      }
      ac[k] = (char) i1;
    }

    return new String(ac);
  }

  private static final String decodeString;

  static {
    decodeString = "";
  }
}
