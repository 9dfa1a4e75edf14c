/*
 * A rectangle extended with a grid position, a span that defaults to one cell each way, and
 * padding on each side.
 */
package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Rectangle;

class LayoutCell extends Rectangle
{
	int gridX = 0;
	int gridY = 0;
	int gridWidth = 1;
	int gridHeight = 1;

	int paddingLeft = 0;
	int paddingTop = 0;
	int paddingRight = 0;
	int paddingBottom = 0;
	
	
}
