/*
 * Turns the absolute positions of a container's children into GridBagLayout constraints. The
 * constructor derives candidate grid lines from the gaps between component edges and hands the
 * container size, component bounds and lines to the preview and grid canvases. Calculate reads the
 * current and original grid back from gridView, builds one constraint per block and moves each
 * block to where that constraint would place it. Only then is Apply enabled; it installs a new
 * GridBagLayout on the container using those constraints and reports the changes through
 * BuilderMulticaster.
 */
package uk.co.dortaza.sspl.tools.autolayout;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

/**
 * Auto layout dialog that computes GridBag constraints for the components of a
 * container and applies them.
 */
final class AutoLayoutDialog extends LayoutDialog implements ActionListener
{
  private Container container;

  /**
   * Snapshot of the container's children taken in the constructor; Apply looks up constraints by
   * the same index, so it relies on gridView returning one block per child in this order.
   */
  private Component[] components;
  private Color highlightColor = Color.yellow;

  private Rectangle[] bounds;
  /**
   * Null until Calculate runs; this class disables Apply in the constructor and enables it only at
   * the end of Calculate, so Apply does not read an empty array.
   */
  private GridBagConstraints[] constraints;

  /**
   *  Called when any of the buttons are pressed
   *
   *@param  event  The event specifier
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();

    if (source == closeButton)
    {
      // The dialog is hidden first, then gridView releases its graphics, and only then is the
      // window disposed.
      setVisible(false);
      gridView.releaseGraphics();
      dispose();
    }
    else if (source == applyButton)
    {
      // Each Swing child's preferred and minimum size is fixed at its current size, because
      // GridBagLayout sizes children from these values; without this they would snap to their
      // default sizes.
      for (int i = 0; i < components.length; i++)
      {
        if (components[i] instanceof JComponent)
        {
          JComponent c = (JComponent) components[i];
          c.setPreferredSize(new Dimension(c.getSize()));
          c.setMinimumSize(new Dimension(c.getSize()));
        }
      }

      // A fresh layout is made on each Apply, and setConstraints copies each constraint into it,
      // so applying again after a new Calculate replaces the previous layout completely.
      java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
      container.setLayout(layout);

      for (int i = 0; i < components.length; i++)
      {
        layout.setConstraints(components[i], constraints[i]);
        // Each child, and after the loop the container itself, is reported to builder listeners as
        // COMPONENT_CHANGED.
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,
            BuilderUpdateEvent.COMPONENT_CHANGED, components[i]));
      }

      BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,
          BuilderUpdateEvent.COMPONENT_CHANGED, container));
      // Invalidating and then validating makes the container lay out its children with the new
      // GridBagLayout at once; repaint then shows the result.
      container.invalidate();
      container.validate();
      container.repaint();
    }
    else if (source == calculateButton)
    {
      // calculate by specifying weightx and weighty, and computed position
      int[] vertices = gridView.getColumnEdges();
      int[] horizontals = gridView.getRowEdges();
      int[] originalVertices = gridView.getOriginalColumnEdges();
      int[] originalHorizontals = gridView.getOriginalRowEdges();
      Block[] blocks = gridView.getBlocks();
      Rectangle[] originalRects = gridView.getOriginalRects();
      Insets[] margins = gridView.getMargins();

      // One weight per column or row, so n edges give n - 1 weights.
      int[] weightsHorizontal = new int[vertices.length - 1];
      int[] weightsVertical = new int[horizontals.length - 1];

      // find weight horizontal
      for (int i = 1; i < vertices.length; i++)
      {
        // A column keeps weight 0 when its width equals its original width; a resized column gets
        // its width as an integer percentage of the last edge. Example: edges {0, 100, 300}
        // against original {0, 100, 200} give weights {0, 66}, since 100 * 200 / 300 = 66.
        if ((vertices[i] - vertices[i - 1]) == (originalVertices[i] - originalVertices[i - 1]))
          weightsHorizontal[i - 1] = 0;
        else
          weightsHorizontal[i - 1] = 100 * (vertices[i] - vertices[i - 1]) / vertices[vertices.length - 1];
      }

      // find weight vertical
      for (int i = 1; i < horizontals.length; i++)
      {
        // Rows follow the same rule, dividing by the last row edge.
        if ((horizontals[i] - horizontals[i - 1]) == (originalHorizontals[i] - originalHorizontals[i - 1]))
          weightsVertical[i - 1] = 0;
        else
          weightsVertical[i - 1] = 100 * (horizontals[i] - horizontals[i - 1]) / horizontals[horizontals.length - 1];
      }

      constraints = new GridBagConstraints[blocks.length];

      for (int i = 0; i < blocks.length; i++)
      {
        constraints[i] = new GridBagConstraints();
        // override settings for current block
        constraints[i].gridx = blocks[i].leftColumnIndex;
        constraints[i].gridy = blocks[i].topRowIndex;
        // Block row and column indexes are edge indexes, so the span is the far edge index minus
        // the near one; a block between column edges 1 and 3 spans two cells.
        constraints[i].gridwidth = blocks[i].rightColumnIndex - constraints[i].gridx;
        constraints[i].gridheight = blocks[i].bottomRowIndex - constraints[i].gridy;
        // A spanning block takes only the weight of its leftmost column and its topmost row.
        constraints[i].weightx = weightsHorizontal[constraints[i].gridx];
        constraints[i].weighty = weightsVertical[constraints[i].gridy];
        constraints[i].insets = margins[i];

        // An axis counts as filled only when the block is now larger than the component's original
        // rectangle. The fill branches below then stretch the block to its cell edges minus its
        // gaps on the filled axis and leave the other axis alone.
        boolean fillHorizontal = blocks[i].width > originalRects[i].width;
        boolean fillVertical = blocks[i].height > originalRects[i].height;

        // set fill mode
        if (!fillHorizontal || !fillVertical)
        {
          if (fillHorizontal)
          {
            constraints[i].fill = GridBagConstraints.HORIZONTAL;
            blocks[i].x = vertices[blocks[i].leftColumnIndex] + blocks[i].leftGap;
            blocks[i].width = vertices[blocks[i].rightColumnIndex] - blocks[i].rightGap - blocks[i].x;
          }
          else if (fillVertical)
          {
            constraints[i].fill = GridBagConstraints.VERTICAL;
            blocks[i].y = horizontals[blocks[i].topRowIndex] + blocks[i].topGap;
            blocks[i].height = horizontals[blocks[i].bottomRowIndex] - blocks[i].bottomGap - blocks[i].y;
          }
          else // block has not grown beyond its original size
          {
            constraints[i].fill = GridBagConstraints.NONE;
          }
        }
        else
        {
          // Growth on both axes stretches the block over the whole cell, less its four gaps.
          constraints[i].fill = GridBagConstraints.BOTH;

          blocks[i].x = vertices[blocks[i].leftColumnIndex] + blocks[i].leftGap;
          blocks[i].y = horizontals[blocks[i].topRowIndex] + blocks[i].topGap;
          blocks[i].width = vertices[blocks[i].rightColumnIndex] - blocks[i].rightGap - blocks[i].x;
          blocks[i].height = horizontals[blocks[i].bottomRowIndex] - blocks[i].bottomGap - blocks[i].y;
        }

        // determine visual position and set the appropriate anchor
        int anchor = computeAnchor(blocks[i], vertices, horizontals);
        constraints[i].anchor = anchor;

        // adjust component position

        int Wx = (vertices[blocks[i].leftColumnIndex] + vertices[blocks[i].rightColumnIndex]) / 2;
        int Hy = (horizontals[blocks[i].topRowIndex] + horizontals[blocks[i].bottomRowIndex]) / 2;
        // Wx and Hy are the cell centre, and Cw and Ch are half the block's size including its
        // gaps, so Wx - Cw is where the padded block must start to sit centred. Example: a cell
        // from 100 to 300 and a block 60 wide with gaps of 10 give Wx 200, Cw 40 and x = 200 - 40
        // + 10 = 170, so the block spans 170 to 230.
        int Cw = (blocks[i].width + blocks[i].leftGap + blocks[i].rightGap) / 2;
        int Ch = (blocks[i].height + blocks[i].topGap + blocks[i].bottomGap) / 2;

        // Each anchor moves the block against the cell edges it names and centres it on any axis
        // it leaves free, so the grid view shows where GridBagLayout will put the component. The
        // chain covers all nine values computeAnchor can return.
        if (anchor == GridBagConstraints.NORTH)
        {
          blocks[i].x = Wx - Cw + blocks[i].leftGap;
          blocks[i].y = horizontals[blocks[i].topRowIndex] + blocks[i].topGap;
        }
        else if (anchor == GridBagConstraints.NORTHEAST)
        {
          blocks[i].x = vertices[blocks[i].rightColumnIndex] - (blocks[i].width + blocks[i].rightGap);
          blocks[i].y = horizontals[blocks[i].topRowIndex] + blocks[i].topGap;
        }
        else if (anchor == GridBagConstraints.NORTHWEST)
        {
          blocks[i].x = vertices[blocks[i].leftColumnIndex] + blocks[i].leftGap;
          blocks[i].y = horizontals[blocks[i].topRowIndex] + blocks[i].topGap;
        }
        else if (anchor == GridBagConstraints.SOUTH)
        {
          blocks[i].x = Wx - Cw + blocks[i].leftGap;
          blocks[i].y = horizontals[blocks[i].bottomRowIndex] - (blocks[i].height + blocks[i].bottomGap);
        }
        else if (anchor == GridBagConstraints.SOUTHEAST)
        {
          blocks[i].x = vertices[blocks[i].rightColumnIndex] - (blocks[i].width + blocks[i].rightGap);
          blocks[i].y = horizontals[blocks[i].bottomRowIndex] - (blocks[i].height + blocks[i].bottomGap);
        }
        else if (anchor == GridBagConstraints.SOUTHWEST)
        {
          blocks[i].x = vertices[blocks[i].leftColumnIndex] + blocks[i].leftGap;
          blocks[i].y = horizontals[blocks[i].bottomRowIndex] - (blocks[i].height + blocks[i].bottomGap);
        }
        else if (anchor == GridBagConstraints.EAST)
        {
          blocks[i].x = vertices[blocks[i].rightColumnIndex] - (blocks[i].width + blocks[i].rightGap);
          blocks[i].y = Hy - Ch + blocks[i].topGap;
        }
        else if (anchor == GridBagConstraints.WEST)
        {
          blocks[i].x = vertices[blocks[i].leftColumnIndex] + blocks[i].leftGap;
          blocks[i].y = Hy - Ch + blocks[i].topGap;
        }
        else if (anchor == GridBagConstraints.CENTER)
        {
          blocks[i].x = Wx - Cw + blocks[i].leftGap;
          blocks[i].y = Hy - Ch + blocks[i].topGap;
        }
      }

      // The Block objects from getBlocks were changed in place above; repainting shows them, and
      // Apply becomes usable now that constraints is filled.
      gridView.repaint();
      applyButton.setEnabled(true);
    }
  }

  /**
   * AutoLayoutDialog constructor.
   *
   * @param target
   *          JFC container(Panel,dialog...)
   */
  AutoLayoutDialog(Container target)
  {
    // All three buttons are routed to actionPerformed; Apply starts disabled because constraints
    // is not built until Calculate runs.
    calculateButton.addActionListener(this);
    applyButton.addActionListener(this);
    closeButton.addActionListener(this);
    applyButton.setEnabled(false);

    container = target;
    Dimension bound = target.getSize();
    components = target.getComponents(); // all components in panel

    bounds = new Rectangle[components.length];

    Vector vVector = new Vector(); // vertical lines (left, right edges)
    Vector hVector = new Vector(); // horizontal lines (top, bottom edges)

    // tabulate vertical and horizontal lines; kind 0 is a leading edge, 1 a trailing edge
    for (int c = 0; c < components.length; c++)
    {
      // Each child adds a leading and a trailing divider on both axes, so before sortEdges runs
      // each vector holds two entries per child.
      bounds[c] = components[c].getBounds();

      vVector.addElement(new Divider(bounds[c].x, 0));
      vVector.addElement(new Divider(bounds[c].x + bounds[c].width, 1));
      hVector.addElement(new Divider(bounds[c].y, 0));
      hVector.addElement(new Divider(bounds[c].y + bounds[c].height, 1));
    }

    sortEdges(vVector); // sort vertical divider
    sortEdges(hVector); // sort horizontal divider

    Vector resultVV = new Vector(); // final vertical dividers
    Vector resultHV = new Vector(); // final horizontal dividers

    // tabulate grid lines horizontally, and vertically
    for (int x = 0; x < vVector.size() - 1; x++)
    {
      Divider current = (Divider) vVector.elementAt(x);
      Divider next = (Divider) vVector.elementAt(x + 1);

      // A grid line goes midway in each gap where a trailing edge is directly followed by a
      // leading edge. Example: children spanning x 10-50 and 70-120 sort to 10, 50, 70, 120 and
      // give one line at 60; overlapping spans 10-80 and 50-120 sort to leading, leading,
      // trailing, trailing and give none.
      if (current.kind == 1 && next.kind == 0)
        resultVV.addElement(new Divider((current.position + next.position) / 2));
    }

    for (int y = 0; y < hVector.size() - 1; y++)
    {
      Divider current = (Divider) hVector.elementAt(y);
      Divider next = (Divider) hVector.elementAt(y + 1);

      // Rows use the same trailing-then-leading test on the sorted top and bottom edges.
      if (current.kind == 1 && next.kind == 0)
        resultHV.addElement(new Divider((current.position + next.position) / 2));
    }

    // Both canvases receive the same container size, bounds and lines; preview scales them down to
    // its fixed size.
    preview.setData(bound.width, bound.height, bounds, resultVV, resultHV);
    gridView.applyLayout(bound.width, bound.height, bounds, resultVV, resultHV);
  }

  /**
   *  Computes the anchor for the block passed in
   *
   *@param  block   The block
   *@param  vList   a vertical list of points
   *@param  hList   a horizontal list of points
   *@return         a new anchor
   */
  private int computeAnchor(Block block, int[] vList, int[] hList)
  {
    // Cell edges come from the block's edge indexes. The gaps below run from these edges to the
    // block's padded outline, that is, its position and size widened by its own gaps.
    int left = vList[block.leftColumnIndex];
    int right = vList[block.rightColumnIndex];
    int top = hList[block.topRowIndex];
    int bottom = hList[block.bottomRowIndex];

    // cell area's center
    int cellHCenter = (left + right) / 2;
    int cellVCenter = (top + bottom) / 2;
    // component center
    int compHCenter = block.x + (block.width + block.leftGap + block.rightGap) / 2 - block.leftGap;
    int compVCenter = block.y + (block.height + block.topGap + block.bottomGap) / 2 - block.topGap;
    int leftGap = block.x - block.leftGap - left;
    int rightGap = right - (block.x + block.width + block.rightGap);
    int topGap = block.y - block.topGap - top;
    int bottomGap = bottom - (block.y + block.height + block.bottomGap);

    // differences of gaps and center of component-cell
    int vMinDiff, vMaxDiff, hMinDiff, hMaxDiff;
    int finalAnchor;

    // Distance of the padded block's centre from the cell centre, one value per axis.
    vMinDiff = Math.abs(cellHCenter - compHCenter);
    hMinDiff = Math.abs(cellVCenter - compVCenter);

    // horizontal
    if (leftGap < rightGap)
    {
      vMaxDiff = leftGap;
      finalAnchor = GridBagConstraints.WEST;
    }
    else
    {
      vMaxDiff = rightGap;
      finalAnchor = GridBagConstraints.EAST;
    }

    if (vMinDiff < vMaxDiff)
    {
      vMinDiff = vMinDiff;
      finalAnchor = GridBagConstraints.CENTER;
    }

    // vertical
    if (topGap < bottomGap)
    {
      hMaxDiff = topGap;

      if (hMinDiff > hMaxDiff)
      {
        if (finalAnchor == GridBagConstraints.WEST)
        {
          finalAnchor = GridBagConstraints.NORTHWEST;
        }
        else if (finalAnchor == GridBagConstraints.EAST)
        {
          finalAnchor = GridBagConstraints.NORTHEAST;
        }
        else
        {
          finalAnchor = GridBagConstraints.NORTH;
        }
      }
    }
    else
    {
      hMaxDiff = bottomGap;

      if (hMinDiff > hMaxDiff)
      {
        if (finalAnchor == GridBagConstraints.WEST)
        {
          finalAnchor = GridBagConstraints.SOUTHWEST;
        }
        else if (finalAnchor == GridBagConstraints.EAST)
        {
          finalAnchor = GridBagConstraints.SOUTHEAST;
        }
        else
        {
          finalAnchor = GridBagConstraints.SOUTH;
        }
      }

    }

    return finalAnchor;
  }

  // sort the edges by position, merging duplicate edges of the same kind
  private void sortEdges(Vector edges)
  {
    // Passes repeat until one full pass changes nothing; each removal or swap sets sorted back to
    // false.
    boolean sorted = false;

    while (!sorted)
    {
      sorted = true;

      for (int j = 0; j < edges.size() - 1; j++)
      {
        Divider current = (Divider) edges.elementAt(j);
        Divider next = (Divider) edges.elementAt(j + 1);

        // At equal positions, two trailing edges merge into one, two leading edges merge into one,
        // and a leading edge before a trailing edge is swapped so the trailing edge comes first.
        // That order lets abutting children, such as 0-50 and 50-100, form a trailing-then-leading
        // pair and so a grid line at 50.
        if (next.position == current.position)
        {
          if (next.kind == 1 && current.kind == 1)
          {
            edges.removeElement(next);
            sorted = false;
          }
          else
            if (current.kind == 0 && next.kind == 0)
            {
              edges.removeElement(current);
              sorted = false;
            }
            else
              if (current.kind == 0 && next.kind == 1)
              {
                edges.removeElement(next);
                edges.insertElementAt(next, j);
                sorted = false;
              }
        }
        else
          if (next.position < current.position)
          {
            // An out-of-order pair is swapped by moving next in front of current.
            edges.removeElement(next);
            edges.insertElementAt(next, j);
            sorted = false;
          }
      }
    }
  }
}
