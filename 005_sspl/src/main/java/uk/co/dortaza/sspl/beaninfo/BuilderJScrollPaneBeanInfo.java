/*
 * Lets the GUI builder create, fill and generate Java source for a JScrollPane. Adding a child
 * shows a JScrollAddHandler dialog placed over the pane, then disposes it and raises the builder's
 * top frame. The children are the viewport view plus the row and column header views. Source
 * generation writes the pane's part and scroll-bar policies through BuilderAPI, then recurses into
 * each child and attaches it by name. The property list swaps both scroll-bar policy descriptors
 * for ones bound to custom editors, with classes and introspection results cached in static
 * fields.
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

import javax.swing.JScrollPane;
import swingbeaninfo.JScrollPaneBeanInfo;
import javax.swing.JViewport;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJScrollPaneBeanInfo extends JScrollPaneBeanInfo implements BuilderComponentBeanInfo {

	private static BeanInfo target = null;
	private static PropertyDescriptor props[] = null;
	static Class scrollPaneClass;
	static Class vertPolicyEditorClass;
	static Class horzPolicyEditorClass;

	public BuilderJScrollPaneBeanInfo() {
		super();
	}

	@Override
	public void addComponent(Component parent, Component child){
		JScrollPane bc = (JScrollPane)parent;

		JScrollAddHandler h = new JScrollAddHandler(bc, child);

		// dispose runs as soon as setVisible returns, releasing the dialog's window resources
		// before the top frame is brought forward again.
		h.setLocationRelativeTo(bc);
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
	public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor((scrollPaneClass != null) ? scrollPaneClass : (scrollPaneClass = loadClass ("javax.swing.JScrollPane"))); }

	@Override
	public Component[] getChildren(Component parent){
		// The result always has three slots in a fixed order: viewport view, row header view,
		// column header view. A slot is null when there is no view or no header, so a pane with
		// only a main view gives {view, null, null}.
		JScrollPane sp = (JScrollPane)parent;
		Component rc = null;
		Component col= null;
		Component csp = sp.getViewport().getView();
		JViewport rp = sp.getRowHeader();
		JViewport cp = sp.getColumnHeader();
		if (rp!=null)
			rc = rp.getView();
		if (cp!=null)
			col= cp.getView();


		return new Component[]{csp, rc, col};
	}

	@Override
	public Container getContent(Component parent){
		JScrollPane sp = (JScrollPane)parent;
		// The viewport, not the pane, is handed back as the container that holds content.
		return sp.getViewport();
	}

	@Override
	public LayoutManager getDefaultLayout(){
		// A throwaway pane is built only to read the layout its viewport gets by default.
		JScrollPane p = new JScrollPane();
		return p.getViewport().getLayout();
	}

	@Override
	public String getJavaConstructorString(Component parent)
	{
		return null;
	}

	@Override
	public String[] getJavaInitializationStrings(Component parent){
		JScrollPane sp = (JScrollPane)parent;
		// The pane's component name is used as the variable name in every emitted line, so it must
		// be set and be a valid Java identifier.
		String sn = sp.getName();
		JViewport vp = sp.getViewport();
		JViewport rv = sp.getRowHeader();
		JViewport cv = sp.getColumnHeader();
		int hp = sp.getHorizontalScrollBarPolicy();
		int vp1 = sp.getVerticalScrollBarPolicy();

		// BuilderAPI writes the pane's own part before the lines below, all of which reference sn.
		BuilderAPI.generatePartComponent(sp,BuilderAPI.getBeanInfo(sp), sn, 1);

		// AS_NEEDED is the default and is replaced only for ALWAYS or NEVER, so any other policy
		// value is written out as AS_NEEDED.
		String pol = "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED";
		if (hp==JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
			pol="JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS";
		else if (hp==JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
			pol="JScrollPane.HORIZONTAL_SCROLLBAR_NEVER";
		BuilderAPI.addJavaSourceLine(sn+".setHorizontalScrollBarPolicy("+pol+");");

		pol = "JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED";
		if (vp1==JScrollPane.VERTICAL_SCROLLBAR_ALWAYS)
			pol = "JScrollPane.VERTICAL_SCROLLBAR_ALWAYS";
		else if (vp1==JScrollPane.VERTICAL_SCROLLBAR_NEVER)
			pol = "JScrollPane.VERTICAL_SCROLLBAR_NEVER";
		BuilderAPI.addJavaSourceLine(sn+".setVerticalScrollBarPolicy("+pol+");");


		if (rv!=null){

			// The header view is generated recursively before the line that attaches it, so its
			// variable name is already in the output when setRowHeaderView refers to it.
			Component c = rv.getView();
			/// RECURSIVELY GENERATE SOURCE
			BuilderAPI.generateComponent(c);
			BuilderAPI.addJavaSourceLine("");
			BuilderAPI.addJavaSourceLine(sn+".setRowHeaderView("+c.getName()+");");
			BuilderAPI.addJavaSourceLine("");
		}

		if (cv!=null){
			Component c = cv.getView();
			/// RECURSIVELY GENERATE SOURCE
			BuilderAPI.generateComponent(c);
			BuilderAPI.addJavaSourceLine("");
			BuilderAPI.addJavaSourceLine(sn+".setColumnHeaderView("+c.getName()+");");
			BuilderAPI.addJavaSourceLine("");
		}

		if (vp!=null){
			Component c = vp.getView();
			// Only the main view is null-checked here; an empty viewport emits no setView line at
			// all.
			if (c!=null){
			/// RECURSIVELY GENERATE SOURCE
				BuilderAPI.generateComponent(c);
				BuilderAPI.addJavaSourceLine("");
				BuilderAPI.addJavaSourceLine(sn+".getViewport().setView("+c.getName()+");");
				BuilderAPI.addJavaSourceLine("");
			}
		}
		// All code goes out through addJavaSourceLine, so the returned array is empty.
		return new String[0];

	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try{
			// As in the other bean-info classes, this braceless if guards only the introspection
			// call; everything after it runs on each call.
			if (target == null)
				target = Introspector.getBeanInfo((scrollPaneClass != null) ? scrollPaneClass : (scrollPaneClass = loadClass ("javax.swing.JScrollPane")));
				if (props == null) {
					props = target.getPropertyDescriptors();
				}

				PropertyDescriptor[] pd = new PropertyDescriptor[props.length];
				PropertyDescriptor d = null;
				for (int i=0; i < props.length; i++)
				{
					// Both policy descriptors are replaced with fresh ones naming custom editors.
					// Every other descriptor passes through unchanged at the same index.
					if (props[i].getName().equals("verticalScrollBarPolicy")){
						d = new PropertyDescriptor("verticalScrollBarPolicy", (scrollPaneClass != null) ? scrollPaneClass : (scrollPaneClass = loadClass ("javax.swing.JScrollPane")));
						d.setName("VerticalScrollBarPolicy");
						d.setPropertyEditorClass((vertPolicyEditorClass != null) ? vertPolicyEditorClass : (vertPolicyEditorClass = loadClass ("uk.co.dortaza.sspl.editors.JScrollBarVertPolicyEditor")));
						pd[i] = d;
					} else if (props[i].getName().equals("horizontalScrollBarPolicy")){
						d = new PropertyDescriptor("horizontalScrollBarPolicy", (scrollPaneClass != null) ? scrollPaneClass : (scrollPaneClass = loadClass ("javax.swing.JScrollPane")));
						d.setName("HorizontalScrollBarPolicy");
						d.setPropertyEditorClass((horzPolicyEditorClass != null) ? horzPolicyEditorClass : (horzPolicyEditorClass = loadClass ("uk.co.dortaza.sspl.editors.JScrollBarHorzPolicyEditor")));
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

	/**
	 * Returns the same three-slot array as getChildren, null slots included.
	 */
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
		// True because addComponent opens the add dialog, while removal is a no-op.
		return true;
	}

	@Override
	public boolean isRemoveProvided(){
		return false;
	}

	@Override
	public Component newInstance() {
		return new JScrollPane();
	}
	/**
	 * Method called on removing a component from
	 * a container.
	 */
	@Override
	public void removeComponent(Component Parent, Component child){

	}
}
