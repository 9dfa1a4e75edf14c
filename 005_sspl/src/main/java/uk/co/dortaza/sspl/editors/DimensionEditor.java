/*
 * Edits a java.awt.Dimension through a small panel with W: and H: text fields, acting both as the
 * PropertyEditor and as the key listener for those fields. setValue copies the incoming size into
 * a private Dimension and shows it in the fields. Each key release parses the fields back into
 * that same object and notifies the one registered listener. getValue returns that private object
 * itself, so a caller holding it sees later edits. Text output, as "w,h" or as Java source, comes
 * from the same width and height.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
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

public class DimensionEditor extends JPanel implements PropertyEditor,KeyListener
{

	/**
	 * Single listener: adding replaces any earlier one, and removing clears it regardless of the
	 * argument.
	 */
	private PropertyChangeListener listener = null;

	/**
	 * Owned by this editor and changed in place; setValue copies the incoming fields instead of
	 * keeping the caller's object, so typing here leaves the caller's Dimension untouched.
	 */
	private Dimension dimension = new Dimension();

	
        public JLabel jlabel1;
	public JLabel jlabel2;
	public JTextField txtWidth;
	public JTextField txtHeight;

	public DimensionEditor()
	{
		
		super();
  
		this.setBounds(new Rectangle(0, 0, 150, 21));
		this.setName("jpanel0");
		this.setEnabled(true);
		this.setOpaque(false);
		// A left-aligned flow with a 5-pixel horizontal gap and no vertical gap puts label, field,
		// label, field in one 22-pixel-high row.
		this.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT, 5 , 0));
		this.setPreferredSize( new Dimension(140,22) );
		this.setBorder(BuilderAPI.getStandardBorder());
  
		jlabel1 = new javax.swing.JLabel();
		jlabel1.setName("jlabel1");
		jlabel1.setForeground(Color.black);
		jlabel1.setText("W:");
		jlabel1.setVerticalAlignment(SwingConstants.CENTER);
		jlabel1.setHorizontalAlignment(SwingConstants.LEFT);
  
		jlabel2 = new javax.swing.JLabel();
		jlabel2.setName("jlabel2");
		jlabel2.setForeground(Color.black);
		jlabel2.setText("H:");
		jlabel2.setVerticalAlignment(SwingConstants.CENTER);
		jlabel2.setHorizontalAlignment(SwingConstants.LEFT);
  
		txtWidth = new javax.swing.JTextField();
		txtWidth.setName("txtWidth");
		txtWidth.setPreferredSize(new Dimension(56, 19));
		txtWidth.setBackground(BuilderAPI.getHighColor());
		txtWidth.setForeground(BuilderAPI.getEntryColor());
		txtWidth.setEnabled(true);
		txtWidth.setColumns(0);
		txtWidth.setScrollOffset(0);
		txtWidth.setLayout(null);
  
		txtHeight = new javax.swing.JTextField();
		txtHeight.setName("txtHeight");
		txtHeight.setPreferredSize(new Dimension(55, 19));
		txtHeight.setBackground(BuilderAPI.getHighColor());
		txtHeight.setForeground(BuilderAPI.getEntryColor());
		txtHeight.setEnabled(true);
		txtHeight.setColumns(0);
		txtHeight.setScrollOffset(0);
		txtHeight.setLayout(null);

		this.add(jlabel1);
		this.add(txtWidth);
		this.add(jlabel2);
		this.add(txtHeight);

		// Registering on both fields means a key release in either one runs keyReleased.
		txtWidth.addKeyListener(this);
		txtHeight.addKeyListener(this);
		
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener changeListener)
	{
		listener = changeListener;
	}
	
	@Override
	public String getAsText()
	{
		return new StringBuffer().append(dimension.width).append(",").append(dimension.height).toString();
	}
	
	@Override
	public Component getCustomEditor()
	{
		return null;
	}
	
	@Override
	public String getJavaInitializationString()
	{
		// For example width 120 and height 40 give "new Dimension(120,40)", and getAsText gives
		// "120,40".
		return new StringBuffer("new Dimension(").append(dimension.width).append(",").append(dimension.height).append(")").toString();
	}
	
	@Override
	public String[] getTags()
	{
		return null;
	}
	
	@Override
	public Object getValue()
	{
		return dimension;
	}
	
	@Override
	public boolean isPaintable()
	{
		return false;
	}
	
	@Override
	public void keyPressed(KeyEvent evt)
	{
	}
	
	@Override
	public void keyReleased(KeyEvent evt)
	{
		try
		{
			// Parsed on every key release, each field on its own: one that does not parse keeps
			// its old value. The listener is notified even when parsing fails.
			dimension.width = Integer.parseInt(txtWidth.getText());
		}
		catch(NumberFormatException e)
		{
		}
		try
		{
			dimension.height = Integer.parseInt(txtHeight.getText());
		}
		catch(NumberFormatException e)
		{
		}
		if(null != listener)
		{
			PropertyChangeEvent changeEvent = new PropertyChangeEvent(this,null,null,null);
			listener.propertyChange(changeEvent);
		}
	}
	
	@Override
	public void keyTyped(KeyEvent evt)
	{
	}
	
	@Override
	public void paintValue(Graphics g,Rectangle r)
	{
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener changeListener)
	{
		listener = null;
	}
	
	@Override
	public void setAsText(String text)
	{
	}
	
	@Override
	public void setValue(Object value)
	{
		// A value that is not a Dimension throws ClassCastException here before any state changes;
		// null resets the size to 0 by 0.
		Dimension dim = (Dimension) value;
		if(dim!= null)
		{
			dimension.width  = dim.width;
			dimension.height = dim.height;
		}
		else
		{
			dimension.width  = 0;
			dimension.height = 0;
		}
		// Writing the fields here does not notify the listener, because only key releases do that.
		txtWidth.setText(String.valueOf(dimension.width));
		txtHeight.setText(String.valueOf(dimension.height));
	}
	
	@Override
	public boolean supportsCustomEditor()
	{
		return false;
	}
}
