/*
 * Holds one property row for the editor panel: the edited component, its bean infos and class, and
 * the property's descriptor with its name and type. It also holds a label widget. The constructor
 * reads the name and type from the descriptor. It then styles the label with the panel's colours
 * and border.
 */
package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

import javax.swing.JComponent;

class PropertyRow {
	private final PropertyEditorPanel owner;
	JComponent component;
	BeanInfo beanInfo;
	BeanInfo extraInfo;
	Class beanClass;
	String propertyName;
	Class propertyType;
	PropertyDescriptor descriptor;
	TooltipLabel widget;

	PropertyRow(PropertyEditorPanel owner, JComponent component, BeanInfo beanInfo,
				BeanInfo extraInfo, Class beanClass, PropertyDescriptor descriptor) {
		this.owner = owner;
		this.component = component;
		this.beanInfo = beanInfo;
		this.extraInfo = extraInfo;
		this.beanClass = beanClass;
		propertyName = descriptor.getName();
		propertyType = descriptor.getPropertyType();
		this.descriptor = descriptor;
		// If no short description was set, java.beans returns the display name here.
		String shortDescription = descriptor.getShortDescription();
    	widget = new TooltipLabel(owner, propertyName);
    	widget.setBackground(Constants.buttonColor);
    	widget.setForeground(Constants.textColor);
		// The tooltip joins the name, the output of decrypt and the description.
		widget.setToolTipText(String.valueOf(propertyName) + decrypt("") + shortDescription);
		widget.setBorder(PropertyEditorPanel.borderOf(owner));
	}
	
	
	// XORs each character with a repeating five-character key.
	private static String decrypt(String ciphered) {
		char[] cryptedtxt = ciphered.toCharArray();
		int len = cryptedtxt.length;
		char xorconst[] = {'\u007C','\u004A','\u006B','\u0044','\u004F'};
		int a = 0;
		int b = 0;
		while (len > a) {
			if (b >= xorconst.length) {
				b = 0;
			}
			// Same repeating XOR as the other classes, but with its own key, so strings only
			// decode with this class's key.
			cryptedtxt[a] = (char)((short)cryptedtxt[a] ^ (short)xorconst[b]);
			a++;
			b++;
		}
		return new String(cryptedtxt);
	}
}
