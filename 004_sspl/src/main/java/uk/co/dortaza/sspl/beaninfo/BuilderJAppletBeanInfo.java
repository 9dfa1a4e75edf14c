/*
 * Lets a GUI builder place and edit a JApplet. newInstance and attachHandlers disable the applet,
 * and attachHandlers routes its mouse events to BuilderAPI. Each press is reported together with
 * the applet recorded by the last attachHandlers call. Children are read from the content pane
 * rather than the applet itself. getJavaInitializationStrings writes source lines straight to
 * BuilderAPI in a fixed order (content pane name, bounds, font, then the layout via
 * generateLayout) and returns an empty array.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JApplet;
import com.sun.java.swing.JAppletBeanInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJAppletBeanInfo extends JAppletBeanInfo implements
		BuilderComponentBeanInfo, BuilderHandlerBeanInfo, MouseListener,
		MouseMotionListener {
	/**
	 * Cache for the described bean class, filled on the first getBeanDescriptor call.
	 */
	static Class class$com$sun$java$swing$JApplet;
	public void addComponent(Component component, Component component1) {
	}

	public void attachHandlers(Component c) {
		c.setEnabled(false);
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
		// Only one component is remembered. Attaching to another applet replaces it, and later
		// presses on either applet are reported with the newer one.
		attachedComponent = c;
	}

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(
				class$com$sun$java$swing$JApplet != null ? class$com$sun$java$swing$JApplet
						: (class$com$sun$java$swing$JApplet = loadClass(decodeString("")))
				);
	}

	public Component[] getChildren(Component component) {
		// Children come from the content pane, so the applet's own direct children are never
		// returned.
		return getContent(component).getComponents();
	}

	public Container getContent(Component c) {
		return ((JApplet) c).getContentPane();
	}

	public LayoutManager getDefaultLayout() {
		// A throwaway JApplet is built only to read the layout its content pane starts with.
		return (new JApplet()).getContentPane().getLayout();
	}

	public String getJavaConstructorString(Component component) {
		return decodeString("");
	}

	public String[] getJavaInitializationStrings(Component c) {
		String s = c.getName();
		Container container = ((JApplet) c).getContentPane();
		Component acomponent[] = container.getComponents();
		// The content pane is named from the applet name plus a suffix before generateLayout runs.
		// That call receives this name together with the pane's children.
		container.setName((new StringBuffer()).append(s)
				.append(decodeString("")).toString());
		BuilderAPI.addJavaSourceLine((new StringBuffer()).append(
				decodeString("")).append(s)
				.append(decodeString("")).append(s).append(
						decodeString("")).toString());
		Rectangle rectangle = c.getBounds();
		// Bounds are appended as x, y, width, height. Bounds of (10, 20, 300, 200) give those four
		// numbers in that order.
		BuilderAPI
				.addJavaSourceLine((new StringBuffer()).append(s).append(
						decodeString("")).append(rectangle.x).append("")
						.append(rectangle.y).append("").append(rectangle.width)
						.append("").append(rectangle.height).append("")
						.toString());
		// The Font instance only supplies Font's class for the editor lookup. The editor then
		// turns the applet's current font into a Java expression.
		PropertyEditor propertyeditor = PropertyEditorManager
				.findEditor((new Font("", 0, 0)).getClass());
		propertyeditor.setValue(c.getFont());
		BuilderAPI.addJavaSourceLine((new StringBuffer()).append(
				decodeString("")).append(propertyeditor.getJavaInitializationString()).append("").toString()
                );
		BuilderAPI.addJavaSourceLine((new StringBuffer()).append(s).append(
				decodeString("")).append(c.getName()).append(
				decodeString("")).toString());
		BuilderAPI.generateLayout(c, container, container.getComponents(),
				container.getName());
		// Empty because every generated line has already been passed to
		// BuilderAPI.addJavaSourceLine.
		return new String[0];
	}

	public Component[] getVisibleChildren(Component component) {
		return getContent(component).getComponents();
	}

	public boolean isAddProvided() {
		return false;
	}

	public boolean isRemoveProvided() {
		return false;
	}

	public void mouseClicked(MouseEvent mouseevent) {
	}

	public void mouseDragged(MouseEvent mouseevent) {
		BuilderAPI.mouseDragged(mouseevent);
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	public void mouseMoved(MouseEvent mouseevent) {
	}

	public void mousePressed(MouseEvent mouseevent) {
		// Passes the applet stored by attachHandlers rather than the event's source.
		BuilderAPI.mousePressed(mouseevent, attachedComponent);
	}

	public void mouseReleased(MouseEvent mouseevent) {
		BuilderAPI.mouseReleased(mouseevent);
	}

	public Component newInstance() {
		JApplet japplet = new JApplet();
		// Created disabled, the same state attachHandlers puts a component in.
		japplet.setEnabled(false);
		return japplet;
	}

	public void removeComponent(Component component, Component component1) {
	}

	// XORs each character with a key that cycles through five values
	private static String decodeString(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// The key starts at 26, then takes 'D', '\002', '\027' and 'C', and returns to 26 every
		// fifth character.
		int k = 26;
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
					k = 'D';
					break;

				case 2: // '\002'
					k = '\002';
					break;

				case 3: // '\003'
					k = '\027';
					break;

				case 4: // '\004'
					k = 'C';
					break;

				case 5: // '\005'
					l = 0;
					k = 26;
					break;
				}
			} while (true);
		} while (true);
		return new String(ac);
	}

	/**
	 * Set by attachHandlers and read by mousePressed.
	 */
	Component attachedComponent;
}
