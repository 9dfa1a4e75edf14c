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
  private static String outputDir = "";
  private static boolean borderUsed;
  private static Hashtable packages;
  private static Vector lines;
  private static String extraLine;
  private static Component rootComponent;
  private static boolean isInternalFrame;
  private static Vector components;

  /*
   * Writes the border information out to the main progra and returns a String
   * representing the label of the border and the variable name to which it must
   * be assigned (if any).  If the border can't be written, return null.
   */
  static String writeBorder(Border b, Component c, String s1, int i) {
    String s = null;
    if (b instanceof BevelBorder) {
      s = decode("") +
        ((BevelBorder) b).getBevelType() + "";
    }
    else if (b instanceof EmptyBorder) {
      Insets insets = ((EmptyBorder) b).getBorderInsets(c);
      s = decode("") +
        insets.top + "" + insets.left + "" +
        insets.bottom + "" + insets.right + "";
    }
    else if (b instanceof EtchedBorder) {
      s = decode("");
    }
    else if (b instanceof LineBorder) {
      Color color = ((LineBorder) b).getLineColor();
      int i2 = ((LineBorder) b).getThickness();
      int i3 = ColorRegistry.indexOfColor(color);
      if (i3 == -1) {
        s = decode("") +
          color.getRed() + "" + color.getGreen() +
          "" + color.getBlue() + "" + i2 + "" ;
      }
      else {
        s = decode("") +
          i3 + "" + i2 + "" ;
      }
    }
    else if (b instanceof MatteBorder) {
      Insets insets = ((MatteBorder) b).getBorderInsets(c);
      s = decode("") +
        insets.top + "" + insets.left + "" +
        insets.bottom + "" + insets.right +
        decode("");
    }
    else if (b instanceof SoftBevelBorder) {
      s = decode("") +
        ((SoftBevelBorder) b).getBevelType() + "";
    }
    else if (b instanceof TitledBorder) {
      Border b2 = ((TitledBorder) b).getBorder();
      String s2 = ((TitledBorder) b).getTitle();
      String s3 = writeBorder(b2, c, s1, i++);
      if (s3 != null) {
        s = decode("") + s3 + "" + s2 + "";
      }
    }
    if (s != null) {
      lines.addElement(decode("") + s1 + decode("") + i +
                       decode("") + s + "");
      return( s1 + decode("") + i);
    }

    return( null );
  }

  /*
   * Does Everything (ie creates the program)
   */
  public static void generateSource(String s, String s1, Component createCommand) {
    outputDir = s;
    rootComponent = createCommand;

    components = new Vector();
    lines = new Vector();
    isInternalFrame = createCommand instanceof JInternalFrame;
    packages = new Hashtable(); // To preset the packages to import
    packages.put(decode(""), "");
    packages.put(decode(""), "");

    createCommand.getClass().getName().lastIndexOf("");
    extraLine = "";

    reset();
    writeComponent(createCommand);

    if (borderUsed) {
      packages.put(decode(""), "");
    }

    writeFile(s1, components, lines);
  }

  /*
   * This method decides how to put out the properties of 'bean' to the main program
   */
  private static void writeProperties( Object bean, Vector lines, BeanInfo[] beanO,
      String beanType, String varName) {
    Component origbean = null;
    Hashtable propSet = new Hashtable();

    if( bean instanceof Component ) {
      origbean = Builder.toolbox.findSimilarComponent((Component) bean);
    }

    if (bean != rootComponent) {
      if( bean instanceof LayoutManager ) {
        lines.addElement( beanType +" "+ varName +
        	decode("") + beanType + decode("") );
      } else {
        lines.addElement( varName + decode("") +
                          beanType + decode("") );
      }
    }

    BeanInfo BeanInfo1[] = beanO;
    int i2;
    for (i2 = 0; i2 < BeanInfo1.length; i2++) {
      PropertyDescriptor PropertyDescriptor1[] =
        BeanInfo1[i2].getPropertyDescriptors();
      for (int j =0; j < PropertyDescriptor1.length; j++) {
        //Check this prop isn't hidden
        if (propSet.containsKey(PropertyDescriptor1[j].getName()))
          continue;
        String name = PropertyDescriptor1[j].getDisplayName();
        Class pt = PropertyDescriptor1[j].getPropertyType();
        Method readM = PropertyDescriptor1[j].getReadMethod();
        Method writeM = PropertyDescriptor1[j].getWriteMethod();
        if (readM == null || writeM == null)
          continue;
        String mName = writeM.getName();
        try {
          Object result = readM.invoke(bean, new Object[0]);
          PropertyEditor editor = null;
          Class editorType = PropertyDescriptor1[j].getPropertyEditorClass();
          if (editorType != null) {
            try {
              editor = (PropertyEditor) editorType.newInstance();
            }
            catch (Exception e3) {
              editor = null;
            }
          }
          if (editor == null) {
            editor = PropertyEditorManager.findEditor(pt);
          }

          boolean wantToWrite = true;
          if (origbean != null) {
            Object result2 = readM.invoke(origbean, new Object[0]);
            wantToWrite =
              !((result != null && result.equals(result2))
              || (result == null && result2 == null));
          }

          // Don't write the property if its the same as the default value.

          if (wantToWrite) {

            // Pick each apropriate type of property to be used.
            if (mName.equals(decode(""))) {
              borderUsed = true;
              String temp = writeBorder((Border) result, (Component) bean, varName, 0);
              lines.addElement(varName + decode("") + temp + "");
            }
            else if (pt.getName().equals(decode(""))) {
              String s3 = BuilderAPI.generateColor((Color) result);
              lines.addElement(varName + "" + mName + "" +
                               s3 + "");
            }
            else if( editor != null ) {
              editor.setValue( result );
              String temp = editor.getJavaInitializationString();
              lines.addElement( varName +""+ mName +""+ temp +"");
            } else {
              lines.addElement(decode("") +
                               varName + "" +
                               mName + "" + result +
                               "");
            }
          } // end wantToWrite
          propSet.put(PropertyDescriptor1[j].getName(), "");
        }
        catch (InvocationTargetException e2) {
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
  private static void writeFile(String s, Vector v1, Vector v2) {
    String s2 = outputDir + s + decode("");
    try {
      FileOutputStream fos = new FileOutputStream(s2);
      PrintWriter p = new PrintWriter(fos);
      p.println(decode(""));
      p.println(decode("") + 2 + "" + 1);
      p.println(decode(""));
      p.println("");
      p.println(decode("") + s2);
      p.println(decode(""));
      p.println(decode(""));
      p.println(decode(""));
      if (!extraLine.equals("")) {
        p.println(decode("") + extraLine + "");
      }
      p.println("");

      for (Enumeration e2 = packages.keys(); e2.hasMoreElements(); ) {
        p.println(decode("") + (String) e2.nextElement());
      }
      p.println("");

      p.print(decode("") + s + decode(""));
      if (isInternalFrame) {
        p.println(decode(""));
      }
      else {
        String s3;
        if( Builder.documentState == 1 || Builder.documentState == 2 )
          s3 = rootComponent.getClass().getSuperclass().getName();
        else
          s3 = rootComponent.getClass().getName();
        p.println(s3.substring(s3.lastIndexOf("") + 1));
      }
      p.println("");
      p.println("");
      p.println(decode(""));
      // declare the components
      for (int i = 0; i < v1.size(); i++) {
        String s4[] = (String[]) v1.elementAt(i);
        p.println("  " + ForgeSettings.accessModifier + " " +
                  s4[0] + " " + s4[1] + "");
      }
      p.println("");
      p.println(decode("") + s + "");
      p.println(decode(""));
      p.println("");
      p.println(decode(""));
      p.println("");

      // Write out the shared colors
      int numColors = ColorRegistry.getCustomColors().length;
      p.println(decode("") +
                numColors + "");
      for (int i = 0; i < numColors; i++) {
        Color c = (Color) ColorRegistry.getCustomColor(i);
        p.println(decode("") + i +
                  decode("") + c.getRed() +
                  "" + c.getGreen() + "" + c.getBlue() +
                  "");
      }

      // Write out the bounds of the root component
      Rectangle bnds = rootComponent.getBounds();
      p.println(decode("") + bnds.x +
                "" + bnds.y + "" + bnds.width +
                "" + bnds.height + "");

      for (int i = 0; i < v2.size(); i++) {
        String s4 = (String) v2.elementAt(i);
        p.println(decode("") + s4);
      }
      p.println(decode(""));
      p.println("");
      p.println("");
      p.close();
    }
    catch (IOException e) {
      ComponentUtils.showMessage(decode("") + s2 + "");
    }
  }

  static void reset() {
	borderUsed = false;
  }

  /**
   * Output a bean to the program.
   * In this method, the bean is interrogated as to what it
   * is and what properties it has, and then its children are written.
   */

  static void writeComponent( Component bean ) {
	BeanInfo Bi[] = null;
	if( bean instanceof CellRendererPane ) {
		return;
	}

	String PC[] = new String[2]; // Type and name

	// [1] Record the type and the name of the component
	PC[0] = ComponentUtils.simpleClassName( bean );
	PC[1] = bean.getName();

	// First see if need a import line -- don't import self!
	if( bean != rootComponent ) {

	  String classname = bean.getClass().getName();
	  int i = classname.lastIndexOf( "" );
	  if( i > 0 ) packages.put( classname.substring( 0, i + 1 ) + "", "" );

	  components.addElement( PC );
	}
	else if( PC[1] != decode("") ) {
	  PC[1] = decode("");
	  lines.addElement(PC[1] + decode("") + bean.getName() + decode(""));
	}

    // [2] Get bean information about PROPERTIES
	boolean recurse = true;

	if( (Bi = BuilderToolsHandler.getBeanInfo( bean )) != null ) {

	  // We put out the properties of the bean BUT only if they
	  // are differant from those of an un-used instance of it
	  lines.addElement( "" );	//a blank line
      if( !(Bi[0] instanceof BuilderComponentBeanInfo ) ) {
	  	// convert this component to code is non-standard manner
	  	String classname = bean.getClass().getName();
	  	String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
		writeProperties( (Object)bean, lines, Bi, beanType, PC[1]);
	  	recurse = true;
	  }
	  else {	// use new standard code generation
	  
	  	String varName = bean.getName();
	  	// check for the root component
	  	if( bean == rootComponent ) {
	  		bean.setName(decode(""));
	  	}
		String javaCP[] = ( (BuilderComponentBeanInfo)Bi[0] ).getJavaInitializationStrings( bean );
		bean.setName( varName );

	  	if( javaCP == null ) {
	  		// widget can't generate code in this way for whatever reason
		  	// so use non-standard generator
	  		String classname = bean.getClass().getName();
		  	String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
			writeProperties( bean, lines, Bi, beanType, PC[1]);
			recurse = true;
	  	}
	  	else {
	  		// widget generate standard code
	  		// but we don't want the children...
	  		// so disallow recursion
	  		recurse = false;
		    for (int loop = 0; loop < javaCP.length; loop++) {
 			  lines.addElement( javaCP[ loop ] );
		    }
	  	}
	  }//standard

	  // Output component's CHILDREN info
	  Component[] componentlist;
	  if( Bi[0] instanceof BuilderComponentBeanInfo ) {
	    if( ((BuilderComponentBeanInfo) Bi[0]).getContent( bean ) != null && recurse )
		  componentlist = ((BuilderComponentBeanInfo)Bi[0]).getChildren( bean );
	    else
		  componentlist = null;
	  }
	  else if( bean instanceof Container ) {
	    componentlist = ((Container)bean).getComponents();
	  }
	  else {
	    componentlist = null;
	  }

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

      		  if( !( layoutInfo[0] instanceof BuilderLayoutBeanInfo ) ) {
        		  String classname = layout.getClass().getName();
				  String beanType = classname.substring( classname.lastIndexOf( "" ) + 1);
				  writeProperties( (Object)layout, lines, layoutInfo, beanType, PC[1] + decode("") );

        		  lines.addElement( PC[1] + decode("") + PC[1] + decode(""));

				  for( i = 0; i < componentlist.length; i++ )
          			  lines.addElement( PC[1] + decode("") + componentlist[i].getName() + "");
				  return;
      		  }

      		  // the layout generates its own code, using the component's name
	    	  String varName = bean.getName();
			  if( bean == rootComponent ) {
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
        		  lines.addElement( decode("") + layout );
      		  }
		  }// if layoutInfo
      }// end of recursion

      else if( bean instanceof Container &&
               ((Container)bean).getLayout() == null && recurse ) {

        // No layout specified, so just add them to the component.
        lines.addElement(PC[1] + decode(""));

        componentlist = ((Container)bean).getComponents();
        int i = 0;
        while( i < componentlist.length ) {
          writeComponent( componentlist[i] );
		  lines.addElement( PC[1] + decode("") + componentlist[i].getName() + "");
          i++;
        }
      }
	}
	else {
	  System.out.println(decode("") + PC[1] + decode(""));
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
