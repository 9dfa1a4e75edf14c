/*
 * Describes JScrollBar to the GUI builder. It supplies a bean descriptor, a new scroll bar
 * instance, and a property list in which the orientation entry is replaced by one bound to a
 * custom editor. The JScrollBar class and the editor class are loaded by name on first use and
 * cached in static fields. The introspected descriptors are cached statically too, so every
 * instance shares them. The child methods return null or false and the add and remove hooks do
 * nothing, so the bar is reported as taking no children.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JScrollBar;
import swingbeaninfo.JScrollBarBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 *  The builder tool uses this class to instantiate or perform extended
 *	operations on components that need instance specific information (like adding a
 *  child to a JSplitPane).
 *
 */

public class BuilderJScrollBarBeanInfo extends JScrollBarBeanInfo implements BuilderComponentBeanInfo {

	/**
	 * Introspected BeanInfo for JScrollBar. It is filled on the first getPropertyDescriptors call
	 * and reused by all later calls.
	 */
	private static BeanInfo target = null;
	/**
	 * Cached base descriptors read from target. Each call builds a new result array from it, and
	 * the cached entries themselves are never altered.
	 */
	private static PropertyDescriptor props[] = null;
	/**
	 * Each lazily loaded class stays null until the first method that needs it calls loadClass.
	 */
	static Class scrollBarClass;
	static Class barOrientationEditorClass;



	public BuilderJScrollBarBeanInfo() {
			super();
		}

	@Override
	public void addComponent(Component parent, Component child){

	}

	/**
	 * Resolves a class by name and turns the checked ClassNotFoundException into a
	 * NoClassDefFoundError, so the conditional expressions that call it need no try block.
	 */
	static Class loadClass(String cname) {
		try {
			return Class.forName(cname);
		}  catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Each call returns a new descriptor; only the class lookup is cached.
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor((scrollBarClass != null) ? scrollBarClass : (scrollBarClass = loadClass ("javax.swing.JScrollBar"))); }

	@Override
	public Component[] getChildren(Component parent) {
		return null;
	}

	@Override
	public Container getContent(Component parent){ return null;}

	@Override
	public LayoutManager getDefaultLayout(){ return null; }

	@Override
	public String getJavaConstructorString(Component parent)
	{
		return null;
	}

	@Override
	public String[] getJavaInitializationStrings(Component parent){ return null; }

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try{
			// The if has no braces, so only the introspection line depends on it; the props check
			// and the loop run on every call despite their indentation.
			if (target == null)
				target = Introspector.getBeanInfo((scrollBarClass != null) ? scrollBarClass : (scrollBarClass = loadClass ("javax.swing.JScrollBar")));
				if (props == null) {
					props = target.getPropertyDescriptors();
				}

				// The copy has the same length, so slot i of the result matches slot i of the
				// introspected list. For example, if orientation is at index 4, its replacement
				// also lands at index 4.
				PropertyDescriptor[] pd = new PropertyDescriptor[props.length];
				PropertyDescriptor d = null;
				for (int i=0; i < props.length; i++)
				{
					if (props[i].getName().equals("orientation")){
						// A fresh descriptor is built instead of editing props[i], so the cached
						// entry keeps its original editor; it is then renamed Orientation.
						d = new PropertyDescriptor("orientation", (scrollBarClass != null) ? scrollBarClass : (scrollBarClass = loadClass ("javax.swing.JScrollBar")));
						d.setName("Orientation");
						d.setPropertyEditorClass((barOrientationEditorClass != null) ? barOrientationEditorClass : (barOrientationEditorClass = loadClass ("uk.co.dortaza.sspl.editors.JBarOrientationEditor")));
						pd[i] = d;
					} else {
						pd[i] = props[i];
					}
				}
				return pd;
		} catch (IntrospectionException e){
			return null;
		}
	}

	public Component[] getVisibleChildren(Component parent){return null;}
	/**
	 * User model property.
	 *
	 * Returns true if this class provides addComponent()
	 * for adding children to the component.
	 *
	 */
	public boolean isAddProvided() {
		return false;
	}

	public boolean isRemoveProvided(){
		return false;

	}

	@Override
	public Component newInstance() {
		return new JScrollBar();
	}
	/**
	 * Method called on removing a component from
	 * a container.
	 */
	@Override
	public void removeComponent(Component Parent, Component child){

	}


}
