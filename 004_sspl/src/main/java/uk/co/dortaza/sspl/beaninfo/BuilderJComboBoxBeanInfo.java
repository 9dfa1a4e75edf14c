/*
 * Presents JComboBox to the builder as a leaf component. newInstance gives an empty combo box.
 * Every query for children, content, layout or generated source answers null, and add and remove
 * are neither provided nor performed. getBeanDescriptor resolves the bean class once and keeps it
 * in a static field.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JComboBoxBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

public class BuilderJComboBoxBeanInfo extends JComboBoxBeanInfo implements
		BuilderComponentBeanInfo {
	/**
	 * Cache for the described class, set on the first getBeanDescriptor call.
	 */
	static Class class$com$sun$java$swing$JComboBox;
	public void addComponent(Component component, Component component1) {
	}

	/**
	 * A missing class surfaces as NoClassDefFoundError rather than a checked exception.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(
				class$com$sun$java$swing$JComboBox != null ? class$com$sun$java$swing$JComboBox
						: (class$com$sun$java$swing$JComboBox = loadClass(decodeString("")))
				);
	}

	public Component[] getChildren(Component component) {
		// Returns null rather than an empty array, matching the other null queries here.
		return null;
	}

	public Container getContent(Component component) {
		return null;
	}

	public LayoutManager getDefaultLayout() {
		return null;
	}

	public String getJavaConstructorString(Component component) {
		return null;
	}

	public String[] getJavaInitializationStrings(Component component) {
		return null;
	}

	public Component[] getVisibleChildren(Component component) {
		return null;
	}

	public boolean isAddProvided() {
		return false;
	}

	public boolean isRemoveProvided() {
		return false;
	}

	public Component newInstance() {
		// A fresh combo box with no items.
		return new JComboBox();
	}

	public void removeComponent(Component component, Component component1) {
	}

	// XORs each character with a key that cycles through five values
	private static String decodeString(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// The key starts at '>' (62), then takes '2', 'u', 'V' and '\\'. The reset in case 5
		// writes 62, the same '>', so the cycle repeats every five characters.
		int k = '>';
		while_20_:
		do {
			int l = 0;
			do {
				ac[j] = (char) (ac[j] ^ k);
				j++;
				l++;
				if (i == j)
					break while_20_;
				switch (l) {
				case 1: // '\001'
					k = '2';
					break;

				case 2: // '\002'
					k = 'u';
					break;

				case 3: // '\003'
					k = 'V';
					break;

				case 4: // '\004'
					k = '\\';
					break;

				case 5: // '\005'
					l = 0;
					k = 62;
					break;
				}
			} while (true);
		} while (true);
		return new String(ac);
	}
}
