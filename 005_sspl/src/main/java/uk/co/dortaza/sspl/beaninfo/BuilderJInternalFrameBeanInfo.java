package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.JInternalFrame;
import swingbeaninfo.JInternalFrameBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.editors.StringEditor;
import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * This is the bean info for JInternalFrame used by the builder. It reuses
 * the JInternalFrame property descriptors, replacing the editor of the
 * defaultCloseOperation property, and generates the Java code for the frame.
 */

public class BuilderJInternalFrameBeanInfo
    extends JInternalFrameBeanInfo implements BuilderComponentBeanInfo
{
    // Cached introspection results.

    private static BeanInfo target;
    /**
     * Descriptors are cached in static fields and shared by every instance. They are fetched once
     * and never refreshed.
     */
    private static PropertyDescriptor[] props;

    // Classes loaded lazily by name and kept for repeated use.

    static Class jInternalFrameClass, frameCloseOperationEditorClass;

    // Loads a class by name, converting the ClassNotFoundException into a
    // NoClassDefFoundError.

    static Class loadClass(String classname) {
	Class result = null;
	try {
	    result = Class.forName(classname);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
	return result;
    }

    // Get the beandescriptor for this class, built from JInternalFrame.

    public BeanDescriptor getBeanDescriptor() {
	// The class is loaded on the first call and kept in a static field for later calls.
	return new BeanDescriptor(jInternalFrameClass!=null?jInternalFrameClass:(jInternalFrameClass=loadClass("javax.swing.JInternalFrame")));
    }
    
    // Simply defer this call to the content pane.

    public Component[] getChildren (Component component) {
	return getContent(component).getComponents();
    }

    // Get container to be treated by the builder as the real content of your
    // bean. In this case it is the content pane of the frame.

    public Container getContent (Component component) {
	return ((JInternalFrame)component).getContentPane();
    }

    // Get the default layout for this JavaBean. Returns the default layout
    // from an uninitialized instance of this class.

    public LayoutManager getDefaultLayout () {
	// A new frame is built on every call just to read its content pane's layout.
	return new JInternalFrame().getContentPane().getLayout();
    }

    // Get the construtor string for the supplied component. Returns the
    // new JInternalFrame() String.

    public String getJavaConstructorString(Component comp) {
	return "new JInternalFrame()";
    }

    // Adds the source lines that initialize the frame, its menu bar and its
    // content, and returns an empty array.

    public String[] getJavaInitializationStrings(Component comp) {
	// The ID of the frame is the Name associated with this component.
	String me = comp.getName();
	JInternalFrame frame = (JInternalFrame)comp;
	Container content = frame.getContentPane();
	Component cs[] = content.getComponents();
	if (frame.getJMenuBar() != null) {
	    BuilderAPI.addJavaSourceLine("");
	    // The menu generator of BuilderJFrameBeanInfo is reused. The frame's name is passed as the
	    // parent variable for setJMenuBar.
	    BuilderJFrameBeanInfo.generateJMenuCode(me,frame.getJMenuBar());
	    BuilderAPI.addJavaSourceLine("");
	}
	// The content pane's name matches the local variable declared in the generated code, for
	// example "f1Content". generateLayout uses this name.
	content.setName(me+"Content");
	BuilderAPI.addJavaSourceLine("Container "+me+"Content = "+me+".getContentPane();");
	Rectangle r = comp.getBounds();
	BuilderAPI.addJavaSourceLine(me+".setBounds("+r.x+","+r.y+","+r.width+","+r.height+");");
	// Unlike the JFrame info, the preferred size is emitted as well, for example "new
	// Dimension(200,150)".
	Dimension t = comp.getPreferredSize();
	BuilderAPI.addJavaSourceLine(me+".setPreferredSize(new Dimension("+t.width+","+t.height+"));");
	PropertyEditor pe;
	Class fontClass = new Font("",0,0).getClass();
	pe = PropertyEditorManager.findEditor(fontClass);
	pe.setValue(comp.getFont());
	BuilderAPI
	    .addJavaSourceLine(me+".setFont("+pe.getJavaInitializationString()+");");
	BuilderAPI.addJavaSourceLine(me+".setTitle(\""+StringEditor.escape(frame.getTitle())+"\");");
	BuilderAPI.addJavaSourceLine(me+".setName(\""+comp.getName()+"\");");
	BuilderAPI.generateLayout(comp,content,cs,content.getName());
	// All source is written through BuilderAPI, so the returned array is always empty.
	return new String[0];
    }

    // Get the property descriptors for this component. These are all of the
    // JInternalFrame property descriptors, with our own editor for
    // defaultCloseOperation.

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    if (target == null) {
		target = Introspector.getBeanInfo(jInternalFrameClass!=null?jInternalFrameClass:(jInternalFrameClass=loadClass("javax.swing.JInternalFrame")));
	    }
	    // Cache this as it doesn't change.
	    if (props == null) {
		props = target.getPropertyDescriptors();
	    }
	    // A new array is built on every call, so the cached props array is never modified. Only
	    // defaultCloseOperation gets a new descriptor.
	    PropertyDescriptor result[] = new PropertyDescriptor[props.length];
	    for (int i = 0; i < props.length; ++i) {
		if (props[i].getName()
		    .equals("defaultCloseOperation")) {
		    PropertyDescriptor pd = new PropertyDescriptor("defaultCloseOperation", jInternalFrameClass!=null?jInternalFrameClass:(jInternalFrameClass=loadClass("javax.swing.JInternalFrame")));
		    pd.setName("DefaultCloseOperation");
                    pd.setPropertyEditorClass(frameCloseOperationEditorClass!=null?frameCloseOperationEditorClass:(frameCloseOperationEditorClass=loadClass("uk.co.dortaza.sspl.editors.JFrameCloseOperationEditor")));
		    result[i] = pd;
		} else {
		    result[i] = props[i];
		}
	    }
	    return result;
	} catch (IntrospectionException e) {
	    // Introspection failure yields null instead of an array, so callers must check for null.
	    return null;
	}
    }

    // Get the children of this component (ones we are interested in). That
    // is contents of the frame.

    public Component[] getVisibleChildren(Component component) {
	return getContent(component).getComponents();
    }

    // Adding and removing children is not provided by this bean info.

    public boolean isAddProvided() { return false; }

    public boolean isRemoveProvided() { return false; }

    // Create a new instance of the bean that this info describes.

    public Component newInstance() {
	return new JInternalFrame();
    }

    /**
     * This and removeComponent do nothing, matching isAddProvided and isRemoveProvided returning
     * false.
     */
    public void addComponent(Component container,
			     Component component) {
	// Do nothing. We don't currently support this.
    }

    public void removeComponent(Component container,
				Component component) {
	// Do nothing. We don't currently support this.
    }
}
