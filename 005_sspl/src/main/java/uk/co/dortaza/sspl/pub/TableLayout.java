package uk.co.dortaza.sspl.pub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Vector;

/** This layout stacks components one below another and allows
 * the placement of two components side by side when the constraint HEADING/FIELD
 * is given. If only HEADING is put in, then it assumes the field coming up will
 * be on the line below it. If only FIELD constraint is used the field is put across
 * the whole width of the containing panel.
 */
public class TableLayout implements LayoutManager2 {

  private Vector cells = new Vector();
  private int vgap = 0;

  /** Flags the LayoutManager to treat this component as
   * an unassociated heading.
   */
  public static final String HEADING = "";

  /** Flags the LayoutManager to treat this component as
   * a field associated with the component to the left.
   */
  public static final String FIELD = "";

  /** Create a TableLayout which positions items
   * one on top of another with no vertical spacing.
   */
  //***************************************************************
  public TableLayout() {
  }

  /** Create a table layout which positions items
   * one on top of another with a specified degree
   * of vertical spacing.
   * @param vgap The number of pixels to leave between cells.
   */
  //***************************************************************
  public TableLayout(int vgap) {
    this.vgap = vgap;
  }

  /** Add a component to the layout manager.
   * @param comp Component being added into the
   * layout manager.
   * @param constr Field describing layout constraints,
   * which must be a String.
   */
  //***************************************************************
  public void addLayoutComponent(Component comp, Object constr) {
    if(constr == null || constr instanceof String) {
      if(constr == null)
        cells.addElement(new LayoutCell(this, comp, decodeString("")));
      else
        cells.addElement(new LayoutCell(this, comp, (String)constr));
    } else throw new IllegalArgumentException(decodeString(""));
  } /* end addLayoutComponent */

  /** Add a component to the layout manager.
   * @param name Name of the component being added
   * to the layout manager.
   * @param comp Component being added to the
   * layout manager.
   */
  //***************************************************************
  public void addLayoutComponent(String name, Component comp) {
  } /* end addLayoutComponent */

  /** Get the X align attribute of this layout.
   * Not implemented.
   */
  //***************************************************************
  public float getLayoutAlignmentX(Container target) {
    return 0.0F;
  }

  /** Get the Y align attribute of this layout.
   * Not implemented
   */
  //***************************************************************
  public float getLayoutAlignmentY(Container target) {
    return 0.0F;
  }

  /** Invalidate the current layout.
   * Not implemented.
   */
  //***************************************************************
  public void invalidateLayout(Container target) {
  }

  /** Layout the given container.
   * @param target Container being laid out.
   */
  //***************************************************************
  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    int maxWidth = 0;
    int y = insets.top;
    boolean wasAtEnd = false;
    Rectangle bounds = target.getBounds();
    bounds.width = bounds.width - insets.left - insets.right;
    bounds.height = bounds.height - insets.top - insets.bottom;
    for(int i = 0; i < cells.size() - 1; i++) {
      LayoutCell cell = (LayoutCell)cells.elementAt(i);
      LayoutCell nextCell = (LayoutCell)cells.elementAt(i + 1);
      Dimension cellDim = cell.component.getPreferredSize();
      if(decodeString("").equals(cell.constraint)) {
        if(maxWidth < cellDim.width)
          maxWidth = cellDim.width;
        cell.component.setBounds(insets.left, y,
          bounds.width, cellDim.height);
        y += cellDim.height + vgap;
      } else {
        if(decodeString("").equals(cell.constraint)) {
          if(decodeString("").equals(nextCell.constraint)) {
            Dimension nextDim = nextCell.component.getPreferredSize();
            cell.component.setBounds(insets.left, y,
              cellDim.width, nextDim.height);
            nextCell.component.setBounds(
              cellDim.width + insets.left, y,
              bounds.width - cellDim.width, nextDim.height);
            y += nextDim.height + vgap;
            if(maxWidth < (cellDim.width + nextDim.width))
              maxWidth = cellDim.width + nextDim.width;
            i++; //skip the paired cell
          } else {
            cell.component.setBounds(insets.left, y,
              bounds.width, cellDim.height);
            y+= cellDim.height + vgap;
            if(maxWidth < cellDim.width)
              maxWidth = cellDim.width;
          }
        }
      }
      if(i == (cells.size() - 1)) wasAtEnd = true;
    } /* end for */
    if(!wasAtEnd && cells.size() > 0) {
      LayoutCell cell = (LayoutCell)cells.elementAt(cells.size() - 1);
      Dimension cellDim = cell.component.getPreferredSize();
      cell.component.setBounds(insets.left, y, bounds.width, cellDim.height);
    }
  } /* end layoutContainer */

  /** Get the maximum size the layout manager can lay a container out to.
   * @param target Container being laid out.
   * @return The max size the layout can have.
   */
  //***************************************************************
  public Dimension maximumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  /** Get the minimum size the layout manager can lay a container out to.
   * @param target Container being laid out.
   */
  //***************************************************************
  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  /** Get the preferred size the layout manager wants to lay a container out to.
   * @param target Container being laid out.
   * @return The preferred size of the layout.
   */
  //***************************************************************
  public Dimension preferredLayoutSize(Container target) {
    int width = 0;
    int height = 0;
    boolean wasAtEnd = false;
    Dimension dim = new Dimension(0, 0);
    Insets insets = target.getInsets();
    for(int i = 0; i < cells.size() - 1; i++) {
      LayoutCell cell = (LayoutCell)cells.elementAt(i);
      LayoutCell nextCell = (LayoutCell)cells.elementAt(i + 1);
      Dimension cellDim = cell.component.getPreferredSize();
      if(decodeString("").equals(cell.constraint)) {
        if(width < cellDim.width)
          width = cellDim.width;
        height += cellDim.height;
      } else {
        if(decodeString("").equals(cell.constraint)) {
          if(decodeString("").equals(nextCell.constraint)) {
            Dimension nextDim = nextCell.component.getPreferredSize();
            height += nextDim.height;
            if(width < (cellDim.width + nextDim.width))
              width = cellDim.width + nextDim.width;
            i++; //skip the paired cell
          } else {
            height += cellDim.height;
            if(width < cellDim.width)
              width = cellDim.width;
          }
        }
      }
      if(i == (cells.size() - 1)) wasAtEnd = true;
      height += vgap;
    }
    if(!wasAtEnd && cells.size() > 0) {
      LayoutCell cell = (LayoutCell)cells.elementAt(cells.size() - 1);
      Dimension cellDim = cell.component.getPreferredSize();
      if(width < cellDim.width)
        width = cellDim.width;
      height += cellDim.height;
    }
    dim.width = width + insets.left + insets.right;
    dim.height = height + insets.top + insets.bottom;
    return dim;
  } /* end preferredLayoutSize */

  /** Remove a component from the layout.
   * @param comp Component to remove from the layout.
   */
  //***************************************************************
  public void removeLayoutComponent(Component comp) {
    for(int i = 0; i < cells.size(); i++) {
      LayoutCell cell = (LayoutCell)cells.elementAt(i);
      if(cell.component == comp) {
        cells.removeElement(cell);
        break;
      }
    }
  } /* end removeLayoutComponent */

  /** Decode an obfuscated string by XOR with a repeating five-value key.
   * @param in The string to be decoded.
   * @return The decoded string.
   */
  private static String decodeString(String in) {
    char[] chars = in.toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 115; break;
        case 1: key = 67; break;
        case 2: key = 65; break;
        case 3: key = 10; break;
        default: key = 88; break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    } while (i != length);
    return new String(chars);
  } // End decodeString

} /* end TableLayout */
