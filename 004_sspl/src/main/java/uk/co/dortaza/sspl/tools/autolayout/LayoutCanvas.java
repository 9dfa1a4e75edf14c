package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

final class LayoutCanvas extends Canvas implements MouseListener, MouseMotionListener {
    private final int defaultSize;	// In pixels.
    private final int handleSize;	// In pixels.
    
    private final int halfSpan;	// In pixels.
    
    private Component host;
    
    private final int canvasSpan; // 400 pixels nominally
    
    private Graphics offscreenGraphics;
    private Image buffer;

    /**
     * The mode picks which branch of mouseDragged runs. paint treats every mode except none and
     * the two divider drags as a block move or resize.
     */
    private final int modeNone = -1;
    private final int modeColumnDrag = 0;
    private final int modeRowDrag = 1;
    private final int modeTopEdge = 2;
    private final int modeBottomEdge = 3;
    private final int modeRightEdge = 4;
    private final int modeLeftEdge = 5;
    private final int modeTopRightCorner = 6;
    private final int modeTopLeftCorner = 7;
    private final int modeBottomRightCorner = 8;
    private final int modeBottomLeftCorner = 9;
    private final int modeMove = 10;
    
    private Color borderColor;
    private Color blockColor;
    private Color blockHighlightColor;
    private Color blockShadowColor;
    private Color blockBorderColor;
    private Color handleFillColor;
    private Color backgroundColor;
    private Color handleColor;
    private Color handleHighlightColor;
    private Color handleShadowColor;
    private Color highlightColor;

    private int selectedIndex;
    private int mode;
    private Point dragOffset;
    private int lastIndex;
    
    private int canvasWidth;
    private int canvasHeight;
    
    private int [] columnPositions;
    private int [] rowPositions;

    private Rectangle containerBounds;	// Bounds of container in canvas coords.

    // column and row edge arrays use index 0 and last as special points in the underlying coords.
    private int [] columnEdges;		// X coordinates of boundaries.
    private int [] originalColumnEdges;	// Original X coordinates of boundaries.
    private int [] rowEdges;			// Y coordinates of boundaries.
    private int [] originalRowEdges;		// Original Y coordinates of boundaries.
    
    private Rectangle [] originalRects;		// Original object bounds in creation order.
    private Block [] blocks;			// Object bounds and links.
    private Insets [] marginInsets;	// Inset from parent row/col divider in creation order.
    
    /**
     * Frees the off-screen graphics context if one has been made.
     */
    void releaseGraphics()
    {
    	if (offscreenGraphics != null) offscreenGraphics.dispose();
    }

    LayoutCanvas(Component theHost) {
    	canvasSpan = 400;
    	defaultSize = canvasSpan + 10;
    	halfSpan = canvasSpan / 2;
    	handleSize = 10;
        
        borderColor = Color.white;
        blockColor = new Color(230, 230, 30);
        blockHighlightColor = new Color(255, 255, 200);
        blockShadowColor = new Color(140, 130, 0);
        handleFillColor = Color.gray;
        backgroundColor = Color.darkGray;
        
        handleColor = Color.red;
        handleHighlightColor = new Color(255, 100, 100);
        handleShadowColor = new Color(200, 0, 0);
        blockBorderColor = Color.blue;
        highlightColor = Color.cyan;
        containerBounds = new Rectangle(0, 0, 0, 0);
        mode = modeNone;
        dragOffset = new Point();
        
        // host may be null; mousePressed checks for that before disabling it.
        host = theHost;
        setSize(new Dimension(defaultSize, defaultSize));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * These getters return the live arrays, so later drags show through them.
     */
    int [] getRowEdges() {
    	return rowEdges;
    }

    int [] getOriginalRowEdges() {
    	return originalRowEdges;
    }

    Rectangle [] getOriginalRects() {
    	return originalRects;
    }

    int [] getOriginalColumnEdges() {
    	return originalColumnEdges;
    }

    Block [] getBlocks() {
    	return blocks;
    }

    Insets [] getMargins() {
    	return marginInsets;
    }

    int [] getColumnEdges() {
    	return columnEdges;
    }
    
    public void mouseClicked(MouseEvent me) {}

    public void mouseDragged(MouseEvent me) {
	Point p = me.getPoint();
	int nextEdge, prevEdge;

	if (mode == modeColumnDrag) {
	    prevEdge = columnEdges[selectedIndex];
	    nextEdge = p.x + dragOffset.x;	// This is user's (new)requested position
	    // Neither neighbouring slot may shrink below its original width, taken from the spacing of
	    // originalColumnEdges. For example, originals 0, 50, 120 give minimums of 50 on the left
	    // and 70 on the right. The left limit is tested first, so if both fail the left one wins.
	    int leftSpace = nextEdge - columnEdges[selectedIndex - 1];
	    int rightSpace = columnEdges[selectedIndex + 1] - nextEdge;
	    int leftMinSpace = originalColumnEdges[selectedIndex]
		- originalColumnEdges[selectedIndex - 1];
	    int rightMinSpace = originalColumnEdges[selectedIndex + 1]
		- originalColumnEdges[selectedIndex];
	    if (leftSpace < leftMinSpace) {
		// We've dragged to left of a limit, stop at the limit.
		nextEdge = columnEdges[selectedIndex - 1] + leftMinSpace;
	    } else if (rightSpace < rightMinSpace) {
		// We've dragged to right of a limit, stop at the limit.
		nextEdge = columnEdges[selectedIndex + 1] - rightMinSpace;
	    }
	    
	    // We know by now how far the divider has moved, and all widgets follow.
	    // Let's move the divider anyway and see what happens to widgets.
	    int oldEdge = columnEdges[selectedIndex];
	    columnEdges[selectedIndex] = nextEdge;
	    
	    // First ensure no blocks are pushed to the right.
	    // and bring divider to the right if necessary.
	    for (int i = 0; i < blocks.length; i++) {
		Block currBlock = blocks[i];
		// A block whose right side is bound to this divider may not be overlapped by it, so the
		// divider is pushed out to the block's right edge plus rightGap.
		if (currBlock.rightColumnIndex == selectedIndex) {
		    int rightPoint = currBlock.x + currBlock.width
			+ currBlock.rightGap;
		    if (rightPoint > nextEdge) {
			// If widget is pushing on the edge, push edge rightwards.
			// It doesn't matter if we don't give the "right amount" of space
			// because will get subtracted again if necessary
			nextEdge = rightPoint;
			columnEdges[selectedIndex] = nextEdge;
		    }
		}
	    }
	    
	    // Now move and resize blocks whose left items are on the column.
	    for (int i = 0; i < blocks.length; i++) {
		Block currBlock = blocks[i];
		int oldX = currBlock.x;
		// Blocks bound on their left follow the divider by the same distance. The width computed
		// below works out unchanged, because newX and the old right side shift by the same amount.
		if (currBlock.leftColumnIndex == selectedIndex) {
		    int newX = nextEdge + (currBlock.x - oldEdge);
		    // If following the divider would cross the far divider's limit, the block is placed
		    // flush against that limit and the dragged divider is pulled back to x - leftGap.
		    // Later blocks in this loop use that new value.
		    if (newX + currBlock.width > (columnEdges[currBlock.rightColumnIndex] - currBlock.rightGap)) {
			// New position won't fit, shove it to fit
			currBlock.x = columnEdges[currBlock.rightColumnIndex]
			    - currBlock.rightGap - currBlock.width;
			nextEdge = currBlock.x - currBlock.leftGap;
			columnEdges[selectedIndex] = nextEdge;
		    } else {
			currBlock.x = newX;
			currBlock.width = nextEdge + (oldX + currBlock.width - oldEdge) - currBlock.x;
		    }
		}
	    }
	    
	    repaint();
	    return;
	} else if (mode == modeRowDrag) {
	    // Rows follow the same rules as columns: minimum slot heights come from originalRowEdges,
	    // blocks bound above push the divider down, and blocks bound below follow it.
	    prevEdge = rowEdges[selectedIndex];
	    nextEdge = p.y + dragOffset.y;
	    int topSpace = nextEdge - rowEdges[selectedIndex - 1];
	    int bottomSpace = rowEdges[selectedIndex + 1] - nextEdge;
	    int topMinSpace = originalRowEdges[selectedIndex]
		- originalRowEdges[selectedIndex - 1];
	    int bottomMinSpace = originalRowEdges[selectedIndex + 1]
		- originalRowEdges[selectedIndex];
	    if (topSpace < topMinSpace) {
		// We've dragged above a limit, stop at the limit.
		nextEdge = rowEdges[selectedIndex - 1] + topMinSpace;
	    } else if (bottomSpace < bottomMinSpace) {
		// We've dragged below a limit, stop at the limit.
		nextEdge = rowEdges[selectedIndex + 1] - bottomMinSpace;
	    }
	    
	    // Now move and resize blocks whose top items are on the row.
	    // Adjust divider and initiate move if necessary.
	    int oldEdge = rowEdges[selectedIndex];
	    // We know by now how far the divider has moved, and all widgets follow.
	    // Let's move the divider anyway and see what happens to widgets
	    rowEdges[selectedIndex] = nextEdge;
	    
	    // First ensure no blocks are pushed below.
	    // and move divider down if necessary.
	    for (int i = 0; i < blocks.length; i++) {
		Block currBlock = blocks[i];
		if (currBlock.bottomRowIndex == selectedIndex) {
		    int bottomPoint = currBlock.y + currBlock.height
			+ currBlock.bottomGap;
		    if (bottomPoint > nextEdge) {
			// If widget is pushing on the edge, push edge down
			// It doesn't matter if we don't give the "right amount" of space
			// because will get subtracted again if necessary
			nextEdge = bottomPoint;
			rowEdges[selectedIndex] = nextEdge;
		    }
		}
	    }
	    
	    // Now move and resize blocks whose top items are on the row.
	    for (int i = 0; i < blocks.length; i++) {
		Block currBlock = blocks[i];
		int oldY = currBlock.y;
		if (currBlock.topRowIndex == selectedIndex) {
		    int newY = nextEdge + (currBlock.y - oldEdge);
		    if (newY + currBlock.height > (rowEdges[currBlock.bottomRowIndex] - currBlock.bottomGap)) {
			// New position won't fit, shove it to fit
			currBlock.y = rowEdges[currBlock.bottomRowIndex]
			    - currBlock.bottomGap - currBlock.height;
			nextEdge = currBlock.y - currBlock.topGap;
			rowEdges[selectedIndex] = nextEdge;
		    } else {
			currBlock.y = newY;
			currBlock.height = nextEdge + (oldY + currBlock.height - oldEdge) - currBlock.y;
		    }
		}
	    }
	    
	    repaint();
	    return;
	} else if (mode == modeMove) {
	    // dragOffset holds the press point relative to the block's corner, so the block keeps that
	    // grip under the cursor.
	    int newX = p.x - dragOffset.x;
	    int newY = p.y - dragOffset.y;
	    int right = newX + blocks[selectedIndex].width;
	    int bottom = newY + blocks[selectedIndex].height;
	    
	    // The block stays inside its own slot, inset by its gaps. The bottom test uses the
	    // unclamped position and runs after the top one, so a block taller than its slot ends up
	    // aligned to the bottom. Right wins over left in the same way.
	    if (newY < (rowEdges[blocks[selectedIndex].topRowIndex]
				  + blocks[selectedIndex].topGap))
		newY = (rowEdges[blocks[selectedIndex].topRowIndex]
			      + blocks[selectedIndex].topGap);
	    
	    if (bottom > (rowEdges[blocks[selectedIndex].bottomRowIndex]
				 - blocks[selectedIndex].bottomGap))
		newY = (rowEdges[blocks[selectedIndex].bottomRowIndex]
			      - blocks[selectedIndex].bottomGap
			      - blocks[selectedIndex].height);
	    
	    if (newX < (columnEdges[blocks[selectedIndex].leftColumnIndex]
				  + blocks[selectedIndex].leftGap))
		newX = (columnEdges[blocks[selectedIndex].leftColumnIndex]
			      + blocks[selectedIndex].leftGap);
	    
	    if (right > (columnEdges[blocks[selectedIndex].rightColumnIndex]
				    - blocks[selectedIndex].rightGap))
		newX = (columnEdges[blocks[selectedIndex].rightColumnIndex]
			      - blocks[selectedIndex].rightGap
			      - blocks[selectedIndex].width);
	    
	    blocks[selectedIndex].x = newX;
	    blocks[selectedIndex].y = newY;
	    repaint();
	    return;
	}
	// Corner modes pass through two of these four branches, one vertical and one horizontal. A
	// block cannot shrink below its original scaled size or grow past its slot edge less the gap.
	if (mode == modeTopEdge || mode == modeTopRightCorner
	    || mode == modeTopLeftCorner) {
	    nextEdge = p.y;
	    int bottom = blocks[selectedIndex].y + blocks[selectedIndex].height;
	    // The bottom stays fixed; shrinking stops at the original height by moving y to bottom
	    // minus that height.
	    if (bottom - nextEdge < originalRects[selectedIndex].height) {
		// Stop at minimum height.
		blocks[selectedIndex].y = bottom - originalRects[selectedIndex].height;
		blocks[selectedIndex].height = originalRects[selectedIndex].height;
	    } else if (nextEdge <
		       (rowEdges[blocks[selectedIndex].topRowIndex]
			+ blocks[selectedIndex].topGap)) {
		nextEdge = (rowEdges[blocks[selectedIndex].topRowIndex]
			    + blocks[selectedIndex].topGap);
		blocks[selectedIndex].y = nextEdge;
		blocks[selectedIndex].height = bottom - nextEdge;
	    } else { // Still a sensible position
		blocks[selectedIndex].y = nextEdge;
		blocks[selectedIndex].height = bottom - nextEdge;
	    }
	}
	if (mode == modeBottomEdge || mode == modeBottomRightCorner
	    || mode == modeBottomLeftCorner) {
	    int top = blocks[selectedIndex].y;
	    nextEdge = p.y;
	    // Dragging the bottom changes only the height; y stays as it is.
	    if (nextEdge - top < originalRects[selectedIndex].height) {
		// Stop at minimum height.
		blocks[selectedIndex].height = originalRects[selectedIndex].height;
	    } else if (nextEdge >
		       (rowEdges[blocks[selectedIndex].bottomRowIndex]
			- blocks[selectedIndex].bottomGap)) {
		// Obstructed by the edge.
		nextEdge = (rowEdges[blocks[selectedIndex].bottomRowIndex]
			    - blocks[selectedIndex].bottomGap);
		blocks[selectedIndex].height = nextEdge - top;
	    } else { // Still a sensible position.
		blocks[selectedIndex].height = nextEdge - top;
	    }
	}
	if (mode == modeLeftEdge || mode == modeBottomLeftCorner
	    || mode == modeTopLeftCorner) {
	    nextEdge = p.x;
	    int right = blocks[selectedIndex].x + blocks[selectedIndex].width;
	    if (right - nextEdge < originalRects[selectedIndex].width) {
		// Stop at minimum width.
		blocks[selectedIndex].x = right - originalRects[selectedIndex].width;
		blocks[selectedIndex].width = originalRects[selectedIndex].width;
	    } else if (nextEdge <
		       (columnEdges[blocks[selectedIndex].leftColumnIndex]
			+ blocks[selectedIndex].leftGap)) {
		nextEdge = (columnEdges[blocks[selectedIndex].leftColumnIndex]
			    + blocks[selectedIndex].leftGap);
		blocks[selectedIndex].x = nextEdge;
		blocks[selectedIndex].width = right - nextEdge;
	    } else { // Still a sensible position.
		blocks[selectedIndex].x = nextEdge;
		blocks[selectedIndex].width = right - nextEdge;
	    }
	}
	if (mode == modeRightEdge || mode == modeBottomRightCorner
	    || mode == modeTopRightCorner) {
	    int left = blocks[selectedIndex].x;
	    nextEdge = p.x;
	    if (nextEdge - left < originalRects[selectedIndex].width) {
		// Stop at minimum width.
		blocks[selectedIndex].width = originalRects[selectedIndex].width;
	    } else if (nextEdge >
		       (columnEdges[blocks[selectedIndex].rightColumnIndex]
			- blocks[selectedIndex].rightGap)) {
		// Obstructed by the edge.
		nextEdge = (columnEdges[blocks[selectedIndex].rightColumnIndex]
			    - blocks[selectedIndex].rightGap);
		blocks[selectedIndex].width = nextEdge - left;
	    } else { // Still a sensible position.
		blocks[selectedIndex].width = nextEdge - left;
	    }
	}
	repaint();
    }
    public void mouseEntered(MouseEvent me) {}
    public void mouseExited(MouseEvent me) {}
    public void mouseMoved(MouseEvent me) {}
    public void mousePressed(MouseEvent me) {
	Point currPos = me.getPoint();
	if (host != null) host.setEnabled(false);	// Disable host component while dragging.
	// if in area(s) which stops point from being obscured by handles,
	// start a row/col divider drag.
	for (int i = 1; i < columnEdges.length - 1; i++) {
	    int next = columnEdges[i];
	    // A hit is either exactly on the divider line or inside its handle square at the bottom of
	    // the canvas, just right of the line.
	    if (currPos.x == next || ((currPos.x > next)
				      && (currPos.x < next+handleSize)
				      && ((currPos.y > canvasHeight - handleSize)
					  && (currPos.y <= canvasHeight)))) {
		mode = modeColumnDrag;
		selectedIndex = i;
		// Stored so the divider keeps its distance from the cursor instead of jumping to it;
		// mouseDragged adds it back.
		dragOffset.x = next - currPos.x;	// Offset of handle from mouse-press
		return;
	    }
	}
	for (int i = 1; i < rowEdges.length - 1; i++) {
	    int next = rowEdges[i];
	    if (currPos.y == next || ((currPos.y > next)
				      && (currPos.y < next + handleSize)
				      && ((currPos.x > canvasWidth - handleSize)
					  && (currPos.x <= canvasWidth)))) {
		mode = modeRowDrag;
		selectedIndex = i;
		dragOffset.y = next - currPos.y;	// Offset of handle from mouse-press
		return;
	    }
	}
	
	// Go through each box to see if point belongs in one of them.
	// Return that if found.
	for (int i = 0; i < blocks.length; i++) {
	    Dimension handlesDim = new Dimension(blocks[i].width, blocks[i].height);
	    Point handlePos = new Point(currPos.x - blocks[i].x,
					currPos.y - blocks[i].y);
	    Point lowCorner = new Point();
	    Point highCorner = new Point();
	    // Mid handles span 2 pixels either side of the middle of a side; corner handles are
	    // 4-pixel bands.
	    lowCorner.x = (handlesDim.width/2) - 2;
	    highCorner.x = (handlesDim.width/2) + 2;
	    lowCorner.y = (handlesDim.height/2) - 2;
	    highCorner.y = (handlesDim.height/2) + 2;
	    selectedIndex = i;
	    
	    if (handlePos.x >= 0 && handlePos.x <= handlesDim.width
		&& handlePos.y >= 0 && handlePos.y <= handlesDim.height) {
		// A press in a 4-pixel border band that misses every handle sets no mode, and the loop
		// goes on to the next block.
		if (handlePos.x < 4) {
		    // Far left of block.
		    if (handlePos.y < 4) { // at top
			mode = modeTopLeftCorner;
			repaint();
			return;
		    } else if (handlePos.y > (handlesDim.height - 4)) { // at bottom
			mode = modeBottomLeftCorner;
			repaint();
			return;
		    } else if (handlePos.y >= lowCorner.y && handlePos.y <= highCorner.y) { // in mid-height region
			mode = modeLeftEdge;
			repaint();
			return;
		    }
		} else if (handlePos.x > (handlesDim.width - 4)) {
		    // Far right of block.
		    if (handlePos.y < 4) { // at top
			mode = modeTopRightCorner;
			repaint();
			return;
		    } else if (handlePos.y > (handlesDim.height - 4)) {
			mode = modeBottomRightCorner;
			repaint();
			return;
		    } else if (handlePos.y >= lowCorner.y && handlePos.y <= highCorner.y) {
			mode = modeRightEdge;
			repaint();
			return;
		    }
		} else if (handlePos.y < 4) {
		    // On top edge.
		    if (handlePos.x >= lowCorner.x && handlePos.x <= highCorner.x) {
			mode = modeTopEdge;
			repaint();
			return;
		    }
		} else if (handlePos.y > (handlesDim.height - 4)) {
		    // On bottom edge.
		    if (handlePos.x >= lowCorner.x && handlePos.x <= highCorner.x) {
			mode = modeBottomEdge;
			repaint();
			return;
		    }
		} else {
		    // Not too near the edge
		    dragOffset.x = currPos.x - blocks[selectedIndex].x;	// Offset of mouse relative to box corner
		    dragOffset.y = currPos.y - blocks[selectedIndex].y;
		    mode = modeMove;
		    repaint();
		    return;
		}
	    }
	}
    }
    public void mouseReleased(MouseEvent me) {
	// Ends any drag, so further motion changes nothing until the next press.
	mode = modeNone;
    }
    
    public void paint(Graphics g) {
	// The off-screen buffer is made once, at the size the canvas has on its first paint. Every
	// repaint draws into it, so the screen receives one finished image.
	if (offscreenGraphics == null) {
	    buffer = createImage(getSize().width, getSize().height);
	    offscreenGraphics = buffer.getGraphics();
	}
	
	offscreenGraphics.setColor(backgroundColor);
	offscreenGraphics.fillRect(0,0, canvasWidth, canvasHeight);
	
	// Fill in boxes first, then rubber-bands.
	if (blocks != null) for (int i = 0; i < blocks.length; i++) {
	    Block currBlock = blocks[i];
	    int tweak = 1;
	    
	    // Draw extent of blocks including inset.
	    offscreenGraphics.setColor(blockBorderColor);
	    offscreenGraphics.drawRect(currBlock.x - currBlock.leftGap,
				       currBlock.y - currBlock.topGap,
				       currBlock.leftGap
				       + currBlock.width
				       + currBlock.rightGap,
				       currBlock.topGap
				       + currBlock.height
				       + currBlock.bottomGap);
	    
	    // Draw box.
	    offscreenGraphics.setColor(blockColor);
	    offscreenGraphics.fillRect(currBlock.x, currBlock.y, currBlock.width, currBlock.height);
	    offscreenGraphics.setColor(blockHighlightColor);
	    offscreenGraphics.drawLine(currBlock.x, currBlock.y,
				       currBlock.x + currBlock.width, currBlock.y);
	    offscreenGraphics.drawLine(currBlock.x, currBlock.y,
				       currBlock.x, currBlock.y + currBlock.height);
	    offscreenGraphics.drawLine(currBlock.x + tweak, currBlock.y + tweak,
				       currBlock.x + currBlock.width - tweak, currBlock.y + tweak);
	    offscreenGraphics.drawLine(currBlock.x + tweak, currBlock.y + tweak,
				       currBlock.x + tweak, currBlock.y + currBlock.height - tweak);
	    offscreenGraphics.setColor(blockShadowColor);
	    offscreenGraphics.drawLine(currBlock.x, currBlock.y + currBlock.height,
				       currBlock.x + currBlock.width,
				       currBlock.y + currBlock.height);
	    offscreenGraphics.drawLine(currBlock.x + currBlock.width, currBlock.y,
				       currBlock.x + currBlock.width, currBlock.y + currBlock.height);
	    offscreenGraphics.drawLine(currBlock.x + tweak, currBlock.y + currBlock.height - tweak,
				       currBlock.x + currBlock.width - tweak,
				       currBlock.y + currBlock.height - tweak);
	    offscreenGraphics.drawLine(currBlock.x + currBlock.width - tweak, currBlock.y + tweak,
				       currBlock.x + currBlock.width - tweak,
				       currBlock.y + currBlock.height - tweak);
	    
	    offscreenGraphics.setColor(handleFillColor);
	    
	    // Draw four major corner handles.
	    offscreenGraphics.fillRect(currBlock.x, currBlock.y, 4, 4);
	    offscreenGraphics.fillRect(currBlock.x, currBlock.y + currBlock.height - 4, 4, 4);
	    offscreenGraphics.fillRect(currBlock.x + currBlock.width - 4, currBlock.y, 4, 4);
	    offscreenGraphics.fillRect(currBlock.x + currBlock.width - 4,
				       currBlock.y + currBlock.height - 4, 4, 4);
	    
	    // At width 12 the 4-pixel mid handle would exactly fill the gap between the two corner
	    // handles, so it is drawn only when the block is wider.
	    if (currBlock.width > 12) {
		// Draw top and bottom handles
		int mid = currBlock.x + (currBlock.width/2) - 2;
		offscreenGraphics.fillRect(mid, currBlock.y, 4, 4);
		offscreenGraphics.fillRect(mid, currBlock.y + currBlock.height - 4, 4, 4);
	    }
	    
	    if (currBlock.height > 12) {
		// draw left and right handles
		int mid = currBlock.y + (currBlock.height/2) - 2;
		offscreenGraphics.fillRect(currBlock.x, mid, 4, 4);
		offscreenGraphics.fillRect(currBlock.x + currBlock.width - 4, mid, 4, 4);
	    }
	}
	
	// Draw borders for the container the blocks are within.
	offscreenGraphics.setColor(borderColor);
	offscreenGraphics.drawRect(0, 0, containerBounds.width, containerBounds.height);
	
	// Draw column dividers with their drag handles.
	if (columnEdges != null) for (int i = 1; i < columnEdges.length - 1; i++) {
	    int next = columnEdges[i];
	    offscreenGraphics.setColor(handleColor);
	    offscreenGraphics.drawLine(next, 0, next, canvasHeight);
	    offscreenGraphics.fillRect(next, canvasHeight - handleSize, handleSize, handleSize);
	    offscreenGraphics.setColor(handleHighlightColor);
	    offscreenGraphics.drawLine(next + 2, canvasHeight - handleSize, next + 2, canvasHeight);
	    offscreenGraphics.drawLine(next + 3, canvasHeight - handleSize, next + 3, canvasHeight);
	    offscreenGraphics.drawLine(next + 2, canvasHeight - handleSize,
				       next + handleSize, canvasHeight - handleSize);
	    offscreenGraphics.setColor(handleShadowColor);
	    offscreenGraphics.drawLine(next + handleSize, canvasHeight - handleSize,
				       next + handleSize, canvasHeight);
	    offscreenGraphics.drawLine(next + handleSize - 1, canvasHeight - handleSize,
				       next + handleSize - 1, canvasHeight);
	    offscreenGraphics.drawLine(next + 2, canvasHeight, next + handleSize, canvasHeight);
	}
	
	// Same for row dividers
	if (rowEdges != null) for (int i = 1; i < rowEdges.length - 1; i++) {
	    int next = rowEdges[i];
	    offscreenGraphics.setColor(handleColor);
	    offscreenGraphics.drawLine(0, next, canvasWidth, next);
	    offscreenGraphics.fillRect(canvasWidth - handleSize, next, handleSize, handleSize);
	    offscreenGraphics.setColor(handleHighlightColor);
	    offscreenGraphics.drawLine(canvasWidth - handleSize, next + 2,
				       canvasWidth, next + 2);
	    offscreenGraphics.drawLine(canvasWidth - handleSize, next + 3,
				       canvasWidth, next + 3);
	    offscreenGraphics.drawLine(canvasWidth - handleSize, next + 3,
				       canvasWidth - handleSize, next + handleSize);
	    offscreenGraphics.setColor(handleShadowColor);
	    offscreenGraphics.drawLine(canvasWidth - handleSize, next + handleSize,
				       canvasWidth, next + handleSize);
	    offscreenGraphics.drawLine(canvasWidth - handleSize, next + handleSize - 1,
				       canvasWidth, next + handleSize - 1);
	    offscreenGraphics.drawLine(canvasWidth, next + 2, canvasWidth, next + handleSize);
	}
	
	// During a block move or resize, the slot the block is bound to is outlined, so the block's
	// four divider indices must be valid for the edge arrays.
	if (mode != modeNone && mode != modeColumnDrag && mode != modeRowDrag) {
	    offscreenGraphics.setColor(highlightColor);
	    int left = columnEdges[blocks[selectedIndex].leftColumnIndex];
	    int right = columnEdges[blocks[selectedIndex].rightColumnIndex];
	    int top = rowEdges[blocks[selectedIndex].topRowIndex];
	    int bottom = rowEdges[blocks[selectedIndex].bottomRowIndex];
	    offscreenGraphics.drawRect(left, top, right - left, bottom - top);
	}
	
	// Blit to canvas.
	g.drawImage(buffer, 0, 0, this);
    }
    
    // Vector of dividers is standard "grid layout" format
    // e.g. divider0 is right of column0, and left of column1
    
    void applyLayout(int newWidth, int newHeight,
		     Rectangle [] widgets,
		     Vector colDividers, Vector rowDividers) {
	// canvasSpan plus handleSize leaves room for the handles drawn right of the last column or
	// below the last row: 400 + 10 = 410, the size set in the constructor.
	canvasWidth = canvasSpan + handleSize;
	canvasHeight = canvasSpan + handleSize;
	
	// The longer side of the container sets the scale, so it fills canvasSpan and the aspect ratio
	// is kept. For example, 800x600 gives drawScale 400/800 = 0.5 and a 400x300 container. A zero
	// size falls back to a scale of 1 instead of dividing by zero.
	double drawScale = newWidth > newHeight ? newWidth : newHeight;
	drawScale = drawScale == 0 ? 1 : canvasSpan / drawScale;
	double origScale = newWidth > newHeight ? newWidth : newHeight;
	// origScale uses halfSpan, so it is half of drawScale; for 800x600 it is 200/800 = 0.25.
	origScale = origScale == 0 ? 1 : halfSpan / origScale;
	containerBounds = new Rectangle((int) (newWidth*drawScale),
					(int) (newHeight*drawScale));	// Now contains canvas coords of the container
	int cols = colDividers.size();
	int rows = rowDividers.size();
	// Each array has two more slots than there are dividers: index 0 is the container's near side
	// and the last index is its far side.
	columnPositions = new int[cols+2];
	rowPositions = new int[rows+2];
	columnEdges = new int[cols+2];
	rowEdges = new int[rows+2];
	originalColumnEdges = new int[cols+2];
	originalRowEdges = new int[rows+2];
	columnPositions[0] = 0;
	columnPositions[cols+1] = newWidth;
	columnEdges[0] = 0;
	columnEdges[cols+1] = (int) (newWidth*drawScale);
	originalColumnEdges[0] = 0;
	originalColumnEdges[cols+1] = (int) (newWidth*origScale);
	for (int i = 1; i <= cols; i++) {
	    // Dividers are processed by zero based index e.g. divider0 and col0 are processed
	    // when i == 1 in this loop
	    columnPositions[i] = ((Divider) colDividers.elementAt(i-1)).position;
	    // Interior dividers are scaled by origScale while the outer edges use drawScale. In the
	    // 800x600 example a divider at 400 lands at 100, while the last column edge is at 400.
	    columnEdges[i] = (int) (((Divider) colDividers.elementAt(i-1)).position*origScale);
	    // These original edges are never changed by dragging; their spacing is the minimum slot
	    // size that mouseDragged enforces.
	    originalColumnEdges[i] = columnEdges[i];
	}
	// Ditto rows
	rowPositions[0] = 0;
	rowPositions[rows + 1] = newHeight;
	rowEdges[0] = 0;
	rowEdges[rows + 1] = (int) (newHeight*drawScale);
	originalRowEdges[0] = 0;
	originalRowEdges[rows + 1] = (int) (newHeight*origScale);
	for (int i = 1; i <= rows; i++) {
	    rowPositions[i] = ((Divider) rowDividers.elementAt(i-1)).position;
	    rowEdges[i] = (int) (((Divider) rowDividers.elementAt(i-1)).position*origScale);
	    originalRowEdges[i] = rowEdges[i];
	}
	// Now reconstruct the blocks position relative to the dividers
	// Original dimensions.
	blocks = new Block[widgets.length];
	originalRects = new Rectangle[widgets.length];
	marginInsets = new Insets[widgets.length];
	for (int i = 0; i < widgets.length; i++) {
	    originalRects[i] = new Rectangle();
	    originalRects[i].x = (int) (widgets[i].x*origScale);
	    originalRects[i].y = (int) (widgets[i].y*origScale);
	    originalRects[i].width = (int) (widgets[i].width*origScale);
	    originalRects[i].height = (int) (widgets[i].height*origScale);
	    blocks[i] = new Block();
	    blocks[i].x = (int) (widgets[i].x*origScale);
	    blocks[i].y = (int) (widgets[i].y*origScale);
	    blocks[i].width = (int) (widgets[i].width*origScale);
	    blocks[i].height = (int) (widgets[i].height*origScale);
	    Block w = blocks[i];
	    // Margins are kept in the caller's unscaled coordinates, measured against columnPositions
	    // and rowPositions at the same index as the canvas gaps.
	    marginInsets[i] = new Insets(0, 0, 0, 0);
	    // The last matching edge wins, so leftColumnIndex becomes the rightmost edge at or left of
	    // the block's left side, and leftGap is the distance to it.
	    for (int j = 0; j < originalColumnEdges.length; j++) {
		if (w.x >= originalColumnEdges[j]) {
		    w.leftColumnIndex = j;
		    w.leftGap = w.x - originalColumnEdges[j];
		    // Edit margin
		    marginInsets[i].left = widgets[i].x - columnPositions[j];
		}
	    }
	    // Scanning downwards makes the last match the nearest edge at or right of the block's
	    // right side. If no edge matches, the Block defaults (index 1, gap 0) stay.
	    for (int j = originalColumnEdges.length -1; j >= 0; j--) {
		if (w.x + w.width <= originalColumnEdges[j]) {
		    w.rightColumnIndex = j;
		    w.rightGap = originalColumnEdges[j] - w.x - w.width;
		    marginInsets[i].right = columnPositions[j] - widgets[i].x - widgets[i].width;
		}
	    }
	    for (int j = 0; j < originalRowEdges.length; j++) {
		if (w.y >= originalRowEdges[j]) {
		    w.topRowIndex = j;
		    w.topGap = w.y - originalRowEdges[j];
		    marginInsets[i].top = widgets[i].y - rowPositions[j];
		}
	    }
	    for (int j = originalRowEdges.length -1; j >= 0; j--) {
		if (w.y + w.height <= originalRowEdges[j]) {
		    w.bottomRowIndex = j;
		    w.bottomGap = originalRowEdges[j] - w.y - w.height;
		    marginInsets[i].bottom = rowPositions[j] - widgets[i].y - widgets[i].height;
		}
	    }
	}
	repaint();
    }
    
    /**
     * Calls paint directly instead of the default update, which clears the background first, so no
     * blank frame shows between buffer copies.
     */
    public void update(Graphics g) {
	paint(g);
    }
}
