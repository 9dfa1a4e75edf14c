/*
 * Edits a java.awt.Point through a panel that lays out two labelled text fields, X then Y, left to
 * right. setValue copies a point into the internal Point and fills the fields. Each key release in
 * either field reparses both fields, updates that same Point and notifies the single listener.
 * getValue returns the internal Point itself, so a caller that holds it sees later edits.
 * getAsText and getJavaInitializationString build text from the current x and y.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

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

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class PointEditor extends JPanel implements PropertyEditor,KeyListener
{
	public JLabel jlabel1;
	public JLabel jlabel2;
	/**
	 * Only one listener slot exists; adding replaces it and removing clears it.
	 */
	private PropertyChangeListener changeListener;
	/**
	 * This Point is changed in place and never replaced, so the object returned by getValue stays
	 * live.
	 */
	private Point point = new Point();
	public JTextField txtX;
	public JTextField txtY;

	public void addPropertyChangeListener(PropertyChangeListener listener)
		{
		changeListener = listener;
		}

	public String getAsText()
		{
		return new StringBuffer().append(point.x).append("").append(point.y).toString();
		}

	public Component getCustomEditor()
		{
		return null;
		}

	public String getJavaInitializationString()
		{
		// Appends x and y after a decoded prefix to give text for Java source.
		return new StringBuffer(decodeString("")).append(point.x).append("").append(point.y).append("").toString();
		}

	public String[] getTags()
		{
		return null;
		}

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

	public void keyReleased(KeyEvent event)
		{
		try {
			// Both fields are parsed on every key release, X first. If X is "12" and Y is "1a", x
			// becomes 12 and y keeps its old value.
			point.x = Integer.parseInt(txtX.getText());
			point.y = Integer.parseInt(txtY.getText());
			} catch (NumberFormatException e) {}

		// The listener is told even when parsing failed, so it may get an event with no change.
		if (changeListener != null)
			changeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
		}

	public void keyTyped(KeyEvent event)
		{
		}

	public void paintValue(Graphics gfx,Rectangle rectangle)
		{
		}

	public PointEditor()
		{
		// These bounds apply only until a parent's layout sizes the panel, which then uses the 170
		// by 22 preferred size.
		this.setBounds(0,0,150,21);
		this.setName(decodeString(""));
		this.setBackground(new Color(204,204,204));
		this.setForeground(new Color(0,0,0));
		this.setEnabled(true);
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(170,22));
		// FlowLayout(0,4,0) is left-aligned with a 4 pixel horizontal gap and no vertical gap.
		this.setLayout(new FlowLayout(0,4,0));
		this.setBorder(BuilderAPI.getStandardBorder());

		jlabel1 = new JLabel();
		jlabel1.setName(decodeString(""));
		jlabel1.setForeground(Color.black);
		jlabel1.setText("");
		// 0 and 2 are the SwingConstants CENTER and LEFT.
		jlabel1.setVerticalAlignment(0);
		jlabel1.setHorizontalAlignment(2);

		jlabel2 = new JLabel();
		jlabel2.setName(decodeString(""));
		jlabel2.setForeground(Color.black);
		jlabel2.setText("");
		jlabel2.setVerticalAlignment(0);
		jlabel2.setHorizontalAlignment(2);

		txtX = new JTextField();
		txtX.setName(decodeString(""));
		txtX.setPreferredSize(new Dimension(56,19));
		txtX.setBackground(BuilderAPI.getHighColor());
		txtX.setForeground(BuilderAPI.getEntryColor());
		txtX.setEnabled(true);
		txtX.setColumns(0);
		txtX.setScrollOffset(0);

		txtY = new JTextField();
		txtY.setName(decodeString(""));
		txtY.setPreferredSize(new Dimension(55,19));
		txtY.setBackground(BuilderAPI.getHighColor());
		txtY.setForeground(BuilderAPI.getEntryColor());
		txtY.setEnabled(true);
		txtY.setColumns(0);
		txtY.setScrollOffset(0);

		// Add order sets the left-to-right order: label, X field, label, Y field.
		this.add(jlabel1);
		this.add(txtX);
		this.add(jlabel2);
		this.add(txtY);

		// The panel listens to its own fields, so keyReleased sees each edit.
		txtX.addKeyListener(this);
		txtY.addKeyListener(this);
		}

	public void removePropertyChangeListener(PropertyChangeListener listener)
		{
		changeListener = null;
		}

	public void setAsText(String string)
		{
		}

	public void setValue(Object value)
		{
		// A non-Point value fails the cast; null resets the point to (0, 0).
		Point p = (Point)value;
		
		if (p != null)
			{
			point.x = p.x;
			point.y = p.y;
			}
		else
			{
			point.x = 0;
			point.y = 0;
			}

		// Writing the fields does not raise key events, so no change event is sent from here.
		txtX.setText(String.valueOf(point.x));
		txtY.setText(String.valueOf(point.y));
		}

	public boolean supportsCustomEditor()
		{
		return false;
		}

	// XORs each character with a key that repeats every five characters
	private static String decodeString(String encoded)
		{
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		do
			{
			int key;
			switch (index % 5)
				{
				case 0: key = 123; break;
				case 1: key = 95; break;
				case 2: key = 21; break;
				case 3: key = 58; break;
				default: key = 13; break;
				}
			chars[index] = (char)(key ^ chars[index]);
			index++;
			}
		while (index != length);

		return new String(chars);
		}

}
