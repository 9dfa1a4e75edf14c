/*
 * Edits string properties without any UI, keeping the value and a list of listeners. setValue
 * passes through setAsText, so both paths turn the exact text "null" into a null value and then
 * notify every listener. getJavaInitializationString turns the value into a quoted, escaped Java
 * literal using the static escape helper.
 */
package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

  /** Property editor for "java.lang.String" values; the text
    * "null" stands for a null string.
    */

public class StringEditor
   implements PropertyEditor
{
   private String string;
   /**
    * Duplicates are allowed, so a listener added twice is notified twice, and each remove drops
    * only its first occurrence.
    */
   private Vector listeners = new Vector();
public StringEditor ()
{
   super();
}
public void addPropertyChangeListener(PropertyChangeListener listener)
{
   listeners.addElement(listener);
}
public String getAsText()
{
   // A null value and the text "null" both give "null" here.
   if (string == null) {
      return "null";
   }
	return string;
}
public Component getCustomEditor()
{
	return null;
}
public String getJavaInitializationString()
{
   if (string == null) {
	   return "null";
   }
   // For the value a"b this returns "a\"b" with the surrounding quotes.
   return "\"" + escape(string) + "\"";
}
/**
 * Escapes backslashes, double quotes and line breaks for use inside a Java string literal. A null
 * text passes through as null.
 */
public static String escape(String text)
{
   if (text == null) {
      return text;
   }
   // Backslashes are doubled first so the backslashes added by the later replacements are not
   // doubled again.
   return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
}
public String[] getTags()
{
   return null;
}
public Object getValue()
{
   return string;
}
public boolean isPaintable()
{
	return false;
}
public void paintValue(Graphics graphics, Rectangle rectangle)
{
}
public void removePropertyChangeListener(PropertyChangeListener listener) 
{
   listeners.remove(listener);
}
public void setAsText(String string) 
{
	if (string != null && string.equals("null")) {
		this.string = null;
	} else {
		this.string = string;
	}
   // Every listener is notified even when the value is unchanged.
   for (int i= 0; i<listeners.size();i++) {
      ((PropertyChangeListener)listeners.elementAt(i)).propertyChange(new PropertyChangeEvent(this,null,null,null));
   }
}
public void setValue(Object value) 
{
	setAsText((String)value);
}
public boolean supportsCustomEditor()
{
   return false;
}
}
