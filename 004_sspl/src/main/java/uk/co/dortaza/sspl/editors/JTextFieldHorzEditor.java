/*
 * Edits an int alignment property as one of three text tags, using the standard
 * PropertyEditorSupport hooks. setAsText and setValue store the choice and fire a change event.
 * getAsText, getTags and getJavaInitializationString map the stored choice back to decoded
 * strings.
 */
package uk.co.dortaza.sspl.editors;

import java.beans.PropertyEditorSupport;

public class JTextFieldHorzEditor extends PropertyEditorSupport
{
	/**
	 * Holds a JTextField alignment constant, LEFT, CENTER or RIGHT; it keeps the default int value
	 * until setValue or setAsText runs.
	 */
	private int choice;

	public String getAsText()
		{
		// Any value other than LEFT or CENTER, including RIGHT, falls to the last branch.
		if (choice == com.sun.java.swing.JTextField.LEFT)
			return decodeString("");
		else	if (choice == com.sun.java.swing.JTextField.CENTER)
			return decodeString("");
		else
			return decodeString("");
		}

	public String getJavaInitializationString()
		{
		// Uses the same three-way split as getAsText, but gives text for generated source instead
		// of a display tag.
		if (choice == com.sun.java.swing.JTextField.LEFT)
			return decodeString("");
		else	if (choice == com.sun.java.swing.JTextField.CENTER)
			return decodeString("");
		else
			return decodeString("");
		}

	public String[] getTags()
		{
		// Three decoded tags offered as the fixed choices for this property.
		return new String[]
		{
		decodeString(""),
		decodeString(""),
		decodeString("")
		};
		}

	public Object getValue()
		{
		return new Integer(choice);
		}

	/**
	 * s must not be null; text that matches neither of the first two strings, unknown text
	 * included, selects RIGHT.
	 */
	public void setAsText(String s)
		{
		if (s.equals(decodeString("")))
			choice = com.sun.java.swing.JTextField.LEFT;
		else	if (s.equals(decodeString("")))
			choice = com.sun.java.swing.JTextField.CENTER;
		else
			choice = com.sun.java.swing.JTextField.RIGHT;

		firePropertyChange();
		}

	public void setValue(Object value)
		{
		// value must be an Integer and is stored as is, so getAsText maps any int other than LEFT
		// or CENTER to its third tag.
		choice = ((Integer)value).intValue();

		firePropertyChange();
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
				// The key position cycles with index mod 5; for example, index 7 uses the case-2
				// key.
				case 0: key = 46; break;
				case 1: key = 106; break;
				case 2: key = 2; break;
				case 3: key = 45; break;
				default: key = 16; break;
				}
			chars[index] = (char)(key ^ chars[index]);
			index++;
			}
		while (index != length);

		return new String(chars);
		}
	}
