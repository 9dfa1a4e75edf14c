/*
 * Draws the menu editor's drop feedback in red: an outline around the active component, plus a
 * line with a dot at each end marking an insertion point. setMarker only stores the values, which
 * show on the next paint.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

class InsertionMarker extends JComponent
{
	static final int HORIZONTAL = 0;
	static final int VERTICAL = 1;
	
	/**
	 * Starts at negative coordinates with zero length, so the marker lies outside the visible area
	 * until setMarker is called.
	 */
	private Point position = new Point( -10, -10 );
	private int length = 0;
	private int orientation = HORIZONTAL;

	public void paint( final Graphics g )
	{
		super.paint( g );
		g.setColor( Color.red );
		final Component ctl = JMenuBarCustomEditor.getActiveComponent();
		if( ctl != null )
		{
			// outline the selected component relative to this overlay
			final Rectangle rd = ctl.getBounds();
			final Point pd = ctl.getLocationOnScreen();
			final Point pd2 = this.getLocationOnScreen();
			// Subtracting screen positions converts to overlay coordinates: a component at screen
			// (120,80) over an overlay at (100,50) is outlined at (20,30).
			g.drawRect( pd.x - pd2.x, pd.y - pd2.y, rd.width, rd.height );
		}
		if( orientation == HORIZONTAL )
		{
			g.drawLine( position.x, position.y, position.x + length, position.y );
			g.fillOval( position.x - 2, position.y - 2, 5, 5 );
			g.fillOval( position.x + length + 2, position.y - 2, 5, 5 );
		}
		else
		{
			g.drawLine( position.x, position.y, position.x, position.y + length );
			g.fillOval( position.x - 2, position.y - 2, 5, 5 );
			g.fillOval( position.x - 2, position.y + length + 2, 5, 5 );
		}
	}
	
	void setMarker( final Point p, final int toplevelcount, final int orientation )
	{
		this.position = p;
		this.length = toplevelcount;
		this.orientation = orientation;
	}
}
