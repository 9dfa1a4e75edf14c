package uk.co.dortaza.sspl.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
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

  /** Property editor for "java.awt.Point" values, showing
    * the x and y coordinates in two text fields.
    */

public class PointEditor
   extends JPanel
   implements
      PropertyEditor,
      KeyListener
{
   public JLabel jlabel1;
   public JLabel jlabel2;
   public JTextField txtX;
   public JTextField txtY;
   
   private PropertyChangeListener listener = null;
   private Point point = new Point();
   
/**
 * Lays out "X:" [txtX] "Y:" [txtY] left to right with 4-pixel gaps. Typing in either field updates
 * the point through keyReleased.
 */
public PointEditor ()
{
   this.setBounds(0,0,150,21);
   this.setName("jpanel0");
   this.setBackground(new Color(204,204,204));
   this.setForeground(new Color(0,0,0));
   this.setEnabled(true);
   this.setOpaque(false);
   this.setPreferredSize(new Dimension(140,22));
   FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT,4,0);
   this.setLayout(flowLayout);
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
   txtX = new JTextField();
   txtX.setName("txtX");
   txtX.setPreferredSize(new Dimension(56,19));
   txtX.setBackground(BuilderAPI.getHighColor());
   txtX.setForeground(BuilderAPI.getEntryColor());
   txtX.setEnabled(true);
   txtX.setColumns(0);
   txtX.setScrollOffset(0);
   txtY = new JTextField();
   txtY.setName("txtY");
   txtY.setPreferredSize(new Dimension(55,19));
   txtY.setBackground(BuilderAPI.getHighColor());
   txtY.setForeground(BuilderAPI.getEntryColor());
   txtY.setEnabled(true);
   txtY.setColumns(0);
   txtY.setScrollOffset(0);
   add(jlabel1);
   add(txtX);
   add(jlabel2);
   add(txtY);
   txtX.addKeyListener(this);
   txtY.addKeyListener(this);
}
/**
 * Only one listener is held, so adding another replaces the previous one.
 */
public void addPropertyChangeListener(PropertyChangeListener listener) 
{
   this.listener = listener;
}
public String getAsText()
{
   // For x=3, y=-7 this gives "3,-7", and the initialization string gives "new Point(3,-7)".
   return String.valueOf(point.x) + "," + String.valueOf(point.y);
}
public Component getCustomEditor()
{
   return null;
}
public String getJavaInitializationString()
{
   return "new Point(" + 
					String.valueOf(point.x) + "," + 
   					String.valueOf(point.y) + ")";
}
public String[] getTags()
{
   return null;
}
/**
 * Returns the same Point instance that typing changes, so a caller holding it sees later edits.
 */
public Object getValue()
{
   return point;
}
public boolean isPaintable()
{
   return false;
}
public void keyPressed(KeyEvent event)
{
   
}
/**
 * Runs on key release, after the field has taken the keystroke, so getText already includes it.
 * Each field is parsed on its own, and one that is not an int keeps its old value. The listener is
 * notified either way with null names and values, so it must call getValue.
 */
public void keyReleased(KeyEvent event)
{
   try {
      point.x = Integer.parseInt(txtX.getText());
   } catch (NumberFormatException nfe) {};
   try {
      point.y = Integer.parseInt(txtY.getText());
   } catch (NumberFormatException nfe) {};
   if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(this,null,null,null));
}
public void keyTyped(KeyEvent event)
{
   
}
public void paintValue(Graphics graphics, Rectangle rectangle)
{
}
/**
 * Drops the held listener whatever argument is passed.
 */
public void removePropertyChangeListener(PropertyChangeListener listener)
{
   this.listener = null;
}
public void setAsText(String string)
{
}
/**
 * Copies the coordinates rather than keeping the caller's Point. A null value gives 0,0, and a
 * non-Point value throws ClassCastException.
 */
public void setValue(Object value)
{
   Point p = (Point)value;
   if (p !=null) {
      point.x = p.x;
      point.y = p.y;
   } else {
      point.x = 0;
      point.y = 0;
   }
   txtX.setText(String.valueOf(point.x));
   txtY.setText(String.valueOf(point.y));   
}
public boolean supportsCustomEditor()
{
   return false;
}
}
