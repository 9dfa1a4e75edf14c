/*
 * Holds a LayoutManager value for a property sheet that offers no text entry, custom editor or
 * painting. setValue stores the object and tells the one registered listener.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class LayoutManagerEditor implements PropertyEditor
{
	private LayoutManager layoutManager;
	/**
	 * Only one listener is kept: adding one replaces the last, and removing clears it whatever
	 * listener is passed.
	 */
	private PropertyChangeListener changeListener;

	public void addPropertyChangeListener(PropertyChangeListener listener)
		{
		changeListener = listener;
		}

	public String getAsText()
		{
		// String.valueOf gives "null" when no layout is set, otherwise the layout's toString.
		return String.valueOf(layoutManager);
		}

	public Component getCustomEditor()
		{
		return null;
		}

	public String getJavaInitializationString()
		{
		return null;
		}

	public String[] getTags()
		{
		return null;
		}

	public Object getValue()
		{
		return layoutManager;
		}

	public boolean isPaintable()
		{
		return false;
		}

	public void paintValue(Graphics gfx,Rectangle rectangle)
		{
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
		// value must be a LayoutManager or null, or the cast fails.
		layoutManager = (LayoutManager)value;
		 
		// The event carries no property name or values, so a listener must read getValue itself.
		if (changeListener != null)
			changeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
		}

	public boolean supportsCustomEditor()
		{
		return false;
		}
	}
