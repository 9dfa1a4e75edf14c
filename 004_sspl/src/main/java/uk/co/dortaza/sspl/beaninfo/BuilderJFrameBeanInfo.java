/*
 * Supplies JavaBeans metadata and source-generation hooks that let a GUI builder place, inspect
 * and emit code for a JInternalFrame top-level component. The builder reads the frame's content
 * pane through getContent, getChildren and getVisibleChildren. It calls
 * getJavaInitializationStrings to write code, which pushes every line into BuilderAPI, walks the
 * menu bar recursively through addMenuSource, and returns an empty array. getBeanDescriptor and
 * getPropertyDescriptors resolve classes by name through loadClass and keep them, and the
 * descriptors, in static fields shared by all instances. Most string constants reach the output
 * through decodeString.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JCheckBoxMenuItem;
import com.sun.java.swing.JFrameBeanInfo;
import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JMenu;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JMenuItem;
import com.sun.java.swing.JPopupMenu;
import com.sun.java.swing.JSeparator;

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

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJFrameBeanInfo extends JFrameBeanInfo
    implements BuilderComponentBeanInfo {

/**
 * Resolved on the first getBeanDescriptor call and kept; null until then.
 */
static Class beanDescriptorClass = null;
/**
 * Loaded once by getPropertyDescriptors and reused for every replacement descriptor it builds.
 */
static Class propertyEditorClass = null;
/**
 * Descriptors from the introspected bean info, fetched once; getPropertyDescriptors returns a new
 * array each call, so callers cannot replace entries in this cache.
 */
private static PropertyDescriptor propertyDescriptors[] = null;
/**
 * Default-constructed instances used as baselines: addMenuSource emits a property setter only when
 * a component differs from the matching sample.
 */
private static final JMenu sampleMenu = new JMenu();
private static final JMenuItem sampleMenuItem = new JMenuItem();
private static final JCheckBoxMenuItem sampleCheckBoxMenuItem = new JCheckBoxMenuItem();

public BuilderJFrameBeanInfo() {
}

public void addComponent(Component topLevelComponent, Component addedComponent) {
}

/**
 * Compares only red, green and blue, so alpha is ignored: Color(10,20,30,255) and
 * Color(10,20,30,0) count as equal, and no colour line is emitted for a change in transparency
 * alone.
 */
private static boolean colorsEqual(Color color1, Color color2) {
	if (color1.getRed() == color2.getRed()
		&& color1.getGreen() == color2.getGreen()
		&& color1.getBlue() == color2.getBlue() ) {
		return true;
	} else {
		return false;
	}
}

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
 * lazy-initialising ternaries that call this need no try block.
 */
static Class loadClass( String className ) {
	try {
		return Class.forName( className );
	} catch ( ClassNotFoundException e) {
		throw new NoClassDefFoundError( e.getMessage() );
	}
}

/**
 * Walks a menu tree depth first, emitting through BuilderAPI the declaration and setup lines for
 * each bar, menu and item, then a line attaching it to parentObj, the identifier of its parent.
 * Each bar, menu and item gets a unique identifier that is registered and written back with
 * setName. Null children are skipped, separators become one line on their parent, and components
 * of any other type produce nothing.
 */
static void addMenuSource(String parentObj, Component menuComponent) {
	// Is this component a menu bar?
	if (menuComponent instanceof JMenuBar) {
		String menuBarName = menuComponent.getName();
		// A missing or empty bar name is replaced with a fixed default before being made unique.
		if (menuBarName==null || menuBarName.equals("")) {
			menuBarName = decodeString("");
		}
		menuBarName = BuilderAPI.generateUniqueIdentifier(menuBarName);
		BuilderAPI.addIdentifier(menuBarName);
		// Storing the generated identifier on the component keeps it in step with the emitted
		// code, and the same identifier is passed down as the parent of the bar's menus.
		menuComponent.setName(menuBarName);
		BuilderAPI.addIdentifierDeclaration(decodeString(""), menuBarName);
		BuilderAPI.addJavaSourceLine(menuBarName + decodeString(""));
		BuilderAPI.addJavaSourceLine(menuBarName + decodeString(""
				) + menuBarName + decodeString(""));
		BuilderAPI.addJavaSourceLine(parentObj + decodeString("") + menuBarName + "");
		Component[] subMenuComponents = ((Container)menuComponent).getComponents();
		for (int i=0; i<subMenuComponents.length; i++) {
			if (subMenuComponents[i]!=null) {
				if (subMenuComponents[i] instanceof JSeparator) {
					BuilderAPI.addJavaSourceLine(menuBarName + decodeString(""));
				} else {
					addMenuSource(menuBarName, subMenuComponents[i]);
				}
			}
		}
	} else if (menuComponent instanceof JMenu) {
		// JMenu extends JMenuItem, so this branch must stay ahead of the JMenuItem test, or menus
		// would be emitted as plain items without their submenus.
		JMenu menu = (JMenu)menuComponent;
		String componentName = menu.getName();
		componentName = BuilderAPI.generateUniqueIdentifier(componentName);
		BuilderAPI.addIdentifier(componentName);
		menu.setName(componentName);
		BuilderAPI.addIdentifierDeclaration(decodeString(""), componentName);
		BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menu.getText() + decodeString(""));
		BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + componentName + decodeString(""));
		// Colours, opacity and enabled state are written only when they differ from a fresh JMenu,
		// so the generated code carries no default-valued setters.
		if (!(colorsEqual(menu.getBackground(), sampleMenu.getBackground()))) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + BuilderAPI.generateColor(menu.getBackground()) + "");
		}
		if (!(colorsEqual(menu.getForeground(), sampleMenu.getForeground()))) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + BuilderAPI.generateColor(menu.getForeground()) + "");
		}
		if (menu.isOpaque()!=sampleMenu.isOpaque()) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menu.isOpaque() + "");
		}
		if (menu.isEnabled()!=sampleMenu.isEnabled()) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menu.isEnabled() + "");
		}
		BuilderAPI.addJavaSourceLine(parentObj + decodeString("") + componentName + "");
		// A menu's items live in its popup menu; recursing with the menu's identifier as parent
		// attaches them to the menu rather than to the bar.
		JPopupMenu subPopupMenu = menu.getPopupMenu();
		addMenuSource(componentName, subPopupMenu);
	} else if (menuComponent instanceof JPopupMenu) {
		// A popup gets no identifier of its own: its children and separators are attached straight
		// to parentObj.
		Component[] subMenuComponents = ((Container)menuComponent).getComponents();
		for (int i=0; i<subMenuComponents.length; i++) {
			if (subMenuComponents[i]!=null) {
				if (subMenuComponents[i] instanceof JSeparator) {
					BuilderAPI.addJavaSourceLine(parentObj + 
						decodeString(""));
				} else {
					addMenuSource(parentObj, subMenuComponents[i]);
				}
			}
		}
	} else if (menuComponent instanceof JMenuItem) {
		JMenuItem menuItem = (JMenuItem)menuComponent;
		String componentName = menuComponent.getName();
		componentName = BuilderAPI.generateUniqueIdentifier(componentName);
		BuilderAPI.addIdentifier(componentName);
		menuComponent.setName(componentName);
		// JCheckBoxMenuItem also extends JMenuItem and shares this branch; only check-box items
		// get a selected-state line, and only when it differs from the default.
		if (menuComponent instanceof JCheckBoxMenuItem) {
			BuilderAPI.addIdentifierDeclaration(decodeString(""), componentName);
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menuItem.getText() + decodeString(""));
			if (((JCheckBoxMenuItem)menuItem).isSelected()!=sampleCheckBoxMenuItem.isSelected()) {
				BuilderAPI.addJavaSourceLine(componentName + decodeString(""
					) + menuItem.isSelected() + "");
			}
		} else {
			BuilderAPI.addIdentifierDeclaration(decodeString(""), componentName);
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menuItem.getText() + decodeString(""));
		}
		BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + componentName + decodeString(""));
		if (!(colorsEqual(menuItem.getBackground(), sampleMenuItem.getBackground()))) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + BuilderAPI.generateColor(menuItem.getBackground()) + "");
		}
		if (!(colorsEqual(menuItem.getForeground(), sampleMenuItem.getForeground()))) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + BuilderAPI.generateColor(menuItem.getForeground()) + "");
		}
		if (menuItem.isOpaque()!=sampleMenuItem.isOpaque()) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menuItem.isOpaque() + "");
		}
		if (menuItem.isEnabled()!=sampleMenuItem.isEnabled()) {
			BuilderAPI.addJavaSourceLine(componentName + decodeString(""
				) + menuItem.isEnabled() + "");
		}
		// Attachment to the parent is emitted last, after every setter line for the item.
		BuilderAPI.addJavaSourceLine(parentObj + decodeString("") + componentName + "");
	}
}

/**
 * The class is looked up by name only on the first call, but a new BeanDescriptor is built on
 * every call.
 */
public BeanDescriptor getBeanDescriptor() {
	return new BeanDescriptor((beanDescriptorClass != null)
		? beanDescriptorClass
		: (beanDescriptorClass = loadClass(decodeString(""))));
}

public Component[] getChildren(Component topLevelComponent) {
	return getContent(topLevelComponent).getComponents();
}

public Container getContent(Component topLevelComponent) {
	return ((JInternalFrame)topLevelComponent).getContentPane();
}

/**
 * Builds a throwaway JInternalFrame on each call just to read the layout its content pane starts
 * with.
 */
public LayoutManager getDefaultLayout() {
	return  (new JInternalFrame()).getContentPane().getLayout();
}

/**
 * Returns a fixed constructor expression; the component argument is not consulted.
 */
public String getJavaConstructorString(Component topLevelComponent) {
	return(decodeString(""));
}

/**
 * Generates the frame's setup code as a side effect: every line goes to BuilderAPI and the
 * returned array is always empty. Output order is menu bar, content-pane assignment, bounds, font,
 * title, name, and last the layout of the content pane's children.
 */
public String[] getJavaInitializationStrings(Component topLevelComponent) {
	String frameName = topLevelComponent.getName();
	Container parentContainer = ((JInternalFrame)topLevelComponent).getContentPane();
	Component[] childComponents = parentContainer.getComponents();
	
	//Add menu source
	JInternalFrame jframe = (JInternalFrame)topLevelComponent;
	
	// Menu code is generated only when the frame has a menu bar, with frameName as the parent the
	// bar is attached to.
	if (jframe.getMenuBar()!=null) {
		BuilderAPI.addJavaSourceLine("");
		addMenuSource(frameName, jframe.getMenuBar());
		BuilderAPI.addJavaSourceLine("");
	}
	
	//Add parentcontainer source
	parentContainer.setName(frameName + decodeString(""));
	BuilderAPI.addJavaSourceLine(decodeString("")
		+ frameName + decodeString("") + frameName
		+ decodeString(""));
	//Add code to set bounds, font, title and name
	Rectangle frameBounds = topLevelComponent.getBounds();
	// Values come from getBounds in x, y, width, height order: bounds (10, 20, 300, 200) put 10,
	// 20, 300 and 200 into the line.
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("") +
			frameBounds.x + "" +
			frameBounds.y + "" +
			frameBounds.width + "" +
			frameBounds.height + ""
	);
	// The registered Font property editor turns the frame's current font into a Java expression
	// for the generated line.
	PropertyEditor fontEditor =
	PropertyEditorManager.findEditor((new Font("",0,0)).getClass());
	fontEditor.setValue(topLevelComponent.getFont());
	BuilderAPI.addJavaSourceLine(frameName + decodeString(""
		) + fontEditor.getJavaInitializationString() + "");
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("")	+ jframe.getTitle() + decodeString(""));
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("")+ topLevelComponent.getName() + decodeString(""));
	// Layout code comes last, built from the children read at the start and the content pane's new
	// name.
	BuilderAPI.generateLayout(topLevelComponent, parentContainer, childComponents, parentContainer.getName());
	String source[] = new String[0];
	return (String[])source;
}

/**
 * Introspects the described class once and caches its descriptors. Each call then returns a fresh
 * array in which the property matching a fixed name is replaced by a new descriptor carrying a
 * custom editor class, while the other entries are shared with the cache. An
 * IntrospectionException, whether from introspection or from building the replacement, makes the
 * method return null.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		if (frameBeanInfo==null) frameBeanInfo=Introspector.getBeanInfo(
			(JFrameBeanInfo.class$com$sun$java$swing$JFrame != null)
			? JFrameBeanInfo.class$com$sun$java$swing$JFrame :
			(JFrameBeanInfo.class$com$sun$java$swing$JFrame =
			loadClass( decodeString( "" ))));
		if (propertyDescriptors==null) propertyDescriptors=frameBeanInfo.getPropertyDescriptors();
		PropertyDescriptor newPropertyDescriptors[] = 
			new PropertyDescriptor[propertyDescriptors.length];
		for (int i=0; i<propertyDescriptors.length; i++) {
			if (propertyDescriptors[i].getName().equals(decodeString(""))) {
				PropertyDescriptor propertyDesc = new PropertyDescriptor(decodeString(""),
						JFrameBeanInfo.class$com$sun$java$swing$JFrame != null
						? JFrameBeanInfo.class$com$sun$java$swing$JFrame
						: (JFrameBeanInfo.class$com$sun$java$swing$JFrame =
							loadClass( decodeString( "" ))));
				propertyDesc.setName(decodeString(""));
				propertyDesc.setPropertyEditorClass((propertyEditorClass != null)
					? propertyEditorClass
					: (propertyEditorClass = loadClass(decodeString(""))));
				newPropertyDescriptors[i] = propertyDesc;
			} else {
				newPropertyDescriptors[i] = propertyDescriptors[i];
			}
		}
		return newPropertyDescriptors;
	} catch ( IntrospectionException e) {
    }
		return null;
}

public Component[] getVisibleChildren(Component topLevelComponent) {
	return getContent(topLevelComponent).getComponents();
}

public boolean isAddProvided() {
	return false;
}

public boolean isRemoveProvided() {
	return false;
}

public Component newInstance() {
	return new JInternalFrame();
}

public void removeComponent(Component topLevelComponent, Component removedComponent) {
}

/**
 * Bean info of the described class, introspected on the first getPropertyDescriptors call and kept
 * for the life of the class.
 */
static private BeanInfo frameBeanInfo = null;

/**
 * Returns a string representation of the decoded string.
 *
 * @param	encodedString	string to be decoded
 * @return	Decoded string representation
 */
private static String decodeString( String encodedString ) {
	// XORs each character with a key that cycles through five values. After each character signctr
	// advances and the switch picks the next key, resetting after the fifth, so characters 0, 5,
	// 10 and so on share the starting key. XOR is its own inverse, so applying the same sequence
	// twice restores the input. The work is done on the new array from toCharArray, leaving the
	// argument untouched.
	char chars[] = ((String)encodedString).toCharArray();
	int len = chars.length;
	int charctr = 0;
	int signctr = 0;
	int sign = 101;

	do {
		chars[charctr]=(char)(sign ^ chars[charctr]);
		signctr++;
		charctr++;
		switch(signctr) {
		  case 1:
			sign = 34;
			break;
		  case 2:
			sign = 3;
			break;
		case 3:
			sign = 44;
			break;
		case 4:
			sign = 57;
			break;
		case 5:
			signctr = 0;
			sign = 101;
			break;
		}
   } while (len != charctr);
   return new String(chars);
}
}
