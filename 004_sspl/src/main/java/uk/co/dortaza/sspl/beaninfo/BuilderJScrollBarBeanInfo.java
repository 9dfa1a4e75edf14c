/*
 * Describes JScrollBar to a GUI builder by supplying its bean descriptor, a property list in which
 * one entry is replaced by a descriptor carrying a custom editor, and new instances through
 * newInstance. The builder-interface methods for children, content, layout and generated code are
 * empty or return null or false, so the builder gets no children, content container, default
 * layout or source text for this component. The bean class and introspection results are resolved
 * lazily and cached in static fields shared by all instances. getBeanDescriptor and
 * getPropertyDescriptors both fill that class cache through loadClass on first use.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JScrollBar;
import com.sun.java.swing.JScrollBarBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

public class BuilderJScrollBarBeanInfo
	extends JScrollBarBeanInfo
	implements BuilderComponentBeanInfo {
	/**
	 * Bean class, cached after its first load; getBeanDescriptor and getPropertyDescriptors both
	 * read or fill it.
	 */
	static Class class$com$sun$java$swing$JScrollBar;
	/**
	 * Editor class for the single replaced descriptor, loaded on the first match and then reused.
	 */
	static Class propertyEditorClass; // Cached property editor class

	/**
	 * Raw introspection result; the returned copies are separate arrays, so replacing an entry in
	 * one leaves this array unchanged.
	 */
	static private PropertyDescriptor propertyDescriptors[];
	/**
	 * Stays null if the first introspection throws, so a later call retries it.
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
			// An Error needs no throws clause, so the conditional expressions that call this stay
			// free of checked exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*
	 @see java.beans.BeanInfo#getBeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// A new BeanDescriptor is created on every call; only the Class object is cached.
		return new BeanDescriptor(
			class$com$sun$java$swing$JScrollBar
				!= null
				? class$com$sun$java$swing$JScrollBar
				: (class$com$sun$java$swing$JScrollBar =
					loadClass(decode(""))));
	}
	
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#addComponent
	 */
	public void addComponent(Component parent, Component child) {
	}

	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getChildren
	 */
	 public Component[] getChildren(Component component) {return null;}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getContent
	 */
	 public Container getContent(Component component) {return null;}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getDefaultLayout
	 */
	public LayoutManager getDefaultLayout() {
		// No default layout is offered for this component.
		return null;
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getJavaConstructorString
	 */
	public String getJavaConstructorString(Component component) {return null;}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getJavaInitializationStrings
	 */
	public String[] getJavaInitializationStrings(Component component) {return null;}
	/*
	 @see java.beans.BeanInfo#getPropertyDescriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Introspection happens once; every later call reuses the stored BeanInfo and
			// descriptor array.
			if (beanInfo == null)
				beanInfo =
					Introspector.getBeanInfo(
						class$com$sun$java$swing$JScrollBar
							!= null
							? class$com$sun$java$swing$JScrollBar
							: (class$com$sun$java$swing$JScrollBar =
								loadClass(decode(""))));
			if (propertyDescriptors == null)
				propertyDescriptors = beanInfo.getPropertyDescriptors();

			PropertyDescriptor descriptors[] =
				new PropertyDescriptor[propertyDescriptors.length];
			// Only one stored name is tested, so at most that one name's entries are replaced and
			// every other entry is passed through by reference.
			for (int i = 0; i < propertyDescriptors.length; i++)
				if (propertyDescriptors[i].getName().equals(decode(""))) {
					// This constructor looks up the named property's accessors on the bean class;
					// if it fails, the catch below discards the whole result.
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JScrollBar
								!= null
								? class$com$sun$java$swing$JScrollBar
								: (class$com$sun$java$swing$JScrollBar =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass
							!= null
							? propertyEditorClass
							: (propertyEditorClass =
								loadClass(decode(""))));

					// Index i is kept, so the output order matches the introspector's order.
					descriptors[i] = property;
				} else
					descriptors[i] = propertyDescriptors[i];

			return descriptors;
		} catch (IntrospectionException e) {
			// Callers get null rather than a partly filled array.
			return null;
		}
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getVisibleChildren
	 */
	public Component[] getVisibleChildren(Component component) {
		// Like getChildren, reports nothing, so the builder shows no child components here.
		return null;
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#isAddProvided
	 */
	public boolean isAddProvided() {
		// Returning false matches the empty addComponent above.
		return false;
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#isRemoveProvided
	 */
	public boolean isRemoveProvided() {
		// Returning false matches the empty removeComponent.
		return false;
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#newInstance
	 */
	public Component newInstance() {
		// Each call returns a new default-constructed scroll bar, which the builder receives as a
		// plain Component.
		return new JScrollBar();
	}

	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#removeComponent
	 */
	public void removeComponent(Component parent, Component child) {
	}

	// XORs each character with a repeating five-value key.
	private static String decode(String src) {
		char[] chars = src.toCharArray();

		// Each class holds its own five key values, and decode here uses only these.
		char[] keys = { 11, 96, 109, 127, 59 };
		int keyIncrement = 0;
		// The loop condition i != n is enough because i rises by one from zero up to n.
		for (int i = 0, n = chars.length; i != n; i++, keyIncrement++) {
			if (keyIncrement == 5) {
				keyIncrement = 0;
			}

			chars[i] ^= keys[keyIncrement];
		}

		return new String(chars);
	}
}
