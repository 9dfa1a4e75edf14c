/*
 * Lets a GUI builder treat a JScrollPane as a container with three child slots: the viewport view,
 * the row header view and the column header view. addComponent hands placement of a new child to
 * ScrollPlacementDialog. getChildren and getVisibleChildren report the three slots in a fixed
 * order, and getContent exposes the viewport as the container for children.
 * getJavaInitializationStrings writes generated source through BuilderAPI in this order: the pane
 * itself, its two scroll bar policy lines, then the row header, the column header and the content.
 * It then returns an empty array. Property descriptors come from introspection cached in static
 * fields, with entries matching two names replaced by descriptors carrying custom editors.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JDialog;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.JScrollPaneBeanInfo;
import com.sun.java.swing.JViewport;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJScrollPaneBeanInfo
	extends JScrollPaneBeanInfo
	implements BuilderComponentBeanInfo {
	/**
	 * Bean class, cached after its first load and shared by getBeanDescriptor and
	 * getPropertyDescriptors.
	 */
	static Class class$com$sun$java$swing$JScrollPane;
	/**
	 * Editor class for the second name branch, loaded on the first match.
	 */
	static Class propertyEditorClass1; // Cached property editor class
	/**
	 * Editor class for the first name branch, loaded on the first match.
	 */
	static Class propertyEditorClass2; // Cached property editor class

	static private PropertyDescriptor propertyDescriptors[];
	static private BeanInfo beanInfo;

	/**
	 * Loads the named class, turning a missing class into a
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*
	 @see java.beans.BeanInfo#getBeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// A new descriptor is built on each call; only the Class lookup is cached.
		return new BeanDescriptor(
			class$com$sun$java$swing$JScrollPane
				!= null
				? class$com$sun$java$swing$JScrollPane
				: (class$com$sun$java$swing$JScrollPane =
					loadClass(decode(""))));
	}

	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#addComponent
	 */
	public void addComponent(Component parent, Component child) {
		// parent must be a JScrollPane, or the cast throws ClassCastException before any dialog
		// appears.
		JDialog dialog =
			new ScrollPlacementDialog((JScrollPane) parent, child);
		// Places the dialog relative to the pane it edits.
		dialog.setLocationRelativeTo((JScrollPane) parent);
		dialog.setVisible(true);
		// Disposing right after setVisible returns frees the dialog's native resources; the
		// builder's top frame is then brought back to the front.
		dialog.dispose();

		((Window) BuilderAPI.getTopFrame()).toFront();
	}

	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getChildren
	 */
	public Component[] getChildren(Component component) {
		// Slots start as null, so a missing header leaves null in its slot instead of shifting the
		// others.
		Component content = null;
		Component rowHeader = null;
		Component colHeader = null;

		content = ((JScrollPane) component).getViewport().getView();

		JViewport r = ((JScrollPane) component).getRowHeader();
		JViewport c = ((JScrollPane) component).getColumnHeader();
		// Header viewports may be absent, so each one is checked before its view is read.
		if (r != null)
			rowHeader = r.getView();
		if (c != null)
			colHeader = c.getView();

		// Fixed order: 0 content, 1 row header, 2 column header. For example, a pane with only a
		// column header yields {view or null, null, header view}.
		return new Component[] { content, rowHeader, colHeader };
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getContent
	 */
	public Container getContent(Component component) {
		// Children are placed into the viewport rather than directly into the pane.
		return ((JScrollPane) component).getViewport();
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getDefaultLayout
	 */
	public LayoutManager getDefaultLayout() {
		// A throwaway JScrollPane is created on each call so that its viewport's default layout
		// can be returned.
		return new JScrollPane().getViewport().getLayout();
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getJavaConstructorString
	 */
	public String getJavaConstructorString(Component component) {
		return null;
	}

	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getJavaInitializationStrings
	 */
	public String[] getJavaInitializationStrings(Component component) {
		// The pane's name starts every generated line that refers to it, so a null name produces
		// lines that begin with "null".
		String name = ((JScrollPane) component).getName();

		JScrollPane jScrollPane = (JScrollPane) component;
		JViewport viewport = jScrollPane.getViewport();

		JViewport rowHeader = jScrollPane.getRowHeader();
		JViewport colHeader = jScrollPane.getColumnHeader();

		// Both policies are read up front and mapped to text below.
		int hPolicy = jScrollPane.getHorizontalScrollBarPolicy();
		int vPolicy = jScrollPane.getVerticalScrollBarPolicy();

		// Runs before any policy or child line is added, so the pane's own output comes first.
		BuilderAPI.generatePartComponent(
			jScrollPane,
			BuilderAPI.getBeanInfo(jScrollPane),
			name,
			1);

		// Scroll bar policy codes select the generated policy text
		String hPolicyString = decode("");
		// Any code other than the two tested ones keeps the default text set just above.
		if (hPolicy == 32)
			hPolicyString = decode("");
		else if (hPolicy == 31)
			hPolicyString = decode("");
		BuilderAPI.addJavaSourceLine(
			name
				+ decode("")
				+ hPolicyString
				+ "");

		String vPolicyString = decode("");
		// As with the horizontal case, any value other than the two tested ones keeps the default
		// text.
		if (vPolicy == 22)
			vPolicyString = decode("");
		else if (vPolicy == 21)
			vPolicyString = decode("");
		BuilderAPI.addJavaSourceLine(
			name
				+ decode("")
				+ vPolicyString
				+ "");

		// The header's view is generated first, so the line naming comp.getName() comes after that
		// component's own generated code.
		if (rowHeader != null) {
			Component comp = rowHeader.getView();
			BuilderAPI.generateComponent(comp);
			BuilderAPI.addJavaSourceLine("");
			BuilderAPI.addJavaSourceLine(
				name + decode("") + comp.getName() + "");
			BuilderAPI.addJavaSourceLine("");
		}

		if (colHeader != null) {
			Component comp = colHeader.getView();
			BuilderAPI.generateComponent(comp);
			BuilderAPI.addJavaSourceLine("");
			BuilderAPI.addJavaSourceLine(
				name + decode("") + comp.getName() + "");
			BuilderAPI.addJavaSourceLine("");
		}

		// Unlike the headers, content also needs a non-null view, so an empty pane produces no
		// content lines.
		if (viewport != null && viewport.getView() != null) {
			Component comp = viewport.getView();

			BuilderAPI.generateComponent(comp);
			BuilderAPI.addJavaSourceLine("");
			BuilderAPI.addJavaSourceLine(
				name + decode("") + comp.getName() + "");
			BuilderAPI.addJavaSourceLine("");
		}

		// An empty array is returned because every generated line has already been added through
		// BuilderAPI.
		return new String[0];
	}
	/*
	 @see java.beans.BeanInfo#getPropertyDescriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Introspection runs once; later calls reuse the stored BeanInfo and raw descriptor
			// array.
			if (beanInfo == null)
				beanInfo =
					Introspector.getBeanInfo(
						class$com$sun$java$swing$JScrollPane
							!= null
							? class$com$sun$java$swing$JScrollPane
							: (class$com$sun$java$swing$JScrollPane =
								loadClass(decode(""))));
			if (propertyDescriptors == null)
				propertyDescriptors = beanInfo.getPropertyDescriptors();

			PropertyDescriptor descriptors[] =
				new PropertyDescriptor[propertyDescriptors.length];
			// Each entry is tested against the two names in order; an entry that matches neither
			// is copied by reference.
			for (int i = 0; i < propertyDescriptors.length; i++)
				if (propertyDescriptors[i].getName().equals(decode(""))) {
					// This constructor looks up accessors on the bean class; if it throws
					// IntrospectionException, the method returns null.
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JScrollPane
								!= null
								? class$com$sun$java$swing$JScrollPane
								: (class$com$sun$java$swing$JScrollPane =
									loadClass(decode(""))));

					property.setName(decode(""));
					property.setPropertyEditorClass(
						propertyEditorClass2
							!= null
							? propertyEditorClass2
							: (propertyEditorClass2 =
								loadClass(decode(""))));

					// Kept at index i, so the output order matches the introspector's order.
					descriptors[i] = property;
				} else if (propertyDescriptors[i].getName().equals(
					decode(""))) {
					PropertyDescriptor property =
						new PropertyDescriptor(decode(""),
							class$com$sun$java$swing$JScrollPane
								!= null
								? class$com$sun$java$swing$JScrollPane
								: (class$com$sun$java$swing$JScrollPane =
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
			// A failed introspection leaves beanInfo null, so the next call tries again.
			return null;
		}
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#getVisibleChildren
	 */
	public Component[] getVisibleChildren(Component component) {
		// Returns the same three slots, so every child, including a null slot, counts as visible.
		return getChildren(component);
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#isAddProvided
	 */
	public boolean isAddProvided() {
		// True tells the builder to send additions through addComponent and its placement dialog.
		return true;
	}
	/*
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#isRemoveProvided
	 */
	public boolean isRemoveProvided() {
		// Removal is not offered, matching the empty removeComponent.
		return false;
	}
	/* 
	 @see pub.java.gui.builders.BuilderComponentBeanInfo#newInstance
	 */

	public Component newInstance() {
		// Each call returns a new empty pane with default scroll bar policies.
		return new JScrollPane();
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
		char[] keys = { 31, 103, 78, 14, 82 };
		int keyIncrement = 0;
		for (int i = 0, n = chars.length; i != n; i++, keyIncrement++) {
			if (keyIncrement == 5) {
				keyIncrement = 0;
			}

			chars[i] ^= keys[keyIncrement];
		}

		return new String(chars);
	}
}
