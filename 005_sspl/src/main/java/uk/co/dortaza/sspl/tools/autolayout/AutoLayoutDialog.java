/*
 * Builds a GridBagLayout for a container's children from their current absolute bounds.
 * mergeEdgesAll collects every component's edges, sorts and merges them, and places grid lines in
 * the gaps between components. It hands those lines to the preview and the callback. The compute
 * button then reads the resulting edges, cells and insets back from the callback and derives
 * constraints and cell positions. Apply installs those constraints, so compute must run first.
 * isWithinBounds and clampToContainer test and force the components into the container size
 * captured at construction.
 */
package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

/**
 *  Dialog that computes a GridBagLayout for the components of a given container
 *  from their current bounds and applies it.
 */
final class AutoLayoutDialog extends AutoLayoutBase implements ActionListener {

	// Private data.
	private Container container;
	/**
	 * Snapshot of the children taken in the constructor; apply pairs components[i] with
	 * constraints[i], so the callback's cells must follow this order.
	 */
	private Component[] components;
	private Rectangle[] bounds;
	/**
	 * Filled by the compute button and read by apply; stays null until compute has run.
	 */
	private GridBagConstraints[] constraints;
	/**
	 * Container size captured once at construction; weights, bounds checks and clamping all
	 * measure against it.
	 */
	private Dimension size;
	private Color highlight = Color.yellow; 

	/**
	 *  Sets the container component.
	 *  @param cont The container component.
	 */
	AutoLayoutDialog(Container cont) {

		super();
		super.computeButton.addActionListener(this);
		applyButton.addActionListener(this);
		super.cancelButton.addActionListener(this);
		// Apply stays disabled until compute has filled constraints, because apply indexes that
		// array.
		applyButton.setEnabled(false);
		container = cont;
		size = container.getSize();
		components = container.getComponents();
	}

	/**
	 *  The expected "ActionListener" method.
	 *  @param e The event.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		// Cancel hides the dialog, notifies the callback and releases the window.
		if (src == super.cancelButton ) {
			setVisible(false);
			super.callback.close();
			this.dispose();
		}
		else if (src == applyButton ) {
			// Fixing preferred and minimum sizes at the current size makes GridBagLayout keep each
			// JComponent at its present size instead of its own preferred size.
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JComponent) {
					JComponent comp = (JComponent) components[i];
					comp.setPreferredSize(new Dimension(comp.getSize()));
					comp.setMinimumSize(new Dimension(comp.getSize()));
				}
			}
			GridBagLayout gbag = new GridBagLayout();
			container.setLayout(gbag);
			// Constraints are matched to components by index, and an update event is fired for
			// each component and then for the container.
			for (int i = 0; i < components.length; i++) {
				gbag.setConstraints(components[i], constraints[i]);
				BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, 3, components[i]));
			}
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, 3, container));
			container.invalidate();
			container.validate();
			container.repaint();
		}
		else if (src == super.computeButton ) {
			int[] xedges = super.callback.getXEdges();
			int[] yedges = super.callback.getYEdges();
			int[] xbedges = super.callback.getXEdgesBase();
			int[] ybedges = super.callback.getYEdgesBase();
			LayoutCell[] cells = super.callback.getCells();
			Rectangle[] bounds = super.callback.getCellBounds();
			Insets[] insets = super.callback.getCellInsets();
			int[] xws = new int[xedges.length - 1];
			int[] yws = new int[yedges.length - 1];

			// A column whose width equals its base width gets weight 0; otherwise its weight is
			// its percentage of the last edge. With edges 0,100,300 and base 0,100,200, column 0
			// gets 0 and column 1 gets 100*200/300 = 66.
			for (int i = 1; i < xedges.length; i++) {
				if (xedges[i] - xedges[i - 1] == xbedges[i] - xbedges[i - 1]) {
					xws[i - 1] = 0;
					continue;
				}
				xws[i - 1] = 100 * (xedges[i] - xedges[i - 1]) / xedges[xedges.length - 1];
			}
			for (int i = 1; i < yedges.length; i++) {
				if (yedges[i] - yedges[i - 1] == ybedges[i] - ybedges[i - 1]) {
					yws[i - 1] = 0;
					continue;
				}
				yws[i - 1] = 100 * (yedges[i] - yedges[i - 1]) / yedges[yedges.length - 1];
			}
			constraints = new GridBagConstraints[cells.length];
			for (int n = 0; n < cells.length; n++) {
				constraints[n] = new GridBagConstraints();
				constraints[n].gridx = cells[n].col;
				constraints[n].gridy = cells[n].row;
				constraints[n].gridwidth = cells[n].endCol - constraints[n].gridx;
				constraints[n].gridheight = cells[n].endRow - constraints[n].gridy;
				// Weights come only from the starting column and row of a spanning cell.
				constraints[n].weightx = xws[constraints[n].gridx];
				constraints[n].weighty = yws[constraints[n].gridy];
				constraints[n].insets = insets[n];
				// A cell wider or taller than the component's bounds means the component fills
				// that direction. Fill values 1, 2, 3 and 0 are GridBagConstraints BOTH,
				// HORIZONTAL, VERTICAL and NONE. The cell is reset to span its columns less
				// margins; edges 100 and 300 with margins 5 give x 105 and width 190.
				boolean xclear = cells[n].width > bounds[n].width;
				boolean yclear = cells[n].height > bounds[n].height;
				if (xclear && yclear) {
					constraints[n].fill = 1;
					cells[n].x = xedges[cells[n].col] + cells[n].left;
					cells[n].y = yedges[cells[n].row] + cells[n].top;
					cells[n].width = xedges[cells[n].endCol] - cells[n].right - cells[n].x;
					cells[n].height = yedges[cells[n].endRow] - cells[n].bottom - cells[n].y;
				}
				else if (xclear) {
					constraints[n].fill = 2;
					cells[n].x = xedges[cells[n].col] + cells[n].left;
					cells[n].width = xedges[cells[n].endCol] - cells[n].right - cells[n].x;
				}
				else if (yclear) {
					constraints[n].fill = 3;
					cells[n].y = yedges[cells[n].row] + cells[n].top;
					cells[n].height = yedges[cells[n].endRow] - cells[n].bottom - cells[n].y;
				}
				else {
					constraints[n].fill = 0;
				}
				// Each anchor value (GridBagConstraints CENTER 10 through NORTHWEST 18)
				// repositions the cell as GridBagLayout would place it. For CENTER with span
				// 100..300, width 50 and margins 5, cx is 200, bx is 30 and x becomes 175.
				int anchor = chooseAnchor(cells[n], xedges, yedges);
				constraints[n].anchor = anchor;
				int cx = (xedges[cells[n].col] + xedges[cells[n].endCol]) / 2;
				int cy = (yedges[cells[n].row] + yedges[cells[n].endRow]) / 2;
				int bx = (cells[n].width + cells[n].left + cells[n].right) / 2;
				int by = (cells[n].height + cells[n].top + cells[n].bottom) / 2;
				if (anchor == 11 ) {
					cells[n].x = cx - bx + cells[n].left;
					cells[n].y = yedges[cells[n].row] + cells[n].top;
				}
				else if (anchor == 12 ) {
					cells[n].x = xedges[cells[n].endCol] - (cells[n].width + cells[n].right);
					cells[n].y = yedges[cells[n].row] + cells[n].top;
				}
				else if (anchor == 18 ) {
					cells[n].x = xedges[cells[n].col] + cells[n].left;
					cells[n].y = yedges[cells[n].row] + cells[n].top;
				}
				else if (anchor == 15 ) {
					cells[n].x = cx - bx + cells[n].left;
					cells[n].y = yedges[cells[n].endRow] - (cells[n].height + cells[n].bottom);
				}
				else if (anchor == 14 ) {
					cells[n].x = xedges[cells[n].endCol] - (cells[n].width + cells[n].right);
					cells[n].y = yedges[cells[n].endRow] - (cells[n].height + cells[n].bottom);
				}
				else if (anchor == 16 ) {
					cells[n].x = xedges[cells[n].col] + cells[n].left;
					cells[n].y = yedges[cells[n].endRow] - (cells[n].height + cells[n].bottom);
				}
				else if (anchor == 13 ) {
					cells[n].x = xedges[cells[n].endCol] - (cells[n].width + cells[n].right);
					cells[n].y = cy - by + cells[n].top;
				}
				else if (anchor == 17 ) {
					cells[n].x = xedges[cells[n].col] + cells[n].left;
					cells[n].y = cy - by + cells[n].top;
				}
				else if (anchor == 10 ) {
					cells[n].x = cx - bx + cells[n].left;
					cells[n].y = cy - by + cells[n].top;
				}
			}
			// Repaint so the callback shows the repositioned cells before apply is allowed.
			super.callback.repaint();
			applyButton.setEnabled(true);
		}
	}  

	/**
	 *  Computes the grid edges lying in the gaps between the components and
	 *  passes them to the preview and the callback.
	 */
	void mergeEdgesAll() {
		// Left and right edges are tagged order 0 and 1, and top and bottom likewise, so that gaps
		// can be found after merging.
		bounds = new Rectangle[components.length];
		Vector ledges = new Vector();
		Vector tedges = new Vector();

		for (int k = 0; k < components.length; k++) {
			bounds[k] = components[k].getBounds();
			ledges.addElement(new LayoutValue(bounds[k].x, 0));
			ledges.addElement(new LayoutValue(bounds[k].x + bounds[k].width, 1));
			tedges.addElement(new LayoutValue(bounds[k].y, 0));
			tedges.addElement(new LayoutValue(bounds[k].y + bounds[k].height, 1));
		}
		mergeEdges(ledges);
		mergeEdges(tedges);
		Vector xedges = new Vector();
		Vector yedges = new Vector();
		// After merging, an end edge followed by a start edge marks a gap, and the grid line goes
		// at its midpoint. An end at 100 and a start at 120 give 110; touching edges both at 100
		// give 100.
		for (int i = 0; i < ledges.size() - 1; i++) {
			LayoutValue edge1 = (LayoutValue) ledges.elementAt(i);
			LayoutValue edge2 = (LayoutValue) ledges.elementAt(i + 1);
			if (edge1.order == 1 && edge2.order == 0) {
				xedges.addElement(new LayoutValue((edge1.value + edge2.value) / 2));
			}
		}
		for (int j = 0; j < tedges.size() - 1; j++) {
			LayoutValue edge1 = (LayoutValue) tedges.elementAt(j);
			LayoutValue edge2 = (LayoutValue) tedges.elementAt(j + 1);
			if (edge1.order == 1 && edge2.order == 0) {
				yedges.addElement(new LayoutValue((edge1.value + edge2.value) / 2));
			}
		}
		// The preview and the callback receive the same bounds and lines.
		super.preview.setLayoutData(size.width, size.height, bounds, xedges, yedges);
		callback.setLayoutData(size.width, size.height, bounds, xedges, yedges);
	}

	// Picks the GridBagConstraints anchor from the side of the cell nearest to the component.
	private int chooseAnchor(LayoutCell c, int[] xedges, int[] yedges) {
		int ax1 = xedges[c.col];
		int ax2 = xedges[c.endCol];
		int ay1 = yedges[c.row];
		int ay2 = yedges[c.endRow];
		int cax = (ax1 + ax2) / 2;
		int cay = (ay1 + ay2) / 2;
		// cx and cy are the centre of the component's box including its margins. w1 to w4 are the
		// free space to the cell's left, right, top and bottom edges.
		int cx = c.x + (c.width + c.left + c.right) / 2 - c.left;
		int cy = c.y + (c.height + c.top + c.bottom) / 2 - c.top;
		int w1 = c.x - c.left - ax1;
		int w2 = ax2 - (c.x + c.width + c.right);
		int w3 = c.y - c.top - ay1;
		int w4 = ay2 - (c.y + c.height + c.bottom);
		int dx = Math.abs(cax - cx);
		int dy = Math.abs(cay - cy);
		// The horizontal choice is WEST, or EAST when the right gap is no larger, or CENTER when
		// the centre offset is smaller than that gap. With span 0..100 and a box at 10..40, w1 is
		// 10 and dx is 25, so WEST.
		int wx = w1;
		int anchor = 17;
		if (w2 <= w1) {
			wx = w2;
			anchor = 13;
		}
		if (dx < wx) {
			wx = dx;
			anchor = 10;
		}
		// Vertically, dy is compared with the smaller gap. If it is no larger, the row stays
		// middle; otherwise the anchor moves to the south or north variant of the horizontal
		// choice.
		if (w3 >= w4) {
			if (dy > w4) {
				if (anchor == 17) {
					anchor = 16;
				}
				else if (anchor == 13) {
					anchor = 14;
				}
				else {
					anchor = 15;
				}
			}
		}
		else {
			if (dy <= w3) {
				return anchor;
			}
			if (anchor == 17) {
				anchor = 18;
				return anchor;
			}
			if (anchor == 13) {
				anchor = 12;
				return anchor;
			}
			anchor = 11;
			return anchor;
		}
		return anchor;
	}

	/**
	 * Returns false as soon as any component extends past an edge of the saved size; with no
	 * components it returns true.
	 */
	boolean isWithinBounds() {
		for (int i = 0; i < components.length; i++) {
			Rectangle r = components[i].getBounds();
			if (r.x > size.width || r.x + r.width > size.width || r.x < 0
					|| r.x + r.width < 0 || r.y > size.height
					|| r.y + r.height > size.height || r.y < 0
					|| r.y + r.height < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks run in order, so a negative x is moved to 0 without trimming the width, while x 180
	 * with width 50 in width 200 trims the width to 20. Afterwards the container is laid out
	 * again.
	 */
	void clampToContainer() {
		for (int i = 0; i < components.length; i++) {
			Rectangle r = components[i].getBounds();
			if (r.x > size.width) {
				r.x = size.width;
			}
			if (r.x + r.width > size.width) {
				r.width = size.width - r.x;
			}
			if (r.x < 0) {
				r.x = 0;
			}
			if (r.x + r.width < 0) {
				r.width = 0;
			}
			if (r.y > size.height) {
				r.y = size.height;
			}
			if (r.y + r.height > size.height) {
				r.height = size.height - r.y;
			}
			if (r.y < 0) {
				r.y = 0;
			}
			if (r.y + r.height < 0) {
				r.height = 0;
			}
			components[i].setBounds(r);
		}
		container.invalidate();
		container.validate();
		container.repaint();
	}

	// Sorts the edges and merges coinciding ones until nothing changes.
	private void mergeEdges(Vector v) {
		// Repeats passes until a pass makes no change, sorting by value in the manner of a bubble
		// sort.
		boolean merged = true;
		while (merged) {
			merged = false;
			for (int i = 0; i < v.size() - 1; i++) {
				LayoutValue value1 = (LayoutValue) v.elementAt(i);
				LayoutValue value2 = (LayoutValue) v.elementAt(i + 1);
				// At equal values, a repeated end keeps the first entry and a repeated start keeps
				// the second. An end is moved ahead of a start, so touching components still
				// produce a gap pair.
				if (value2.value == value1.value) {
					if (value2.order == 1 && value1.order == 1) {
						v.removeElement(value2);
						merged = true;
					}
					if ((value1.order == 0) && (value2.order == 0)) {
						v.removeElement(value1);
						merged = true;
					}
					if (value1.order == 0 && value2.order == 1) {
						v.removeElement(value2);
						v.insertElementAt(value2, i);
						merged = true;
					}
				}
				// An out-of-order pair is swapped by moving the smaller value up one slot.
				if (value2.value < value1.value) {
					v.removeElement(value2);
					v.insertElementAt(value2, i);
					merged = true;
				}
			}
		}
	}

}

/* eof */
