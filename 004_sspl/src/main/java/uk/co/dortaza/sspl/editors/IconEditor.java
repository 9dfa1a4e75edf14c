/*
 * Property editor for an Icon value that offers a custom editor panel and can paint the stored
 * icon. setValue stores the icon and notifies the single registered listener. IconCustomEditor
 * reads the icon field directly for its preview and calls setValue after loading a new icon from a
 * URL.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.Icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Place to edit Icons for components.
 *
 ************************************************************************/
public final class IconEditor implements PropertyEditor{
  Icon icon;
  PropertyChangeListener pcl;

  public void addPropertyChangeListener(PropertyChangeListener listener){
    pcl = listener;
  }

  public String getAsText(){
    return null;
  }

  public Component getCustomEditor(){
    // Builds a new panel on every call, each bound to this editor.
    return new IconCustomEditor(this);
  }
	/**
	 * Built from the component name and method that BuilderAPI reports for the current code
	 * generation, not from the stored icon.
	 */
	public String getJavaInitializationString(){
		return decryptString("") +
			BuilderAPI.getCurrentCodeGenComponent().getName() +
			"" + BuilderAPI.getCurrentCodeGenMethod()+ decryptString("");
	}

	public String[] getTags(){
    return null;
  }

  public Object getValue(){
    return icon;
  }

  public boolean isPaintable(){
    return true;
  }

  public void paintValue(Graphics g, Rectangle r){
		if (icon == null){
			return;
		}
    // Paints at (1,1) in the graphics' own coordinates; the rectangle's position and size are not
    // used.
    icon.paintIcon(null, g, 1, 1);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener){
    pcl = null;
  }

  public void setAsText(String str){

  }

  public void setValue(Object value){
    icon = (Icon)value;
    if(pcl != null){
      pcl.propertyChange(new PropertyChangeEvent(this,null,null,null));
    }
  }
  public boolean supportsCustomEditor(){
    return true;
  }

	// Decodes a string obfuscated with a repeating five-value XOR key.
	private static String decryptString(String s) {
		char[] temp = s.toCharArray();
		for (int i = 0, j = 0, k = temp.length; i != k; i++, j++) {
			switch (j) {
				case 0:
					temp[i] ^= 109;
					break;
				case 1:
					temp[i] ^= 83;
					break;
				case 2:
					temp[i] ^= 64;
					break;
				case 3:
					temp[i] ^= 30;
					break;
				case 4:
					temp[i] ^= 5;
					j = -1;
					break;
				default:
					break;
			}
		}
		return new String(temp);
	}

}
