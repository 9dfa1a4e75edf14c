/*
 * Draws a scaled-down thumbnail of the container being laid out. setData scales the container
 * size, child rectangles and divider positions so the longer side fits SIZE pixels, stores them
 * and requests a repaint. paint then draws the container area with a border, each child as a
 * bevelled cell, and the grid lines across the area. Until setData is called the cell and line
 * arrays are null, so paint draws no cells or lines.
 */
package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
* This class is responsible for drawing a preview image of the canvas
* with the cells/components and grid lines.
*/
final class PreviewCanvas extends Canvas
{
  /**
   * Side length in pixels of the square canvas; it sets the canvas size, the area cleared on each
   * paint and the size the longer container side is scaled to.
   */
  private final int SIZE = 200;
  private Color backgroundColor;
  private Color gridLineColor;
  private Color borderColor;

  private Color cellFillColor;
  private Color cellLightColor;
  private Color cellShadowColor;

  private Rectangle canvasBounds;

  private Rectangle[] cellRects;

  private int[] verticalLines;
  private int[] horizontalLines;

  PreviewCanvas()
  {
    super();

    backgroundColor = Color.darkGray;

    cellFillColor = new Color(230,230,30);
    cellLightColor = new Color(255,255,200);
    cellShadowColor = new Color(140,130,0);

    borderColor = Color.white;
    gridLineColor = Color.red;
    canvasBounds = new Rectangle(0,0,0,0);
    setSize(new Dimension(SIZE,SIZE));
  }

  public void paint(Graphics g)
  {
    Rectangle rects;

    // The whole canvas is cleared here because update skips the default background clear.
    g.clearRect(0,0,SIZE,SIZE);

    // draw container extends
    g.setColor(backgroundColor);
    g.fillRect(0,0,canvasBounds.width, canvasBounds.height);

    g.setColor(borderColor);
    g.drawRect(0,0,canvasBounds.width, canvasBounds.height);

    // draw cells enclosing the components
    if( cellRects != null )
    {
      for( int i=0; i<cellRects.length; i++ )
      {
        rects = cellRects[i];

        g.setColor( cellFillColor );
        g.fillRect( rects.x, rects.y, rects.width, rects.height);

        // Two light lines along the top and left and two shadow lines along the bottom and right
        // give each cell a raised bevel two pixels deep.
        g.setColor( cellLightColor );
        g.drawLine( rects.x, rects.y, rects.x+rects.width, rects.y);
        g.drawLine( rects.x, rects.y, rects.x, rects.y+rects.height);
        g.drawLine( rects.x+1, rects.y+1, rects.x+rects.width-1, rects.y+1);
        g.drawLine( rects.x+1, rects.y+1, rects.x+1, rects.y+rects.height-1);

        g.setColor( cellShadowColor );
        g.drawLine( rects.x, rects.y+rects.height, rects.x+rects.width, rects.y+rects.height );
        g.drawLine( rects.x+rects.width, rects.y, rects.x+rects.width, rects.y+rects.height );
        g.drawLine( rects.x+1, rects.y+rects.height-1, rects.x+rects.width-1, rects.y+rects.height-1 );
        g.drawLine( rects.x+rects.width-1, rects.y+1, rects.x+rects.width-1, rects.y+rects.height-1);
      }
    }

    // draw vertical grid lines, horizontal grid lines
    if( verticalLines != null )
    {
      g.setColor( gridLineColor );
      for( int i=0; i<verticalLines.length; i++ )
      {
        g.drawLine( verticalLines[i], 0, verticalLines[i], canvasBounds.height );
      }
    }

    if( horizontalLines != null )
    {
      g.setColor( gridLineColor );
      for( int i=0; i<horizontalLines.length; i++ )
      {
        g.drawLine( 0, horizontalLines[i], canvasBounds.width, horizontalLines[i] );
      }
    }

  }

  void setData( int width, int height, Rectangle[] cellRect,
                Vector vertical, Vector horizontal )
  {
    double dimRatio;
    double dimension;

    // scale the larger side of the container to the canvas size
    dimension = (double) (width>height ? width : height);
    // A zero-sized container keeps the scale at 1 so there is no division by zero. Example: a 400
    // by 300 container gives a ratio of 200 / 400 = 0.5, a drawn area of 200 by 150, and a child
    // at x 50 lands at 25.
    if( dimension == 0 )
      dimRatio = 1.0;
    else
      dimRatio = (double)SIZE / dimension;

    canvasBounds = new Rectangle( (int) ((double)width*dimRatio),
                                  (int) ((double)height*dimRatio) );

    cellRects =new Rectangle[cellRect.length];
    for( int i=0; i<cellRect.length; i++ )
    {
      cellRects[i] = new Rectangle();
      cellRects[i].x = (int)((double)cellRect[i].x * dimRatio);
      cellRects[i].y = (int)((double)cellRect[i].y * dimRatio);
      cellRects[i].width= (int)((double)cellRect[i].width * dimRatio);
      cellRects[i].height= (int)((double)cellRect[i].height * dimRatio);
    }

    verticalLines = new int[vertical.size()];
    horizontalLines = new int[horizontal.size()];


    // Divider positions are scaled by the same ratio and cut down to whole pixels.
    for( int i=0; i<vertical.size(); i++ )
      verticalLines[i] = (int)((double)((Divider)vertical.elementAt(i)).position * dimRatio);
    for( int i=0; i<horizontal.size(); i++ )
      horizontalLines[i] = (int)((double)((Divider)horizontal.elementAt(i)).position * dimRatio);

    repaint();
  }

  /**
   * Overridden to paint directly, without AWT's default background clear, since paint does its own
   * clearing.
   */
  public void update(Graphics g)
  {
    paint(g);
  }

}
