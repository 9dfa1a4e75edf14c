/*
 * Edits a java.awt.Dimension through a small panel holding a W: and an H: text field, each placed
 * at fixed pixel positions. setValue copies the incoming width and height into the editor's own
 * Dimension and writes them into the two fields. Each key release in either field parses both
 * fields back into that same Dimension and then notifies the one registered listener. getAsText,
 * getJavaInitializationString and getValue all read that shared Dimension, so they reflect the
 * latest successful parse.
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

public class DimensionEditor extends JPanel implements PropertyEditor, KeyListener {

	/**
	 * Holds one listener at a time; a second addPropertyChangeListener call replaces the first.
	 */
	private PropertyChangeListener listener;
	/**
	 * The editor owns this object and never replaces it: setValue copies into it and keystrokes
	 * overwrite its fields, so it is never null.
	 */
	private Dimension dimension = new Dimension();
	public JLabel jlabel1;
	public JLabel jlabel2;
	public JTextField txtWidth;
	public JTextField txtHeight;

	public DimensionEditor() {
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
			// The panel is 150 by 21, and every child bounds value below must fit inside that
			// area.
			super.setBounds(0,0,150,21);
			super.setName("jpanel0");
			super.setBackground(new Color(204,204,204));
			super.setForeground(new Color(0,0,0));
			super.setEnabled(true);
			super.setOpaque(false);
		}



		// With no layout manager, each child's setBounds decides where it appears. For example,
		// the width field spans x 18 to 74, the H: label starts at 75, and the height field spans
		// 94 to 149, just inside the 150-pixel panel.
		super.setLayout(null);

		{
			jlabel1=new JLabel();
			jlabel1.setName("jlabel1");
			jlabel1.setBounds(1,1,18,18);
			jlabel1.setDoubleBuffered(false);
			jlabel1.setBackground(new Color(204,204,204));
			jlabel1.setForeground(new Color(102,102,153));
			jlabel1.setEnabled(true);
			jlabel1.setText("W:");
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
			jlabel2.setText("H:");
			jlabel2.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
			jlabel2.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);



			jlabel2.setLayout(null);
			super.add(jlabel2);

		}

		{
			txtWidth=new JTextField();
			txtWidth.setName("txtWidth");
			txtWidth.setBounds(18,0,56,21);
			txtWidth.setDoubleBuffered(false);
			txtWidth.setBackground(new Color(255,255,255));
			txtWidth.setForeground(new Color(0,0,0));
			txtWidth.setEnabled(true);
			txtWidth.setColumns(0);
			txtWidth.setScrollOffset(0);


			txtWidth.setLayout(null);
			super.add(txtWidth);

		}

		{
			txtHeight=new JTextField();
			txtHeight.setName("txtHeight");
			txtHeight.setBounds(94,0,55,21);
			txtHeight.setDoubleBuffered(false);
			txtHeight.setBackground(new Color(255,255,255));
			txtHeight.setForeground(new Color(0,0,0));
			txtHeight.setEnabled(true);
			txtHeight.setColumns(0);
			txtHeight.setScrollOffset(0);


			txtHeight.setLayout(null);
			super.add(txtHeight);

		}

		// Both fields share this editor as key listener, so a release in either one re-parses
		// both.
		this.txtWidth.addKeyListener(this);
		this.txtHeight.addKeyListener(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	public String getAsText() {
		// Example: width 100 and height 20 give "100,20".
		return new StringBuffer().append(this.dimension.width).append(",").append(this.dimension.height).toString();
	}

	public Component getCustomEditor() {
		return null;
	}

	public String getJavaInitializationString() {
		// For the same value this yields "new Dimension(100,20)".
		return new StringBuffer("new Dimension(").append(this.dimension.width).append(",").append(this.dimension.height).append(")").toString();
	}

	public String[] getTags() {
		return null;
	}

	public Object getValue() {
		// Returns the editor's own Dimension, not a copy, so a caller holding it sees later
		// keystroke edits.
		return this.dimension;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {

	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Clears the single slot whichever listener is passed in.
		this.listener = null;
	}

	public void setAsText(String text) {

	}

	public void setValue(Object value) {
		// A value that is not a Dimension makes this cast throw ClassCastException, and a null
		// value resets both sizes to 0.
		Dimension newDimension = (Dimension) value;
		if (newDimension != null) {
			this.dimension.width = newDimension.width;
			this.dimension.height = newDimension.height;
		} else {
			this.dimension.width = 0;
			this.dimension.height = 0;
		}
		// The fields are refreshed from the stored value so that the text matches getAsText;
		// setText raises no key events, so no change notification is sent from here.
		this.txtWidth.setText(String.valueOf(this.dimension.width));
		this.txtHeight.setText(String.valueOf(this.dimension.height));
	}

	public boolean supportsCustomEditor() {
		return false;
	}

	public void keyPressed(KeyEvent event) {

	}

	/**
	 * Parses the width first, then the height. An empty or non-numeric width leaves both values
	 * unchanged, while width "12" with height "abc" stores width 12 and keeps the old height.
	 */
	public void keyReleased(KeyEvent event) {
		try {
			this.dimension.width = Integer.parseInt(this.txtWidth.getText());
			this.dimension.height = Integer.parseInt(this.txtHeight.getText());
		} catch (NumberFormatException e) {
			// NaN entered
		}
		// Fires even when parsing failed. The event carries no property name and no values, so a
		// listener must call getValue to read the result.
		if (this.listener != null) {
			this.listener.propertyChange(new PropertyChangeEvent(this, null, null, null));
		}
	}

	public void keyTyped(KeyEvent event) {

	}

}
