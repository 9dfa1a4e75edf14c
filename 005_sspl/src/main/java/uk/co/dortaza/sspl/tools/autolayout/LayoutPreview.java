package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

final class LayoutPreview extends Canvas
{
	private final int canvasSize = 200;
	private Color backgroundColor = Color.darkGray;
	private Color highlightColor = new Color(230, 230, 30);
	private Color lightShadeColor = new Color(255, 255, 200);
	private Color darkShadeColor = new Color(140, 130, 0);
	private Color outlineColor = Color.white;
	private Color guideColor = Color.red;
	private Rectangle bounds = new Rectangle(0, 0, 0, 0);
	private Rectangle[] cells;
	private int[] columnEdges;
	private int[] rowEdges;
	
	
	LayoutPreview()
	{
		// set the size of the canvas...
		setSize(new Dimension(canvasSize, canvasSize));
	}
	public void paint(Graphics g)
	{
		// clear the previous view...
		g.clearRect(0, 0, canvasSize, canvasSize);
		
		// draw the overall bounds of the container...
		g.setColor(backgroundColor);
		g.fillRect(0, 0, bounds.width, bounds.height);
		g.setColor(outlineColor);
		g.drawRect(0, 0, bounds.width, bounds.height);
		
		// draw the cells that belong to this grid, if any...
		if (cells != null)
		{
			for (int c=0; c < cells.length; c++)
			{
				// fill this cell's area...
				Rectangle rect = cells[c];
				g.setColor(highlightColor);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
				
				// draw the shaded region at it's left and top edges...
				g.setColor(lightShadeColor);
				g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y);
				g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height);
				g.drawLine(rect.x + 1, rect.y + 1, rect.x + rect.width - 1, rect.y + 1);
				g.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + rect.height - 1);
				
				// draw the shaded region at it's right and bottom edges...
				g.setColor(darkShadeColor);
				g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height);
				g.drawLine(rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height);
				g.drawLine(rect.x + 1, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				g.drawLine(rect.x + rect.width - 1, rect.y + 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
			}
		}
		
		// draw the column guide lines...
		if (columnEdges != null)
		{
			g.setColor(guideColor);
			for (int c=0; c < columnEdges.length; c++)
			{
				g.drawLine(columnEdges[c], 0, columnEdges[c], bounds.height);
			}
		}
		
		// draw the row guide lines...
		if (rowEdges != null)
		{
			g.setColor(guideColor);
			for (int r=0; r < rowEdges.length; r++)
			{
				g.drawLine(0, rowEdges[r], bounds.width, rowEdges[r]);
			}
		}
	}
	void setLayoutData(int width, int height, Rectangle[] cellPositions, Vector cols, Vector rows)
	{
		// determine the scale for this layout...
		double scale = width > height ? width : height;
		if (scale == 0)
		{
			scale = 1;
		}
		else
		{
			scale = canvasSize / scale;
		}
		
		// calculate the new bounds for the layout...
		bounds = new Rectangle(
			(int) (width * scale),
			(int) (height * scale)
		);
		
		// add the cells to the preview layout...
		cells = new Rectangle[cellPositions.length];
		for (int c=0; c < cells.length; c++)
		{
			cells[c] = new Rectangle();
			cells[c].x = (int) (cellPositions[c].x * scale);
			cells[c].y = (int) (cellPositions[c].y * scale);
			cells[c].width = (int) (cellPositions[c].width * scale);
			cells[c].height = (int) (cellPositions[c].height * scale);
		}
		
		// create the guidelines...
		columnEdges = new int[cols.size()];
		rowEdges = new int[rows.size()];
		for (int c=0; c < cols.size(); c++)
		{
			columnEdges[c] = (int) (((LayoutValue) cols.elementAt(c)).value * scale);
		}
		for (int r=0; r < rows.size(); r++)
		{
			rowEdges[r] = (int) (((LayoutValue) rows.elementAt(r)).value * scale);
		}
		
		// redraw the canvas...
		repaint();
	}
	public void update(Graphics g)
	{
  		// delegate to the paint method...
		paint(g);
	}
}
