/*
 * Implements a JavaBeans property editor for a rectangle as a Swing panel of four labelled text
 * fields, with all state kept in one held Rectangle. setValue copies the incoming rectangle into
 * that instance and writes its four numbers into the fields. Each key release in a field parses
 * the fields back into the same instance and notifies the one registered listener. getValue,
 * getAsText and getJavaInitializationString all read that shared instance. No custom editor, tags
 * or painting are offered.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

  /** Property editor for "java.awt.Rectangle" values, showing
    * x, y, width and height in four text fields.
    */

public class RectangleEditor
   extends JPanel
   implements
      PropertyEditor,
      KeyListener
{
   public JLabel jlabel1;
   public JLabel jlabel2;
   public JLabel jlabel3;
   public JLabel jlabel4;
   public JTextField txtX;
   public JTextField txtY;
   public JTextField txtW;
   public JTextField txtH;
   /**
    * Holds at most one listener, so each add replaces the one before.
    */
   private PropertyChangeListener listener = null;
   /**
    * Reused for the editor's whole life: setValue copies into it and never stores the caller's
    * object.
    */
   private Rectangle rectangle = new Rectangle();
   
public RectangleEditor ()
{
   this.setBounds(0,0,190,21);
   this.setName("jpanel0");
   this.setBackground(new Color(204,204,204));
   this.setForeground(new Color(0,0,0));
   this.setOpaque(false);
   // With two rows fixed, GridLayout works out the columns from the component count, so the eight
   // components added below give 4 columns: X and Y pairs in the first row, W and H in the second.
   GridLayout gridLayout = new GridLayout(2,2);
   this.setLayout(gridLayout);
   this.setPreferredSize(new Dimension(140,44));
   this.setBorder(BuilderAPI.getStandardBorder());
   jlabel1 = new JLabel();
   jlabel1.setName("jlabel1");
   jlabel1.setForeground(Color.black);
   jlabel1.setText("X:");
   jlabel1.setVerticalAlignment(SwingConstants.CENTER);
   jlabel1.setHorizontalAlignment(SwingConstants.LEFT);
   jlabel2 = new JLabel();
   jlabel2.setName("jlabel2");
   jlabel2.setForeground(Color.black);
   jlabel2.setText("Y:");
   jlabel2.setVerticalAlignment(SwingConstants.CENTER);
   jlabel2.setHorizontalAlignment(SwingConstants.LEFT);
   jlabel3 = new JLabel();
   jlabel3.setName("jlabel3");
   jlabel3.setForeground(Color.black);
   jlabel3.setText("W:");
   jlabel3.setVerticalAlignment(SwingConstants.CENTER);
   jlabel3.setHorizontalAlignment(SwingConstants.LEFT);
   jlabel4 = new JLabel();
   jlabel4.setName("jlabel4");
   jlabel4.setForeground(Color.black);
   jlabel4.setText("H:");
   jlabel4.setVerticalAlignment(SwingConstants.CENTER);
   jlabel4.setHorizontalAlignment(SwingConstants.LEFT);
   txtX = new JTextField();
   txtX.setName("txtX");
   txtX.setDoubleBuffered(false);
   txtX.setBackground(BuilderAPI.getHighColor());
   txtX.setForeground(BuilderAPI.getEntryColor());
   // Zero columns means the preferred width does not come from a character count, leaving the grid
   // cell to size the field.
   txtX.setColumns(0);
   txtX.setScrollOffset(0);
   txtY = new JTextField();
   txtY.setName("txtY");
   txtY.setBackground(BuilderAPI.getHighColor());
   txtY.setForeground(BuilderAPI.getEntryColor());
   txtY.setColumns(0);
   txtY.setScrollOffset(0);
   txtW = new JTextField();
   txtW.setName("txtW");
   txtW.setBackground(BuilderAPI.getHighColor());
   txtW.setForeground(BuilderAPI.getEntryColor());
   txtW.setColumns(0);
   txtW.setScrollOffset(0);
   txtH = new JTextField();
   txtH.setName("txtH");
   txtH.setBackground(BuilderAPI.getHighColor());
   txtH.setForeground(BuilderAPI.getEntryColor());
   txtH.setColumns(0);
   txtH.setScrollOffset(0);
   // Add order sets each grid position, filled row by row, so each label sits directly left of its
   // field.
   add(jlabel1);
   add(txtX);
   add(jlabel2);
   add(txtY);
   add(jlabel3);
   add(txtW);
   add(jlabel4);
   add(txtH);
   // The panel listens to all four fields, but only keyReleased acts, since by then the field text
   // includes the keystroke.
   txtX.addKeyListener(this);
   txtY.addKeyListener(this);
   txtW.addKeyListener(this);
   txtH.addKeyListener(this);
}
public void addPropertyChangeListener(PropertyChangeListener listener) 
{
   this.listener = listener;
}
public String getAsText()
{
   // A rectangle at 1,2 sized 30 by 40 gives "1,2,30,40".
   return String.valueOf(rectangle.x) + "," + 
   String.valueOf(rectangle.y) + "," + 
   String.valueOf(rectangle.width) + "," + 
   String.valueOf(rectangle.height);
}
public Component getCustomEditor()
{
   return null;
}
public String getJavaInitializationString()
{
   // For the same rectangle this yields the source text "new Rectangle(1,2,30,40)".
   return "new Rectangle(" + 
		String.valueOf(rectangle.x) + "," + 
		String.valueOf(rectangle.y) + "," + 
		String.valueOf(rectangle.width) + "," + 
		String.valueOf(rectangle.height) + ")";
}
public String[] getTags()
{
   return null;
}
public Object getValue()
{
   // Returns the live held instance, so later edits in the fields also change the object the
   // caller received.
   return rectangle;
}
public boolean isPaintable()
{
   return false;
}
public void keyPressed(KeyEvent event)
{
   
}
/**
 * Runs after the field has taken the keystroke. Each field is parsed on its own, and one that is
 * not an int keeps its old value. For "5", "abc", "10", "10", x becomes 5, width and height become
 * 10, and y keeps its old value.
 * The listener is notified regardless, with null names and values.
 */
public void keyReleased(KeyEvent event)
{
   try {
      rectangle.x = Integer.parseInt(txtX.getText());
   } catch (NumberFormatException nfe) {};
   try {
      rectangle.y = Integer.parseInt(txtY.getText());
   } catch (NumberFormatException nfe) {};
   try {
      rectangle.width = Integer.parseInt(txtW.getText());
   } catch (NumberFormatException nfe) {};
   try {
      rectangle.height = Integer.parseInt(txtH.getText());
   } catch (NumberFormatException nfe) {};
   // Fires even when nothing parsed or changed, for example after an arrow key.
   if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(this,null,null,null));
}
public void keyTyped(KeyEvent event)
{
   
}
public void paintValue(Graphics graphics, Rectangle rectangle)
{
}
public void removePropertyChangeListener(PropertyChangeListener listener)
{
   // Clears whichever listener is held, whatever argument is passed.
   this.listener = null;
}
public void setAsText(String string)
{
}
public void setValue(Object value)
{
   // A value that is not a Rectangle throws ClassCastException here; null passes the cast and
   // resets all four numbers to 0.
   Rectangle r = (Rectangle)value;
   if (r !=null) {
      rectangle.x = r.x;
      rectangle.y = r.y;
      rectangle.width = r.width;
      rectangle.height = r.height;
   } else {
      rectangle.x = 0;
      rectangle.y = 0;
      rectangle.width = 0;
      rectangle.height = 0;
   }
   // setText raises no key events, so loading a value does not notify the listener.
   txtX.setText(String.valueOf(rectangle.x));
   txtY.setText(String.valueOf(rectangle.y));
   txtW.setText(String.valueOf(rectangle.width));
   txtH.setText(String.valueOf(rectangle.height));
}
public boolean supportsCustomEditor()
{
   return false;
}
}
