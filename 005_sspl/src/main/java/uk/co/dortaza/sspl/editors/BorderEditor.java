package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.border.Border;

/**
 * PropertyEditor for Border values. Only getValue and setValue do anything; it has no text form,
 * no painting and no custom editor.
 */
public class BorderEditor implements PropertyEditor
{

	private Border border;
	/**
	 * Only one listener is held. Adding replaces the previous one, and removing clears it
	 * whichever listener is passed.
	 */
	private PropertyChangeListener listener;

	/**
	 * Add a property change listener for this editor.
	 *
	 * @param pl PropertyChangeListener to add.
	 */
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pl)
	{

		listener = pl;

	}

	/**
	 * Gets this editor's value as text.
	 *
	 * @return String text for this editor's value.
	 */
	
	@Override
	public String getAsText()
	{

		// Gives the string null while no border is set, otherwise the border's toString.
		return "" + border;

	}

	/**
	 * Return this PropertyEditor's custom editor.
	 *
	 * @return Component which acts as this components custom editor.
	 */
	
	@Override
	public Component getCustomEditor()
	{
		return null;

	}

	/**
	 * Return a String representation of the value to be represented in
	 * the source code for this editors object in its compiled state.
	 *
	 * @return String representing the source form of the value.
	 */
	
	@Override
	public String getJavaInitializationString()
	{
		return null;
	}

	/**
	 * Gets a list of valid text values for this editors object.
	 *
	 * @return String[] Array of Strings representing valid text values
	 * for this editors object.
	 */
	
	@Override
	public String[] getTags()
	{
		return null;
	}

	/**
	 * Gets the objects true value.
	 *
	 * @return Object value.
	 */
	
	@Override
	public Object getValue()
	{
		return border;
	}

	/**
	 * Is the object Paintable ?
	 *
	 * @return boolean true if object can be painted.
	 */
	
	@Override
	public boolean isPaintable()
	{
		return false;
	}

	/**
	 * Paint the value which this PropertyEditor represents.
	 *
	 * @param g Graphics object to paint this value on.
	 * @param r Rectangle to paint the value within.
	 */
	
	@Override
	public void paintValue(Graphics g, Rectangle r)
	{
		return;
	}

	/**
	 * Remove a property change listener from this editor.
	 *
	 * @param pl Property change listener to remove.
	 */
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener pl)
	{

		this.listener = null;

	}

	/**
	 * Sets this editors text value.
	 *
	 * @param s String value.
	 */
	
	@Override
	public void setAsText(String s)
	{
		return;
	}

	/**
	 * Sets this objects actual value.
	 *
	 * @param o Value.
	 */
	
	@Override
	public void setValue(Object o)
	{

		// Throws ClassCastException for a non-Border value; null is accepted.
		border = (Border) o;
		
		if(null != listener)
		{
			

			// The event carries no property name or values, so listeners must call getValue. It
			// fires even when the value is unchanged.
			PropertyChangeEvent pce = new PropertyChangeEvent(this,null,null,null);

			listener.propertyChange(pce);

		}
	}

	/**
	 * Does this editor support a custom editor ?
	 *
	 * @return boolean true if there is a custom editor.
	 */
	
	@Override
	public boolean supportsCustomEditor()
	{
		return false;
	}

}
