/*
 * Supplies a JLabel bean's property list with each entry whose name matches one of four stored
 * names replaced by a new descriptor carrying one of two custom property editors, while every
 * other entry stays as the introspector reported it. getPropertyDescriptors loads the bean class
 * lazily through loadClass and asks Introspector once for its BeanInfo. It keeps both that
 * BeanInfo and its raw descriptor array in static fields shared by every instance. Each call
 * builds a fresh array of the same length and order, so slot i of the result always matches slot i
 * of the cached introspection result.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JLabelBeanInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BuilderJLabelBeanInfo extends JLabelBeanInfo {
	/**
	 * Bean class, loaded on first use and reused by every later lookup in this class.
	 */
	static Class class$com$sun$java$swing$JLabel;
	/**
	 * Editor class for the second and fourth name branches, loaded on the first match and then
	 * reused.
	 */
	static Class propertyEditorClass1; // Cached property editor class
	/**
	 * Editor class for the first and third name branches, loaded on the first match and then
	 * reused.
	 */
	static Class propertyEditorClass2; // Cached property editor class

	/**
	 * Raw introspection result; replacing entries in the returned copy never touches this array.
	 */
	static private PropertyDescriptor propertyDescriptors[];
	/**
	 * Set only after Introspector succeeds, so a failed first call leaves it null and the next
	 * call tries again.
	 */
	static private BeanInfo beanInfo;

	/**
	 * Loads the named class, turning a missing class into a
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Rethrowing as an Error lets callers use this inside expressions that cannot throw a
			// checked exception, keeping the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*
	 @see java.beans.BeanInfo#getPropertyDescriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Introspection runs only on the first call; later calls reuse the stored BeanInfo.
			if (beanInfo == null)
				beanInfo =
					Introspector.getBeanInfo(
						class$com$sun$java$swing$JLabel
							!= null
							? class$com$sun$java$swing$JLabel
							: (class$com$sun$java$swing$JLabel =
								loadClass(decode(""))));
			if (propertyDescriptors == null)
				propertyDescriptors = beanInfo.getPropertyDescriptors();

			// The copy has the cached length, and the loop below fills every slot.
			PropertyDescriptor descriptors[] =
				new PropertyDescriptor[propertyDescriptors.length];
			// The four names are tested in order and the first match wins; an unmatched entry is
			// copied by reference.
			for (int i = 0; i < propertyDescriptors.length; i++)
				if (propertyDescriptors[i].getName().equals(decode(""))) {
					// The (String, Class) constructor looks up the property's accessor methods on
					// the bean class; if it throws IntrospectionException, the whole method
					// returns null.
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JLabel
								!= null
								? class$com$sun$java$swing$JLabel
								: (class$com$sun$java$swing$JLabel =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass2
							!= null
							? propertyEditorClass2
							: (propertyEditorClass2 =
								loadClass(decode(""))));

					// Stored at index i so the replacement keeps the original entry's position.
					descriptors[i] = property;
				} else if (propertyDescriptors[i].getName().equals(
					decode(""))) {
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JLabel
								!= null
								? class$com$sun$java$swing$JLabel
								: (class$com$sun$java$swing$JLabel =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass1
							!= null
							? propertyEditorClass1
							: (propertyEditorClass1 =
								loadClass(decode(""))));

					descriptors[i] = property;
				} else if (propertyDescriptors[i].getName().equals(
					decode(""))) {
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JLabel
								!= null
								? class$com$sun$java$swing$JLabel
								: (class$com$sun$java$swing$JLabel =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass2
							!= null
							? propertyEditorClass2
							: (propertyEditorClass2 =
								loadClass(decode(""))));

					descriptors[i] = property;
				} else if (propertyDescriptors[i].getName().equals(
					decode(""))) {
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JLabel
								!= null
								? class$com$sun$java$swing$JLabel
								: (class$com$sun$java$swing$JLabel =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass1
							!= null
							? propertyEditorClass1
							: (propertyEditorClass1 =
								loadClass(decode(""))));

					descriptors[i] = property;
				} else
					descriptors[i] = propertyDescriptors[i];

			return descriptors;
		} catch (IntrospectionException e) {
			// Any introspection failure, whether initial or while building a replacement, yields
			// null instead of a partial array.
			return null;
		}
	}

	// XORs each character with a repeating five-value key.
	private static String decode(String src) {
		// toCharArray returns a new array, so the caller's string is left unchanged.
		char[] chars = src.toCharArray();

		char[] keys = { 53, 31, 76, 33, 51 };
		int keyIncrement = 0;
		// The key index cycles 0 to 4: a seven-character input uses key positions 0,1,2,3,4,0,1.
		for (int i = 0, n = chars.length; i != n; i++, keyIncrement++) {
			if (keyIncrement == 5) {
				keyIncrement = 0;
			}

			// XOR is its own inverse, so running decode twice with the same key returns the
			// original text.
			chars[i] ^= keys[keyIncrement];
		}

		return new String(chars);
	}
}
