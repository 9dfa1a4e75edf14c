/*
 * Edits a java.awt.Rectangle through a panel of four labelled text fields, X, Y, W and H, at fixed
 * pixel positions. setValue copies all four values into the editor's own Rectangle and writes them
 * into the fields. Any key release in any of the four fields parses all of them back into that
 * Rectangle in x, y, width, height order and then notifies the single registered listener. The
 * text, initialisation string and getValue all read that shared Rectangle.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class RectangleEditor extends JPanel implements PropertyEditor, KeyListener {

	/**
	 * Holds one listener; a later add replaces it and any remove clears it.
	 */
	private PropertyChangeListener listener;
	/**
	 * The editor's own Rectangle. It is only ever copied into and field-updated, so getValue never
	 * returns null.
	 */
	private Rectangle rectangle = new Rectangle();
	public JLabel jlabel1;
	public JLabel jlabel2;
	public JLabel jlabel3;
	public JLabel jlabel4;
	public JTextField txtX;
	public JTextField txtY;
	public JTextField txtW;
	public JTextField txtH;


	public RectangleEditor() {














		{
			// The panel is 190 by 21, wider than the other editors, to fit four fields; the
			// preferred size is set too, so a container that asks for it gets the same width.
			super.setBounds(0, 0, 190, 21);
			super.setPreferredSize(new Dimension(190, 21));
			super.setName("jpanel0");
			super.setBackground(new Color(204, 204, 204));
			super.setForeground(new Color(0, 0, 0));
			super.setEnabled(true);
			super.setOpaque(false);
		}



		// Absolute layout: each child's setBounds fixes its place. The fields are 27 pixels wide
		// at x 23, 64, 107 and 149, so the last one ends at 176, inside the 190-pixel panel. Each
		// label sits just left of its field, at x 1, 52, 95 and 137.
		super.setLayout(null);

		{
			jlabel1=new JLabel();
			jlabel1.setName("jlabel1");
			jlabel1.setBounds(1,1,15,18);
			jlabel1.setDoubleBuffered(false);
			jlabel1.setBackground(new Color(204,204,204));
			jlabel1.setForeground(new Color(102,102,153));
			jlabel1.setEnabled(true);
			jlabel1.setText("X:");
			jlabel1.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
			jlabel1.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);



			jlabel1.setLayout(null);
			super.add(jlabel1);

		}

		{
			jlabel2=new JLabel();
			jlabel2.setName("jlabel2");
			jlabel2.setBounds(52,1,15,18);
			jlabel2.setDoubleBuffered(false);
			jlabel2.setBackground(new Color(204,204,204));
			jlabel2.setForeground(new Color(102,102,153));
			jlabel2.setEnabled(true);
			jlabel2.setText("Y:");
			jlabel2.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
			jlabel2.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);



			jlabel2.setLayout(null);
			super.add(jlabel2);

		}

		{
			jlabel3=new JLabel();
			jlabel3.setName("jlabel3");
			jlabel3.setBounds(95,1,15,18);
			jlabel3.setDoubleBuffered(false);
			jlabel3.setBackground(new Color(204,204,204));
			jlabel3.setForeground(new Color(102,102,153));
			jlabel3.setEnabled(true);
			jlabel3.setText("W:");
			jlabel3.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
			jlabel3.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);



			jlabel3.setLayout(null);
			super.add(jlabel3);

		}

		{
			jlabel4=new JLabel();
			jlabel4.setName("jlabel4");
			jlabel4.setBounds(137,1,15,18);
			jlabel4.setDoubleBuffered(false);
			jlabel4.setBackground(new Color(204,204,204));
			jlabel4.setForeground(new Color(102,102,153));
			jlabel4.setEnabled(true);
			jlabel4.setText("H:");
			jlabel4.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
			jlabel4.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);



			jlabel4.setLayout(null);
			super.add(jlabel4);

		}

		{
			txtX=new JTextField();
			txtX.setName("txtX");
			txtX.setBounds(23,0,27,21);
			txtX.setDoubleBuffered(false);
			txtX.setBackground(new Color(255,255,255));
			txtX.setForeground(new Color(0,0,0));
			txtX.setEnabled(true);
			txtX.setColumns(0);
			txtX.setScrollOffset(0);


			txtX.setLayout(null);
			super.add(txtX);

		}

		{
			txtY=new JTextField();
			txtY.setName("txtY");
			txtY.setBounds(64,0,27,21);
			txtY.setDoubleBuffered(false);
			txtY.setBackground(new Color(255,255,255));
			txtY.setForeground(new Color(0,0,0));
			txtY.setEnabled(true);
			txtY.setColumns(0);
			txtY.setScrollOffset(0);


			txtY.setLayout(null);
			super.add(txtY);

		}

		{
			txtW=new JTextField();
			txtW.setName("txtW");
			txtW.setBounds(107,0,27,21);
			txtW.setDoubleBuffered(false);
			txtW.setBackground(new Color(255,255,255));
			txtW.setForeground(new Color(0,0,0));
			txtW.setEnabled(true);
			txtW.setColumns(0);
			txtW.setScrollOffset(0);


			txtW.setLayout(null);
			super.add(txtW);

		}

		{
			txtH=new JTextField();
			txtH.setName("txtH");
			txtH.setBounds(149,0,27,21);
			txtH.setDoubleBuffered(false);
			txtH.setBackground(new Color(255,255,255));
			txtH.setForeground(new Color(0,0,0));
			txtH.setEnabled(true);
			txtH.setColumns(0);
			txtH.setScrollOffset(0);


			txtH.setLayout(null);
			super.add(txtH);

		}













		// All four fields share this listener, so editing any one of them re-parses the whole
		// rectangle.
		this.txtX.addKeyListener(this);
		this.txtY.addKeyListener(this);
		this.txtW.addKeyListener(this);
		this.txtH.addKeyListener(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	public String getAsText() {
		// Example: x 10, y 20, width 30, height 40 give "10,20,30,40".
		return new StringBuffer()
				.append(this.rectangle.x).append(",")
				.append(this.rectangle.y).append(",")
				.append(this.rectangle.width).append(",")
				.append(this.rectangle.height).toString();
	}

	public Component getCustomEditor() {
		return null;
	}

	public String getJavaInitializationString() {
		// The same rectangle yields "new Rectangle(10,20,30,40)".
		return new StringBuffer("new Rectangle(")
				.append(this.rectangle.x).append(",")
				.append(this.rectangle.y).append(",")
				.append(this.rectangle.width).append(",")
				.append(this.rectangle.height).append(")").toString();
	}

	public String[] getTags() {
		return null;
	}

	public Object getValue() {
		// Returns the editor's own Rectangle, so later edits are visible through references that
		// callers already hold.
		return this.rectangle;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {

	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Clears the slot without checking which listener was passed.
		this.listener = null;
	}

	public void setAsText(String text) {

	}

	public void setValue(Object value) {
		// A non-Rectangle value makes the cast throw ClassCastException; null resets all four
		// values to 0.
		Rectangle newRectangle = (Rectangle) value;
		if (newRectangle != null) {
			this.rectangle.x = newRectangle.x;
			this.rectangle.y = newRectangle.y;
			this.rectangle.width = newRectangle.width;
			this.rectangle.height = newRectangle.height;
		} else {
			this.rectangle.x = 0;
			this.rectangle.y = 0;
			this.rectangle.width = 0;
			this.rectangle.height = 0;
		}
		// Refreshing the fields keeps them matched with getAsText. Since setText fires no key
		// events, setValue sends no notification.
		this.txtX.setText(String.valueOf(this.rectangle.x));
		this.txtY.setText(String.valueOf(this.rectangle.y));
		this.txtW.setText(String.valueOf(this.rectangle.width));
		this.txtH.setText(String.valueOf(this.rectangle.height));
	}

	public boolean supportsCustomEditor() {
		return false;
	}

	public void keyPressed(KeyEvent event) {

	}

	public void keyReleased(KeyEvent event) {
		// Parsing stops at the first field that fails, and the values parsed before it are kept.
		// For example, x "5", y "7" and an empty W field store x 5 and y 7 but leave width and
		// height as they were.
		try {
			this.rectangle.x = Integer.parseInt(this.txtX.getText());
			this.rectangle.y = Integer.parseInt(this.txtY.getText());
			this.rectangle.width = Integer.parseInt(this.txtW.getText());
			this.rectangle.height = Integer.parseInt(this.txtH.getText());
		} catch (NumberFormatException e) {
			// NaN entered
		}
		// Fires after every key release, even after a failed parse. The event has no property name
		// or values, so listeners must call getValue.
		if (this.listener != null) {
			this.listener.propertyChange(new PropertyChangeEvent(this, null, null, null));
		}
	}

	public void keyTyped(KeyEvent event) {

	}

}
