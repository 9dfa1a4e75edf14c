package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Rectangle;

/**
 * A block with the indices of and gaps to its surrounding row and column dividers.
 */

class Block extends Rectangle {
	int topRowIndex;
	int topGap;
	int leftColumnIndex;
	int leftGap;
	/**
	 * Right and bottom indices start at 1 and are kept when applyLayout finds no edge at or beyond
	 * the block.
	 */
	int rightColumnIndex = 1;
	int rightGap;
	int bottomRowIndex = 1;
	int bottomGap;
}
