/*
 * Edits a java.awt.Rectangle through a panel of four labelled text fields for x, y, width and
 * height. setValue copies the given rectangle into an internal Rectangle and writes its parts into
 * the fields. Each key release in any field reparses all four fields, updates that Rectangle in
 * place and notifies the single listener. getValue returns the internal Rectangle, so whoever
 * holds it sees later edits. getAsText and getJavaInitializationString build text from the four
 * current numbers.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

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

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class RectangleEditor extends JPanel implements PropertyEditor,KeyListener
{
	public JLabel jlabel1;
	public JLabel jlabel2;
	public JLabel jlabel3;
	public JLabel jlabel4;
	/**
	 * Only one listener slot exists; adding replaces it and removing clears it whatever listener
	 * is passed.
	 */
	private PropertyChangeListener changeListener;
	/**
	 * This Rectangle is changed in place and never replaced; the paintValue parameter of the same
	 * name shadows it inside that method.
	 */
	private Rectangle rectangle = new Rectangle();
	public JTextField txtH;
	public JTextField txtW;
	public JTextField txtX;
	public JTextField txtY;

	public void addPropertyChangeListener(PropertyChangeListener listener)
		{
		changeListener = listener;
		}

	public String getAsText()
		{
		// The numbers are appended in the order x, y, width, height.
		return new StringBuffer().append(rectangle.x).append("").append(rectangle.y).append("").append(rectangle.width).append("").append(rectangle.height).toString();
		}

	public Component getCustomEditor()
		{
		return null;
		}

	public String getJavaInitializationString()
		{
		// Appends the four numbers in the same order after a decoded prefix to give text for Java
		// source.
		return new StringBuffer(decodeString("")).append(rectangle.x).append("").append(rectangle.y).append("").append(rectangle.width).append("").append(rectangle.height).append("").toString();
		}

	public String[] getTags()
		{
		return null;
		}

	public Object getValue()
		{
		return rectangle;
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
			// Parsing stops at the first field that fails. With X "5", Y "7", W "abc" and H "9", x
			// becomes 5 and y becomes 7, while width and height keep their old values.
			rectangle.x = Integer.parseInt(txtX.getText());
			rectangle.y = Integer.parseInt(txtY.getText());
			rectangle.width = Integer.parseInt(txtW.getText());
			rectangle.height = Integer.parseInt(txtH.getText());
			} catch (NumberFormatException e) {}

		// The listener is notified after every key release, whether or not parsing succeeded.
		if (changeListener != null)
			changeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
		}

	public void keyTyped(KeyEvent event)
		{
		}

	public void paintValue(Graphics gfx,Rectangle rectangle)
		{
		}

	public RectangleEditor()
		{
		// These bounds apply only until a layout manager sizes the panel; parents use the 170 by
		// 44 preferred size.
		this.setBounds(0,0,190,21);
		this.setName(decodeString(""));
		this.setBackground(new Color(204,204,204));
		this.setForeground(new Color(0,0,0));
		this.setOpaque(false);
		// With rows fixed at 2, GridLayout works out the column count from the number of
		// components. The 8 added below give (8 + 2 - 1) / 2 = 4 columns.
		this.setLayout(new GridLayout(2,2));
		this.setPreferredSize(new Dimension(170,44));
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

		jlabel3 = new JLabel();
		jlabel3.setName(decodeString(""));
		jlabel3.setForeground(Color.black);
		jlabel3.setText("");
		jlabel3.setVerticalAlignment(0);
		jlabel3.setHorizontalAlignment(2);

		jlabel4 = new JLabel();
		jlabel4.setName(decodeString(""));
		jlabel4.setForeground(Color.black);
		jlabel4.setText("");
		jlabel4.setVerticalAlignment(0);
		jlabel4.setHorizontalAlignment(2);

		txtX = new JTextField();
		txtX.setName(decodeString(""));
		// Only txtX turns double buffering off; the other three fields keep the JTextField
		// default.
		txtX.setDoubleBuffered(false);
		txtX.setBackground(BuilderAPI.getHighColor());
		txtX.setForeground(BuilderAPI.getEntryColor());
		txtX.setColumns(0);
		txtX.setScrollOffset(0);

		txtY = new JTextField();
		txtY.setName(decodeString(""));
		txtY.setBackground(BuilderAPI.getHighColor());
		txtY.setForeground(BuilderAPI.getEntryColor());
		txtY.setColumns(0);
		txtY.setScrollOffset(0);

		txtW = new JTextField();
		txtW.setName(decodeString(""));
		txtW.setBackground(BuilderAPI.getHighColor());
		txtW.setForeground(BuilderAPI.getEntryColor());
		txtW.setColumns(0);
		txtW.setScrollOffset(0);

		txtH = new JTextField();
		txtH.setName(decodeString(""));
		txtH.setBackground(BuilderAPI.getHighColor());
		txtH.setForeground(BuilderAPI.getEntryColor());
		txtH.setColumns(0);
		txtH.setScrollOffset(0);

		// Add order fills the grid row by row: label, X, label and Y on the first row, then label,
		// W, label and H on the second.
		this.add(jlabel1);
		this.add(txtX);
		this.add(jlabel2);
		this.add(txtY);
		this.add(jlabel3);
		this.add(txtW);
		this.add(jlabel4);
		this.add(txtH);

		// The panel listens to all four of its own fields, so keyReleased runs after an edit in
		// any of them.
		txtX.addKeyListener(this);
		txtY.addKeyListener(this);
		txtW.addKeyListener(this);
		txtH.addKeyListener(this);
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
		// A non-Rectangle value fails the cast; null resets all four parts to 0.
		Rectangle r = (Rectangle)value;
		
		if (r != null)
			{
			rectangle.x = r.x;
			rectangle.y = r.y;
			rectangle.width = r.width;
			rectangle.height = r.height;
			}
		else
			{
			rectangle.x = 0;
			rectangle.y = 0;
			rectangle.width = 0;
			rectangle.height = 0;
			}

		// setText raises no key events, so filling the fields sends no change event.
		txtX.setText(String.valueOf(rectangle.x));
		txtY.setText(String.valueOf(rectangle.y));
		txtW.setText(String.valueOf(rectangle.width));
		txtH.setText(String.valueOf(rectangle.height));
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
				case 0: key = 18; break;
				case 1: key = 20; break;
				case 2: key = 124; break;
				case 3: key = 19; break;
				default: key = 86; break;
				}
			chars[index] = (char)(key ^ chars[index]);
			index++;
			}
		while (index != length);

		return new String(chars);
		}
	}
