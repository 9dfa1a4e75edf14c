package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

final class ErrorReporter {

	static Vector colorRecords = null;

	static boolean enabled = false;

	static String shortName(String className) {

		String result = "";
		if (null == className) {
	        return null;
	    }
		int index = className.lastIndexOf("");
		if (index > 0) {
		    result = className.substring(index + 1);
		    String temp = className.substring(0, index);
		    index = temp.lastIndexOf("");
		    if (index > 0) {
		        result = new StringBuffer().append(temp.substring(index + 1)).append("").append(result).toString();
		    }
		    return result;
		}
		return className;
	}

	static boolean matchesClassName(Class cls, String className) {

		if (className.equals(cls.getName())) {
			return true;
		}
		Class[] classes = cls.getClasses();
		if (classes.length == 0) {
			return false;
		}
		for (int k = 0; k < classes.length; k++) {
			if (className.equals(classes[k].getName())) {
				return true;
			}
		}
		return false;
	}

	static void colorMenuBar(JMenuBar menubar) {

		menubar.setBackground(Constants.buttonColor);
		colorMenuElements(menubar.getSubElements());
	}

	private static void colorMenuElements(MenuElement[] elements) {

		for (int k = 0; k < elements.length; k++) {
			colorMenuElements(elements[k].getSubElements());
			((Component) elements[k]).setForeground(Constants.textColor);
			((Component) elements[k]).setBackground(Constants.buttonColor);
		}
	}

	static void showError(String string) {

		JOptionPane.showMessageDialog(Builder.mainFrame, string, decode(""), JOptionPane.ERROR_MESSAGE);
	}

	static void reportError(String string, Exception error) {

		ErrorReporter.showError(string);
		if (BuilderAPI.isDebugOn()) {
			System.err.println(error);
		}
	}

	static void printLine(String string) {

		System.out.println(string);
	}

	static String simpleClassName(Component component) {

		String className = component.getClass().getName();
		return className.substring(className.lastIndexOf("") + 1);
	}

	/**
	 * This properly handles menu elements
	 * as long as getComponentAt honours
	 * the specification for java.awt.Container
	 */
	static Component findComponentAt(Component container, int systemX, int systemY) {

		if (container instanceof JMenuItem) {
			return container;
		}
		if (container != null) {
			BeanInfo[] infos = BeanCustomizerPanel.getBeanInfos(container);
			if (infos[0] instanceof BuilderComponentBeanInfo) {
				Point point = container.getLocationOnScreen();
				int localX = point.x + systemX;
				int localY = point.y + systemY;
				Component[] children = ((BuilderComponentBeanInfo) infos[0]).getVisibleChildren(container);
				if (children != null) {
					for (int k = 0; k < children.length; k++) {
						if (children[k] != null) {
							point = children[k].getLocationOnScreen();
							if (children[k].contains(localX - point.x, localY - point.y)) {
								Component child = findComponentAt(children[k], localX - point.x, localY
										- point.y);
								if (child != null) {
									return child;
								}
							}
						}
					}
				}
			} else {
				Component component = ((Container) container).getComponentAt(systemX, systemY);
				if (component != null && component != container && component.isVisible()) {
					Rectangle bounds = component.getBounds();
					Component child = findComponentAt(component, systemX - bounds.x, systemY - bounds.y);
					if (child != null) {
						return child;
					}
				}
			}
		}
		return container;
	}

	static Object getFieldValue(String fieldName, Object target) {

		Field[] fields = target.getClass().getDeclaredFields();
		for (int k = 0; k < fields.length; k++) {
			if (fields[k].getName()
					.equals(fieldName)) {
				fields[k].setAccessible(true);
				try {
					return fields[k].get(target);
				} catch (IllegalAccessException e) {
					System.out.println(new StringBuffer(decode(""))
							.append(target).toString());
					continue;
				}
			}
		}
		return null;
	}

	static Object invokeMethod(String methodname, Object target, Object[] arguments) {

		Method[] methods = target.getClass().getDeclaredMethods();
		for (int k = 0; k < methods.length; k++) {
			if (methods[k].getName()
					.equals(methodname)) {
				methods[k].setAccessible(true);
				try {
					return methods[k].invoke(target, arguments);
				} catch (InvocationTargetException e) {
					System.out.println(new StringBuffer(decode(""))
							.append(target).toString());
					continue;
				} catch (IllegalAccessException e) {
					System.out.println(new StringBuffer(decode(""))
							.append(target).toString());
					continue;
				}
			}
		}
		return null;
	}

	static long now() {

		return new Date().getTime();
	}

	static boolean layoutMatches(Container container) {

		LayoutManager layout = container.getLayout();
		LayoutManager layout2 = BeanCustomizerPanel.getLayout2(container);
		if (layout2 == layout) {
			return true;
		}
		if (layout == null) {
			return false;
		}
		BeanInfo[] infos = LayoutCustomizers.findBeanInfos(layout);
		if (infos == null || !(infos[0] instanceof BuilderLayoutBeanInfo) || layout2 == null) {
			return true;
		}
		return ((BuilderLayoutBeanInfo) infos[0]).compare(layout, layout2);
	}

	static void restoreColors(Component[] components) {

		if (components == null) {
			return;
		}
		colorRecords = new Vector();
		for (int k = 0; k < components.length; k++) {
			recordColors(components[k]);
		}
		for (int k = 0; k < colorRecords.size(); k++) {
			ColorRecord record = (ColorRecord) colorRecords.elementAt(k);
			for (int j = 0; j < record.components.size(); j++) {
				Component component = (Component) record.components.elementAt(j);
				if (((String) record.tags.elementAt(j)).equals(decode(""))) {
					component.setForeground(record.wrapped);
				} else {
					component.setBackground(record.wrapped);
				}
			}
			if (record.components.size() > 1) {
				ColorRegistry.insertCustomColor(record.wrapped, 0);
			}
		}
		colorRecords = null;
	}

	private static void recordColors(Component component) {

		Color background = component.getBackground();
		Color foreground = component.getForeground();
		boolean gotBackground = false;
		for (int k = 0; k < colorRecords.size(); k++) {
			if (background == ((ColorRecord) colorRecords.elementAt(k)).color) {
				((ColorRecord) colorRecords.elementAt(k)).addComponent(component, decode(""));
				gotBackground = true;
			}
		}
		if (!gotBackground) {
			colorRecords.addElement(new ColorRecord(background, component, decode("")));
		}
		boolean gotForeground = false;
		for (int k = 0; k < colorRecords.size(); k++) {
			if (foreground == ((ColorRecord) colorRecords.elementAt(k)).color) {
				((ColorRecord) colorRecords.elementAt(k)).addComponent(component, decode(""));
				gotForeground = true;
			}
		}
		if (!gotForeground) {
			colorRecords.addElement(new ColorRecord(foreground, component, decode("")));
		}
		Component[] components = null;
		if (component instanceof Container) {
			components = ((Container) component).getComponents();
		} else {
			return;
		}
		for (int k = 0; k < components.length; k++) {
			recordColors(components[k]);
		}
	}

	static void nameComponents(Component component) {

		String name = NameRegistry.generateUniqueName(simpleClassName(component));
		component.setName(name);
		NameRegistry.register(name);
		if (!(component instanceof Container)) {
			return;
		}
		Component[] components = ((Container) component).getComponents();
		for (int k = 0; k < components.length; k++) {
			nameComponents(components[k]);
		}
	}

	static void pause() {

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// ignore
		}
	}

	static void saveLicenseRecord(LicenseRecord record) {

		String string = new StringBuffer().append(Constants.userHome)
										  .append(decode(""))
										  .toString();
		try {
			File file = new File(string);
			FileOutputStream outputStream = new FileOutputStream(file);
			ObjectOutputStream stream = new ObjectOutputStream(outputStream);
			stream.writeObject(record);
			stream.close();
			outputStream.close();
		} catch (Exception e) {
			showError(new StringBuffer(decode(""))
				.append(Constants.userHome).append("\n").append(e)
				.toString());
		}
	}

	private static String decode(String coded) {

        char[] array = coded.toCharArray();
        for (int k = 0, length = array.length;;) {
            array[k++] ^= 'L'; if (length == k) return new String(array);
            array[k++] ^= ':'; if (length == k) return new String(array);
            array[k++] ^= '\u000b'; if (length == k) return new String(array);
            array[k++] ^= 'I'; if (length == k) return new String(array);
            array[k++] ^= '\u0011'; if (length == k) return new String(array);
        }
	}
}
