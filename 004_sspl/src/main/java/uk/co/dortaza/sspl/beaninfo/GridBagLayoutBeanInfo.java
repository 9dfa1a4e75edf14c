package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

// BeanInfo for GridBagLayout.  It generates the Java source that sets up the
// layout and the constraints of each component.

public class GridBagLayoutBeanInfo extends SimpleBeanInfo
    implements BuilderLayoutBeanInfo {

    
    // Cached bean and customizer classes, loaded on first use
    static Class beanClass;
    static Class customizerClass;
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    
    // Set up a BeanDescriptor for this class
    
    public BeanDescriptor getBeanDescriptor() {
	Class beanType = (beanClass != null ? beanClass
		          : (beanClass
			     = loadClass(decodeString(""))));
	Class customizerType
	    = (customizerClass != null ? customizerClass
	       : (customizerClass = loadClass(decodeString(""))));
	return new BeanDescriptor(beanType, customizerType);
    }
    
    // No constructor string is generated for this layout.
    
    public String getJavaConstructorString(LayoutManager layout) {
	return null;
    }
    
    // ************* Section: Code generation logic **************
    // The following String array contains Java source that should be added to
    // the generated class.
    private void addJavaSourceStrings() {
	String[] sourceStrings = {
	    "",
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""), "",
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    decodeString(""),
	    "",
	    ""
	};
	BuilderAPI.addAdditionalJavaSource(sourceStrings);
    }
    
    // Given a container, build up arrays of strings indicating Java code that
    // should be written to the source file to set this layout.
    
    public String[] getJavaInitializationStrings(Container container) {
	GridBagLayout layout = (GridBagLayout) container.getLayout();
	Component[] c = container.getComponents();
	int element = 0;
	String[] strings = new String[c.length * 3 + 3];
	String containerName = container.getName();
	String constraintsName
	    = new StringBuffer(String.valueOf(containerName))
		  .append(decodeString("")).toString();
	String gblName
	    = new StringBuffer(String.valueOf(containerName))
		  .append(decodeString("")).toString();
	strings[element++] = new StringBuffer(decodeString(""))
				 .append(constraintsName).append(decodeString(""))
				 .toString();
	strings[element++]
	    = new StringBuffer(String.valueOf(containerName))
		  .append(decodeString(""))
		  .append(constraintsName).append("")
		  .toString();
	strings[element++]
	    = new StringBuffer(decodeString(""))
		  .append(gblName).append(decodeString(""))
		  .toString();
	/*
	 * Add the additional Java source only once.
	 */
	if (BuilderAPI.getCodeGenMarker(decodeString("")) == null) {
	    BuilderAPI.setCodeGenMarker(decodeString(""),
					decodeString(""));
	    addJavaSourceStrings();
	}
	for (int i = 0; i < c.length; i++) {
	    strings[element++]
		= new StringBuffer(String.valueOf(containerName))
		      .append(decodeString("")).append(c[i].getName())
		      .append("").toString();
	    GridBagConstraints gbc = layout.getConstraints(c[i]);
	    Insets insets = gbc.insets;
	    strings[element++]
		= new StringBuffer(decodeString("")).append
		      (gblName).append("").append
		      (gbc.gridx).append
		      ("").append
		      (gbc.gridy).append
		      ("").append
		      (gbc.gridwidth).append
		      ("").append
		      (gbc.gridheight).append
		      ("").append
		      (gbc.weightx).append
		      ("").append
		      (gbc.weighty).append
		      ("").append
		      (gbc.ipadx).append
		      ("").append
		      (gbc.ipady).append
		      ("").append
		      (insets.top).append
		      ("").append
		      (insets.right).append
		      ("").append
		      (insets.bottom).append
		      ("").append
		      (insets.left).append
		      ("").append
		      (gbc.fill).append
		      ("").append
		      (gbc.anchor).append
		      ("").toString();
	    strings[element++]
		= new StringBuffer(String.valueOf(constraintsName))
		      .append(decodeString(""))
		      .append(c[i].getName()).append("")
		      .append(gblName).append("").toString();
	}
	return strings;
    }
    
    // ************** Section: Instance creation logic ****************
    
    // Sets a new GridBagLayout on the given container.
    
    public void addLayout(Container container) {
	container.setLayout(new GridBagLayout());
    }
    
    // Returns a new instance of the GridBagLayout.
    
    public LayoutManager newInstance() { return new GridBagLayout(); }

    public boolean compare(LayoutManager l1, LayoutManager l2) {
	// First, check if they are both GridBagLayouts
	if (l1 instanceof GridBagLayout && l2 instanceof GridBagLayout) {
	    GridBagLayout gbl1 = (GridBagLayout) l1;
	    GridBagLayout gbl2 = (GridBagLayout) l2;
	    // If they are the same instance, then the values will be the same
	    if (gbl1 == gbl2)
		return true;
	    // If they are not the same, then check the origin
	    Point orig1 = gbl1.getLayoutOrigin();
	    Point orig2 = gbl2.getLayoutOrigin();
	    if (orig1.x != orig2.x || orig1.y != orig2.y)
		return false;
	    // Compare the dimensions
	    int dims1[][] = gbl1.getLayoutDimensions();
	    int dims2[][] = gbl2.getLayoutDimensions();
	    if (dims1.length != dims2.length) return false;
	    for (int i = 0; i < dims1.length; i++) {
		if (dims1[i].length != dims2[i].length)
		    return false;
		for (int j = 0; j < dims1[i].length; j++)
		    if (dims1[i][j] != dims2[i][j])
			return false;
	    }
	    // Compare the weights
	    double w1[][] = gbl1.getLayoutWeights();
	    double w2[][] = gbl2.getLayoutWeights();
	    if (w1.length != w2.length) return false;
	    for (int i = 0; i < w1.length; i++) {
		if (w1[i].length != w2[i].length)
		    return false;
		for (int j = 0; j < w1[i].length; j++)
		    if (w1[i][j] != w2[i][j])
			return false;
	    }
	    return true;
	}
	return false;
    }
    
    private static String decodeString(String string) {
	char[] ac = string.toCharArray();
	int length = ac.length;
	int i = 0;
    restart:
	for (;;) {
	    int keyIndex = 0;
	    int key = 25;
	    char[] target = ac;
	    int position = i;
	xor:
	    for (;;) {
		target[position] = (char) (key ^ target[position]);
		for (;;) {
		    i++;
		    keyIndex++;
		    if (length == i)
			return new String(ac);
		    switch (keyIndex) {
		    case 1:
			key = 4;
			target = ac;
			position = i;
			continue xor;
		    case 2:
			key = 99;
			target = ac;
			position = i;
			continue xor;
		    case 3:
			key = 7;
			target = ac;
			position = i;
			continue xor;
		    case 4:
			key = 96;
			target = ac;
			position = i;
			continue xor;
		    case 5:
			continue restart;
		    default:
			continue;
		    }
		}
	    }
	}
    }
}
