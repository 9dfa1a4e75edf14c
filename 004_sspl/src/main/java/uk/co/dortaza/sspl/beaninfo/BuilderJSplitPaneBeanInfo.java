/*
 * Adapts JSplitPane for a GUI builder through BuilderComponentBeanInfo. It reports the pane's left
 * and right components as children, creates empty panes, lets the user place a dropped child
 * through a dialog, and writes Java source that rebuilds a pane. getJavaInitializationStrings
 * pushes its output line by line to BuilderAPI rather than returning it: first the pane's own
 * settings, then its children, then the lines that attach those children by name.
 * getPropertyDescriptors and getBeanDescriptor share a lazily loaded Class, and decodeString
 * supplies the literal fragments.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JSplitPane;
import com.sun.java.swing.JSplitPaneBeanInfo;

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

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * BeanInfo customizer for the JSplitPane bean
 */
public class BuilderJSplitPaneBeanInfo extends JSplitPaneBeanInfo implements BuilderComponentBeanInfo {
    /**
     * Resolved on first need by loadClass and reused by both descriptor methods.
     */
    static Class class$com$sun$java$swing$JSplitPane;

    private static PropertyDescriptor[] propertyDescriptors = null;
    private static BeanInfo beanInfo = null;
    /**
     * Property editor class for the replaced descriptor, loaded once on first use.
     */
    static Class editorClass;

    
    /**
     * Placement of the child is left to SplitPaneChoiceDialog; once the dialog has been shown and
     * disposed, the builder's top frame is brought to the front again.
     */
    public void addComponent(Component parent, Component child) {
        SplitPaneChoiceDialog dialog = new SplitPaneChoiceDialog((JSplitPane) parent, child);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        dialog.dispose();
        BuilderAPI.getTopFrame().toFront();
    }
    
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor((class$com$sun$java$swing$JSplitPane != null) ? 
                                                        class$com$sun$java$swing$JSplitPane : 
                                                        (class$com$sun$java$swing$JSplitPane = 
                                                         loadClass(decodeString(""))));
    }
    
    /**
     * Returns 0 to 2 entries, left before right, skipping empty sides: a pane with only a right
     * component yields a one-element array holding it.
     */
    public Component[] getChildren(Component me) {
        Vector result = new Vector();
        JSplitPane splitPane = (JSplitPane) me;        
        Component left = splitPane.getLeftComponent();
        if (left != null) {
            result.addElement(left);    
        }
        Component right = splitPane.getRightComponent();
        if (right != null) {
            result.addElement(right);    
        }
        Component[] compArray = new Component[result.size()];
        for (int i=0; i < result.size(); i++) {
            compArray[i] = (Component) result.elementAt(i);
        }
        return compArray;
    }

    /**
     * The pane serves as its own container; no inner content panel is used.
     */
    public Container getContent(Component me) {
        return (JSplitPane) me;
    }
    
    /**
     * Builds a throwaway JSplitPane only to read the layout manager it installs.
     */
    public LayoutManager getDefaultLayout() {
        JSplitPane pane = new JSplitPane();
        return pane.getLayout(); 
    }
    
    /**
     * Delegates to a new JSplitPaneBeanInfo, so the stock Swing icons are reused.
     */
    public Image getIcon(int iconKind) {
        JSplitPaneBeanInfo parent = new JSplitPaneBeanInfo();
        return parent.getIcon(iconKind);
    }
    
    public String getJavaConstructorString(Component me){
        return decodeString("");
    }
    
    /**
     * LHS is the component's name, so every generated line targets the variable of that name.
     */
    public String[] getJavaInitializationStrings(Component me){
        JSplitPane splitPane = (JSplitPane) me;
        String LHS = splitPane.getName();
        BuilderAPI.generatePartComponent(splitPane, BuilderAPI.getBeanInfo(splitPane), LHS, 1);
        // Divider size and location, continuous layout and one-touch flags are read from the live
        // pane and appended to decoded fragments, so the source mirrors the pane's state at
        // generation time.
        BuilderAPI.addJavaSourceLine(LHS+decodeString("") + splitPane.getDividerSize() + "");
        BuilderAPI.addJavaSourceLine(LHS+decodeString("") + splitPane.getDividerLocation() + "");
        BuilderAPI.addJavaSourceLine(LHS+decodeString("") + splitPane.isContinuousLayout() + "");
        BuilderAPI.addJavaSourceLine(LHS+decodeString("") + splitPane.isOneTouchExpandable() + "");
        // Orientation 0 takes the first fixed line and any other value the second; the orientation
        // number itself is not written into the source.
        if (splitPane.getOrientation() == 0)
            BuilderAPI.addJavaSourceLine(LHS+decodeString(""));
        else
            BuilderAPI.addJavaSourceLine(LHS+decodeString(""));

        // Children are generated before the attach lines below, which refer to them by name.
        Component left = splitPane.getLeftComponent();
        Component right = splitPane.getRightComponent();
        if (left != null) BuilderAPI.generateComponent(left);
        if (right != null) BuilderAPI.generateComponent(right);
        BuilderAPI.addJavaSourceLine("");

        // An empty side gets its own fixed line instead of a component name.
        if (left == null)
            BuilderAPI.addJavaSourceLine(LHS+decodeString(""));
        else
            BuilderAPI.addJavaSourceLine(LHS+decodeString("") + left.getName() + "");
        if (right == null)
            BuilderAPI.addJavaSourceLine(LHS+decodeString(""));
        else
            BuilderAPI.addJavaSourceLine(LHS+decodeString("") + right.getName() + "");
        // Always an empty array; the real output has already gone through
        // BuilderAPI.addJavaSourceLine.
        return new String[0];
    }
    
    /**
     * Introspects the class once and caches the result statically, then copies each descriptor
     * except the one whose name matches, which is rebuilt with a custom editor. Any
     * IntrospectionException, including one from the new descriptor's constructor, makes the
     * method return null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            if (beanInfo == null)
                beanInfo = Introspector.getBeanInfo((class$com$sun$java$swing$JSplitPane != null) ? 
                                                    class$com$sun$java$swing$JSplitPane : 
                                                    (class$com$sun$java$swing$JSplitPane = 
                                                    loadClass(decodeString(""))));

            if (propertyDescriptors == null)
                propertyDescriptors = beanInfo.getPropertyDescriptors();

            PropertyDescriptor[] result = new PropertyDescriptor[propertyDescriptors.length];
            // Reused across iterations; only matching slots receive a new instance.
            PropertyDescriptor pd = null;
            for( int i=0; i < propertyDescriptors.length; i++){
                if(propertyDescriptors[i].getName().equals(decodeString(""))){
                    pd = new PropertyDescriptor(decodeString(""), 
                                                (class$com$sun$java$swing$JSplitPane != null) ? 
                                                class$com$sun$java$swing$JSplitPane : 
                                                (class$com$sun$java$swing$JSplitPane = 
                                                loadClass(decodeString(""))));
                    pd.setName(decodeString(""));                    
                    pd.setPropertyEditorClass((editorClass != null) ? editorClass : 
                                              (editorClass = loadClass(decodeString(""))));
                    result[i] = pd;
                }else{
                    result[i] = propertyDescriptors[i];
                }
            }                
            return result; 
        } catch (IntrospectionException ex) {
            return null;
        }
    }

    public Component[] getVisibleChildren(Component me) {
        // JSplitPanes show all components!
        return getChildren(me);
    }


    /**
     * Adding goes through addComponent's dialog; removal is not offered, and removeComponent below
     * does nothing.
     */
    public boolean  isAddProvided() {
        return true;
    }

    public boolean  isRemoveProvided() {
        return false;
    }

    /**
     * A default-constructed JSplitPane holds two placeholder components; clearing both sides gives
     * an empty pane, for which getChildren returns an empty array.
     */
    public Component newInstance() {
        JSplitPane result = new JSplitPane();
        result.setLeftComponent(null);
        result.setRightComponent(null);
        return result;
    }

    public void removeComponent(Component parent, Component child) {
    }



    /**
     *  Decode an encoded string.
     */
    private static String decodeString(String coded) {
        // XORs each char with one of this class's five keys, cycled by index mod 5; running the
        // pass twice returns the input.
        char[] charArray = coded.toCharArray();
        int i = 0;
        do {
        switch (i % 5) {
        case 1: charArray[i] = (char)(0x13 ^ (int)charArray[i]);
            break;
        case 2: charArray[i] = (char)(0x39 ^ (int)charArray[i]);
            break;
        case 3: charArray[i] = (char)(0x71 ^ (int)charArray[i]);
            break;
        case 4: charArray[i] = (char)(0x30 ^ (int)charArray[i]);
            break;
        default: charArray[i] = (char)(0x7f ^ (int)charArray[i]);
            break;
        }
        i++;
        } while (i < charArray.length);
        return new String(charArray);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
     */
    static Class loadClass (String name) {
        Class clz = null;
        try {
            clz = Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clz;
    }
    
}
