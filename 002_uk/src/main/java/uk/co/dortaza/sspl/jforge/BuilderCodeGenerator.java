/*
 * Generates Java source for a component tree. It walks the tree recursively and gathers variable
 * declarations, import packages and code lines in static fields, then writes them all to one file.
 * generateSource sets up that shared state, resets the border flag, writes the root and passes the
 * collected data to writeFile. writeComponent either takes ready-made code from a component's
 * BuilderComponentBeanInfo or falls back to writeProperties, which emits only properties that
 * differ from a similar toolbox component. Border properties go through writeBorder. Since every
 * field is static, one generation run uses them at a time and they are only valid in
 * generateSource's order.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.CellRendererPane;
import javax.swing.JInternalFrame;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

public final class BuilderCodeGenerator {
  /**
   * Prefix for the output file name. writeFile concatenates it directly with the class name, so
   * any separator must already be part of it.
   */
  private static String outputDir = "";
  /**
   * Set by writeProperties when it writes a border, so that generateSource adds one more import
   * package after the walk. reset() clears it.
   */
  private static boolean borderUsed;
  /**
   * Import packages are kept as Hashtable keys, so a package added twice is imported once; the
   * values are unused. Hashtable key order is unspecified, so import order in the output can vary.
   */
  private static Hashtable packages;
  /**
   * Generated statements in production order; writeFile prints them in exactly this order.
   */
  private static Vector lines;
  /**
   * Printed as an extra header line only when non-empty; generateSource sets it empty.
   */
  private static String extraLine;
  /**
   * Root of the tree being generated. It gets no declaration and no import, and its class (or
   * superclass) names the base class of the generated class.
   */
  private static Component rootComponent;
  private static boolean isInternalFrame;
  /**
   * One two-element String array (type, name) per non-root component written; writeFile turns each
   * into a field declaration.
   */
  private static Vector components;

  /*
   * Writes the border information out to the main progra and returns a String
   * representing the label of the border and the variable name to which it must
   * be assigned (if any).  If the border can't be written, return null.
   */
  static String writeBorder(Border b, Component c, String varName, int borderIndex) {
    // SoftBevelBorder extends BevelBorder and MatteBorder extends EmptyBorder, so the first
    // branches exclude those subclasses explicitly and let them reach their own branches. A null
    // border matches no branch and yields null.
    String borderCode = null;
    if (b instanceof BevelBorder && !(b instanceof SoftBevelBorder)) {
      borderCode = decode("") +
        ((BevelBorder) b).getBevelType() + "";
    }
    else if (b instanceof EmptyBorder && !(b instanceof MatteBorder)) {
      // Insets are measured against component c, so they can depend on the component being
      // written.
      Insets insets = ((EmptyBorder) b).getBorderInsets(c);
      borderCode = decode("") +
        insets.top + "" + insets.left + "" +
        insets.bottom + "" + insets.right + "";
    }
    else if (b instanceof EtchedBorder) {
      borderCode = decode("");
    }
    else if (b instanceof LineBorder) {
      Color color = ((LineBorder) b).getLineColor();
      int thickness = ((LineBorder) b).getThickness();
      // A color held in the shared registry is referred to by its index. Any other color is
      // written as inline red, green and blue values, followed by the thickness.
      int colorIndex = ColorRegistry.indexOfColor(color);
      if (colorIndex == -1) {
        borderCode = decode("") +
          color.getRed() + "" + color.getGreen() +
          "" + color.getBlue() + "" + thickness + "" ;
      }
      else {
        borderCode = decode("") +
          colorIndex + "" + thickness + "" ;
      }
    }
    else if (b instanceof MatteBorder) {
      Insets insets = ((MatteBorder) b).getBorderInsets(c);
      borderCode = decode("") +
        insets.top + "" + insets.left + "" +
        insets.bottom + "" + insets.right +
        decode("");
    }
    else if (b instanceof SoftBevelBorder) {
      borderCode = decode("") +
        ((SoftBevelBorder) b).getBevelType() + "";
    }
    else if (b instanceof TitledBorder) {
      Border innerBorder = ((TitledBorder) b).getBorder();
      String title = ((TitledBorder) b).getTitle();
      // The post-increment passes the current index to the inner border and then raises it. Called
      // with 0, the inner border uses index 0 and this titled border uses 1. If the inner border
      // is unsupported, innerName is null and the titled border is dropped as well.
      String innerName = writeBorder(innerBorder, c, varName, borderIndex++);
      if (innerName != null) {
        borderCode = decode("") + innerName + "" + title + "";
      }
    }
    // Only a supported border produces a declaration line. The returned name is varName joined
    // with the index, so the caller can assign that variable to the component.
    if (borderCode != null) {
      lines.addElement(decode("") + varName + decode("") + borderIndex +
                       decode("") + borderCode + "");
      return( varName + decode("") + borderIndex);
    }

    // Returned for unsupported or null borders.
    return( null );
  }

  /*
   * Does Everything (ie creates the program)
   */
  public static void generateSource(String directory, String className, Component root) {
    // Stored statically because writeComponent and writeFile read them later without parameters.
    outputDir = directory;
    rootComponent = root;

    // Fresh collections on each run, so output from an earlier generation does not carry over.
    components = new Vector();
    lines = new Vector();
    isInternalFrame = root instanceof JInternalFrame;
    packages = new Hashtable(); // To preset the packages to import
    packages.put(decode(""), "");
    packages.put(decode(""), "");

    root.getClass().getName().lastIndexOf("");
    extraLine = "";

    // Clears borderUsed before the walk, because writeProperties may set it during the walk.
    reset();
    writeComponent(root);

    // Checked only after the walk, since a written border property is not known until then.
    if (borderUsed) {
      packages.put(decode(""), "");
    }

    // Collected components become field declarations and the lines become the body.
    writeFile(className, components, lines);
  }

  /*
   * This method decides how to put out the properties of 'bean' to the main program
   */
  private static void writeProperties( Object bean, Vector lines, BeanInfo[] beanInfos,
      String beanType, String varName) {
    // Reference instance from the toolbox, used to skip default values. It stays null for
    // non-components such as layout managers, so for those every readable and writable property is
    // written.
    Component origbean = null;
    Hashtable propSet = new Hashtable();

    if( bean instanceof Component ) {
      origbean = Builder.toolbox.findSimilarComponent((Component) bean);
    }

    // The root is not constructed in the output. A layout manager gets a typed local declaration,
    // and any other bean is assigned to its field.
    if (bean != rootComponent) {
      if( bean instanceof LayoutManager ) {
        lines.addElement( beanType +" "+ varName +
        	decode("") + beanType + decode("") );
      } else {
        lines.addElement( varName + decode("") +
                          beanType + decode("") );
      }
    }

    BeanInfo infos[] = beanInfos;
    int i;
    // All BeanInfos are scanned. propSet records each property name once it is handled, so a
    // property exposed by several BeanInfos is written only once, by the first that succeeds.
    for (i = 0; i < infos.length; i++) {
      PropertyDescriptor descriptors[] =
        infos[i].getPropertyDescriptors();
      for (int j =0; j < descriptors.length; j++) {
        //Check this prop isn't hidden
        if (propSet.containsKey(descriptors[j].getName()))
          continue;
        String name = descriptors[j].getDisplayName();
        Class propertyType = descriptors[j].getPropertyType();
        Method readM = descriptors[j].getReadMethod();
        Method writeM = descriptors[j].getWriteMethod();
        // Properties lacking either a getter or a setter cannot be read back and re-set, so they
        // are skipped.
        if (readM == null || writeM == null)
          continue;
        String mName = writeM.getName();
        try {
          Object result = readM.invoke(bean, new Object[0]);
          PropertyEditor editor = null;
          Class editorType = descriptors[j].getPropertyEditorClass();
          // A descriptor's own editor class takes priority. If it cannot be instantiated, the
          // editor registered for the property type is used instead.
          if (editorType != null) {
            try {
              editor = (PropertyEditor) editorType.newInstance();
            }
            catch (Exception e3) {
              editor = null;
            }
          }
          if (editor == null) {
            editor = PropertyEditorManager.findEditor(propertyType);
          }

          boolean wantToWrite = true;
          if (origbean != null) {
            Object result2 = readM.invoke(origbean, new Object[0]);
            // Writes only when the value differs from the reference bean's. Equal values, or both
            // null, mean the default is kept and no line is emitted. Without a reference bean it
            // always writes.
            wantToWrite =
              !((result != null && result.equals(result2))
              || (result == null && result2 == null));
          }

          // Don't write the property if its the same as the default value.

          if (wantToWrite) {

            // Pick each apropriate type of property to be used.
            if (mName.equals(decode(""))) {
              // The border is declared first, then the returned variable name is assigned to this
              // bean.
              borderUsed = true;
              String temp = writeBorder((Border) result, (Component) bean, varName, 0);
              lines.addElement(varName + decode("") + temp + "");
            }
            else if (propertyType.getName().equals(decode(""))) {
              // Colors go through BuilderAPI.generateColor, so that shared colors are referenced
              // by their registry index.
              String colorCode = BuilderAPI.generateColor((Color) result);
              lines.addElement(varName + "" + mName + "" +
                               colorCode + "");
            }
            else if( editor != null ) {
              // The editor is given the current value, and its Java initialization string becomes
              // the setter argument.
              editor.setValue( result );
              String temp = editor.getJavaInitializationString();
              lines.addElement( varName +""+ mName +""+ temp +"");
            } else {
              // With no editor, the value's string form is written into the line.
              lines.addElement(decode("") +
                               varName + "" +
                               mName + "" + result +
                               "");
            }
          } // end wantToWrite
          // Recorded only after success, so if reading fails, a later BeanInfo may still try the
          // same property.
          propSet.put(descriptors[j].getName(), "");
        }
        catch (InvocationTargetException e2) {
          // A getter that threw is logged by property name and skipped.
          ComponentUtils.printLine(decode("") + name);
        }
        catch (Exception e1) {
          ComponentUtils.printLine(decode("") +
                        name + decode("") +
                        e1);
        }
      }
    }
  }

  /*
   * This deals with the opening, closing and filling in of the main program file
   */
  private static void writeFile(String className, Vector declarations, Vector codeLines) {
    // The file name is the directory prefix plus class name plus a fixed suffix.
    String fileName = outputDir + className + decode("");
    try {
      FileOutputStream fos = new FileOutputStream(fileName);
      PrintWriter p = new PrintWriter(fos);
      p.println(decode(""));
      p.println(decode("") + 2 + "" + 1);
      p.println(decode(""));
      p.println("");
      p.println(decode("") + fileName);
      p.println(decode(""));
      p.println(decode(""));
      p.println(decode(""));
      if (!extraLine.equals("")) {
        p.println(decode("") + extraLine + "");
      }
      p.println("");

      for (Enumeration packageNames = packages.keys(); packageNames.hasMoreElements(); ) {
        p.println(decode("") + (String) packageNames.nextElement());
      }
      p.println("");

      p.print(decode("") + className + decode(""));
      // Internal frames get a fixed base class. Otherwise the base class is the root's class, or
      // its superclass when documentState is 1 or 2, reduced to the part after the last separator.
      if (isInternalFrame) {
        p.println(decode(""));
      }
      else {
        String baseClassName;
        if( Builder.documentState == 1 || Builder.documentState == 2 )
          baseClassName = rootComponent.getClass().getSuperclass().getName();
        else
          baseClassName = rootComponent.getClass().getName();
        p.println(baseClassName.substring(baseClassName.lastIndexOf("") + 1));
      }
      p.println("");
      p.println("");
      p.println(decode(""));
      // declare the components
      for (int i = 0; i < declarations.size(); i++) {
        // Each entry is a typeAndName array from writeComponent: the type comes first, then the
        // name, preceded by the configured access modifier.
        String declaration[] = (String[]) declarations.elementAt(i);
        p.println("  " + ForgeSettings.accessModifier + " " +
                  declaration[0] + " " + declaration[1] + "");
      }
      p.println("");
      p.println(decode("") + className + "");
      p.println(decode(""));
      p.println("");
      p.println(decode(""));
      p.println("");

      // Write out the shared colors
      int numColors = ColorRegistry.getCustomColors().length;
      p.println(decode("") +
                numColors + "");
      // Writes each shared color under its index, matching the indexes that generateColor and
      // writeBorder use in generated lines.
      for (int i = 0; i < numColors; i++) {
        Color c = ColorRegistry.getCustomColor(i);
        p.println(decode("") + i +
                  decode("") + c.getRed() +
                  "" + c.getGreen() + "" + c.getBlue() +
                  "");
      }

      // Write out the bounds of the root component
      Rectangle bnds = rootComponent.getBounds();
      // The root's current bounds are written out as its x, y, width and height.
      p.println(decode("") + bnds.x +
                "" + bnds.y + "" + bnds.width +
                "" + bnds.height + "");

      // Each collected statement is printed with a fixed prefix, in collection order.
      for (int i = 0; i < codeLines.size(); i++) {
        String line = (String) codeLines.elementAt(i);
        p.println(decode("") + line);
      }
      p.println(decode(""));
      p.println("");
      p.println("");
      p.close();
    }
    catch (IOException e) {
      // PrintWriter suppresses its own write errors, so in practice only opening the stream throws
      // here. Failure is reported as a message and is not rethrown.
      ComponentUtils.showMessage(decode("") + fileName + "");
    }
  }

  /**
   * Clears only the border flag. The collections and root are left as they are, so they must
   * already be set up before writeComponent runs.
   */
  static void reset() {
	borderUsed = false;
  }

  /**
   * Output a bean to the program.
   * In this method, the bean is interrogated as to what it
   * is and what properties it has, and then its children are written.
   */

  static void writeComponent( Component bean ) {
	BeanInfo beanInfos[] = null;
	// Cell renderer panes and everything inside them are left out of the output.
	if( bean instanceof CellRendererPane ) {
		return;
	}

	String typeAndName[] = new String[2]; // Type and name

	// [1] Record the type and the name of the component
	typeAndName[0] = ComponentUtils.simpleClassName( bean );
	typeAndName[1] = bean.getName();

	// First see if need a import line -- don't import self!
	if( bean != rootComponent ) {

	  // Each non-root component's package is queued for import. The guard skips names with no
	  // separator or with one at the start.
	  String classname = bean.getClass().getName();
	  int packageEnd = classname.lastIndexOf( "" );
	  if( packageEnd > 0 ) packages.put( classname.substring( 0, packageEnd + 1 ) + "", "" );

	  components.addElement( typeAndName );
	}
	else if( typeAndName[1] != decode("") ) {
	  // The root is given a fixed variable name, and a line records its real name under that
	  // variable.
	  typeAndName[1] = decode("");
	  lines.addElement(typeAndName[1] + decode("") + bean.getName() + decode(""));
	}

    // [2] Get bean information about PROPERTIES
	boolean recurse = true;

	// Without BeanInfo only a console message is printed, and neither the component nor its
	// children are written.
	if( (beanInfos = BuilderToolsHandler.getBeanInfo( bean )) != null ) {

	  // We put out the properties of the bean BUT only if they
	  // are differant from those of an un-used instance of it
	  lines.addElement( "" );	//a blank line
      // Components without a BuilderComponentBeanInfo are written property by property, and their
      // children are visited.
      if( !(beanInfos[0] instanceof BuilderComponentBeanInfo ) ) {
	  	// convert this component to code is non-standard manner
	  	String classname = bean.getClass().getName();
	  	String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
		writeProperties( bean, lines, beanInfos, beanType, typeAndName[1]);
	  	recurse = true;
	  }
	  else {	// use new standard code generation
	  
	  	String varName = bean.getName();
	  	// check for the root component
	  	if( bean == rootComponent ) {
	  		// The root's name is swapped to the fixed variable name while the BeanInfo builds
	  		// code, then restored, so the generated code refers to the root by that name.
	  		bean.setName(decode(""));
	  	}
		String javaCP[] = ( (BuilderComponentBeanInfo)beanInfos[0] ).getJavaInitializationStrings( bean );
		bean.setName( varName );

	  	// A null result means this BeanInfo cannot supply code, so the generic property writer is
	  	// used instead.
	  	if( javaCP == null ) {
	  		// widget can't generate code in this way for whatever reason
		  	// so use non-standard generator
	  		String classname = bean.getClass().getName();
		  	String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
			writeProperties( bean, lines, beanInfos, beanType, typeAndName[1]);
			recurse = true;
	  	}
	  	else {
	  		// widget generate standard code
	  		// but we don't want the children...
	  		// so disallow recursion
	  		recurse = false;
		    // Ready-made code already covers the children, which is why recursion is switched off.
		    for (int loop = 0; loop < javaCP.length; loop++) {
 			  lines.addElement( javaCP[ loop ] );
		    }
	  	}
	  }//standard

	  // Output component's CHILDREN info
	  Component[] componentlist;
	  // With a BuilderComponentBeanInfo, children come from getChildren, but only if getContent is
	  // non-null and recursion is on. Other containers use their AWT children.
	  if( beanInfos[0] instanceof BuilderComponentBeanInfo ) {
	    if( ((BuilderComponentBeanInfo) beanInfos[0]).getContent( bean ) != null && recurse )
		  componentlist = ((BuilderComponentBeanInfo)beanInfos[0]).getChildren( bean );
	    else
		  componentlist = null;
	  }
	  else if( bean instanceof Container ) {
	    componentlist = ((Container)bean).getComponents();
	  }
	  else {
	    componentlist = null;
	  }

	  // Children are written only under a non-null layout that has BeanInfo. Each child is written
	  // before the layout lines, so its variable exists when it is added. With no layout BeanInfo,
	  // no children are written.
	  if( componentlist != null &&
		  ((Container)bean).getLayout() != null &&
		  recurse && componentlist.length > 0 ) {
		  LayoutManager layout = ((Container)bean).getLayout();

    	  BeanInfo[] layoutInfo = LayoutChooserFrame.getBeanInfos(((Container)bean).getLayout());

    	  if( layoutInfo != null ) {
      		  int i = 0;
      		  while( i < componentlist.length ) {
        		  writeComponent( componentlist[i] );
        		  i++;
      		  }
      		  lines.addElement( "" );

      		  // A generic layout is written as a local variable named after the container plus a
      		  // suffix. Lines then install it and add every child in order, and the method returns
      		  // here.
      		  if( !( layoutInfo[0] instanceof BuilderLayoutBeanInfo ) ) {
        		  String classname = layout.getClass().getName();
				  String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
				  writeProperties( layout, lines, layoutInfo, beanType, typeAndName[1] + decode("") );

        		  lines.addElement( typeAndName[1] + decode("") + typeAndName[1] + decode(""));

				  for( i = 0; i < componentlist.length; i++ )
          			  lines.addElement( typeAndName[1] + decode("") + componentlist[i].getName() + "");
				  return;
      		  }

      		  // the layout generates its own code, using the component's name
	    	  String varName = bean.getName();
			  if( bean == rootComponent ) {
	  			  // Same temporary rename as above, so layout code names the root by the fixed
	  			  // variable.
	  			  bean.setName(decode(""));
	    	  }
		
			  String javaSL[] = ((BuilderLayoutBeanInfo)layoutInfo[0])
						  .getJavaInitializationStrings( (Container) bean );

			  bean.setName(varName);

      		  if( javaSL != null ) {
        		  for (i = 0; i < javaSL.length; i++) {

          			  lines.addElement( javaSL[i] );
        		  }
      		  }
      		  else {
        		  // When the layout supplies no code, only its string form is written, prefixed.
        		  lines.addElement( decode("") + layout );
      		  }
		  }// if layoutInfo
      }// end of recursion

      else if( bean instanceof Container &&
               ((Container)bean).getLayout() == null && recurse ) {

        // No layout specified, so just add them to the component.
        lines.addElement(typeAndName[1] + decode(""));

        // With no layout, each child is written and then added directly, one after another, in
        // component order.
        componentlist = ((Container)bean).getComponents();
        int i = 0;
        while( i < componentlist.length ) {
          writeComponent( componentlist[i] );
		  lines.addElement( typeAndName[1] + decode("") + componentlist[i].getName() + "");
          i++;
        }
      }
	}
	else {
	  // Reached when no BeanInfo exists; the name is printed to the console.
	  System.out.println(decode("") + typeAndName[1] + decode(""));
	}
  }

  // Decodes an encoded string literal.
  private static String decode(String s) {
	    char []c1 = s.toCharArray();
		char []c2 = "".toCharArray();
		int x=0;
		int start=c1.length;
		int shift=c2.length;
		while(x<start){
			int y=x%shift;
			int c=c1[x]-c2[y];
			if(c <=0) c+=127;
			c1[x]=(char)c;
			x++;
		}
		 return(new String(c1));
		}
}
