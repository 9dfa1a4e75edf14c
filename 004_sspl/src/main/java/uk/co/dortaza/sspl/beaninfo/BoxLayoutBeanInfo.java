/*
 * Describes a BoxLayout to a GUI builder. addLayout installs one on a container, compare tests
 * whether two layouts are the same instance, and newInstance supplies a fresh one.
 * getJavaInitializationStrings produces source text for a container's layout: two entries for the
 * layout itself, then one per child. getBeanDescriptor loads the described class by name on first
 * use and caches it in beanClass.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.BoxLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

public class BoxLayoutBeanInfo extends SimpleBeanInfo implements
		BuilderLayoutBeanInfo {
	public void addLayout(Container c) {
		// Axis 1 is BoxLayout's Y axis, so children stack vertically. The layout is bound to c
		// itself.
		c.setLayout(new BoxLayout(c, 1));
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This lets
	 * the call sit inside an expression, such as the lazy assignment in getBeanDescriptor.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public boolean compare(LayoutManager layoutmanager,
			LayoutManager layoutmanager1) {
		// Uses reference equality, so this is true only for one and the same BoxLayout. Two
		// distinct BoxLayouts with equal axes compare false.
		if ((layoutmanager instanceof BoxLayout)
				&& (layoutmanager1 instanceof BoxLayout)
				&& ((BoxLayout) layoutmanager == (BoxLayout) layoutmanager1))
			return true;
		else
			return false;
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass != null ? beanClass
				: (beanClass = loadClass(decodeString(""))), null);
	}

	public String getJavaConstructorString(LayoutManager layoutmanager) {
		return null;
	}

	public String[] getJavaInitializationStrings(Container c) {
		Component acomponent[] = c.getComponents();
		// Two leading entries come from the container name, and child i goes at index 2 + i. With
		// three children the array holds five entries.
		String as[] = new String[2 + acomponent.length];
		String s = c.getName();
		String s1 = (new StringBuffer()).append(s)
				.append(decodeString("")).toString();
		as[0] = (new StringBuffer()).append(decodeString(""))
				.append(s1).append(decodeString("")).append(s)
				.append(decodeString("")).toString();
		as[1] = (new StringBuffer()).append(s)
				.append(decodeString("")).append(s1).append("").toString();
		for (int i = 0; i < acomponent.length; i++)
			as[2 + i] = (new StringBuffer()).append(s)
					.append(decodeString("")).append(acomponent[i].getName())
					.append("").toString();

		return as;
	}

	public LayoutManager newInstance() {
		return new BoxLayout(null, 0);
	}

	// XORs each character with a key that cycles through five values
	private static String decodeString(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// The first character uses 24, and after each character the switch picks the key for the
		// next one. So index 5 is back at 24 and index 6 uses '5'.
		int k = 24;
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
					k = '5';
					break;

				case 2: // '\002'
					k = '/';
					break;

				case 3: // '\003'
					k = '\032';
					break;

				case 4: // '\004'
					k = '!';
					break;

				case 5: // '\005'
					l = 0;
					k = 24;
					break;
				}
			} while (true);
		} while (true);
		return new String(ac);
	}

	/**
	 * Filled lazily by getBeanDescriptor and reused on later calls.
	 */
	static Class beanClass;
}
