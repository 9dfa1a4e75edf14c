/*
 * A label that gives Swing one JToolTip, created in the constructor and reused for every tip, and
 * places it at the label's left edge, centred vertically.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JToolTip;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

class TooltipLabel extends JLabel
{
    JToolTip toolTip;
    private PropertySheetPanel owner;

    public JToolTip createToolTip()
    {
	toolTip.setComponent( this );
	return toolTip;
    }

    public Point getToolTipLocation( MouseEvent event )
    {
	Dimension size1 = getPreferredSize();
	Dimension size2 = toolTip.getPreferredSize();

	int x = 0;
	// A label height of 20 and a tip height of 14 give y = 3; a taller tip gives a negative y,
	// which puts the tip above the label's top edge.
	int y = ( size1.height - size2.height ) / 2; 

	return new Point( x, y );
    }

    public TooltipLabel( PropertySheetPanel parent, String label )
    {
	super( label );
	owner = parent;
	owner = parent;
	toolTip = new JToolTip();
    }
}
