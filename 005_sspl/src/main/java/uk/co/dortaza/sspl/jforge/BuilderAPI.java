/*
 * Exposes the builder's editing, code-generation, naming, colour, preference and menu actions as
 * static methods, nearly all of which hand straight off to static helpers such as Builder,
 * SourceGenerator, NameRegistry, ColorRegistry and Constants. State is shared through Builder's
 * static fields. These include the selection Vector of ComponentBounds, the propertyMap of
 * per-component Hashtables, the clipboard bytes and the document state, so these calls read and
 * change the same data the editor itself uses. Several loops are guarded by BuilderFrame.inverted:
 * while it is true they do nothing, and the getters among them return null. The mouse handlers and
 * editSelected act only while the base window's overlay is disabled.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderColorTool;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

public final class BuilderAPI
{
	public static final int ADD_FAILED = 0;
	public static final int ADD_SUCCEEDED = 1;
	public static final int ADD_SPECIAL_SUCCEEDED = 2;
	public static final int ADD_FAILED_ON_EXCEPTION = 3;
	public static final int FILE_BLANK = 0;
	public static final int FILE_SAVED = 1;
	public static final int FILE_NOT_SAVED = 2;
	public static final int FILE_NEW_NOT_SAVED = 3;

	public static final int VERSION_HIGH = 2;
	public static final int VERSION_LOW = 61;
	public static final String VERSION_NAME = "";

	/**
	 * Every member is static, so an instance created here carries no state of its own.
	 */
	public BuilderAPI()
	{
		super();
	}
    
	/**
	 * A null array is ignored; otherwise the whole array goes to SourceGenerator.addExtraLines
	 * unchanged.
	 */
	public static void addAdditionalJavaSource(String sourceText[])
	{
		if (sourceText == null)
			return;
		SourceGenerator.addExtraLines(sourceText);
	}

	/**
	 * The int result comes unchanged from Builder.addComponentTo; nothing here maps or checks it.
	 */
	public static int addComponent(Component theParent, Component theComponent)
	{
		return Builder.addComponentTo(theParent, theComponent);
	}

	public static void addIdentifier(String currentIdentifier)
	{
		NameRegistry.register(currentIdentifier);
	}
    
	public static void addIdentifierDeclaration(String theType, String theIdentifier)
	{
		SourceGenerator.addNamePair(theType, theIdentifier);
	}

	/**
	 * Each entry is handed to SourceGenerator.addImport in array order, including any null
	 * entries. A null array is ignored. While BuilderFrame.inverted is true the loop condition is
	 * false from the start, so no imports are added.
	 */
	public static void addImportStatements(String lines[])
	{
		boolean _b = BuilderFrame.inverted;
		if (lines == null)
			return;
		int i = 0;
		while(!_b ? i < lines.length : false)
		{
			if(!_b)
				SourceGenerator.addImport(lines[i]);
			i++;
		}
	}
    
	public static void addJavaSourceLine(String statement)
	{
		if (statement == null)
			return;
		SourceGenerator.addLine(statement);
	}

	/**
	 * Builder.settings and its okButton must already exist, because both are dereferenced without
	 * a check.
	 */
	public static void addListenerToPreferencesSaveButton(ActionListener l)
	{
		Builder.settings.okButton.addActionListener(l);
	}

	public static Color addSharedColor(Color customColor)
	{
		return ColorRegistry.addCustomColor(customColor);
	}

	/**
	 * Like the save-button hook, this needs Builder.settings to be built, since its tabbedPane is
	 * used directly.
	 */
	public static void addTabToPreferencesDialog(String caption, JComponent newTab)
	{
		Builder.settings.tabbedPane.add(caption, newTab);
	}

	public static Color changeColor(Color theColor, int red, int green, int blue)
	{
		return ColorRegistry.setColorRgb(theColor, red, green, blue);
	}

	public static void createAndDisplaySplashScreen()
	{
		// The splash window gets a new, never-shown Frame as its owner and is displayed at once.
		// Its reference stays in Builder.splashFrame for later use.
		Builder.splashFrame = new SplashWindow(new Frame());
		Builder.splashFrame.show();
	}

	/**
	 * The steps run in this order. The component's tree is removed from Builder's records, the
	 * component is detached from its parent if it has one, and its entry is dropped from the
	 * selection. Only then are listeners told, so they see the component already gone. A null
	 * component returns before any step.
	 */
	public static void deleteComponent(Component currentComponent)
	{
		boolean _b = BuilderFrame.inverted;
		if (currentComponent == null)
			return;
		Builder.removeComponentTree(currentComponent);
		Container contentPane = currentComponent.getParent();
		if (contentPane != null)
			contentPane.remove(currentComponent);
		// Selection entries are matched by identity (==) on ComponentBounds.component, not by
		// equals.
		for(int i = 0; !_b ? i < Builder.selection.size(): false; i++)
		{
			ComponentBounds item = (!_b ? (ComponentBounds)Builder.selection.elementAt(i) : null);
			if (item.component == currentComponent)
				Builder.selection.removeElementAt(i);
		}
		// The event uses the main frame as its source and the deleted component as its payload.
		// While BuilderFrame.inverted is true, no event is built or fired, although the component
		// has already been removed.
		BuilderUpdateEvent event = (!_b ? new BuilderUpdateEvent(Builder.mainFrame, BuilderUpdateEvent.COMPONENT_DESTROYED, currentComponent) : null);
		if(!_b)
			BuilderMulticaster.fireUpdateEvent(event);
	}
    
	protected static void printInfo()
	{
		System.out.println(decodeString(""));
	}
    
	/**
	 * Unlike menuEditSelected, this resets the palette only while the overlay is disabled.
	 */
	public static void editSelected()
	{
		if (!Builder.baseWindow.isOverlayEnabled())
			Builder.resetPalette();
	}

	public static int findSharedColorIndex(final Color searchColor)
	{
		return ColorRegistry.indexOfColor(searchColor);
	}

	public static String generateBorder(Border theBorder, Component theComponent, String componentName)
	{
		return SourceGenerator.describeBorder(theBorder, theComponent, componentName, 0);
	}

	/**
	 * A colour not found in the shared registry (index -1) is written out from its red, green and
	 * blue components, in that order, between decoded text pieces. A registered colour is written
	 * by its registry index instead. For example, an unregistered Color(255, 0, 0) contributes
	 * 255, 0 and 0, while a colour stored at index 3 contributes just 3.
	 */
	public static String generateColor(Color theColor)
	{
		int indexOf = ColorRegistry.indexOfColor(theColor);
		if (indexOf == -1)
		{
			StringBuffer Temp = new StringBuffer(decodeString(""));
			Temp.append(theColor.getRed()).append("").append(theColor.getGreen()).append("").append(theColor.getBlue()).append("");
			return Temp.toString();
		}
		return new StringBuffer(decodeString("")).append(indexOf).append("").toString();
	}
    
	/**
	 * The border flag is cleared before every component is written, so each writeComponent call
	 * starts with it reset; a null component writes nothing.
	 */
	public static void generateComponent(Component theComponent)
	{
		if (theComponent == null)
			return;
		SourceGenerator.resetBorderFlag();
		SourceGenerator.writeComponent(theComponent);
	}
    
	public static String generateIdentifier(String suggestedName)
	{
		return NameRegistry.generateUniqueName(suggestedName);
	}
 
	public static void generateLayout(Component currentComponent, Container currentContainer, Component formComponents[], String identifier)
	{
	    SourceGenerator.writeLayout(currentComponent, currentContainer, formComponents, identifier);
	}
    
	/**
	 * The index must fall in 0..referenceTable.length-1. An index outside that range, or a null
	 * container, returns without writing anything.
	 */
	public static void generatePartComponent(Component theContainer, BeanInfo referenceTable[], String theMethod, int index)
	{
		if (theContainer == null)
			return;
		if (index < 0 || index >= referenceTable.length)
			return;
		SourceGenerator.writeObjectProperties(theContainer, referenceTable, theMethod, index);
	}

	public static String generateUniqueIdentifier(String identifier)
	{
		return NameRegistry.makeUniqueName(identifier);
	}

	public static Color getBaseColor()
	{
		return Constants.backgroundColor;
	}
    
	public static BeanInfo[] getBeanInfo(Component currentComponent)
	{
		return BeanCustomizerPanel.getBeanInfos(currentComponent);
	}
    
	public static Object getCodeGenMarker(Object codeGenKey)
	{
		if (codeGenKey == null)
			return null;
		return SourceGenerator.getUserData(codeGenKey);
	}

	public static Vector getCodeGenerationFilters()
	{
		return SourceGenerator.getFilterContexts();
	}

	public static BuilderColorTool getColorTool()
	{
		return Builder.colorTool;
	}

	/**
	 * If the first BeanInfo is a BuilderComponentBeanInfo, that bean info decides which container
	 * holds the children, and it may differ from the component itself. Otherwise a component that
	 * is itself a Container is returned as is, and any other component gives null.
	 */
	public static Container getContainer(Component inputComponent)
	{
		BeanInfo componentBeans[] = getBeanInfo(inputComponent);
		Container outputContainer = null;
		if (componentBeans != null && componentBeans[0] instanceof BuilderComponentBeanInfo)
			outputContainer = ((BuilderComponentBeanInfo)componentBeans[0]).getContent(inputComponent);
		else if (inputComponent instanceof Container)
			outputContainer = (Container)inputComponent;
		return outputContainer;
	}

	/**
	 * Each call deserialises a new object graph from Builder.clipboardData, so repeated calls
	 * return separate instances. Any failure gives null, including missing or unreadable clipboard
	 * bytes and a stored object that is not a Component (the cast's ClassCastException is caught
	 * too).
	 */
	public static Component getCopiedComponent()
	{
		Object new_component;
		try
	    {
	        ByteArrayInputStream s1 = new ByteArrayInputStream(Builder.clipboardData);
	        ObjectInputStream s2 = new ObjectInputStream(s1);
	        new_component = s2.readObject();
	        s2.close();
	        return (Component) new_component;
	    }
	    catch (Exception _ex) { return null; }
	}

	public static String getCurrentClassName()
	{
        return Builder.documentName;
	}

	public static Component getCurrentCodeGenComponent()
	{
		return SourceGenerator.lastComponent;
	}

	public static String getCurrentCodeGenMethod()
	{
		return SourceGenerator.lastWriteMethod;
	}

	public static String getCurrentDirectory()
	{
		return Builder.documentDir;
	}

	public static String getCurrentFileName()
	{
		return Builder.documentFile;
	}

	public static BuilderProperties getCurrentProperties()
	{
		return OptionsFrame.defaultProperties();
	}

	/**
	 * The array is sized from the selection before the loop and filled in the same order, so it is
	 * a snapshot that later selection changes do not touch. It is null while BuilderFrame.inverted
	 * is true.
	 */
	public static Component[] getCurrentSelectedComponents()
	{
		boolean _b = BuilderFrame.inverted;
		Component outputComponents[] = new Component[Builder.selection.size()];
		for(int i = 0; !_b ? i < Builder.selection.size() : false; i++)
		{
			ComponentBounds item = (!_b ? (ComponentBounds)Builder.selection.elementAt(i) : null);
			if(!_b)
			{
				outputComponents[i] = item.component;
			}
		}
		return (!_b ? outputComponents : (Component[]) null);
	}

	/**
	 * The content area's first child is treated as the top-level component; an empty content area
	 * gives null.
	 */
	public static Component getCurrentTopLevelComponent()
	{
		Component outputComponents[] = Builder.contentArea.getComponents();
		if (outputComponents == null)
			return null;
		if(outputComponents.length > 0)
			return outputComponents[0];
		return null;
	}

	public static int getDebugLevel()
	{
		return Constants.borderWidth;
	}

	public static Object getDefaultLayout(Container currentContainer)
	{
		return BeanCustomizerPanel.getLayout2(currentContainer);
	}

	public static Color getEntryColor()
	{
		return Constants.linkColor;
	}
    
	public static Color getHighColor()
	{
	    return Constants.buttonColor;
	}

	public static String getIconPath()
	{
		return Constants.homeDirectory;
	}

	/**
	 * Reads the entry stored under the current PropertyEditorPanel.emptyText key in the
	 * component's property table, the same key setIconPathForComponent writes to. It returns null
	 * when the component has no table in Builder.propertyMap.
	 */
	public static String getIconPathForComponent(Component currentComponent)
	{
		Hashtable properties = (Hashtable)Builder.propertyMap.get(currentComponent);
		if (properties != null)
			return (String)properties.get(PropertyEditorPanel.emptyText);
		return null;
	}

	/**
	 * Each entry of the component's property table becomes a two-element String array {key,
	 * value}, added in Hashtable enumeration order, which is not defined. A component without a
	 * table gives an empty Vector, while BuilderFrame.inverted gives null.
	 */
	public static Vector getIconPathsForComponent(Component currentComponent)
	{
		boolean _b = BuilderFrame.inverted;
		Vector v = new Vector();
		Hashtable table = (Hashtable)Builder.propertyMap.get(currentComponent);
		if (table == null)
			return v;
		for(Enumeration e = table.keys(); !_b ? e.hasMoreElements() : false;)
		{
			Object item = (!_b ? e.nextElement() : null);
			if(!_b)
			{
				String key = (String)item;
				v.addElement(new String[] {
						key, (String)table.get(key)
				});
			}
		}
		return (!_b ? v : null);
	}
    
	public static String[][] getLoadedBeans()
	{
		return Builder.toolbox.getComponentTable();
	}
    
	public static String[][] getLoadedBorders()
	{
		return BorderRegistry.getEntries();
	}
    
	public static String[][] getLoadedLayouts()
	{
		return LayoutCustomizers.getEntries();
	}
  
    public static Color getMediumColor()
    {
    	return Constants.lightColor;
    }
    
	public static Object getNamedFieldValue(String typeName, Object targetComponent)
	{
		return ErrorReporter.getFieldValue(typeName, targetComponent);
	}

	public static Object getNamedMethodValue(String typeName, Object targetComponent, Object passedArguments[])
	{
		return ErrorReporter.invokeMethod(typeName, targetComponent, passedArguments);
	}
    
	/**
	 * Each call builds a new display whose constructor also registers its editor panel in
	 * BeanCustomizerPanel.panelsByClass; its listeners stay attached until shutdown is called on
	 * it.
	 */
	public static BuilderPropertyDisplay getPropertyDisplay(Component currentComponent, Container currentContainer, BeanInfo componentBeans[])
	{
		return new BuilderPropertyDisplay(currentComponent, currentContainer, componentBeans);
	}

	public static Color getReadoutColor()
	{
		return Constants.errorColor;
	}

	public static int getSaveState()
	{
		return Builder.documentState;
	}

	public static Color getSharedColorAtIndex(int index)
	{
		return ColorRegistry.getCustomColor(index);
	}

	public static Color[] getSharedColors()
	{
		return ColorRegistry.getCustomColors();
	}

	public static Border getStandardBorder()
	{
		return Constants.defaultBorder;
	}
    
	public static Font getStandardFont()
	{
		return Constants.defaultFont;
	}
    
	public static Color getTextColor()
	{
	    return (Constants.textColor);
	}
    
	public static JFrame getTopFrame()
	{
		return Builder.mainFrame;
	}
    
	public static Color getUniqueColorAtIndex(int index)
	{
		return ColorRegistry.getDefaultColor(index);
	}
    
	public static Color[] getUniqueColors()
	{
		return ColorRegistry.getDefaultColors();
	}

	public static Container getWorkBench()
	{
		return Builder.contentArea;
	}

	public static Component getWorkBenchGlassPane()
	{
		return Builder.glassPane;
	}

	public static void initialiseCodeGenerationFilters()
	{
		SourceGenerator.readFilterFile();
	}

	public static Color insertSharedColor(Color newColor, int startIndex)
	{
		return ColorRegistry.insertCustomColor(newColor, startIndex);
	}

	public static boolean isDebugOn()
	{
		return Constants.optionFlag;
	}
    
	public static boolean isIdentifierUsed(String currentIdentifier)
	{
		return NameRegistry.contains(currentIdentifier);
	}

	/**
	 * A colour counts as shared exactly when the registry lookup finds an index for it, that is,
	 * any result other than -1.
	 */
	public static boolean isSharedColor(Color color)
	{
		return ColorRegistry.indexOfColor(color) != -1;
	}

	/**
	 * The component is installed under its runtime class, so a subclass is registered as itself
	 * and not as its declared type; null is ignored.
	 */
	public static void loadComponentIntoBuilder(Component newComponent)
	{
		if (newComponent == null)
			return;
		Builder.installComponent(newComponent, newComponent.getClass());
	}
    
	public static void menuColourTool()
	{
		Builder.colorTool.setVisible(true);
	}

	public static void menuCompilationStatus()
	{
		Builder.outputPane.setVisible(true);
	}

	public static void menuCopySelected()
	{
		Builder.copySelection();
	}

	public static void menuCutSelected()
	{
		Builder.cutSelection();
	}
    
	public static void menuDeleteSelected()
	{
		Builder.deleteSelection();
	}

	public static void menuEditSelected()
	{
		Builder.resetPalette();
	}
    
	public static void menuExit()
	{
		Builder.exitApplication();
	}

	public static void menuLoadSerial()
	{
		Builder.openDocument();
	}

	public static void menuNew()
	{
		Builder.newDocument();
	}
    
	public static void menuOpen()
	{
		Builder.openDocumentByChooser();
	}
    
	public static void menuPasteBuffer()
	{
		Builder.pasteComponent();
	}
    
	public static void menuPreferences()
	{
		Builder.settings.setVisible(true);
	}
    
	public static void menuSave()
	{
		Builder.generateSource();
	}
    
	public static void menuSaveAs()
	{
		Builder.saveDocument();
	}
    
	public static void menuSaveCompile()
	{
		Builder.runCompiler();
	}

	public static void menuSaveSerial()
	{
		Builder.saveComponentFile();
	}

	/**
	 * The dialog is disposed as soon as setVisible returns, so every call builds a new one.
	 */
	public static void menuShowAbout()
	{
	    AboutDialog dialog = new AboutDialog(Builder.mainFrame);
	    dialog.setVisible(true);
	    dialog.dispose();
	}

	public static void menuShowLicense()
	{
	    LicenseDialog dialog = new LicenseDialog(Builder.mainFrame);
	    dialog.setVisible(true);
	    dialog.dispose();
	}
    
	/**
	 * The tree tool frame is created on first use and then kept in Builder.sessionHook, so later
	 * calls show the same frame again.
	 */
	public static void menuTreeTool()
	{
		if (Builder.sessionHook == null)
			Builder.sessionHook = new PanelFrame();
		Builder.sessionHook.setVisible(true);
	}
    
	/**
	 * Drag, press and release are all ignored while the overlay is enabled; otherwise they go on
	 * to Builder's move, select and finish logic.
	 */
	public static void mouseDragged(MouseEvent e)
	{
		if (!Builder.baseWindow.isOverlayEnabled())
			Builder.moveOrResize(e, true);
	}
    
	public static void mousePressed(MouseEvent e, Component sourceComponent)
	{
		if (!Builder.baseWindow.isOverlayEnabled())
			Builder.pressComponent(e, sourceComponent);
	}

	public static void mouseReleased(MouseEvent e)
	{
		if (!Builder.baseWindow.isOverlayEnabled())
		{
			Builder.finishDrag(e, true);
			// After the drag finishes, the selected customizer is refreshed only when the
			// toolbox's tab at index 1 is showing. Builder.toolbox must be a SidebarPanel for this
			// cast to succeed.
			if (((SidebarPanel)Builder.toolbox).tabbedPane.getSelectedIndex() == 1)
				Builder.toolbox.showSelectedCustomizer();
		}
	}

	public static void removeIdentifier(String currentIdentifier)
	{
		NameRegistry.unregister(currentIdentifier);
	}

	public static void removeSharedColor(int index)
	{
		ColorRegistry.removeCustomColor(index);
	}

	/**
	 * Both the key and the replacement must be non-null. A null in either is ignored, so a marker
	 * cannot be cleared through this method.
	 */
	public static void setCodeGenMarker(Object codeGenKey, Object replacementObject)
	{
		if (codeGenKey == null)
			return;
		if (replacementObject == null)
			return;
		SourceGenerator.putUserData(codeGenKey, replacementObject);
	}
    
	public static void setCodeGenerationFilters(Vector filterList)
	{
		SourceGenerator.setFilterContexts(filterList);
	}

	public static void setCurrentProperties(BuilderProperties defaultProps)
	{
		OptionsFrame.applyProperties(defaultProps);
	}

	/**
	 * The path is stored under PropertyEditorPanel.emptyText, or under the empty string when that
	 * key is null. A component with no table first gets a new Hashtable (initial capacity 5, load
	 * factor 1.0), which is registered in Builder.propertyMap so later lookups find that same
	 * table.
	 */
	public static void setIconPathForComponent(Component currentComponent, String iconPath)
	{
		String key = PropertyEditorPanel.emptyText;
		if (key == null)
			key = "";
		Hashtable properties = (Hashtable)Builder.propertyMap.get(currentComponent);
		if (properties == null)
		{
			properties = new Hashtable(5, 1.0F);
			Builder.propertyMap.put(currentComponent, properties);
		}
		properties.put(key, iconPath);
	}
    
	public static String[][] setLoadedBeans(String allBeans[][])
	{
		return Builder.toolbox.buildComponentList(allBeans);
    }
    
	public static String[][] setLoadedBorders(String allBorders[][])
	{
		return BorderRegistry.buildEntries(allBorders);
	}

	public static String[][] setLoadedLayouts(String allLayouts[][])
	{
		return LayoutCustomizers.filterEntries(allLayouts);
	}
    
	/**
	 * The value is stored as given, with no check against the FILE_* constants.
	 */
	public static void setSaveState(int documentState)
	{
		Builder.documentState = documentState;
	}
    
	/**
	 * This changes the key used by the icon-path get and set methods. Entries already stored under
	 * the old key stay in each table, but getIconPathForComponent no longer reads them.
	 */
	public static void setURLMethodName(String urlMethodName)
	{
		PropertyEditorPanel.emptyText = urlMethodName;
	}

	public static void showErrorDialog(String message)
	{
		ErrorReporter.showError(message);
	}
    
	public static void updatePropertiesDialog()
	{
		OptionsFrame.populateFields();
	}
    
	public static void updatePropertySheet(PropertyEditorBinder thePropertySheet)
	{
		thePropertySheet.syncFromBean();
	}
    
	public static void writeCodeGenerationFiltersFile()
	{
		SourceGenerator.writeFilterFile();
	}

	public static void writeLoadedBeansFile()
	{
		BeanCustomizerPanel.saveComponentList();
	}

	public static void writeLoadedBordersFile()
	{
		BorderRegistry.saveEntries();
	}

	public static void writeLoadedLayoutsFile()
	{
		LayoutCustomizers.saveRegistry();
	}

	// XORs each character with a key that repeats every five characters
	private static String decodeString(String theString)
	{
	    char aCharArray[] = theString.toCharArray();
	    int length = aCharArray.length;
	    int i = 0;
	    do
	    {
	        int key;
	        switch (i % 5)
	        {
	        case 0:
	            key = 0x4f;
	            break;
	        case 1:
	            key = 0x42;
	            break;
	        case 2:
	            key = 0x5d;
	            break;
	        case 3:
	            key = 0x6a;
	            break;
	        default:
	            key = 0x67;
	            break;
	        }
	        aCharArray[i] = (char)(key ^ aCharArray[i]);
	        i++;
	    }
	    while (i != length);
	    return new String(aCharArray);
	}
}
