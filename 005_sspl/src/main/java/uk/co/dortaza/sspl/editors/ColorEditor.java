/*
 * Makes a ColorWidget act as a bean PropertyEditor for java.awt.Color values. The value lives in
 * the inherited widget colour: setValue and getValue pass it straight through, getAsText renders
 * it as red,green,blue, and getJavaInitializationString hands it to BuilderAPI.generateColor.
 * Pressing the widget's colour button takes the builder colour tool's current colour and notifies
 * the one registered listener.
 */
package uk.co.dortaza.sspl.editors;

import java.beans.PropertyChangeListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.ColorWidget;

public class ColorEditor extends ColorWidget implements java.beans.PropertyEditor,




		java.awt.event.ActionListener,uk.co.dortaza.sspl.pub.BuilderUpdateListener

{
	
	private PropertyChangeListener listener;
	
	public ColorEditor()
	{
		
	super();

	this.setPreferredSize( new java.awt.Dimension(140,21) );
	this.setBackground(BuilderAPI.getHighColor());
	this.addUpdateButtonActionListener(this);
	}
	
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt)
	{
	// Only the inherited colorButton counts, and setValue changes the colour without notifying
	// anyone, so this path alone reports edits to the listener.
	if(evt.getSource() == this.colorButton)
		{
		super.setColor(BuilderAPI.getColorTool().getColorToEdit());
			if(null != listener)
			{
			java.beans.PropertyChangeEvent pce = new java.beans.PropertyChangeEvent(this,null,null,null);
			listener.propertyChange(pce);
			}
		}
		return;
	}
	
	@Override
	public void addPropertyChangeListener(java.beans.PropertyChangeListener pl)
	{
	// Holds one listener: a second registration replaces the first, and removal clears it whatever
	// is passed.
	listener = pl;
	}
	@Override
	public String getAsText()
	{
	java.awt.Color color = super.getColor();
	// For example Color(255,128,0) gives "255,128,0"; alpha is left out.
	return new StringBuffer().append(color.getRed()).append(",").append(color.getGreen()).append(",").append(color.getBlue()).toString();
	}
	@Override
	public java.awt.Component getCustomEditor()
	{
	return null;
	}
	@Override
	public String getJavaInitializationString()
	{
	return uk.co.dortaza.sspl.jforge.BuilderAPI.generateColor(super.getColor());
	}
	@Override
	public String[] getTags()
	{
		return null;
	}
	@Override
	public Object getValue()
	{
		return super.getColor();
	}
	@Override
	public boolean isPaintable()
	{
		
		return false;
	}
	@Override
	public void  paintValue(java.awt.Graphics g,java.awt.Rectangle r)
	{
	return;
	}
	@Override
	public void removePropertyChangeListener(java.beans.PropertyChangeListener pl)
	{
	listener = null;
	}
	@Override
	public void setAsText(String s)
	{
	return;
	}
	@Override
	public void setValue(Object o)
	{
	super.setColor((java.awt.Color) o);
	}
	@Override
	public boolean supportsCustomEditor()
	{
	return false;
	}
}
