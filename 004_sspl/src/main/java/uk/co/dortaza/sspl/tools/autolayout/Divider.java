package uk.co.dortaza.sspl.tools.autolayout;

/**
 * A divider point that adjusts the size of slots in the layout.
 * It has a fixed x (or y) position.
 */

class Divider {
	int position;		// X or Y position in pixels.
	int kind;			// ONE_VALUE, ZERO_VALUE or NEG_VALUE.
	static final int ONE_VALUE = 1;
	static final int ZERO_VALUE = 0;
	static final int NEG_VALUE = -1;
	
	/**
	 * A divider made with just a position gets kind NEG_VALUE.
	 */
	Divider(int xPos) {
		this(xPos, NEG_VALUE);
	}
	
	Divider(int xPos, int divKind) {
		position = xPos;
		kind = divKind;
	}
}
