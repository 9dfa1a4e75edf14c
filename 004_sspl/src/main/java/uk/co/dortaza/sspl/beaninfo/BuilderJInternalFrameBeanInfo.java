/*
 * Supplies JavaBeans metadata and source generation for a JInternalFrame in the GUI builder,
 * following BuilderJFrameBeanInfo step for step. It differs by emitting one extra line for the
 * preferred size and by using its own key sequence in decodeString. Menu code comes from
 * BuilderJFrameBeanInfo.addMenuSource, so the baseline defaults used for menus are the ones held
 * in that class. Class lookups and descriptors are cached in static fields on first use, and
 * generated code is pushed into BuilderAPI rather than returned.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JInternalFrameBeanInfo;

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

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJInternalFrameBeanInfo extends JInternalFrameBeanInfo
	implements BuilderComponentBeanInfo {

/**
 * Loaded on the first getPropertyDescriptors call and reused for every replacement descriptor.
 */
static Class propertyEditorClass = null;
private static PropertyDescriptor propertyDescriptors[] = null;
/**
 * Introspected once and shared by every instance of this class.
 */
private static BeanInfo internalFrameBeanInfo = null;

public BuilderJInternalFrameBeanInfo() {
}

public void addComponent(Component topLevelComponent, Component addedComponent) {
}

static Class loadClass( String className ) {
	try {
		return Class.forName( className );
	} catch ( ClassNotFoundException e) {
		throw new NoClassDefFoundError( e.getMessage() );
	}
}

public BeanDescriptor getBeanDescriptor() {
	// Caches the resolved class in the superclass's static field, so later calls and
	// getPropertyDescriptors skip the name lookup; a new BeanDescriptor is still built each time.
	return new BeanDescriptor((JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame != null)
		? JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame :
		(JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame =
		loadClass( decodeString( "" ))));
}

public Component[] getChildren(Component topLevelComponent) {
	return getContent(topLevelComponent).getComponents();
}

public Container getContent(Component topLevelComponent) {
	return ((JInternalFrame)topLevelComponent).getContentPane();
}

/**
 * Creates a new frame on each call only to read its content pane's starting layout.
 */
public LayoutManager getDefaultLayout() {
	return  	(new JInternalFrame()).getContentPane().getLayout();
}

/**
 * Returns a fixed constructor expression without looking at the component.
 */
public String getJavaConstructorString(Component topLevelComponent) {
	return(decodeString(""));
}

/**
 * Output goes line by line to BuilderAPI and the returned array is always empty; the order matches
 * BuilderJFrameBeanInfo, with the preferred size added after the bounds.
 */
public String[] getJavaInitializationStrings(Component topLevelComponent) {
	String frameName = topLevelComponent.getName();
	Container parentContainer = ((JInternalFrame)topLevelComponent).getContentPane();
	Component[] childComponents = parentContainer.getComponents();
	JInternalFrame jframe = (JInternalFrame)topLevelComponent;
	//Add menu source
	if (jframe.getMenuBar()!=null) {
		BuilderAPI.addJavaSourceLine("");
		// Reuses the package-level menu walker from BuilderJFrameBeanInfo, passing the frame name
		// as the bar's parent.
		BuilderJFrameBeanInfo.addMenuSource(frameName, jframe.getMenuBar());
		BuilderAPI.addJavaSourceLine("");
	}
	//Add parentcontainer source
	parentContainer.setName(frameName + decodeString(""));
	BuilderAPI.addJavaSourceLine(decodeString("")
		+ frameName + decodeString("") + frameName
		+ decodeString(""));
	//Add code to set bounds, font, title and name
	Rectangle frameBounds = topLevelComponent.getBounds();
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("") +
			frameBounds.x + "" +
			frameBounds.y + "" +
			frameBounds.width + "" +
			frameBounds.height + ""
	);
	// Preferred size follows the bounds: a preferred size of 300 by 200 puts 300 and then 200 into
	// the line.
	Dimension frameSize = topLevelComponent.getPreferredSize();
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("") +
			frameSize.width + "" +
			frameSize.height + decodeString("")
	);
	// The Font property editor converts the frame's current font into a source expression.
	PropertyEditor fontEditor =
	PropertyEditorManager.findEditor((new Font("",0,0)).getClass());
	fontEditor.setValue(topLevelComponent.getFont());
	BuilderAPI.addJavaSourceLine(frameName + decodeString("")
		+ fontEditor.getJavaInitializationString() + "");
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("")	+ jframe.getTitle() + decodeString(""));
	BuilderAPI.addJavaSourceLine(
		frameName + decodeString("")	+ topLevelComponent.getName() + decodeString(""));
	BuilderAPI.generateLayout(topLevelComponent, parentContainer, childComponents, parentContainer.getName());	
	String source[] = new String[0];
	return (String[])source;
}

/**
 * Introspects once, then on each call copies the cached descriptors into a new array, swapping the
 * one matching a fixed name for a fresh descriptor with a custom editor class. Any
 * IntrospectionException yields null.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		if (internalFrameBeanInfo==null) internalFrameBeanInfo=Introspector.getBeanInfo(
			(JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame != null)
			? JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame :
			(JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame =
			loadClass( decodeString( "" ))));
		if (propertyDescriptors==null) propertyDescriptors=internalFrameBeanInfo.getPropertyDescriptors();
		PropertyDescriptor newPropertyDescriptors[] =
			new PropertyDescriptor[propertyDescriptors.length];
		for (int i=0; i<propertyDescriptors.length; i++) {
			if (propertyDescriptors[i].getName().equals(decodeString(""))) {
				PropertyDescriptor propertyDesc = new PropertyDescriptor(decodeString(""), 
						JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame != null
						? JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame
						: (JInternalFrameBeanInfo.class$com$sun$java$swing$JInternalFrame =
							loadClass( decodeString( "" ))));
				propertyDesc.setName(decodeString(""));
				propertyDesc.setPropertyEditorClass((propertyEditorClass != null)
					? propertyEditorClass :
					(propertyEditorClass 
					= loadClass(decodeString(""))));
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
 * Returns a string representation of the decoded string.
 *
 * @param	encodedString	string to be decoded
 * @return	Decoded string representation
 */
private static String decodeString( String encodedString ) {
	// Same cycling XOR as the decoder in BuilderJFrameBeanInfo, but with a different five-value
	// key sequence; the key returns to its starting value after every fifth character.
	char chars[] = ((String)encodedString).toCharArray();
	int len = chars.length;
	int charctr = 0;
	int signctr = 0;
	int sign = 82;

	do {
		chars[charctr]=(char)(sign ^ chars[charctr]);
		signctr++;
		charctr++;
		switch(signctr) {
		  case 1:
			sign = 26;
			break;
		  case 2:
			sign = 59;
			break;
		case 3:
			sign = 5;
			break;
		case 4:
			sign = 36;
			break;
		case 5:
			signctr = 0;
			sign = 82;
			break;
		}
   } while (len != charctr);
   return new String(chars);
}
}
