/*
 * Edits a java.awt.Point through a panel holding an X: and a Y: text field at fixed pixel
 * positions. setValue copies the incoming coordinates into the editor's own Point and shows them
 * in the fields. Every key release in either field parses both fields back into that Point and
 * then notifies the single registered listener. getAsText, getJavaInitializationString and
 * getValue all read the same Point, so they follow the latest successful parse.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class PointEditor extends JPanel implements PropertyEditor, KeyListener {

	/**
	 * Only one listener is stored; adding another replaces it.
	 */
	private PropertyChangeListener listener;
	/**
	 * The editor owns this Point for its whole life: values are copied into it, never swapped for
	 * another object.
	 */
	private Point point = new Point();
	public JLabel jlabel1;
	public JLabel jlabel2;
	public JTextField txtX;
	public JTextField txtY;

	public PointEditor() {
		Color colors[]=new Color[8];
		colors[0]=new Color(0,0,0);
		colors[1]=new Color(164,74,205);
		colors[2]=new Color(0,255,0);
		colors[3]=new Color(0,0,255);
		colors[4]=new Color(255,255,255);
		colors[5]=new Color(255,255,0);
		colors[6]=new Color(0,255,255);
		colors[7]=new Color(255,0,255);




		{
			// With the null layout set below, children keep these absolute bounds, so each one
			// must fit within 150 by 21.
			super.setBounds(0,0,150,21);
			super.setName("jpanel0");
			super.setBackground(new Color(204,204,204));
			super.setForeground(new Color(0,0,0));
			super.setEnabled(true);
			super.setOpaque(false);
		}



		// Positions come only from each child's setBounds. For example, the X field covers x 18 to
		// 74, the Y: label starts at 75, and the Y field covers 94 to 149.
		super.setLayout(null);

		{
			jlabel1=new JLabel();
			jlabel1.setName("jlabel1");
			jlabel1.setBounds(1,1,18,18);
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
			jlabel2.setBounds(75,1,18,18);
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
			txtX=new JTextField();
			txtX.setName("txtX");
			txtX.setBounds(18,0,56,21);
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
			txtY.setBounds(94,0,55,21);
			txtY.setDoubleBuffered(false);
			txtY.setBackground(new Color(255,255,255));
			txtY.setForeground(new Color(0,0,0));
			txtY.setEnabled(true);
			txtY.setColumns(0);
			txtY.setScrollOffset(0);


			txtY.setLayout(null);
			super.add(txtY);

		}



		// One shared listener means a key release in either field re-reads both coordinates.
		this.txtX.addKeyListener(this);
		this.txtY.addKeyListener(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	public String getAsText() {
		// Example: a point at 3, -4 gives "3,-4".
		return new StringBuffer().append(this.point.x).append(",").append(this.point.y).toString();
	}

	public Component getCustomEditor() {
		return null;
	}

	public String getJavaInitializationString() {
		// The same point yields "new Point(3,-4)".
		return new StringBuffer("new Point(").append(this.point.x).append(",").append(this.point.y).append(")").toString();
	}

	public String[] getTags() {
		return null;
	}

	public Object getValue() {
		// Hands out the editor's own Point, so keystroke edits show up in any reference a caller
		// already holds.
		return this.point;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {

	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// The argument is ignored, and the slot is always cleared.
		this.listener = null;
	}

	public void setAsText(String text) {

	}

	public void setValue(Object value) {
		// A value of the wrong type makes this cast throw ClassCastException; null resets the
		// point to 0,0.
		Point newPoint = (Point) value;
		if (newPoint != null) {
			this.point.x = newPoint.x;
			this.point.y = newPoint.y;
		} else {
			this.point.x = 0;
			this.point.y = 0;
		}
		// Showing the stored coordinates keeps the fields in step with getAsText; setText raises
		// no key events, so nothing is fired here.
		this.txtX.setText(String.valueOf(this.point.x));
		this.txtY.setText(String.valueOf(this.point.y));
	}

	public boolean supportsCustomEditor() {
		return false;
	}

	public void keyPressed(KeyEvent event) {

	}

	public void keyReleased(KeyEvent event) {
		try {
			// x is parsed before y. If x fails, neither coordinate changes; if x is "5" and y is
			// empty, x becomes 5 and y keeps its old value, because parseInt rejects an empty
			// string.
			this.point.x = Integer.parseInt(this.txtX.getText());
			this.point.y = Integer.parseInt(this.txtY.getText());
		} catch (NumberFormatException e) {
			// NaN entered
		}
		// The notification goes out even after a failed parse, with no property name or values, so
		// listeners read the point through getValue.
		if (this.listener != null) {
			this.listener.propertyChange(new PropertyChangeEvent(this, null, null, null));
		}
	}

	public void keyTyped(KeyEvent event) {

	}

}
