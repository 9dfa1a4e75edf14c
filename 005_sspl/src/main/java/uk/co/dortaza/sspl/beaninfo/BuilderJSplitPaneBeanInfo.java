/*
 * Lets the GUI builder create, fill and generate Java source for a JSplitPane. newInstance gives a
 * pane with both sides cleared, addComponent hands placement to a JSplitAddHandler dialog, and
 * getChildren reports only the non-null left and right components. Source generation emits the
 * divider, layout and orientation settings, recurses into each child, then attaches both sides by
 * name. Classes and introspection results are cached in static fields on first use.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.JSplitPane;
import swingbeaninfo.JSplitPaneBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 *  The builder tool uses this class to instantiate or perform extended
 *	operations on components that need instance specific information (like adding a
 *  child to a JSplitPane).
 * <p>
 */

public class BuilderJSplitPaneBeanInfo extends JSplitPaneBeanInfo implements BuilderComponentBeanInfo {

	private static BeanInfo target = null;
	private static PropertyDescriptor props[] = null;
	static Class splitPaneClass;
	static Class splitPaneOrientationEditorClass;



	public BuilderJSplitPaneBeanInfo() {
		super();
	}

	@Override
	public void addComponent(Component parent, Component child){
		// The dialog receives the pane and the new child. It is disposed as soon as setVisible
		// returns, and the builder's top frame is then raised again.
		JSplitAddHandler h = new JSplitAddHandler((JSplitPane)parent, child);
		h.setLocationRelativeTo(parent);
		h.setVisible(true);
		h.dispose();
		BuilderAPI.getTopFrame().toFront();
	}

	static Class loadClass(String cname) {
		try {
			return Class.forName(cname);
		}  catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	@Override
	public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor((splitPaneClass != null) ? splitPaneClass : (splitPaneClass = loadClass ("javax.swing.JSplitPane"))); }

	@Override
	public Component[] getChildren(Component parent) {
		// Null sides are skipped, so the array holds zero, one or two entries, left before right.
		// For example, a pane with only a right component yields a one-element array.
		Vector v = new Vector();
		JSplitPane bc = (JSplitPane)parent;
		Component cc = bc.getLeftComponent();
		if (cc != null)
			v.addElement(cc);

		cc = bc.getRightComponent();
		if (cc != null)
			v.addElement(cc);

		Component[] c = new Component[v.size()];
		for (int i=0; i < v.size(); i++)
			c[i] = (Component)v.elementAt(i);

		return c;
	}

	/**
	 * The split pane itself is the container that holds content.
	 */
	@Override
	public Container getContent(Component parent){ return (JSplitPane) parent;}

	@Override
	public LayoutManager getDefaultLayout(){
		// A pane is built only to read the layout a default JSplitPane installs.
		JSplitPane c = new JSplitPane();
		return c.getLayout();
	}

	@Override
	public Image getIcon(int iconType) {
		// Icons come from a plain JSplitPaneBeanInfo instance, not from this subclass.
		JSplitPaneBeanInfo b = new JSplitPaneBeanInfo();
		return b.getIcon(iconType);
	}

	@Override
	public String getJavaConstructorString(Component parent)
	{
		// The constructor expression is given literally, whereas the scroll-pane bean info returns
		// null here.
		return "new JSplitPane()";
	}

	@Override
	public String[] getJavaInitializationStrings(Component parent){
		JSplitPane sp = (JSplitPane)parent;
		String sn = sp.getName();
		// Values are read before any source is written and emitted as literals. For example, a
		// divider at 150 produces sn.setDividerLocation(150);.
		int ml = sp.getDividerSize();
		int div = sp.getDividerLocation();
		boolean cloc = sp.isContinuousLayout();
		boolean exp = sp.isOneTouchExpandable();
		Component rc = null;
		Component lc = null;

		BuilderAPI.generatePartComponent(sp, BuilderAPI.getBeanInfo(sp), sn, 1);
		BuilderAPI.addJavaSourceLine(sn+".setDividerSize("+ml+");");
		BuilderAPI.addJavaSourceLine(sn+".setDividerLocation("+div+");");
		BuilderAPI.addJavaSourceLine(sn+".setContinuousLayout("+cloc+");");
		BuilderAPI.addJavaSourceLine(sn+".setOneTouchExpandable("+exp+");");

		String s;

		// In Swing, VERTICAL_SPLIT is 0 and HORIZONTAL_SPLIT is 1, so 0 maps to VERTICAL_SPLIT and
		// any other value maps to HORIZONTAL_SPLIT.
		if (sp.getOrientation()==0)
			s=".setOrientation(JSplitPane.VERTICAL_SPLIT);";
		else
			s=".setOrientation(JSplitPane.HORIZONTAL_SPLIT);";

		BuilderAPI.addJavaSourceLine(sn+s);

		rc = sp.getRightComponent();
		lc = sp.getLeftComponent();
		/// RECURSIVELY GENERATE SOURCE
		if (lc!=null){
			// Left is generated before right, and both before the setter lines, so each name
			// exists in the output when it is attached.
			BuilderAPI.generateComponent(lc);
		}
		if (rc!=null){
			BuilderAPI.generateComponent(rc);
		}
			// Setter lines are written for both sides even when a side is empty, passing null so
			// the generated pane matches the cleared state newInstance produces.
			BuilderAPI.addJavaSourceLine("");
			if (lc==null)
				BuilderAPI.addJavaSourceLine(sn+".setLeftComponent(null);");
			else
				BuilderAPI.addJavaSourceLine(sn+".setLeftComponent("+lc.getName()+");");
			if (rc==null)
				BuilderAPI.addJavaSourceLine(sn+".setRightComponent(null);");
			else
				BuilderAPI.addJavaSourceLine(sn+".setRightComponent("+rc.getName()+");");
		// All code goes out through addJavaSourceLine, so the returned array is empty.
		return new String[0];
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try{
			// This braceless if guards only the introspection call; the rest runs on every call.
			if (target == null)
				target = Introspector.getBeanInfo((splitPaneClass != null) ? splitPaneClass : (splitPaneClass = loadClass ("javax.swing.JSplitPane")));
				if (props == null) {
					props = target.getPropertyDescriptors();
				}

				PropertyDescriptor[] pd = new PropertyDescriptor[props.length];
				PropertyDescriptor d = null;
				for (int i=0; i < props.length; i++)
				{
					if (props[i].getName().equals("orientation")){
						d = new PropertyDescriptor("orientation", (splitPaneClass != null) ? splitPaneClass : (splitPaneClass = loadClass ("javax.swing.JSplitPane")));
						// Here the name stays lowercase orientation, unlike the capitalised names
						// in the other bean-info classes.
						d.setName("orientation");
						d.setPropertyEditorClass((splitPaneOrientationEditorClass != null) ? splitPaneOrientationEditorClass : (splitPaneOrientationEditorClass = loadClass ("uk.co.dortaza.sspl.editors.JSplitPaneOrientationEditor")));
						pd[i]=d;
					}else{
						pd[i] = props[i];
					}
				}
				return pd;
		} catch (IntrospectionException e){
			return null;
		}
	}

	@Override
	public Component[] getVisibleChildren(Component parent){ return getChildren(parent);}

	/**
	 * User model property.
	 *
	 * Returns true if this class provides addComponent()
	 * for adding children to the component.
	 *
	 */
	@Override
	public boolean isAddProvided() {
		// True because addComponent opens the placement dialog; removal is a no-op.
		return true;
	}

	@Override
	public boolean isRemoveProvided()	{
		return false;
	}


	@Override
	public Component newInstance() {
		// A default JSplitPane starts with two placeholder buttons. Setting both sides to null
		// clears them so the pane starts empty.
		JSplitPane sp = new JSplitPane();
		sp.setLeftComponent(null);
		sp.setRightComponent(null);
		return sp;
	}

	/**
	 * Method called on removing a component from
	 * a container.
	 */
	@Override
	public void removeComponent(Component Parent, Component child){

	}


}
