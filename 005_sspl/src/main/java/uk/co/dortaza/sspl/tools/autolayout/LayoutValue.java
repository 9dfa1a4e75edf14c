/*
 * Pairs an int value with an order of NONE, MIN or MAX, and LayoutPreview scales the value into a
 * guide-line coordinate.
 */
package uk.co.dortaza.sspl.tools.autolayout;

class LayoutValue
{
	static final int NONE = -1;
	static final int MIN = 0;
	static final int MAX = 1;
	
	int value;
	int order;
	
	
	LayoutValue(int value)
	{
	
	// delegate with a NONE order...
	this(value, NONE);
	
	}
	LayoutValue(int value, int order)
	{
	
	this.value = value;
	this.order = order;
	
	}
}
