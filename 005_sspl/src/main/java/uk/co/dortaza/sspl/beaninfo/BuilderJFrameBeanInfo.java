package uk.co.dortaza.sspl.beaninfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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

import javax.swing.JCheckBoxMenuItem;
import swingbeaninfo.JFrameBeanInfo;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.editors.StringEditor;
import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * This is the bean info for JFrame used by the builder. It reuses the
 * JFrame property descriptors, replacing the editor of the
 * defaultCloseOperation property, and generates the Java code for the
 * frame and its menus.
 */

public class BuilderJFrameBeanInfo
    extends JFrameBeanInfo implements BuilderComponentBeanInfo
{
    // Cached introspection results.

    private static BeanInfo target;
    /**
     * Descriptors are cached in static fields and shared by every instance. They are fetched once
     * and never refreshed.
     */
    private static PropertyDescriptor[] props;

    // Reference instances holding the default property values of menus.

    private static final JMenu refMenu = new JMenu();
    /**
     * Fresh menu components hold the default values. A property is emitted only when the edited
     * component differs from these, so the generated code omits default settings.
     */
    private static final JMenuItem refMenuItem = new JMenuItem();
    private static final JCheckBoxMenuItem refCheckBoxMenuItem
	= new JCheckBoxMenuItem();
    
    // Classes loaded lazily by name and kept for repeated use.

    static Class jInternalFrameClass, jFrameClass,
	frameCloseOperationEditorClass;

    // Checks to see if the 2 colors are the same.

    private static boolean checkColor (Color a, Color b) {
	// Only red, green and blue are compared. Colours that differ only in alpha count as equal and
	// produce no setter.
	if (a.getRed() == b.getRed()
	    && a.getGreen() == b.getGreen()
	    && a.getBlue() == b.getBlue()) return true;
	return false;
    }

    // Loads a class by name, converting the ClassNotFoundException into a
    // NoClassDefFoundError.

    static Class loadClass(String classname) {
	Class result = null;
	try {
	    result = Class.forName(classname);
	} catch (ClassNotFoundException e) {
	    // A missing class is treated as a fatal linkage error, so callers need no checked
	    // exception handling.
	    throw new NoClassDefFoundError(e.getMessage());
	}
	return result;
    }

    // A recursive routine to convert a menu into Java code. We check the
    // type of the component (menu bar, menu, popup menu or menu item) and
    // generate the code that adds it to its parent.

    static void generateJMenuCode(String ParentId, Component comp) {
	// The branch order matters. JMenu extends JMenuItem, so the JMenu test must come before the
	// JMenuItem test, or menus would be emitted as plain items without their children.
	if (comp instanceof JMenuBar) {
	    String id = comp.getName();
	    // A null or empty menu bar name falls back to "jmenu" as the base of the identifier.
	    if (id == null || id.equals("")) id = "jmenu";
	    id = BuilderAPI
		.generateUniqueIdentifier(id);
	    BuilderAPI.addIdentifier(id);
	    // The component's name is overwritten with the generated identifier. This keeps the
	    // emitted setName call in step with the component.
	    comp.setName(id);
	    BuilderAPI.addIdentifierDeclaration("JMenuBar", id);
	    BuilderAPI.addJavaSourceLine(id + " = new JMenuBar();");
	    BuilderAPI.addJavaSourceLine(id + ".setName(\"" + id + "\");");
	    // ParentId must name the variable of the frame in the generated code, because the bar is
	    // attached with setJMenuBar rather than add.
	    BuilderAPI.addJavaSourceLine(ParentId + ".setJMenuBar(" + id + ");");
	    Component menuComps[] = ((Container) comp).getComponents();
	    for (int i=0;i<menuComps.length;i++) {
		// Null entries are skipped. Separators are emitted inline and get no identifier.
		if (menuComps[i] != null) {
		    if (menuComps[i] instanceof JSeparator) {
			BuilderAPI.addJavaSourceLine(id
						     +".add(new JSeparator());");
		    } else {
			generateJMenuCode(id,menuComps[i]);
		    }
		}
	    }			
	} else if (comp instanceof JMenu) {
	    JMenu jmenu = (JMenu)comp;
	    String id = 
		BuilderAPI.generateUniqueIdentifier(jmenu.getName());
	    BuilderAPI.addIdentifier(id);
	    jmenu.setName(id);
	    BuilderAPI.addIdentifierDeclaration("JMenu", id);
	    BuilderAPI.addJavaSourceLine(id+" = new JMenu(\""+StringEditor.escape(jmenu.getText())+"\");");
	    BuilderAPI.addJavaSourceLine(id + ".setName(\"" + id + "\");");
	    // Colour, opacity and enabled state are emitted only when they differ from a new JMenu.
	    if (!checkColor(jmenu.getBackground(),refMenu.getBackground())) {
		BuilderAPI.addJavaSourceLine(id+".setBackground("
					     +BuilderAPI.generateColor(jmenu.getBackground())
					     +");");
	    }
	    if (!checkColor(jmenu.getForeground(),refMenu.getForeground())) {
		BuilderAPI.addJavaSourceLine(id+".setForeground("
					     +BuilderAPI.generateColor(jmenu.getForeground())
					     +");");
	    }
	    if (jmenu.isOpaque() != refMenu.isOpaque()) {
		BuilderAPI.addJavaSourceLine(id+".setOpaque("
					     +jmenu.isOpaque()+");");
	    }
	    if (jmenu.isEnabled() != refMenu.isEnabled()) {
		BuilderAPI.addJavaSourceLine(id+".setEnabled("
					     +jmenu.isEnabled()+");");
	    }
	    // The menu is added to its parent before its items are generated. Its own items then
	    // follow it in the source.
	    BuilderAPI.addJavaSourceLine(ParentId + ".add(" + id
					 + ");");
	    // A JMenu keeps its items in its popup menu. Passing the menu's id makes the popup branch
	    // add the items straight to the menu.
	    generateJMenuCode(id,jmenu.getPopupMenu());
	} else if (comp instanceof JPopupMenu) {
	    // A popup menu gets no identifier or declaration of its own. Its children are added to
	    // ParentId.
	    Component menuComps[] = ((Container) comp).getComponents();
	    for (int i=0;i<menuComps.length;i++) {
		if (menuComps[i] != null) {
		    if (menuComps[i] instanceof JSeparator) {
			BuilderAPI.addJavaSourceLine(ParentId
						     +".add(new JSeparator());");
		    } else {
			generateJMenuCode(ParentId,menuComps[i]);
		    }
		}
	    }
	} else if (comp instanceof JMenuItem) {
	    JMenuItem jmi = (JMenuItem)comp;
	    String id = BuilderAPI
		.generateUniqueIdentifier(comp.getName());
	    BuilderAPI.addIdentifier(id);
	    comp.setName(id);
	    // This test must precede the plain item path, because JCheckBoxMenuItem is itself a
	    // JMenuItem.
	    if (comp instanceof JCheckBoxMenuItem) {
		BuilderAPI.addIdentifierDeclaration
		    ("JCheckBoxMenuItem", id);
		BuilderAPI.addJavaSourceLine(id+" = new JCheckBoxMenuItem(\""
					     + StringEditor.escape(jmi.getText())+"\");");
		// The selected state is written only when it differs from a new JCheckBoxMenuItem.
		if (((JCheckBoxMenuItem)jmi).isSelected() != refCheckBoxMenuItem.isSelected()) {
		    BuilderAPI.addJavaSourceLine(id + ".setSelected("
						 + ((JCheckBoxMenuItem)jmi).isSelected()
						 + ");");
		}
	    } else {
		BuilderAPI.addIdentifierDeclaration
		    ("JMenuItem", id);
		BuilderAPI.addJavaSourceLine(id + " = new JMenuItem(\""
					     + StringEditor.escape(jmi.getText())+"\");");
	    }
	    BuilderAPI.addJavaSourceLine(id + ".setName(\"" + id + "\");");
	    if (!checkColor(jmi.getBackground(),refMenuItem.getBackground())) {
		BuilderAPI.addJavaSourceLine(id+".setBackground("
					     +BuilderAPI.generateColor(jmi.getBackground())
					     +");");
	    }
	    if (!checkColor(jmi.getForeground(),refMenuItem.getForeground())) {
		BuilderAPI.addJavaSourceLine(id+".setForeground("
					     +BuilderAPI.generateColor(jmi.getForeground())
					     +");");
	    }
	    if (jmi.isOpaque() != refMenuItem.isOpaque()) {
		BuilderAPI.addJavaSourceLine(id+".setOpaque("
					     +jmi.isOpaque()+");");
	    }
	    if (jmi.isEnabled() != refMenuItem.isEnabled()) {
		BuilderAPI.addJavaSourceLine(id+".setEnabled("
					     +jmi.isEnabled()+");");
	    }
	    BuilderAPI.addJavaSourceLine(ParentId + ".add(" + id
					 + ");");
	}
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
    // new JFrame() String.

    public String getJavaConstructorString(Component comp) {
	return "new JFrame()";
    }

    // Adds the source lines that initialize the frame, its menu bar and its
    // content, and returns an empty array.

    public String[] getJavaInitializationStrings(Component comp) {
	// The ID of the frame is the Name associated with this component.
	String myID = comp.getName();
	JInternalFrame frame = (JInternalFrame)comp;
	Container content = frame.getContentPane();
	Component cs[] = content.getComponents();
	// Menu code comes first, set off by blank lines, and only when a menu bar is present.
	if (frame.getJMenuBar() != null) {
	    BuilderAPI.addJavaSourceLine("");
	    generateJMenuCode(myID,frame.getJMenuBar());
	    BuilderAPI.addJavaSourceLine("");
	}
	// The content pane's name matches the local variable declared in the generated code. For
	// example, frame "f1" gives "f1Content". generateLayout receives this name, so its output must
	// use the same variable.
	content.setName(myID+"Content");
	BuilderAPI.addJavaSourceLine("Container "+myID+"Content = "+myID+".getContentPane();");
	Rectangle r = comp.getBounds();
	// The current bounds are fixed into the code, for example "f1.setBounds(10,20,300,200);".
	BuilderAPI.addJavaSourceLine(myID+".setBounds("+r.x+","+r.y+","+r.width+","+r.height+");");
	PropertyEditor pe;
	// The font editor is looked up by the Font class. It turns the component's font into a Java
	// expression for setFont.
	Class fontClass = new Font("",0,0).getClass();
	pe = PropertyEditorManager.findEditor(fontClass);
	pe.setValue(comp.getFont());
	BuilderAPI
	    .addJavaSourceLine(myID+".setFont("+pe.getJavaInitializationString()+");");
	BuilderAPI.addJavaSourceLine(myID+".setTitle(\""+StringEditor.escape(frame.getTitle())+"\");");
	BuilderAPI.addJavaSourceLine(myID+".setName(\""+comp.getName()+"\");");
	BuilderAPI.generateLayout(comp,content,cs,content.getName());
	// All source is written through BuilderAPI, so the returned array is always empty.
	return new String[0];
    }

    // Get the property descriptors for this component. These are the JFrame
    // property descriptors, with our own editor for defaultCloseOperation.

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    if (target == null) {
		target = Introspector.getBeanInfo(jFrameClass!=null?jFrameClass:(jFrameClass=loadClass("javax.swing.JFrame")));
	    }
	    // Cache this as it doesn't change.
	    if (props == null) {
		props = target.getPropertyDescriptors();
	    }
	    // A new array is built on every call, so the cached props array is never modified. Entries
	    // that are not replaced are the shared cached descriptors.
	    PropertyDescriptor result[] = new PropertyDescriptor[props.length];
	    for (int i = 0; i < props.length; ++i) {
		if (props[i].getName()
		    .equals("defaultCloseOperation")) {
		    // The replacement descriptor is created from the lowercase property name and then
		    // renamed with a capital letter. It carries the close-operation editor.
		    PropertyDescriptor pd = new PropertyDescriptor("defaultCloseOperation", jFrameClass!=null?jFrameClass:(jFrameClass=loadClass("javax.swing.JFrame")));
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
