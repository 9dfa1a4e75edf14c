/*
 * Draws an optional dot grid, a rubber-band rectangle and the selection handles over the builder,
 * and passes mouse input to Builder. Moves and drags report the pointer through
 * Builder.baseWindow.setCoordinates. Presses, drags and releases that are not popup triggers go to
 * Builder.handlePress, handleDrag and handleRelease. As a BuilderMulticaster listener, it
 * revalidates Builder.contentArea, marks the builder dirty, refreshes the stored handle bounds and
 * repaints when it receives update events. paint reads shared static state in Builder (dragMode,
 * selectionRect and selection), and both release and selection events put the first selected
 * component's name, position and size on the status line.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

/**
 * A component that displays a grid and selection handles.
 * Also sends messages to the status bar.
 */
class SelectionHandles extends Component
	implements MouseMotionListener, MouseListener,BuilderUpdateListener {

	/**
	 * Initial grid spacing, grid visibility and handle flag come from Settings.margin,
	 * Settings.antialias and Settings.showIcons.
	 */
	private int		gridSize	= Settings.margin;
	private boolean	gridVisible	= Settings.antialias;
	private boolean	handlesEnabled	= Settings.showIcons;

	/**
	 * Reused by paint to hold each selected component's top-left corner.
	 */
	private Point p	= new Point();

	/**
	 * The constructor registers with the static multicaster, so each instance receives every
	 * builder update event.
	 */
	SelectionHandles() {
		addMouseListener(this);
		addMouseMotionListener(this);
		BuilderMulticaster.addUpdateListener(this);

	}

	/**
	 * Calculate the bounds of the given component relative to this one.
	 */
	Rectangle	boundsRelativeTo(Component component) {
		// An invisible component has no location on screen.
		if (!component.isVisible() )
		{
			return null;
		}
		// getLocationOnScreen throws IllegalComponentStateException when a component is not
		// showing, and that case also yields null. For example, with this component at screen
		// point (100,50) and the other at (130,80) with a size of 60 by 20, the result is
		// (30,30,60,20).
		try {
			Point thisPoint = this.getLocationOnScreen();
			Point componentPoint = component.getLocationOnScreen();
			Rectangle componentBounds = component.getBounds();
			Rectangle r = new Rectangle();
			r.x = componentPoint.x - thisPoint.x;
			r.y = componentPoint.y - thisPoint.y;
			r.width = componentBounds.width;
			r.height = componentBounds.height;
			return r;
		} catch(IllegalComponentStateException ex) {
			return null;
		}
	}

	int getGridSize() {
		return gridSize;
	}



	boolean isHandlesEnabled() {
		return handlesEnabled;
	}

	/**
	 * mouseClicked method comment.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	/**
	 * mouseDragged method comment.
	 */
	public void mouseDragged(MouseEvent e) {
		Point chgType = e.getPoint();
		// Coordinates are reported for every drag, including popup triggers.
		Builder.baseWindow.setCoordinates(chgType);
		if (e.isPopupTrigger() == false) {
			Builder.handleDrag(e);
		}
	}
	/**
	 * mouseEntered method comment.
	 */
	public void mouseEntered(MouseEvent e) {
		if (e.isPopupTrigger() == false) {
			this.repaint();
		}
	}
	/**
	 * mouseExited method comment.
	 */
	public void mouseExited(MouseEvent e) {
		if (e.isPopupTrigger() == false) {
			this.repaint();
		}
	}
	/**
	 * mouseMoved method comment.
	 */
	public void mouseMoved(MouseEvent e) {
		Point chgType = e.getPoint();
		Builder.baseWindow.setCoordinates(chgType);
	}

	/**
	 * mousePressed method comment.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger() == false) {
			// Posted for all mouse pressed events
			Builder.handlePress(e);
		}
	}
	/**
	 * mouseReleased method comment.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() == false) {
			// Posted only for mouseups over a selected component
			Builder.handleRelease(e);
			// A release may have moved or resized the selection, so the status text is rebuilt
			// afterwards.
			publishSelectionState();
		}
	}
	/**
	 * paint method comment.
	 */
	public void paint(Graphics g) {
		// Paint the grid
		if (gridVisible) {
			Dimension d = getSize();
			g.setColor(Settings.lightColor);
			// Each drawLine call with equal end points marks one pixel. A width of 20 and a grid
			// size of 8 put dots at x = 0, 8 and 16.
			for (int y = 0; y < d.height; y += gridSize) {
				for (int x = 0; x < d.width; x += gridSize) {
					g.drawLine(x, y, x, y);
				}
			}
		}
		// Mode 11 draws the rubber band instead of handles
		if (Builder.dragMode == 11) {
			g.setColor(Settings.lightColor);
			g.drawRect(
				Builder.selectionRect.x,
				Builder.selectionRect.y,
				Builder.selectionRect.width,
				Builder.selectionRect.height);
			// Returning here means no handles are drawn while the rubber band is shown.
			return;
		}
		// Paint handles for each selected component
		Rectangle bounds;
		for (int i = 0; i < Builder.selection.size(); i++) {
			bounds = ((ComponentBounds) Builder.selection.elementAt(i)).bounds;
			// A null bounds stops painting for this entry and for every later entry in the
			// selection.
			if (bounds == null) {
				return;
			}
			int left = bounds.x;
			int top = bounds.y;

			p.x = left;
			p.y = top;
			// drawRect of size 8 covers 9 pixels, so an offset of 9 ends each corner box on the
			// last pixel. With left 10 and width 50, right is 51 and the box spans 51 to 59, which
			// equals left + width - 1.
			int right = left + bounds.width - 9;
			int bottom = top + bounds.height - 9;
			g.setColor(Settings.lightColor);
			g.fillRect(p.x, p.y, 8, 8);
			g.fillRect(p.x, bottom, 8, 8);
			g.fillRect(right, p.y, 8, 8);
			g.fillRect(right, bottom, 8, 8);
			// Side handles appear only on edges longer than 25. With a width of 40, x is left +
			// 16, which centres the box on left + 20.
			if (bounds.width > 25) {
				int x = p.x + (bounds.width / 2) - 4;
				g.fillRect(x, p.y, 8, 8);
				g.fillRect(x, bottom, 8, 8);
			}
			if (bounds.height > 25) {
				int y = p.y + (bounds.height / 2) - 4;
				g.fillRect(p.x, y, 8, 8);
				g.fillRect(right, y, 8, 8);
			}
			g.setColor(Settings.darkShade);
			g.drawRect(p.x, p.y, 8, 8);
			g.drawRect(p.x, bottom, 8, 8);
			g.drawRect(right, p.y, 8, 8);
			g.drawRect(right, bottom, 8, 8);
			// right and bottom are reused as the outline's width and height, so the frame covers
			// exactly the component's pixels.
			right = bounds.width - 1;
			bottom = bounds.height - 1;
			g.setColor(Settings.lightColor);
			g.drawRect(p.x, p.y, right, bottom);
		}
	}

	/**
	 * processMouseEvent method comment.
	 */
	protected void processMouseEvent(java.awt.event.MouseEvent e) {
		super.processMouseEvent(e);
	}

	private void updateHandleBounds() {
		ComponentBounds bnds;
		for (int i = 0; i < Builder.selection.size(); i++) {
			bnds = (ComponentBounds) Builder.selection.elementAt(i);
			// A selected component that is hidden or not showing gets null bounds here, which ends
			// paint at that entry.
			bnds.bounds = boundsRelativeTo(bnds.component);
		}
	}

	void setGridSize(int i) {
		gridSize = i;
		repaint();
	}

	void setHandlesEnabled(boolean b) {
		handlesEnabled = b;
	}

	void setGridVisible(boolean b) {
		gridVisible = b;
		repaint();
	}
	public void updateOccurred(BuilderUpdateEvent e) {
		switch(e.getEventType()) {
			case BuilderUpdateEvent.OBJECT_CHANGED:
			case BuilderUpdateEvent.COMPONENT_CREATED:
				// Make sure everything is in place
				Builder.contentArea.invalidate();
				// Calling invalidate and then validate forces the content area to lay out again
				// before it repaints.
				Builder.contentArea.validate();
				Builder.contentArea.repaint();
				Builder.markDirty();
				repaint();
				break;
			case BuilderUpdateEvent.COMPONENT_CHANGED:
			case BuilderUpdateEvent.COMPONENT_DESTROYED:
				// Make sure everything is in place
				Builder.contentArea.invalidate();
				Builder.contentArea.validate();
				Builder.contentArea.repaint();
				Builder.markDirty();
				// Only changed and destroyed components recompute the handle bounds, because their
				// position or presence may have shifted.
				updateHandleBounds();
				repaint();
				break;
			case BuilderUpdateEvent.COMPONENT_SELECTED:
				// Update message panel
				publishSelectionState();
				// Show handles for changed selection
				repaint();
				break;
			// Other event types are ignored.
			default:

		}
	}

	private void publishSelectionState() {
		String messageString = "";
		if (Builder.selection.size() > 0) {
			// Only the first selected component is reported, even when several are selected.
			Component c = ((ComponentBounds) Builder.selection.elementAt(0)).component;
			Point p = c.getLocation();
			Dimension d = c.getSize();
			messageString = c.getName() + xorDecode("") + p.x + "" + p.y + xorDecode("") + d.width + "" + d.height;
		}
		// With nothing selected, the status is still set, using the initial messageString.
		Builder.baseWindow.setStatus(messageString, false);
	}

	/**
	 * Decodes an obfuscated string by XOR with a five-value repeating key.
	 */
	private static String xorDecode(String s) {
		// Uses the same position-modulo-5 XOR as in BuilderFrame but with different key values.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 48; break;
				case 1: key = 103; break;
				case 2: key = 8; break;
				case 3: key = 20; break;
				default: key = 47; break;
			}
			chars[i] = (char) (key ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}
}
