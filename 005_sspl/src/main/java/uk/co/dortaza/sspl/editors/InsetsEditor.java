package uk.co.dortaza.sspl.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;

import javax.swing.JPanel;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Insets Property Editor. Let's users set the insets in an easy to use
 * way for SSPLBuilder custom or regular components.
 */

public class InsetsEditor
					extends JPanel
					implements
					PropertyEditor,
					KeyListener {

    // Local attributes

    private java.beans.PropertyChangeListener listener = null;
    /**
     * One instance is kept for the editor's life. setValue and keyReleased change its fields in
     * place, so getValue always returns this same object.
     */
    private Insets insets = new Insets(0,0,0,0);

    public javax.swing.JLabel jlabel1;
    public javax.swing.JLabel jlabel2;
    public javax.swing.JLabel jlabel3;
    public javax.swing.JLabel jlabel4;
    public javax.swing.JTextField txtTop;
    public javax.swing.JTextField txtBottom;
    public javax.swing.JTextField txtLeft;
    public javax.swing.JTextField txtRight;

    public InsetsEditor() {

	this.setBounds(0, 0, 190, 21);
	this.setName("jpanel0");
	this.setOpaque(false);
	// With the row count set, GridLayout works out the columns from the child count. Eight
	// children give four columns, so each row holds two label and field pairs.
	this.setLayout(new GridLayout(2,2));
	this.setPreferredSize(new Dimension(140,44));
	this.setBorder(BuilderAPI.getStandardBorder());

	// Top...

	jlabel1 = new javax.swing.JLabel();
	jlabel1.setName("jlabel1");
	jlabel1.setForeground(Color.black);
	jlabel1.setText("Top:");
	jlabel1.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
	jlabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

	// Bottom...

	jlabel2 = new javax.swing.JLabel();
	jlabel2.setName("jlabel2");
	jlabel2.setForeground(Color.black);
	jlabel2.setText("Bottom:");
	jlabel2.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
	jlabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

	// Left...

	jlabel3 = new javax.swing.JLabel();
	jlabel3.setName("jlabel3");
	jlabel3.setForeground(Color.black);
	jlabel3.setText("Left:");
	jlabel3.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
	jlabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

	// Right...

	jlabel4 = new javax.swing.JLabel();
	jlabel4.setName("jlabel4");
	jlabel4.setForeground(Color.black);
	jlabel4.setText("Right:");
	jlabel4.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
	jlabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

	// Top Text Field...

	txtTop = new javax.swing.JTextField();
	txtTop.setName("txtTop");
	txtTop.setDoubleBuffered(false);
	txtTop.setBackground(BuilderAPI.getHighColor());
	txtTop.setForeground(BuilderAPI.getEntryColor());
	txtTop.setColumns(0);
	txtTop.setScrollOffset(0);

	// Bottom Text Field...

	txtBottom = new javax.swing.JTextField();
	txtBottom.setName("txtBottom");
	txtBottom.setBackground(BuilderAPI.getHighColor());
	txtBottom.setForeground(BuilderAPI.getEntryColor());
	txtBottom.setColumns(0);
	txtBottom.setScrollOffset(0);

	// Left Text Field...

	txtLeft = new javax.swing.JTextField();
	txtLeft.setName("txtLeft");
	txtLeft.setBackground(BuilderAPI.getHighColor());
	txtLeft.setForeground(BuilderAPI.getEntryColor());
	txtLeft.setColumns(0);
	txtLeft.setScrollOffset(0);

	// Right Text Field...

	txtRight = new javax.swing.JTextField();
	txtRight.setName("txtRight");
	txtRight.setBackground(BuilderAPI.getHighColor());
	txtRight.setForeground(BuilderAPI.getEntryColor());
	txtRight.setColumns(0);
	txtRight.setScrollOffset(0);

	// The add order pairs each label with the field to its right: Top and Bottom on the first row,
	// Left and Right on the second.
	this.add(jlabel1);
	this.add(txtTop);
	this.add(jlabel2);
	this.add(txtBottom);
	this.add(jlabel3);
	this.add(txtLeft);
	this.add(jlabel4);
	this.add(txtRight);

	// This editor listens to all four fields, and only keyReleased acts. By then the field's text
	// includes the key.
	txtTop.addKeyListener(this);
	txtBottom.addKeyListener(this);
	txtLeft.addKeyListener(this);
	txtRight.addKeyListener(this);

    }

    /**
     * Add non-veto property change listener.
     */

    public void addPropertyChangeListener( java.beans.PropertyChangeListener listener ) {

	this.listener = listener;

    }

    /**
     * Return String value of Insets data.
     */

    public String getAsText() {

	// The order is top, bottom, left, right. For top 1, left 2, bottom 3, right 4 this gives
	// "1,3,2,4".
	return (new StringBuffer()).append(insets.top).append(",").append(insets.bottom).append(",").append(insets.left).append(",").append(insets.right).toString();

    }

    /**
     * By default this will return null.
     */

    public Component getCustomEditor() {

	return null;

    }

    /**
     * Return expression to initialize Insets object.
     */

    public String getJavaInitializationString() {

	// This follows the Insets constructor order top, left, bottom, right. The same insets give new
	// Insets(1,2,3,4).
	return "new Insets("+insets.top+","+insets.left+","+insets.bottom+","+insets.right+")";

    }

    /**
     * By default this will return null
     */

    public String[] getTags() {

	return null;

    }

    /**
     * Return insets object.
     */

    public Object getValue() {

	return insets;

    }

    /**
     * Not paintable; the value is shown in the text fields.
     */

    public boolean isPaintable() {

	return false;

    }

    /**
     * Do nothing.
     */

    public void keyPressed( KeyEvent event ) {

    }

    /**
     * Whenever keys are pressed in any of the text fields the insets object
     * is updated and listener is notified.
     */

    public void keyReleased( KeyEvent event ) {

	// Fields are parsed top, bottom, left, right, each on its own. One that isn't an integer, such
	// as an empty field or one with spaces, keeps its old value.
	try {

	    insets.top = Integer.parseInt(txtTop.getText());
	} catch (NumberFormatException e) {}
	try {
	    insets.bottom = Integer.parseInt(txtBottom.getText());
	} catch (NumberFormatException e) {}
	try {
	    insets.left = Integer.parseInt(txtLeft.getText());
	} catch (NumberFormatException e) {}
	try {
	    insets.right = Integer.parseInt(txtRight.getText());

	} catch (NumberFormatException e) {}

	// The listener is notified even when a field did not parse.
	if (listener!=null) {

	    listener.propertyChange(new java.beans.PropertyChangeEvent(this,null,null,null));

	}

    }

    /**
     * Do nothing.
     */

    public void keyTyped( KeyEvent event ) {

    }

    /**
     * This method works when isPaintable returns 'true'. By default it
     * does nothing.
     */

    public void paintValue( Graphics gfx, Rectangle box ) {

    }

    /**
     * Remove property change listener
     */

    public void removePropertyChangeListener( java.beans.PropertyChangeListener listener ) {

	this.listener = null;

    }

    /**
     * By default this does nothing. This would normally parse text/value
     * String and return an object to replace the value of this property.
     */

    public void setAsText( String text ) {

    }

    /**
     * Set insets data type.
     */

    public void setValue( Object val ) {

	// A non-Insets value throws ClassCastException before anything changes.
	Insets newInsets = (Insets)val;

	// Values are copied into the held instance instead of keeping the caller's object. Null resets
	// all four to 0.
	if (newInsets!=null) {
	    insets.top = newInsets.top;
	    insets.bottom = newInsets.bottom;
	    insets.left = newInsets.left;
	    insets.right = newInsets.right;
	} else {
	    insets.top = 0;
	    insets.bottom = 0;
	    insets.left = 0;
	    insets.right = 0;
	}

	// The fields are refreshed from the held values. No listener event fires here.
	txtTop.setText(String.valueOf(insets.top));
	txtBottom.setText(String.valueOf(insets.bottom));
	txtLeft.setText(String.valueOf(insets.left));
	txtRight.setText(String.valueOf(insets.right));

    }

    /**
     * By default custom editor is false, if you want this to be true then
     * modify the method below and most certainly your getCustomEditor method.
     */

    public boolean supportsCustomEditor() {

	return false;

    }

}
