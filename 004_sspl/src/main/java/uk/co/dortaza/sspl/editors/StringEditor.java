/*
 * Edits a String property as text, with one decoded marker string standing for null both ways:
 * setAsText turns the marker into null, and getAsText turns null back into the marker. setValue
 * goes through setAsText, so both input paths notify the single registered listener.
 * getJavaInitializationString wraps non-null text between two literal pieces and uses a decoded
 * string for null.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class StringEditor implements PropertyEditor
	{
	/**
	 * Only one listener slot exists; adding replaces it and removing clears it.
	 */
	private PropertyChangeListener changeListener;
	/**
	 * Null means no value, and getValue returns it as is.
	 */
	private String text;

	public void addPropertyChangeListener(PropertyChangeListener listener)
		{
		changeListener = listener;
		}

	public String getAsText()
		{
		if (text == null)
			return decodeString("");
		else
			return text;
		}

	public Component getCustomEditor()
		{
		return null;
		}

	public String getJavaInitializationString()
		{
		// Null is checked first so that append never runs on it, since append would add the four
		// characters null.
		if (text == null)
			return decodeString("");
		else
			return new StringBuffer("").append(text).append("").toString();
		}

	public String[] getTags()
		{
		return null;
		}

	public Object getValue()
		{
		return text;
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
		// A null string is stored as null directly; text equal to the decoded marker is also
		// stored as null, and any other text is kept as given.
		if (string == null || !string.equals(decodeString("")))
			text = string;
		else
			text = null;

		// The event carries no property name or values, so a listener must call getValue to see
		// the change.
		if (changeListener != null)
			changeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
		}

	public void setValue(Object value)
		{
		// Non-String values fail the cast; null passes through and clears the text.
		this.setAsText((String)value);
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
				case 0: key = 52; break;
				case 1: key = 54; break;
				case 2: key = 116; break;
				case 3: key = 67; break;
				default: key = 102; break;
				}
			chars[index] = (char)(key ^ chars[index]);
			index++;
			}
		while (index != length);

		return new String(chars);
		}
	}
