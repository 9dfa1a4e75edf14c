/*
 * Generates Java source for a component tree built in the designer and writes it to a file.
 * generateSource resets the shared static state and walks the tree through writeComponent, which
 * writes a declaration and the changed bean properties for each component, and through
 * writeLayout, which writes layout and child-adding code. writePropertiesFrom decides which
 * properties are written, using per-class FilterContext rules and a comparison against a reference
 * component from the toolbox. writeComponentSettings and writeSourceFile then assemble the header,
 * imports, class declaration, field declarations and the collected lines into the output file. All
 * state is static and is recreated by each generateSource call, so addLine, addNamePair and
 * putUserData do nothing until a first run has created their containers.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.CellRendererPane;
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

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

final class SourceGenerator
{
	/**
	 * Set on entry to writeComponent, so it names the component that was being written when
	 * anything fails or stops.
	 */
	static Component lastComponent;
	/**
	 * Setter name of the property most recently reaching the write stage in writePropertiesFrom;
	 * it stays set after the run ends.
	 */
	static String lastWriteMethod;
	/**
	 * The component passed to generateSource; writeComponent and writeLayout compare against it to
	 * rename the root, skip its declaration and drive the progress bar.
	 */
	private static Component rootComponent;
	/**
	 * Chosen once per run in generateSource; writeSourceFile uses it to pick the class declaration
	 * line.
	 */
	private static boolean rootIsInternalFrame;
	/**
	 * Output path prefix; writeSourceFile concatenates it directly with the class name, so any
	 * separator must already be part of it.
	 */
	private static String outputDirectory = "";
	/**
	 * Keys are the import entries and values are unused placeholders, so a repeated import is
	 * stored once; writeSourceFile emits them in Hashtable enumeration order, not insertion order.
	 */
	private static Hashtable importTable;
	private static String packageName;
	/**
	 * Each element is a two-string array of type label and field name; writeSourceFile turns every
	 * pair into a declaration line.
	 */
	private static Vector nameMappings;
	/**
	 * Raised by writePropertiesFrom when a border property is written; generateSource checks it
	 * after the traversal to add one extra import.
	 */
	private static boolean borderWritten;
	/**
	 * Progress increment per direct child of the root, 75 divided by the child count; with 4
	 * children it is 18, so the bar reaches 72 before writeSourceFile sets it to 75.
	 */
	private static int progressStep;
	/**
	 * Body statements in the order they were produced; writeSourceFile writes them after the field
	 * declarations.
	 */
	private static Vector sourceLines;
	/**
	 * Lines supplied through addExtraLines, written after all of sourceLines.
	 */
	private static Vector extraLines;
	/**
	 * Per-run key/value store for other classes, replaced at the start of each generateSource
	 * call.
	 */
	private static Hashtable userData;
	/**
	 * Prepended to most emitted statements; generateSource sets it only while the root tree is
	 * being written.
	 */
	private static String linePrefix = "";
	/**
	 * Maps a fully qualified class name to a table from setter name to FilterContext; filled by
	 * readFilterFile or setFilterContexts.
	 */
	private static Hashtable filterContextsByClass;
	/**
	 * Maps a property type to its editor or to a marker for "no editor"; it exists only during
	 * generateSource and is set to null afterwards.
	 */
	private static Hashtable propertyEditorCache;
	private static final String emptyString = "";
	
	/**
	 * Appends each given line to extraLines; a null array is ignored, but extraLines must already
	 * exist from a generateSource call.
	 */
	static void addExtraLines(String[] lines)
	{
		if (lines == null)
		{
			return;
		}
		for (int index = 0; index < lines.length; ++index)
		{
			extraLines.addElement(lines[index]);
		}
	}
	
	/**
	 * Records a type/field pair for a declaration line; calls before the first run are dropped
	 * because nameMappings is still null.
	 */
	static void addNamePair(String className, String fieldName)
	{
		String[] pair;
		if (nameMappings == null)
		{
			return;
		}
		pair = new String[] {className, fieldName};
		nameMappings.addElement(pair);
	}
	
	/**
	 * Null or empty names are ignored, and a repeated name overwrites the same key, so each import
	 * appears once.
	 */
	static void addImport(String classname)
	{
		if (classname != null && !classname.equals(""))
		{
			importTable.put(classname, "");
		}
	}
	
	/**
	 * Adds a body line with the current linePrefix; lines added before the first run are dropped.
	 */
	static void addLine(String line)
	{
		if (sourceLines == null)
		{
			return;
		}
		sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(line).toString());
	}
	
	/**
	 * Appends fixed lines and then one block per component held in Builder.propertyMap, containing
	 * the component's name and a single line built from all entries of its property table;
	 * components and entries come in Hashtable order.
	 */
	private static void writeComponentSettings()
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
		Enumeration components = Builder.propertyMap.keys();
		while (components.hasMoreElements())
		{
			Component component = (Component) components.nextElement();
			sourceLines.addElement((new StringBuffer(decodeString(""))).append(component.getName()).append("").toString());
			sourceLines.addElement(decodeString(""));
			String customCode = "";
			Hashtable properties = (Hashtable) Builder.propertyMap.get(component);
			Enumeration names = properties.keys();
			while (names.hasMoreElements())
			{
				String name = (String) names.nextElement();
				String value = (String) properties.get(name);
				// Each name and value pair is wrapped in its own fixed text and accumulated into
				// one string.
				customCode = (new StringBuffer(customCode)).append(decodeString("")).append(name).append(decodeString("")).append(value).append(decodeString("")).toString();
				// The separator is added only while more entries remain, so the last pair has none
				// after it.
				if (names.hasMoreElements())
				{
					customCode = (new StringBuffer(customCode)).append("").toString();
				}
			}
			customCode = (new StringBuffer(customCode)).append(decodeString("")).toString();
			sourceLines.addElement((new StringBuffer(decodeString(""))).append(customCode).toString());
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
	 * Looks up a type's editor at most once per run: hits store the editor, misses store a marker
	 * string, and later calls return the cached editor or null.
	 */
	private static PropertyEditor findPropertyEditor(Class type)
	{
		PropertyEditor editor;
		Object cachedEditor = propertyEditorCache.get(type);
		if (cachedEditor == null)
		{
			editor = PropertyEditorManager.findEditor(type);
			if (editor == null)
			{
				// a marker string records that no editor exists for this type
				propertyEditorCache.put(type, decodeString(""));
				return editor;
			}
			propertyEditorCache.put(type, editor);
			return editor;
		}
		// The marker for a failed lookup is a String, so it is recognised by equals before the
		// cast below could fail.
		if (decodeString("").equals(cachedEditor))
		{
			return null;
		}
		return (PropertyEditor) cachedEditor;
	}
	
	/**
	 * Writes one line describing border under targetName at nesting depth level and returns the
	 * name built from targetName and level, or null for unsupported or null borders, in which case
	 * nothing is written.
	 */
	static String describeBorder(Border border, Component target, String targetName, int level)
	{
		String entry;
		Insets insets;
		// SoftBevelBorder extends BevelBorder and MatteBorder extends EmptyBorder, so the parent
		// tests exclude them to let each subclass reach its own branch.
		if (border instanceof BevelBorder && !(border instanceof SoftBevelBorder))
		{
			entry = (new StringBuffer(decodeString(""))).append(((BevelBorder) border).getBevelType()).append("").toString();
		}
		else if (border instanceof EmptyBorder && !(border instanceof MatteBorder))
		{
			insets = ((EmptyBorder) border).getBorderInsets(target);
			entry = (new StringBuffer(decodeString(""))).append(insets.top).append("").append(insets.left).append("").append(insets.bottom).append("").append(insets.right).append("").toString();
		}
		else if (border instanceof EtchedBorder)
		{
			entry = decodeString("");
		}
		else if (border instanceof LineBorder)
		{
			Color lineColor = ((LineBorder) border).getLineColor();
			int thickness = ((LineBorder) border).getThickness();
			// A colour found in ColorRegistry is written by its index; otherwise, when the index
			// is -1, its red, green and blue values are written directly.
			int colorIndex = ColorRegistry.indexOfColor(lineColor);
			if (colorIndex == -1)
			{
				entry = (new StringBuffer(decodeString(""))).append(lineColor.getRed()).append("").append(lineColor.getGreen()).append("").append(lineColor.getBlue()).append(decodeString("")).append(thickness).append("").toString();
			}
			else
			{
				entry = (new StringBuffer(decodeString(""))).append(colorIndex).append(decodeString("")).append(thickness).append("").toString();
			}
		}
		else if (border instanceof MatteBorder)
		{
			insets = ((MatteBorder) border).getBorderInsets(target);
			entry = (new StringBuffer(decodeString(""))).append(insets.top).append("").append(insets.left).append("").append(insets.bottom).append("").append(insets.right).append(decodeString("")).toString();
		}
		else if (border instanceof SoftBevelBorder)
		{
			entry = (new StringBuffer(decodeString(""))).append(((SoftBevelBorder) border).getBevelType()).append("").toString();
		}
		else if (border instanceof TitledBorder)
		{
			Border nestedBorder = ((TitledBorder) border).getBorder();
			String title = ((TitledBorder) border).getTitle();
			// The inner border is described at level + 1 first, so its line precedes this one and
			// the returned name can be referenced; for a title at level 0 the inner border is at
			// level 1.
			String nestedName = describeBorder(nestedBorder, target, targetName, level + 1);
			if (nestedName != null)
			{
				entry = (new StringBuffer(decodeString(""))).append(nestedName).append(decodeString("")).append(title).append(decodeString("")).toString();
			}
			else
			{
				entry = (new StringBuffer(decodeString(""))).append(title).append(decodeString("")).toString();
			}
		}
		else
		{
			entry = null;
		}
		// Only supported borders write a line; the returned name is what writePropertiesFrom
		// places into the setter statement.
		if (entry != null)
		{
			sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(decodeString("")).append(targetName).append(decodeString("")).append(level).append(decodeString("")).append(entry).append("").toString());
			return (new StringBuffer(String.valueOf(targetName))).append(decodeString("")).append(level).toString();
		}
		return null;
	}
	
	/**
	 * Writes every child first, then the statements that install the layout on content and add the
	 * children, so each child's lines come before the line that adds it.
	 */
	static void writeLayout(Component component, Container content, Component[] children, String name)
	{
		BeanInfo[] layoutBeanInfo = null;
		// A null content returns before any child is written.
		if (content == null)
		{
			return;
		}
		LayoutManager layout = content.getLayout();
		if (layout != null)
		{
			layoutBeanInfo = LayoutCustomizers.findBeanInfos(content.getLayout());
		}
		// When this is true, the layout construction and property lines are skipped and only the
		// child-adding lines are written.
		boolean skipConstructor = ErrorReporter.layoutMatches(content);
		for (int index = 0; index < children.length; ++index)
		{
			writeComponent(children[index]);
			// Only the root's direct children move the progress bar; the child at index 2 with a
			// step of 18 sets it to 54.
			if (component == rootComponent)
			{
				((BuilderFrame) Builder.mainFrame).progressBar.setValue((index + 1) * progressStep);
				Dimension size = ((BuilderFrame) Builder.mainFrame).progressBar.getSize();
				((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			}
		}
		sourceLines.addElement("");
		// Without bean info, which includes a null layout, one fixed line and one add line per
		// child are written.
		if (layoutBeanInfo == null)
		{
			sourceLines.addElement((new StringBuffer(String.valueOf(name))).append(decodeString("")).toString());
			for (int i = 0; i < children.length; ++i)
			{
				sourceLines.addElement((new StringBuffer(String.valueOf(name))).append(decodeString("")).append(children[i].getName()).append(decodeString("")).toString());
			}
			return;
		}
		// Plain bean info: construct the layout, write its changed properties under the layout's
		// name, install it, then add the children.
		if (!(layoutBeanInfo[0] instanceof BuilderLayoutBeanInfo))
		{
			if (!skipConstructor)
			{
				String layoutClassName = layout.getClass().getName();
				String clipped = layoutClassName.substring(layoutClassName.lastIndexOf("") + 1);
				sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(clipped).append(" ").append(name).append(decodeString("")).append(clipped).append(decodeString("")).toString());
				writeProperties(layout, sourceLines, layoutBeanInfo, (new StringBuffer(String.valueOf(name))).append(decodeString("")).toString());
				sourceLines.addElement((new StringBuffer(String.valueOf(name))).append(decodeString("")).append(name).append(decodeString("")).toString());
			}
			for (int i = 0; i < children.length; ++i)
			{
				sourceLines.addElement((new StringBuffer(String.valueOf(name))).append(decodeString("")).append(children[i].getName()).append(decodeString("")).toString());
			}
			return;
		}
		String currentName = component.getName();
		// The root's name is replaced only while the bean info builds its strings and is restored
		// right after, so generated code refers to the root by that name.
		if (component == rootComponent)
		{
			component.setName(decodeString(""));
		}
		String[] strings = ((BuilderLayoutBeanInfo) layoutBeanInfo[0]).getJavaInitializationStrings(content);
		component.setName(currentName);
		// Initialisation strings from the bean info replace all of the layout and child-adding
		// code below.
		if (strings != null)
		{
			for (int i = 0; i < strings.length; ++i)
			{
				sourceLines.addElement(strings[i]);
			}
			return;
		}
		if (!skipConstructor)
		{
			String layoutClassName = layout.getClass().getName();
			String clipped = layoutClassName.substring(layoutClassName.lastIndexOf("") + 1);
			String creationString = ((BuilderLayoutBeanInfo) layoutBeanInfo[0]).getJavaConstructorString(layout);
			// A null constructor string falls back to the same default construction used for plain
			// bean info.
			if (creationString == null)
			{
				sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(clipped).append(" ").append(name).append(decodeString("")).append(clipped).append(decodeString("")).toString());
			}
			else
			{
				sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(clipped).append(" ").append(name).append(decodeString("")).append(creationString).append("").toString());
			}
			writeProperties(layout, sourceLines, layoutBeanInfo, (new StringBuffer(String.valueOf(name))).append(decodeString("")).toString());
			sourceLines.addElement((new StringBuffer(String.valueOf(name))).append(decodeString("")).append(name).append(decodeString("")).toString());
		}
		for (int i = 0; i < children.length; ++i)
		{
			sourceLines.addElement((new StringBuffer(decodeString(""))).append(name).append(decodeString("")).append(children[i].getName()).append(decodeString("")).toString());
		}
	}
	
	/**
	 * Runs one full generation: it resets state, writes the tree, appends settings, writes the
	 * file and then releases the editor cache; fileName is used only as the output path prefix.
	 */
	public static void generateSource(String fileName, String className, Component component)
	{
		outputDirectory = fileName;
		rootComponent = component;
		// progressStep is recomputed only for a Container root; a zero child count gives 75 so the
		// bar can still advance.
		if (rootComponent instanceof Container)
		{
			int totalComponents = ((Container) rootComponent).getComponents().length;
			if (totalComponents > 0)
			{
				progressStep = 75 / totalComponents;
			}
			else
			{
				progressStep = 75;
			}
		}
		nameMappings = new Vector();
		sourceLines = new Vector();
		extraLines = new Vector();
		userData = new Hashtable();
		propertyEditorCache = new Hashtable();
		rootIsInternalFrame = component instanceof JInternalFrame;
		importTable = new Hashtable();
		importTable.put(decodeString(""), "");
		importTable.put(decodeString(""), "");
		importTable.put(decodeString(""), "");
		component.getClass().getName().lastIndexOf("");
		// The package line is written only when Builder.documentDirty is set; otherwise
		// packageName is empty and writeSourceFile omits it.
		if (Builder.documentDirty)
		{
			packageName = Builder.packageName;
		}
		else
		{
			packageName = "";
		}
		// Clears any border flag left from an earlier run before the traversal can set it again.
		resetBorderFlag();
		// Name registration is reset before writeComponent starts making and registering unique
		// names.
		NameRegistry.initialize();
		Builder.baseWindow.setStatus(decodeString(""), true);
		// Cursor type 3 is the wait cursor; it is restored to the default cursor, type 0, after
		// the file is written.
		Builder.mainFrame.setCursor(Cursor.getPredefinedCursor(3));
		linePrefix = decodeString("");
		writeComponent(component);
		linePrefix = "";
		// Checked after the traversal because only then is it known whether any border was
		// written.
		if (borderWritten)
		{
			importTable.put(decodeString(""), "");
		}
		sourceLines.addElement("");
		writeComponentSettings();
		Builder.baseWindow.setStatus(decodeString(""), true);
		writeSourceFile(className, nameMappings, sourceLines);
		Builder.mainFrame.setCursor(Cursor.getPredefinedCursor(0));
		Builder.baseWindow.setStatus(decodeString(""), false);
		// Must run while propertyEditorCache still holds the editors, before the cache is set to
		// null below.
		fireUpdateEvents();
		propertyEditorCache = null;
	}
	
	/**
	 * Flattens the class-to-method tables into one Vector with a FilterContext for each class and
	 * setter pair, in Hashtable order.
	 */
	static Vector getFilterContexts()
	{
		Vector contexts = new Vector();
		Enumeration classContexts = filterContextsByClass.elements();
		while (classContexts.hasMoreElements())
		{
			Enumeration contextEnumeration = ((Hashtable) classContexts.nextElement()).elements();
			while (contextEnumeration.hasMoreElements())
			{
				contexts.addElement((FilterContext) contextEnumeration.nextElement());
			}
		}
		return contexts;
	}
	
	/**
	 * Returns null before the first run; entries stay available after a run until the next
	 * generateSource replaces the table.
	 */
	static Object getUserData(Object key)
	{
		if (userData == null)
		{
			return null;
		}
		return userData.get(key);
	}
	
	static void loadFilters()
	{
		readFilterFile();
	}
	
	/**
	 * Rebuilds filterContextsByClass from a file under Constants.userHome; a missing file leaves
	 * the table empty without any error.
	 */
	static void readFilterFile()
	{
		LineNumberReader reader;
		filterContextsByClass = new Hashtable();
		try
		{
			reader = new LineNumberReader(new FileReader((new StringBuffer(String.valueOf(Constants.userHome))).append(decodeString("")).toString()));
		}
		catch (FileNotFoundException problem)
		{
			return;
		}
		try
		{
			String line;
			// Each non-empty line holds a class name, a context name and a setter name, optionally
			// followed by a list of layout class names; every field is trimmed.
			while ((line = reader.readLine()) != null)
			{
				Vector layoutExceptions = null;
				try
				{
					if (line.length() > 0)
					{
						String className = line.substring(0, line.indexOf(""));
						String remainder = line.substring(line.indexOf("") + 1);
						String contextName = remainder.substring(0, remainder.indexOf(""));
						remainder = remainder.substring(remainder.indexOf("") + 1);
						String methodName;
						if (remainder.indexOf("") == -1)
						{
							methodName = remainder;
						}
						else
						{
							methodName = remainder.substring(0, remainder.indexOf(""));
							String exceptionList = remainder.substring(remainder.indexOf("") + 1);
							layoutExceptions = new Vector();
							// The list is split at each separator, and the text after the last
							// separator is added too, so one name with no separator yields a
							// single entry.
							while (exceptionList.indexOf("") != -1)
							{
								layoutExceptions.addElement(exceptionList.substring(0, exceptionList.indexOf("")).trim());
								exceptionList = exceptionList.substring(exceptionList.indexOf("") + 1);
							}
							layoutExceptions.addElement(exceptionList.trim());
						}
						className = className.trim();
						contextName = contextName.trim();
						methodName = methodName.trim();
						int context;
						// Three known context names map to codes 1, 3 and 2; any other name skips
						// the line.
						if (contextName.equals(decodeString("")))
						{
							context = 1;
						}
						else if (contextName.equals(decodeString("")))
						{
							context = 3;
						}
						else if (contextName.equals(decodeString("")))
						{
							context = 2;
						}
						else
						{
							continue;
						}
						// A later line for the same class and setter replaces the earlier
						// FilterContext.
						Hashtable methodFilters = (Hashtable) filterContextsByClass.get(className);
						if (methodFilters == null)
						{
							methodFilters = new Hashtable();
							methodFilters.put(methodName, new FilterContext(context, className, methodName, layoutExceptions));
							filterContextsByClass.put(className, methodFilters);
						}
						else
						{
							methodFilters.put(methodName, new FilterContext(context, className, methodName, layoutExceptions));
						}
					}
				}
				catch (IndexOutOfBoundsException iobe)
				{
				}
			}
			reader.close();
		}
		catch (IOException problem)
		{
		}
	}
	
	private static void writeProperties(Object target, Vector sourceVector, BeanInfo[] layoutBeanInfo, String identifier)
	{
		writePropertiesFrom(target, sourceVector, layoutBeanInfo, identifier, 0);
	}
	
	/**
	 * Writes setter statements for target's properties, taking bean infos from fromIndex onward; a
	 * property name handled by an earlier bean info is not handled again.
	 */
	private static void writePropertiesFrom(Object target, Vector sourceVector, BeanInfo[] layoutBeanInfo, String identifier, int fromIndex)
	{
		LayoutManager layout = null;
		Component reference = null;
		Hashtable properties = new Hashtable();
		Hashtable constraintsForClass = (Hashtable) filterContextsByClass.get(target.getClass().getName());
		if (target instanceof Component)
		{
			// A parent layout counts for filtering only when the parent is not Builder.baseWindow.
			Container parent = ((Component) target).getParent();
			if (parent != Builder.baseWindow && parent instanceof Container)
			{
				layout = parent.getLayout();
			}
		}
		if (target instanceof Component)
		{
			// A similar component from the toolbox supplies default values, so only properties
			// that differ from it are written.
			reference = Builder.toolbox.findSimilarComponent((Component) target);
		}
		for (int total = fromIndex; total < layoutBeanInfo.length; ++total)
		{
			PropertyDescriptor[] descriptors = layoutBeanInfo[total].getPropertyDescriptors();
			for (int index = 0; index < descriptors.length; ++index)
			{
				if (properties.containsKey(descriptors[index].getName()))
				{
					continue;
				}
				descriptors[index].getDisplayName();
				Class type = descriptors[index].getPropertyType();
				Method readMethod = descriptors[index].getReadMethod();
				Method writeMethod = descriptors[index].getWriteMethod();
				// Properties lacking either a getter or a setter cannot be read back and written,
				// so they are skipped.
				if (readMethod == null || writeMethod == null)
				{
					continue;
				}
				if (constraintsForClass != null)
				{
					FilterContext filterContext = (FilterContext) constraintsForClass.get(writeMethod.getName());
					if (filterContext != null)
					{
						// context 3 drops the property; context 1 keeps it under a parent layout only if that
						// layout is listed; context 2 drops it when the parent has no layout
						if (filterContext.getContext() == 3)
						{
							continue;
						}
						if (filterContext.getContext() == 1 && layout != null)
						{
							String[] layoutExceptions = filterContext.getLayoutExceptions();
							if (layoutExceptions == null)
							{
								continue;
							}
							boolean listed = false;
							String layoutName = layout.getClass().getName();
							// The property is kept if any listed name equals the parent layout's
							// fully qualified class name.
							for (int i = 0; i < layoutExceptions.length; ++i)
							{
								if (layoutExceptions[i].equals(layoutName))
								{
									listed = true;
								}
							}
							if (!listed)
							{
								continue;
							}
						}
						else if (filterContext.getContext() == 2 && layout == null)
						{
							continue;
						}
					}
				}
				lastWriteMethod = writeMethod.getName();
				String name = writeMethod.getName();
				// Properties with this setter name are skipped without being recorded, so a later
				// bean info would see them again.
				if (name.equals(decodeString("")))
				{
					continue;
				}
				try
				{
					Object[] arguments = new Object[0];
					Object value = readMethod.invoke(target, arguments);
					PropertyEditor editor = null;
					// An editor class named by the descriptor is tried first; if instantiation
					// fails, the cached lookup by property type is used.
					Class editorType = descriptors[index].getPropertyEditorClass();
					if (editorType != null)
					{
						try
						{
							editor = (PropertyEditor) editorType.newInstance();
						}
						catch (Exception exception)
						{
						}
					}
					if (editor == null)
					{
						editor = findPropertyEditor(type);
					}
					boolean isNewValue = true;
					if (reference != null)
					{
						Object referenceValue = readMethod.invoke(reference, arguments);
						// Two nulls count as equal, so a property left unset like the reference is
						// not written.
						if (value != null && value.equals(referenceValue) || value == null && referenceValue == null)
						{
							isNewValue = false;
						}
					}
					if (isNewValue)
					{
						// The border setter gets its argument from describeBorder, which first
						// writes the border's own lines.
						if (name.equals(decodeString("")))
						{
							borderWritten = true;
							String borderName = describeBorder((Border) value, (Component) target, identifier, 0);
							sourceVector.addElement((new StringBuffer(String.valueOf(linePrefix))).append(identifier).append(decodeString("")).append(borderName).append(decodeString("")).toString());
						}
						else if (editor != null)
						{
							editor.setValue(value);
							String terminator = editor.getJavaInitializationString();
							sourceVector.addElement((new StringBuffer(String.valueOf(linePrefix))).append(identifier).append("").append(name).append("").append(terminator).append(decodeString("")).toString());
						}
						else if (Constants.logToConsole)
						{
							sourceVector.addElement((new StringBuffer(String.valueOf(linePrefix))).append(decodeString("")).append(identifier).append("").append(name).append("").append(value).append(decodeString("")).toString());
						}
					}
					// Recorded even when the value matched the reference, so later bean infos skip
					// this property.
					properties.put(descriptors[index].getName(), "");
				}
				catch (InvocationTargetException exception)
				{
				}
				catch (Exception exception)
				{
				}
			}
		}
	}
	
	/**
	 * Lets other classes write properties into the main body lines starting from a chosen bean
	 * info index.
	 */
	static void writeObjectProperties(Object target, BeanInfo[] layoutBeanInfo, String identifier, int fromIndex)
	{
		writePropertiesFrom(target, sourceLines, layoutBeanInfo, identifier, fromIndex);
	}
	
	/**
	 * Writes the generated class file; the sourceLines parameter shadows the field, and
	 * generateSource passes the field itself.
	 */
	private static void writeSourceFile(String className, Vector classNames, Vector sourceLines)
	{
		// Scales file-writing progress to the amount of output: 100 body lines and 5 names give
		// 250/130 = 1, while more than 225 lines and names give 0, leaving the bar at 75 until it
		// is set to 100.
		int limit = 250 / (sourceLines.size() + classNames.size() + 25);
		int iteration = 0;
		Dimension size = ((BuilderFrame) Builder.mainFrame).progressBar.getSize();
		String path = (new StringBuffer(String.valueOf(outputDirectory))).append(className).append(decodeString("")).toString();
		try
		{
			((BuilderFrame) Builder.mainFrame).progressBar.setValue(75);
			FileOutputStream outputStream = new FileOutputStream(path);
			PrintWriter writer = new PrintWriter(outputStream);
			// A non-empty Constants.userName is treated as the path of a header file copied in
			// place of the default header.
			if (!Constants.userName.equals(""))
			{
				if (!ErrorReporter.enabled)
				{
					writer.println(decodeString(""));
				}
				// the configured header file is copied in place of the default header
				try
				{
					FileInputStream inputStream = new FileInputStream(Constants.userName);
					LineNumberReader reader = new LineNumberReader(new InputStreamReader(inputStream));
					String line;
					while ((line = reader.readLine()) != null)
					{
						writer.println(line);
					}
				}
				catch (IOException ie)
				{
					// A failing header file is reported, and the rest of the file is still
					// written.
					ErrorReporter.showError((new StringBuffer(decodeString(""))).append(Constants.userName).append("").toString());
				}
			}
			else
			{
				writer.println(decodeString(""));
				writer.println(decodeString(""));
				writer.println(decodeString(""));
				writer.println("");
				if (!ErrorReporter.enabled)
				{
					writer.println(decodeString(""));
				}
				writer.println("");
				writer.println((new StringBuffer(decodeString(""))).append(path).toString());
				writer.println(decodeString(""));
			}
			int progress = iteration + 10;
			((BuilderFrame) Builder.mainFrame).progressBar.setValue(75 + progress * limit / 10);
			((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			// The package line is omitted when packageName is empty, which is the case unless
			// documentDirty was set.
			if (!packageName.equals(""))
			{
				writer.println((new StringBuffer(decodeString(""))).append(packageName).append("").toString());
			}
			writer.println("");
			Enumeration classVector = importTable.keys();
			while (classVector.hasMoreElements())
			{
				writer.println((new StringBuffer(decodeString(""))).append((String) classVector.nextElement()).toString());
			}
			writer.println("");
			writer.print((new StringBuffer(decodeString(""))).append(className).append(decodeString("")).toString());
			if (rootIsInternalFrame)
			{
				writer.println(decodeString(""));
			}
			else
			{
				String superClass;
				// With documentDirty the declared superclass is the root class's superclass,
				// otherwise it is the root class itself.
				if (Builder.documentDirty)
				{
					superClass = rootComponent.getClass().getSuperclass().getName();
				}
				else
				{
					superClass = rootComponent.getClass().getName();
				}
				writer.println(superClass.substring(superClass.lastIndexOf("") + 1));
			}
			writer.println("");
			writer.println("");
			// Custom colours are written as one list, with a line break after each entry and
			// different closing text after the last.
			int done = ColorRegistry.getCustomColors().length;
			if (done > 0)
			{
				writer.println(decodeString(""));
				for (int i = 0; i < done; ++i)
				{
					Color customColor = ColorRegistry.getCustomColor(i);
					writer.print((new StringBuffer(decodeString(""))).append(customColor.getRed()).append("").append(customColor.getGreen()).append("").append(customColor.getBlue()).append("").toString());
					if (i < done - 1)
					{
						writer.println("");
					}
					else
					{
						writer.println(decodeString(""));
					}
				}
			}
			writer.println("");
			writer.println(decodeString(""));
			int total = progress + 10;
			((BuilderFrame) Builder.mainFrame).progressBar.setValue(75 + total * limit / 10);
			((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			// Each name pair becomes a declaration line that also includes
			// Constants.lastDirectory.
			for (int i = 0; i < classNames.size(); ++i)
			{
				String[] entry = (String[]) classNames.elementAt(i);
				writer.println((new StringBuffer(decodeString(""))).append(Constants.lastDirectory).append(" ").append(entry[0]).append(" ").append(entry[1]).append("").toString());
				total++;
				((BuilderFrame) Builder.mainFrame).progressBar.setValue(75 + total * limit / 10);
				((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			}
			writer.println("");
			writer.println((new StringBuffer(decodeString(""))).append(className).append(decodeString("")).toString());
			writer.println(decodeString(""));
			writer.println("");
			writer.println(decodeString(""));
			writer.println("");
			total += 8;
			((BuilderFrame) Builder.mainFrame).progressBar.setValue(75 + total * limit / 10);
			((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			// The root's current bounds are written, so they reflect its position and size at
			// generation time.
			Rectangle bounds = rootComponent.getBounds();
			writer.println((new StringBuffer(decodeString(""))).append(bounds.x).append("").append(bounds.y).append("").append(bounds.width).append("").append(bounds.height).append(decodeString("")).toString());
			for (int i = 0; i < sourceLines.size(); ++i)
			{
				String line = (String) sourceLines.elementAt(i);
				writer.println((new StringBuffer(decodeString(""))).append(line).toString());
				total++;
				((BuilderFrame) Builder.mainFrame).progressBar.setValue(75 + total * limit / 10);
				((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			}
			// Extra lines follow the body lines and do not move the progress bar.
			for (int i = 0; i < extraLines.size(); ++i)
			{
				String line = (String) extraLines.elementAt(i);
				writer.println((new StringBuffer(decodeString(""))).append(line).toString());
			}
			writer.println("");
			writer.println("");
			((BuilderFrame) Builder.mainFrame).progressBar.setValue(100);
			((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
			writer.close();
			outputStream.close();
		}
		catch (IOException ie)
		{
			ErrorReporter.showError((new StringBuffer(decodeString(""))).append(path).append("").toString());
		}
		// Runs whether or not writing succeeded; the bar is then reset to 0.
		ErrorReporter.pause();
		((BuilderFrame) Builder.mainFrame).progressBar.setValue(0);
	}
	
	/**
	 * Cleared at the start of each run; writePropertiesFrom raises it again.
	 */
	static void resetBorderFlag()
	{
		borderWritten = false;
	}
	
	/**
	 * Replaces all filter rules with the given contexts, grouping them by class and setter;
	 * non-FilterContext elements are ignored and a later duplicate replaces an earlier one.
	 */
	static void setFilterContexts(Vector contexts)
	{
		filterContextsByClass = new Hashtable();
		for (int iteration = 0; iteration < contexts.size(); ++iteration)
		{
			Object object = contexts.elementAt(iteration);
			if (object instanceof FilterContext)
			{
				FilterContext context = (FilterContext) object;
				Object contextTable = filterContextsByClass.get(context.getClassName());
				if (contextTable == null)
				{
					Hashtable newTable = new Hashtable();
					newTable.put(context.getMethodName(), context);
					filterContextsByClass.put(context.getClassName(), newTable);
				}
				else
				{
					((Hashtable) contextTable).put(context.getMethodName(), context);
				}
			}
		}
	}
	
	/**
	 * Ignored before the first run; an existing key is overwritten.
	 */
	static void putUserData(Object key, Object value)
	{
		if (userData == null)
		{
			return;
		}
		userData.put(key, value);
	}
	
	/**
	 * Sends a SHUTDOWN update event for each cached editor that is a BuilderUpdateListener; marker
	 * strings fail the instanceof test and are skipped.
	 */
	private static void fireUpdateEvents()
	{
		Enumeration editors = propertyEditorCache.elements();
		while (editors.hasMoreElements())
		{
			Object potentialEditor = editors.nextElement();
			if (potentialEditor instanceof BuilderUpdateListener)
			{
				BuilderUpdateEvent event = new BuilderUpdateEvent(decodeString(""), BuilderUpdateEvent.SHUTDOWN, potentialEditor);
				BuilderMulticaster.fireUpdateEvent(event);
			}
		}
	}
	
	/**
	 * Writes one component and, through writeLayout or the null-layout branch, its children,
	 * recursively; a CellRendererPane is skipped entirely, so its children are never visited.
	 */
	static void writeComponent(Component component)
	{
		BeanInfo[] layoutBeanInfo;
		String[] idAndComponentName;
		boolean writeChildren;
		lastComponent = component;
		if (component instanceof CellRendererPane)
		{
			return;
		}
		idAndComponentName = new String[2];
		idAndComponentName[0] = ErrorReporter.simpleClassName(component);
		idAndComponentName[1] = component.getName();
		// The unique name is written back into the component, so components keep their generated
		// names after the run.
		idAndComponentName[1] = NameRegistry.makeUniqueName(idAndComponentName[1]);
		NameRegistry.register(idAndComponentName[1]);
		component.setName(idAndComponentName[1]);
		// Only non-root components get a package import and a field declaration pair; the root is
		// renamed instead.
		if (component != rootComponent)
		{
			String name = component.getClass().getName();
			int lastPeriod = name.lastIndexOf("");
			if (lastPeriod > 0)
			{
				importTable.put((new StringBuffer(String.valueOf(name.substring(0, lastPeriod + 1)))).append(decodeString("")).toString(), "");
			}
			nameMappings.addElement(idAndComponentName);
		}
		else if (idAndComponentName[1] != decodeString(""))
		{
			idAndComponentName[1] = decodeString("");
			component.setName(decodeString(""));
		}
		writeChildren = true;
		// A root JInternalFrame takes its bean infos from a new JFrame, so its properties are read
		// through JFrame descriptors.
		if (component == rootComponent && component instanceof JInternalFrame)
		{
			layoutBeanInfo = BeanCustomizerPanel.getBeanInfos(new JFrame());
		}
		else
		{
			layoutBeanInfo = BeanCustomizerPanel.getBeanInfos(component);
		}
		// Without bean info the component is reported on the console and neither it nor its
		// children produce code.
		if (layoutBeanInfo == null)
		{
			System.out.println((new StringBuffer(decodeString(""))).append(idAndComponentName[1]).append(decodeString("")).toString());
			return;
		}
		sourceLines.addElement("");
		String className = component.getClass().getName();
		String typeName = className.substring(className.lastIndexOf("") + 1);
		if (!(layoutBeanInfo[0] instanceof BuilderComponentBeanInfo))
		{
			// The root gets no construction line because the generated class itself stands for it.
			if (component != rootComponent)
			{
				sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(idAndComponentName[1]).append(decodeString("")).append(typeName).append(decodeString("")).toString());
			}
			writeProperties(component, sourceLines, layoutBeanInfo, idAndComponentName[1]);
		}
		else
		{
			String currentName = component.getName();
			// The root's name is replaced while the bean info builds its strings and restored
			// immediately after.
			if (component == rootComponent)
			{
				component.setName(decodeString(""));
			}
			else
			{
				String constructor = ((BuilderComponentBeanInfo) layoutBeanInfo[0]).getJavaConstructorString(component);
				if (constructor == null)
				{
					sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(idAndComponentName[1]).append(decodeString("")).append(typeName).append(decodeString("")).toString());
				}
				else
				{
					sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(idAndComponentName[1]).append(decodeString("")).append(constructor).append("").toString());
				}
			}
			String[] strings = ((BuilderComponentBeanInfo) layoutBeanInfo[0]).getJavaInitializationStrings(component);
			component.setName(currentName);
			if (strings != null)
			{
				// custom initialisation replaces the generated property and child code
				writeChildren = false;
				for (int i = 0; i < strings.length; ++i)
				{
					sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(strings[i]).toString());
				}
			}
			else
			{
				writeChildren = true;
				writeProperties(component, sourceLines, layoutBeanInfo, idAndComponentName[1]);
			}
		}
		Container content = null;
		Component[] children;
		// A builder bean info may report separate content and children; any other Container uses
		// itself and all of its components.
		if (layoutBeanInfo[0] instanceof BuilderComponentBeanInfo)
		{
			content = ((BuilderComponentBeanInfo) layoutBeanInfo[0]).getContent(component);
			if (content != null && writeChildren)
			{
				children = ((BuilderComponentBeanInfo) layoutBeanInfo[0]).getChildren(component);
			}
			else
			{
				children = null;
			}
		}
		else if (component instanceof Container)
		{
			content = (Container) component;
			children = ((Container) component).getComponents();
		}
		else
		{
			children = null;
		}
		// A layout with at least one child goes through writeLayout, which also writes the
		// children.
		if (children != null && content != null && content.getLayout() != null && writeChildren && children.length > 0)
		{
			writeLayout(component, content, children, idAndComponentName[1]);
			return;
		}
		// A Container with a null layout writes each child and then a line adding it by name;
		// children of such a Container with no child components write only the first line.
		if (component instanceof Container && content != null && content.getLayout() == null && writeChildren)
		{
			sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(idAndComponentName[1]).append(decodeString("")).toString());
			Component[] components = content.getComponents();
			for (int index = 0; index < components.length; ++index)
			{
				writeComponent(components[index]);
				sourceLines.addElement((new StringBuffer(String.valueOf(linePrefix))).append(idAndComponentName[1]).append(decodeString("")).append(components[index].getName()).append(decodeString("")).toString());
				// As in writeLayout, only the root's direct children move the progress bar.
				if (component == rootComponent)
				{
					((BuilderFrame) Builder.mainFrame).progressBar.setValue((index + 1) * progressStep);
					Dimension size = ((BuilderFrame) Builder.mainFrame).progressBar.getSize();
					((BuilderFrame) Builder.mainFrame).progressBar.paintImmediately(0, 0, size.width, size.height);
				}
			}
		}
	}
	
	/**
	 * Writes each FilterContext in its string form on its own line to a file under
	 * Constants.userHome; write errors are ignored.
	 */
	static void writeFilterFile()
	{
		try
		{
			FileOutputStream outputStream = new FileOutputStream((new StringBuffer(String.valueOf(Constants.userHome))).append(decodeString("")).toString());
			PrintWriter writer = new PrintWriter(outputStream);
			Vector contexts = getFilterContexts();
			for (int index = 0; index < contexts.size(); ++index)
			{
				writer.println((FilterContext) contexts.elementAt(index));
			}
			writer.close();
			outputStream.close();
		}
		catch (IOException problem)
		{
		}
	}
	
	/**
	 * Strings are stored XOR-masked with a repeating five-value key.
	 */
	private static String decodeString(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		do
		{
			int mask;
			// The mask depends on the position modulo 5, so the key repeats every five characters;
			// XOR with the same mask reverses itself.
			switch (index % 5)
			{
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 74;
					break;
				default:
					mask = 1;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		}
		while (index != chars.length);
		return new String(chars);
	}
}
