package uk.co.dortaza.sspl.jforge;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JFrame;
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
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

/**
 * Generates the Java source for a component hierarchy and writes it to a file.
 */
final class JavaSourceGenerator
{
	/** extra lines appended after the generated source lines */
    private static Vector extraLines;

    /** the component that is currently being processed */
    static java.awt.Component currentComponent;

    /** name of the 'write' method that is currently processed */
    static String writeMethodName;

	/** the directory where source-files should be placed */
    private static String outputDir = "";

    /** if this is not false then a Border was encountered,
    	which means that I have to generate an additional import line */
    private static boolean borderSeen;

    /** the vector containing the class-name / variable-name pairs of the components */
    private static Vector nameEntries;

    /** a map containing all packages that are used */
    private static Hashtable packagePrefixes;

    /** this vector contains String-objects for the
    	(generated) source-lines (rather than 'raw data' */
    private static Vector sourceLines;

	/** a map from objects to the objects mapped to them with mapObject() */
	private static Hashtable objectMap;

    /** the header-comment being used */
	private static String headerComment;

	/** the progress-bar step after processing a component */
	private static int progressStep;

    /** the current indentation */
    private static String indent = "";

	/** the root component of the generated source */
    private static Component rootComponent;

    /** set when the root component is a JInternalFrame */
    private static boolean rootIsInternalFrame;

    /**
     * Add lines to the code
     *
     * @param    arr	the lines to be added (if this is null, method ignored)
     */
    static void addExtraLines(String[] arr)
    {
        if (arr == null) return;

        for (int i = 0; i < arr.length; ++i)
            extraLines.addElement(arr[i]);
    }

    /**
     * Add a pair var/class to the list of variables
     * @param clsName    class name
     * @param varName    variable name
     */
    static void addNamePair(String clsName, String varName)
    {
        if (nameEntries == null) return;

        String[] pair = new String[2];
        pair[0] = clsName;
        pair[1] = varName;
        nameEntries.addElement(pair);
    }

    /**
     * Register a prefix.
     * @param prefix    prefix of a package-name
     */
    static void addPackagePrefix(String prefix)
    {
        if ((prefix == null) || (prefix.equals(""))) return;

        packagePrefixes.put(prefix, "");
    }

    /**
     * Add a line to the source-array, preceded by the current indentation.
     * @param line    the add line
     */
    static void addIndentedLine(String line)
    {
        if (sourceLines == null) return;

        sourceLines.addElement(indent + line);
    }

    /**
     * Add the fixed lines and the lines for each entry of Builder.componentNames
     * to the source lines.
     */
    private static void addComponentLines()
    {
    	sourceLines.addElement("");
    	sourceLines.addElement("");
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement("");
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement(decodeString(""));
    	sourceLines.addElement("");
    	sourceLines.addElement("");
    	sourceLines.addElement("");
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement("");
    	sourceLines.addElement(decodeString(""));

        Component component;
        String lineStr;
        Enumeration e = Builder.propertyMap.keys();
        while (e.hasMoreElements())
        {
            component = (Component)e.nextElement();

            sourceLines.addElement(decodeString("") + component.getName() + "");
            sourceLines.addElement(decodeString(""));

            lineStr = "";
            Hashtable componentProperties = (Hashtable)Builder.propertyMap.get(component);
            Enumeration innerEnum = componentProperties.keys();
            while (innerEnum.hasMoreElements())
            {
                String key = (String)innerEnum.nextElement();
                String value = (String)componentProperties.get(key);

                lineStr += "" + key + decodeString("") + value + "";
                if (innerEnum.hasMoreElements())
                    lineStr += "";
            }

            lineStr += "";
            sourceLines.addElement(decodeString("") + lineStr);

            sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        	sourceLines.addElement(decodeString(""));
        }

        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement("");
        sourceLines.addElement("");
        sourceLines.addElement("");
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement("");
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement(decodeString(""));
        sourceLines.addElement("");
    }

    /**
     * Add a source line describing the border and return the expression that refers to it.
     *
     * @param border    some border. If this is null or of an unsupported type, null is returned
     * @param comp      component that requested this border
     * @param compVar   the name, with which the component will be refered to in the code
     * @param index     a number that is used to create the name of the border
     * @return the expression referring to the border, or null
     */
    static String describeBorder(Border border, Component comp, String compVar, int index)
    {
    	String ret = null;

        if (border instanceof BevelBorder && !(border instanceof SoftBevelBorder))
        	ret = decodeString("") + ((BevelBorder)border).getBevelType() + "";
        else if (border instanceof EmptyBorder && !(border instanceof MatteBorder))
        {
            Insets insets = ((EmptyBorder)border).getBorderInsets(comp);
            ret = decodeString("") + insets.top + "" + insets.left + "" + insets.bottom + "" + insets.right + "";
        }
        else if (border instanceof EtchedBorder)
        	ret = decodeString("");
        else if (border instanceof LineBorder)
        {
        	Color color = ((LineBorder)border).getLineColor();
        	int thickness = ((LineBorder)border).getThickness();
        	int cidx = ColorPalette.indexOfUserColor(color);
        	if (cidx == -1)
            	ret = decodeString("") + color.getRed() + "" + color.getGreen() + "" + color.getBlue() + "" + thickness + "";
            else
            	ret = decodeString("") + cidx + "" + thickness + "";
        }
        else if (border instanceof MatteBorder)
        {
            Insets insets = ((MatteBorder)border).getBorderInsets(comp);
            ret = decodeString("") + insets.top + "" + insets.left + "" + insets.bottom + "" + insets.right + decodeString("");
        }
        else if (border instanceof SoftBevelBorder)
        	ret = decodeString("") + ((SoftBevelBorder)border).getBevelType() + "";
        else if (border instanceof TitledBorder)
        {
        	Border inner = ((TitledBorder)border).getBorder();
        	String txt = ((TitledBorder)border).getTitle();
            String refLabel = describeBorder(inner, comp, compVar, index+1);
            if (refLabel != null)
           		ret = decodeString("") + refLabel + "" + txt + "";
           	else
           		ret = decodeString("") + txt + "";
        }
        if (ret != null)
        {
        	sourceLines.addElement(indent + decodeString("") + compVar + decodeString("") + index + decodeString("") + ret + "");
        	return compVar + decodeString("") + index;
        }

        return null;
    }

    /**
     * Add the source-lines for the children of a container and its layout. Each child
     * is processed first, then the layout-object is created and configured and the
     * children are added.
     */
    static void addLayoutSource(Component comp, Container container,
                                Component[] compArray,
                                String compVar)
    {
        String line;
        BeanInfo[] beanInfos = null;
        LayoutManager layout;

        if (container != null)
        {
	        layout = container.getLayout();
    	    if (layout != null) // we have a layout-manager
        	    beanInfos = LayoutCustomizerLoader.getLayoutBeanInfos(container.getLayout());

        	boolean layoutUnchanged = BuilderUtils.isLayoutUnchanged(container);

        	// process the child components first
        	for (int i = 0; i < compArray.length; ++i)
        	{
         	    processComponent(compArray[i]);
                if (comp == rootComponent)
                {
        			((BuilderFrame)Builder.mainFrame).progressBar.setValue((i + 1) * progressStep);

        			Dimension dim = ((Component)((BuilderFrame)Builder.mainFrame).progressBar).getSize();
        			((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);
        		}
        	}
        	sourceLines.addElement("");
        	if (beanInfos != null)
        	{
        		// check if the layout beaninfo was built-in
        		if (!(beanInfos[0] instanceof BuilderLayoutBeanInfo))
        		{
		        	// perform the default operation
        			if (!layoutUnchanged)
        			{
		            	line = layout.getClass().getName();
            	    	line = line.substring(line.lastIndexOf("") + 1);
		                sourceLines.addElement(indent + line + " " + compVar + decodeString("") + line + decodeString(""));

		                addProperties(layout, sourceLines, beanInfos, compVar + decodeString(""));

                	    sourceLines.addElement(compVar + decodeString("") + compVar + decodeString(""));
                	}

                	for (int i = 0; i < compArray.length; ++i)
		            	sourceLines.addElement(compVar + decodeString("") + compArray[i].getName() + "");
        		}
        		else
        		{
        			// get the builder-layoutbeaninfo
        			String tmps = comp.getName();
        			if (comp == rootComponent)
        				comp.setName(decodeString(""));
        			String[] init = ((BuilderLayoutBeanInfo)beanInfos[0]).getJavaInitializationStrings(
                                                                      container);
        			comp.setName(tmps);

                    if (init != null)
                	{
                    	for (int i = 0; i < init.length; ++i)
                		    sourceLines.addElement(init[i]);
                    }
                    else
                    {
                	    if (!layoutUnchanged)
            			{
		                	line = layout.getClass().getName();
                	    	line = line.substring(line.lastIndexOf("") + 1);
                	    	tmps = ((BuilderLayoutBeanInfo)beanInfos[0]).getJavaConstructorString(layout);
                	    	if (tmps == null)
		                		sourceLines.addElement(indent + line + " " + compVar + decodeString("") + line + decodeString(""));
		                	else
		                		sourceLines.addElement(indent + line + " " + compVar + decodeString("") + tmps + "");

	            	        addProperties(layout, sourceLines, beanInfos, compVar + decodeString(""));
                	    	sourceLines.addElement(compVar + decodeString("") + compVar + decodeString(""));
                	    }
                	    for (int i = 0; i < compArray.length; ++i)
		                    sourceLines.addElement("  " + compVar + decodeString("") + compArray[i].getName() + "");
		            }
		        }
        	}
        	else
        	{
        		// No BeanInfo used: assume layout didn't have to be initialized
        		sourceLines.addElement(compVar + decodeString(""));
        		for (int i = 0; i < compArray.length; ++i)
        		    sourceLines.addElement(compVar + decodeString("") + compArray[i].getName() + "");
            }
        }
    }

    /**
     * Generate and output source for the specified component, hierarchy, and all other meta info.
     * This is the external interface to source generation.
     *
     * @param outDir    the directory where the file has to be saved
     * @param srcFileName    the name of the resulting source-file
     * @param compRoot the root-component
     */
    public static void generateSource(String outDir, String srcFileName, Component compRoot)
    {
        outputDir = outDir;

    	rootComponent = compRoot;
        if (rootComponent instanceof Container)
      	{
    		int len = ((Container)rootComponent).getComponents().length;
    		if (len > 0)
    			progressStep = 75 / len;
    		else
    			progressStep = 75;
    	}
       	// first, build the name pairs, the source lines and the package prefixes
        nameEntries = new Vector();
        sourceLines = new Vector();
        extraLines = new Vector();

        objectMap = new Hashtable();

        rootIsInternalFrame = (compRoot instanceof JInternalFrame);

        packagePrefixes = new Hashtable();
        packagePrefixes.put(decodeString(""), "");
        packagePrefixes.put(decodeString(""), "");
        packagePrefixes.put(decodeString(""), "");

        compRoot.getClass().getName().lastIndexOf("");

        headerComment = "";

        // process the main component and its children

        resetBorderSeen();
        UniqueNameRegistry.resetNames();
        indent = "  ";
        processComponent(compRoot);
        indent = "";

        // putting the code together and writing it to disk
        if (borderSeen)
	        packagePrefixes.put(decodeString(""), "");

		// add empty line at the end of source-listing
        sourceLines.addElement("");

        addComponentLines();

        writeSourceFile(srcFileName, nameEntries, sourceLines);
    }

    /**
     * Return the object mapped to the given key, or null.
     */
    static Object getMappedObject(Object key)
    {
    	if (objectMap == null) return null;
    	return objectMap.get(key);
    }

    /**
     * Perform the actions necessary to write all the bean properties into the source lines.
     *
     * @param rawObj	the (raw) object that will receive the properties
     * @param sLines	the vector where lines should be added
     * @param beanInfos	the beaninfos contain properties as well as methods etc.
     * @param varName	the name of the variable that holds the written object
     * @param ifOffset	the index of the first beaninfo to use
     */
    private static void addPropertyLines(Object rawObj, Vector sLines, BeanInfo[] beanInfos, String varName, int ifOffset)
    {
    	Class propClass;
    	Method propReader, propWriter;
    	String propName, propDisplayName;
    	Object propValue;
    	PropertyDescriptor[] propertyArray;
    	PropertyEditor pedit;
        boolean printProperty;
		Hashtable props = new Hashtable();
        Component defaultObj = null;

        if (rawObj instanceof Component)
	        defaultObj = Builder.toolbox.findSimilarComponent((Component)rawObj);

        for (int bIdx = ifOffset; bIdx < beanInfos.length; ++bIdx)
        {
       		propertyArray = beanInfos[bIdx].getPropertyDescriptors();
       	    for (int i = 0; i < propertyArray.length; ++i)
            {
            	if (props.containsKey(propertyArray[i].getName())) continue;
            	propDisplayName = propertyArray[i].getDisplayName();
            	propClass     = propertyArray[i].getPropertyType();
	            propReader      = propertyArray[i].getReadMethod();
	            propWriter     = propertyArray[i].getWriteMethod();

                // only properties with both a getter and a setter are written
                if (propReader == null || propWriter == null) continue;

            	writeMethodName = propWriter.getName();
            	propName = propWriter.getName();
	            if (propName.equals(decodeString("")))
            		continue;
            	try
            	{
            		Object[] emptyObjArray = new Object[0];
                	propValue = propReader.invoke(rawObj, emptyObjArray);

                    pedit = null;
                    Class editorClass = propertyArray[i].getPropertyEditorClass();
                    if ( editorClass != null ) {
                        try {
                            Object o = editorClass.newInstance();
                            if (o instanceof PropertyEditor)
                                pedit = (PropertyEditor) o;
                        } catch (Exception ex) {
                        }
                    }
                    if ( pedit == null )
                        pedit = PropertyEditorManager.findEditor(propClass);

                    // check if property has to be written
                    printProperty = true;
                    if (defaultObj != null)
                    {
        	        	Object defaultValue = propReader.invoke(defaultObj, emptyObjArray);
        	        	if (propValue != null && propValue.equals(defaultValue) ||
	        	        	propValue == null && defaultValue == null)
        	        	{
        	        		printProperty = false;
            	        }
        	        }
                    if (printProperty)
                    {
		            	// check if border is involved
			            if (propName.equals(decodeString("")))
    	        		{
    	        			// build a name for the border-resource
    	        			borderSeen = true;
        		    		String borderEntry = describeBorder((Border)propValue, (Component)rawObj, varName, 0);
                            sLines.addElement(indent + varName + decodeString("") + borderEntry + "");
                       	}
                       	else
                       	{
                    		// does it have a property editor (let it convert the value)
	        	            if (pedit != null)
    	        	        {
        	        	    	pedit.setValue(propValue);
            	        	    String initStr = pedit.getJavaInitializationString();
                	        	sLines.addElement(indent + varName + "" + propName + "" + initStr + "");
                        	}
                        	else
                        	{
                				sLines.addElement(indent + decodeString("") + varName + "" + propName + "" + propValue + "");
                        	}
                        }
                    }
	 				props.put(propertyArray[i].getName(), "");
            	}
	            catch (InvocationTargetException ite) { }
           		catch (Exception ex1) { }
            }
       	}
    }

    /**
     * Perform the actions necessary to write all the bean properties into the source lines.
     *
     * @param rawObj	the (raw) object that will receive the properties
     * @param sLines	the vector where lines should be added
     * @param beanInfos	the beaninfos contain properties as well as methods etc.
     * @param varName	the name of the variable that holds the written object
     */
    private static void addProperties(Object rawObj, Vector sLines, BeanInfo[] beanInfos, String varName)
    {
    	addPropertyLines(rawObj, sLines, beanInfos, varName, 0);
    }

    /**
     * Add the property lines of an object to the source lines.
     *
     * @param rawObj	the (raw) object that will receive the properties
     * @param beanInfos	the beaninfos contain properties as well as methods etc.
     * @param varName	the name of the variable that holds the written object
     * @param ifOffset	the index of the first beaninfo to use
     */
    static void addObjectProperties(Object rawObj, BeanInfo[] beanInfos, String varName, int ifOffset)
    {
    	addPropertyLines(rawObj, sourceLines, beanInfos, varName, ifOffset);
    }

    /**
     * Write out the source file.
     *
     * @param fileName    the name of the file where output should end up
     * @param nameEntries    the class-name / variable-name pairs
     * @param sourceLines     the source-lines fully assembled
     */
    private static void writeSourceFile(String fileName,
                                        Vector nameEntries,
                                        Vector sourceLines )
  	{
    	String tmpStr, filePathOnDisk;
    	int listCount;
    	int counter = 0;
		// progress-bar count = 75...100
		int progressCount = 250 / (sourceLines.size() + nameEntries.size() + 25);
		int currValue;
		Dimension dim = ((Component)((BuilderFrame)Builder.mainFrame).progressBar).getSize();
		FileOutputStream srcFile;
        PrintWriter srcStream;
		// build the path of the output file
		filePathOnDisk = outputDir + fileName + decodeString("");

		try
		{
			((BuilderFrame)Builder.mainFrame).progressBar.setValue(75);

  			srcFile = new FileOutputStream(filePathOnDisk);
    		srcStream = new PrintWriter(srcFile);

			if (!Settings.separator.equals(""))
			{
				if (!BuilderUtils.flag)
					srcStream.println(decodeString(""));
				try
				{
					FileInputStream separatorInput = new FileInputStream(Settings.separator);
					LineNumberReader separatorReader = new LineNumberReader(new InputStreamReader(separatorInput));
					String sepStr;
					while ((sepStr = separatorReader.readLine()) != null)
						srcStream.println(sepStr);
				}
				catch (IOException ex) { BuilderUtils.showError(decodeString("") + Settings.separator + ""); }
			}
	    	else
    		{
    			srcStream.println(decodeString(""));
				srcStream.println(decodeString("") + 2 + "" + 56);
   				srcStream.println(decodeString(""));
   				srcStream.println("");
				if (!BuilderUtils.flag)
					srcStream.println(decodeString(""));
				srcStream.println("");
	    		srcStream.println(decodeString("") + filePathOnDisk);
	    		srcStream.println(decodeString(""));
	    	}

			counter += 10;
			currValue = 75 + counter * progressCount / 10;
			((BuilderFrame)Builder.mainFrame).progressBar.setValue(currValue);
	       	((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);

       		if (!headerComment.equals(""))
       			srcStream.println(decodeString("") + headerComment + "");
    		srcStream.println("");

			// add import-lines
			Enumeration e = packagePrefixes.keys();
			while (e.hasMoreElements())
			{
				tmpStr = (String)e.nextElement();
                srcStream.println(decodeString("") + tmpStr);
			}

            srcStream.println("");
            srcStream.print(decodeString("") + fileName + decodeString(""));
            if (rootIsInternalFrame)
                srcStream.println(decodeString(""));
            else
            {
            	String pkg;
            	if (Builder.documentDirty)
            		pkg = rootComponent.getClass().getSuperclass().getName();
            	else
	                pkg = rootComponent.getClass().getName();
    	        srcStream.println(pkg.substring(pkg.lastIndexOf("") + 1));
        	}
            srcStream.println("");
            srcStream.println("");

			listCount = ColorPalette.getUserColors().length;
            if (listCount > 0)
			{
           		srcStream.println(decodeString(""));
       			for (int i = 0; i < listCount; i++)
				{
                	Color clr = ColorPalette.getUserColor(i);
           			srcStream.print(decodeString("") + clr.getRed() + "" + clr.getGreen() + "" + clr.getBlue() + "");
           			if (i < listCount-1)
           				srcStream.println("");
           			else
	           			srcStream.println(decodeString(""));
                 }
            }
            srcStream.println("");

	       	srcStream.println(decodeString(""));
			// boost the counter
			counter += 10;
			currValue = 75 + counter * progressCount / 10;
			((BuilderFrame)Builder.mainFrame).progressBar.setValue(currValue);
   	    	((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);

			// write values into the array
            for (int i = 0; i < nameEntries.size(); i++)
            {
            	String[] arr = (String[])nameEntries.elementAt(i);
                srcStream.println("  " + Settings.extension + " " + arr[0] + " " + arr[1] + "" );
				counter++;
				currValue = 75 + counter * progressCount / 10;
				((BuilderFrame)Builder.mainFrame).progressBar.setValue(currValue);
    	   		((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);
            }

	    	// start the class-definition
	       	srcStream.println("");
        	srcStream.println(decodeString("") + fileName + "");
    		srcStream.println(decodeString(""));
			srcStream.println("");

			srcStream.println(decodeString(""));
			srcStream.println("");

			counter += 8;
			currValue = 75 + counter * progressCount / 10;
			((BuilderFrame)Builder.mainFrame).progressBar.setValue(currValue);
    	   	((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);

			// component dimensions
   	    	Rectangle rec = rootComponent.getBounds();
	       	srcStream.println(decodeString("") + rec.x + "" + rec.y + "" + rec.width + "" + rec.height + "");

			// write the source lines
	        for (int i = 0; i < sourceLines.size(); i++)
	        {
                tmpStr = (String)sourceLines.elementAt(i);
	            srcStream.println("  " + tmpStr);

           		counter++;
				currValue = 75 + counter * progressCount / 10;
				((BuilderFrame)Builder.mainFrame).progressBar.setValue(currValue);
    	   		((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);
    	   	}
    	   	//scan the extra-lines
       	   	for (int i = 0; i < extraLines.size(); ++i)
       	   	{
       	   		tmpStr = (String)extraLines.elementAt(i);
       	   		srcStream.println("  " + tmpStr);
       	   	}
       	   	// close the entries
       	   	srcStream.println("");
			srcStream.println("");

	    	// close the file
			((BuilderFrame)Builder.mainFrame).progressBar.setValue(100);
			((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);
	    	srcStream.close();
    	}
    	catch (IOException ex) { BuilderUtils.showError(decodeString("") + filePathOnDisk + ""); }
    	BuilderUtils.pause();

		((BuilderFrame)Builder.mainFrame).progressBar.setValue(0);
	}

	/**
	 * Clear the flag that records whether a border was written.
	 */
    static void resetBorderSeen()
    {
    	borderSeen = false;
    }

    /**
     * Map an object to another; the result can be looked up with getMappedObject().
     */
    static void mapObject(Object src, Object dst)
    {
    	if (objectMap == null) return;
    	objectMap.put(src,dst);
    }

    /**
     * Process each individual component when tracing its source.
     * @param comp    the AWT Component being traced.
     */
    static void processComponent(Component comp)
    {
        String className;
        String[] namePair = null;
        BeanInfo[] beanInfos;
        Component[] compArray;
        int packageEnd;
        boolean method2Used;

		currentComponent = comp;

		// skip cell renderer panes
		if (comp instanceof CellRendererPane) return;

		namePair = new String[] { BuilderUtils.getComponentClassName(comp), comp.getName() };

		namePair[1] = UniqueNameRegistry.uniqueNameCopy(namePair[1]);
		UniqueNameRegistry.registerName(namePair[1]);
		comp.setName(namePair[1]);

     	// register the package and the name pair for all but the root component
        if (comp != rootComponent)
        {
        	// obtain package-name
		    className = comp.getClass().getName();
        	packageEnd = className.lastIndexOf("");
            if (packageEnd > 0)
            	packagePrefixes.put(className.substring(0, packageEnd+1) + "", "");
        	nameEntries.addElement(namePair);
        }
        else if (namePair[1] != decodeString(""))
        {
            namePair[1] = decodeString("");
        	comp.setName(decodeString(""));
        }

		method2Used = true;
		// a root JInternalFrame is described by the beaninfos of a JFrame
		if (comp == rootComponent && comp instanceof JInternalFrame)
			beanInfos = ComponentPalette.getBeanInfos(new JFrame());
		else
			beanInfos = ComponentPalette.getBeanInfos(comp);

        if (beanInfos != null)
        {
            sourceLines.addElement("");
        	className = comp.getClass().getName();
    	    String cName = className.substring(className.lastIndexOf("") + 1);

            if (!(beanInfos[0] instanceof BuilderComponentBeanInfo))
            {
            	// use the default method
                if ( comp != rootComponent )
                    sourceLines.addElement(indent + namePair[1] + decodeString("") + cName + decodeString(""));
	            addProperties(comp, sourceLines, beanInfos, namePair[1]);
            }
            else
            {
		    	String[] init;
	        	String savedName;

        		savedName = null;
        		// keep the name while the beaninfo generates its strings
        		savedName = comp.getName();

        		if (comp == rootComponent)
        			comp.setName(decodeString(""));
        		else
        		{
        			String initStr = ((BuilderComponentBeanInfo)beanInfos[0]).getJavaConstructorString(comp);
        			if (initStr == null)
	        			sourceLines.addElement(indent + namePair[1] + decodeString("") + cName + decodeString(""));
        			else
	        			sourceLines.addElement(indent + namePair[1] + decodeString("") + initStr + "");
	            }
           		init = ((BuilderComponentBeanInfo)beanInfos[0]).getJavaInitializationStrings(comp);
        		comp.setName(savedName);

        		if (init != null)
        		{
        			method2Used = false;
                	for (int j = 0; j < init.length; ++j)
            		    sourceLines.addElement(indent + init[j]);
        		}
        		else
        		{
        			method2Used = true;
	            	addProperties(comp, sourceLines, beanInfos, namePair[1]);
            	}
    		}
            // get list of components (if they can be obtained)
            Container container = null;
            if (beanInfos[0] instanceof BuilderComponentBeanInfo)
            {
	            container = ((BuilderComponentBeanInfo)beanInfos[0]).getContent(comp);
    	        if (container != null && method2Used)
        	    	compArray = ((BuilderComponentBeanInfo)beanInfos[0]).getChildren(comp);
   	        	else
   	        		compArray = null;
   	        }
   	        else if (comp instanceof Container)
   	        {
	            container = (Container)comp;
    	    	compArray = ((Container)comp).getComponents();
        	}
        	else
        		compArray = null;

	        // children of a container with a layout-manager
            if ( (compArray != null) &&
            	 (container != null) &&
            	 (container.getLayout() != null) &&
            	 method2Used && (compArray.length > 0) )
                    addLayoutSource(comp, container, compArray, namePair[1]);
    	    else if (comp instanceof Container && container != null && container.getLayout() == null && method2Used)
    	    {
    	    	// no layout-manager: add the children directly
    	    	sourceLines.addElement(indent + namePair[1] + decodeString(""));
        		Component[] comps = container.getComponents();
       	        for (int i = 0; i < comps.length; i++)
            	{
                    processComponent(comps[i]);
                    sourceLines.addElement(indent + namePair[1] + decodeString("") + comps[i].getName() + "");
	                if (comp == rootComponent)
        	        {
        				((BuilderFrame)Builder.mainFrame).progressBar.setValue((i + 1) * progressStep);
        				Dimension dim = ((Component)((BuilderFrame)Builder.mainFrame).progressBar).getSize();
        				((JComponent)((BuilderFrame)Builder.mainFrame).progressBar).paintImmediately(0,0, dim.width, dim.height);
        			}
                }
    	    }
        }
        else
        	System.out.println(decodeString("") + namePair[1] + decodeString(""));
    }

	private static String decodeString(String src)
	{
		char[] chars = src.toCharArray();
		int key;
		int i = 0;
		do
		{
			switch (i % 5)
			{
				case 0	:	key = 91;
							break;
				case 1	:	key = 1;
							break;
				case 2	:	key = 71;
							break;
				case 3	:	key = 58;
							break;
				default	:	key = 64;
							break;
			}
			chars[i] = (char)(key ^ chars[i]);
			i++;
		}
		while (i < chars.length);
		return new String(chars);
	}
}
