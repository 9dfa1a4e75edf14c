package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JFrame;
import com.sun.java.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderColorTool;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

/**
 * Utility class providing an external API to JForge's GUI Builder.
 */
public final class BuilderAPI {

    /**
     * Save state constant.
     * @see #setSaveState(int)
     * @see #getSaveState()
     *
     */
    public static final int FILE_NEW_NOT_SAVED = 3;

    /**
     * Save state constant.
     * @see #setSaveState(int)
     * @see #getSaveState()
     *
     */
    public static final int FILE_NOT_SAVED = 2;

    /**
     * Save state constant.
     * @see #setSaveState(int)
     * @see #getSaveState()
     *
     */
    public static final int FILE_SAVED = 1;

    /**
     * Save state constant.
     * @see #setSaveState(int)
     * @see #getSaveState()
     *
     */
    public static final int FILE_BLANK = 0;

    /**
     * Result constant for adding a component.
     * @see #addComponent(Component, Component)
     */
    public static final int ADD_FAILED = 0;

    /**
     * Result constant for adding a component.
     * @see #addComponent(Component, Component)
     */
    public static final int ADD_SUCCEEDED = 1;

    /**
     * Result constant for adding a component.
     * @see #addComponent(Component, Component)
     */
    public static final int ADD_SPECIAL_SUCCEEDED = 2;

	public static final int VERSION_HIGH = 2;

	public static final int VERSION_LOW = 56;

    /**
     * Constant used to show GUI Builder version.
     * @see #VERSION_HIGH, #VERSION_LOW
     */
	public static final String VERSION_NAME = "";


    /**
     * Add this chunk of source to the compiled result.
     * @param sourceLines  A collection of lines to be added to the compiled class.
     * @see #addJavaSourceLine(String)
     */
    public static void addAdditionalJavaSource(String[] sourceLines) {

        if (sourceLines == null)
            return;

        JavaSourceGenerator.addExtraLines(sourceLines);

    }


    public static int addComponent(Component addedComponent, Component addedTo) {

        return Builder.addChild(addedComponent, addedTo);

    }


    /**
     * Register an identifier name which should not be used when
     * naming new variables.
     * @see #isIdentifierUsed(String)
     * @see #removeIdentifier(String)
     */
    public static void addIdentifier(String name) {

        UniqueNameRegistry.registerName(name);

    }


    public static void addIdentifierDeclaration(String componentName, String declaration) {

        JavaSourceGenerator.addNamePair(componentName, declaration);

    }


    /**
     * Adds this list of package prefix names to the generated source file.
     * Package prefixes are used to compose import statements.
     * @see #addJavaSourceLine(String)
     */
    public static void addImportStatements(String[] imports) {

        int i;
		
        if (imports == null)
            return;

        for (i = 0; i < imports.length; ++i)
            JavaSourceGenerator.addPackagePrefix(imports[i]);

    }


    /**
     * Adds this Java source line to the current generated source file.
     * @param codeLine  A line of Java code which will be added to the generated source.
     * @see #addAdditionalJavaSource(String[])
     */
    public static void addJavaSourceLine(String codeLine) {

        if (codeLine == null)
            return;

        JavaSourceGenerator.addIndentedLine(codeLine);

    }


    /**
     * Register a Color to the shared list so that is may be used
     * by other components.
     * @see #getSharedColorAtIndex(int)
     */
    public static Color addSharedColor(Color newShare) {

        Color result = ColorPalette.addUserColor(newShare);

        return result;

    }


    /**
     * Change the RGB values of a Color and return the resulting Color.
     * @see #getUniqueColorAtIndex(int)
     * @see #getUniqueColors()
     */
    public static Color changeColor(Color original, int newRed, int newGreen, int newBlue) {

        Color result = ColorPalette.setColor(original, newRed, newGreen, newBlue);

        return result;

    }


    /**
     * Create a splash screen, keep it in the Builder class
     * and show it.
     */
    public static void createAndDisplaySplashScreen() {

        Builder.splashScreen = new SplashWindow(new Frame());
        Builder.splashScreen.show();

    }


    /**
     * Remove this component (and it's children) from the layout.  If necessary remove it from the selection set.
     * @see #addComponent(Component, Component)
     */
    public static void deleteComponent(Component toRemove) {

        Container parent;
        int j;

        if (toRemove == null)
            return;

        Builder.removeFromSelection(toRemove);

        parent = toRemove.getParent();

        if (parent != null)
            parent.remove(toRemove);

        for (j = 0; j < Builder.selection.size(); ++j) {
            if (((ComponentBounds)Builder.selection.elementAt(j)).component == toRemove)
                Builder.selection.removeElementAt(j);
        }

        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.designer, 1, toRemove));

    }


    /**
     * Edit the current selection.
     */
    public static void editSelected() {

        if (Builder.frame.isLocked())
            return;

        Builder.refreshPalette();

    }


    /**
     * Find and return the index of the color in the shared list,
     * else return -1.
     * @see #getUniqueColorAtIndex(int)
     */
    public static int findSharedColorIndex(Color targetShare) {

        int result = ColorPalette.indexOfUserColor(targetShare);

        return result;

    }


    /**
     * Create code to reproduce the border of the given component
     * under the given name.
     */
    public static String generateBorder(Border target, Component towerA, String nameA) {

        return JavaSourceGenerator.describeBorder(target, towerA, nameA, 0);

    }


    /**
     * If this Color is not a shared Color then return code with its
     * RGB values, otherwise return code referring to the shared Color's index.
     * @see #getUniqueColorAtIndex(int)
     */
    public static String generateColor(Color source) {

        String result;

        int i = ColorPalette.indexOfUserColor(source);

        if (i == -1) {
            result = decodeString("").concat(String.valueOf((source.getRed()))).concat("").concat(String.valueOf((source.getGreen()))).concat("").concat(String.valueOf((source.getBlue()))).concat("");
        }
        else {
            result = decodeString("").concat(String.valueOf((i))).concat("");
        }

        return result;

    }


    public static void generateComponent(Component usedFor) {

        JavaSourceGenerator.resetBorderSeen();
        JavaSourceGenerator.processComponent(usedFor);

    }


    public static String generateIdentifier(String namePrefix) {

        return UniqueNameRegistry.uniqueName(namePrefix);

    }


    public static void generateLayout(Component container, Container layoutManager, Component[] children, String layoutName) {

        JavaSourceGenerator.addLayoutSource(container, layoutManager, children, layoutName);

    }


    public static void generatePartComponent(Component bean, BeanInfo[] contained, String beanName, int idx) {

        if (idx < 0 || idx >= contained.length)
            return;

        JavaSourceGenerator.addObjectProperties(bean, contained, beanName, idx);

    }


    public static String generateUniqueIdentifier(String namePrefix) {

        return UniqueNameRegistry.uniqueNameCopy(namePrefix);

    }


	/**
	 * Get this application's default base color.  This color can be used by
	 * applications such as JForge Builder in order to determine the color
	 * of buttons and other components without having to have knowledge of
	 * platform specific implementation details.
	 */
    public static Color getBaseColor() {

        return Settings.buttonColor;

    }


    /**
     * Return a BeanInfo set of objects for this component.
     * @see pub.java.gui.builders.BuilderComponentBeanInfo
     */
    public static BeanInfo[] getBeanInfo(Component target) {

        return ComponentPalette.getBeanInfos(target);

    }


    /**
     * Get an AWT or Swing Component's code generation marker.
     */
    public static Object getCodeGenMarker(Object keyObj) {

        Object result;

        if (keyObj == null)
            return null;

        result = JavaSourceGenerator.getMappedObject(keyObj);

        return result;

    }


    /**
     * Get the color tool.
     */
    public static BuilderColorTool getColorTool() {

        return Builder.colorTool;

    }


    /**
     * Return a Container from any Component. Return <code>null</code> if no Container can be found.
     */
    public static Container getContainer(Component thisTower) {

        BeanInfo[] bi;
        Container result = null;

        bi = ComponentPalette.getBeanInfos(thisTower);

        if (bi != null && bi[0] instanceof BuilderComponentBeanInfo)
            result = ((BuilderComponentBeanInfo)bi[0]).getContent(thisTower);
        else if ((thisTower instanceof Container))
            result = (Container)thisTower;

        return result;

    }


    public static Component getCopiedComponent() {

        ByteArrayInputStream bis;
        ObjectInputStream ois;
        Component result = null;

        try {
            bis = new ByteArrayInputStream(Builder.clipboardBytes);
            ois = new ObjectInputStream(bis);
            result = (Component)ois.readObject();
            ois.close();
        }
        catch (Exception e) {
        }

        return result;

    }


    /**
     * Return the current user defined class name for the document.
     */
    public static String getCurrentClassName() {

        return Builder.documentName;

    }


    /**
     * Return the current AWT or Swing Component whose code
     * is being generated.
     */
    public static Component getCurrentCodeGenComponent() {

        return JavaSourceGenerator.currentComponent;

    }


    /**
     * Get the current code generation method name.
     */
    public static String getCurrentCodeGenMethod() {

        return JavaSourceGenerator.writeMethodName;

    }


    /**
     * Return the current directory.
     * @see #getCurrentFileName()
     * @see #getCurrentClassName()
     */
    public static String getCurrentDirectory() {

        return Builder.fileDirectory;

    }


    /**
     * Return the name of the current file.
     * @see #getCurrentDirectory()
     * @see #getCurrentClassName()
     */
    public static String getCurrentFileName() {

        return Builder.fileName;

    }


    public static BuilderProperties getCurrentProperties() {

        return SettingsDialog.snapshotProperties();

    }


    /**
     * Return an array of the currently selected components.
     */
    public static Component[] getCurrentSelectedComponents() {

        Component[] result = new Component[Builder.selection.size()];

        for (int i = 0; i < Builder.selection.size(); ++i)
            result[i] = ((ComponentBounds)Builder.selection.elementAt(i)).component;

        return result;

    }


    /**
     * Return the view component.
     * @return the first component on the work bench, or <code>null</code> if there is none.
     * @see Builder#canvas
     */
     public static Component getCurrentTopLevelComponent() {

        Component[] result = Builder.canvas.getComponents();

        if (result == null || result.length <= 0)
            return null;

        return result[0];

    }


    public static int getDebugLevel() {

        return Settings.mode;

    }


    /**
     * Return the default LayoutManager registered for a <code>Container</code> or return <code>null</code>.
     * @return the default <code>LayoutManager</code> or <code>null</code>.
     * @see ComponentPalette#layoutTable
     */
    public static Object getDefaultLayout(Container type) {

        return ComponentPalette.layoutTable.get(type);

    }


    /**
     * Get this application's entry color.  This color can be used by
     * applications such as JForge Builder in order to determine the color
     * of buttons and other components without having to have knowledge of
     * platform specific implementation details.
     */
    public static Color getEntryColor() {

        return Settings.accentColor;

    }


    /**
     * Get this application's hi-lite color.  This color can be used by
     * applications such as JForge Builder in order to determine the color
     * of buttons and other components without having to have knowledge of
     * platform specific implementation details.
     */
    public static Color getHighColor() {

        return Settings.lightColor;

    }


    /**
     * Return the icon path.
     */
    public static String getIconPath() {

        return Settings.iconPath;

    }


    /**
     * Return the icon path stored for a given Component under the
     * current URL method name.
     */
    public static String getIconPathForComponent(Component forComponent) {

        String result = null;
        Hashtable names = (Hashtable)Builder.componentNames.get(forComponent);

        if (names != null)
            result = (String)names.get(PropertySheetPanel.emptyString);

        return result;

    }


    /**
     * Return all icon paths for a given Component as {name, path} pairs.
     */
    public static Vector getIconPathsForComponent(Component forComponent) {

        Vector result = new Vector();

        Hashtable ht = (Hashtable)Builder.componentNames.get(forComponent);

        if (ht == null)
            return result;

        Enumeration en = ht.keys();

        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            result.addElement(new String[] {key, (String)ht.get(key)});
        }

        return result;

    }

    /**
     * Get this application's mid-range color.  This color can be used by
     * applications such as JForge Builder in order to determine the color
     * of buttons and other components without having to have knowledge of
     * platform specific implementation details.
     */
    public static Color getMediumColor() {

        return Settings.backgroundColor;

    }


    /**
     * Create a property display panel for the component.
     * @see PropertyEditorBinding
     */
    public static BuilderPropertyDisplay getPropertyDisplay(Component forComponent, Container params, BeanInfo[] details) {

        return new BuilderPropertyDisplay(forComponent, params, details);

    }


    /**
     * Get this application's readout color.  This color can be used by
     * applications such as JForge Builder in order to determine the color
     * of buttons and other components without having to have knowledge of
     * platform specific implementation details.
     */
    public static Color getReadoutColor() {

        return Settings.errorColor;

    }


    /**
     * Get the current save state.
     * @see #setSaveState(int)
     */
    public static int getSaveState() {

        return Builder.dirtyState;

    }


    /**
     * Get the shared color at index <code>where</code> in the shared list.
     * @see #findSharedColorIndex(Color)
     * @see #getUniqueColorAtIndex(int)
     * @see #insertSharedColor(Color, int)
     * @see #isSharedColor(Color)
     * @see #removeSharedColor(int)
     */
    public static Color getSharedColorAtIndex(int where) {

        Color result = ColorPalette.getUserColor(where);

        return result;

    }


    public static Color[] getSharedColors() {

        return ColorPalette.getUserColors();

    }


    /**
     * Get the standard default border.
     */
    public static Border getStandardBorder() {

        return Settings.defaultBorder;

    }


    public static Font getStandardFont() {

        return Settings.defaultFont;

    }


    /**
     * Get this application's text color.  This color can be used by
     * applications such as JForge Builder in order to determine the color
     * of captions and other UI elements without having to have knowledge of
     * platform specific implementation details.
     */
    public static Color getTextColor() {

        return Settings.foreground;

    }


    /**
     * Return the top frame window.
     */
    public static JFrame getTopFrame() {

        return Builder.designer;

    }


    /**
     * Get the color at index <code>where</code> within the list of unique colors.
     * @see #findSharedColorIndex(Color)
     * @see #getUniqueColors()
     * @see #insertSharedColor(Color, int)
     */
    public static Color getUniqueColorAtIndex(int where) {

        Color result = ColorPalette.getDefaultColor(where);

        return result;

    }


    public static Color[] getUniqueColors() {

        return ColorPalette.getDefaultColors();

    }


    public static Container getWorkBench() {

        return Builder.canvas;

    }


    public static Component getWorkBenchGlassPane() {

        return Builder.glassPane;

    }


    /**
     * Insert the color provided with the rest of the shared colors at the provided index.
     * @see #changeColor(Color, int, int, int)
     * @see #getUniqueColorAtIndex(int)
     */
    public static Color insertSharedColor(Color newShare, int at) {

        Color result = ColorPalette.insertUserColor(newShare, at);

        return result;

    }


    /**
     * Returns <code>true</code> if debug is on.
     */
    public static boolean isDebugOn() {

        return Settings.verbose;

    }


    /**
     * Return <code>true</code> if the identifier name provided is used by
     * any component.
     * @see #addIdentifier(String)
     * @see #removeIdentifier(String)
     */
    public static boolean isIdentifierUsed(String name) {

        return UniqueNameRegistry.isNameUsed(name);

    }

    /**
     * Return <code>true</code> if this color is in the shared list.
     * @see #findSharedColorIndex(Color)
     */
    public static boolean isSharedColor(Color source) {

        return findSharedColorIndex(source) != -1;

    }


    /**
     * Load a component into the Builder environment.
     */
    public static void loadComponentIntoBuilder(Component comp) {

        if (comp == null)
            return;

        Builder.showComponent(comp, comp.getClass());

    }


    public static void menuColourTool() {

        Builder.colorTool.setVisible(true);

    }


    public static void menuCompilationStatus() {

        ((Component)Builder.panels).setVisible(true);

    }


    public static void menuCopySelected() {

        Builder.copySelectionToBuffer();

    }


    public static void menuCutSelected() {

        Builder.cutSelection();

    }


    public static void menuDeleteSelected() {

        Builder.deleteSelection();

    }


    public static void menuEditSelected() {

        Builder.refreshPalette();

    }


    public static void menuExit() {

        Builder.confirmExit();

    }


    public static void menuLoadSerial() {

        Builder.openDocument();

    }


    public static void menuNew() {

        Builder.newDocument();

    }


    public static void menuOpen() {

        Builder.loadFromFileDialog();

    }


    public static void menuPasteBuffer() {

        Builder.pasteSelection();

    }


    public static void menuPreferences() {

        ((Component)Builder.preferences).setVisible(true);

    }


    public static void menuSave() {

        Builder.saveDocument();

    }


    public static void menuSaveAs() {

        Builder.saveAs();

    }


    public static void menuSaveCompile() {

        Builder.showCompilerErrors();

    }

    public static void menuSaveSerial() {

        Builder.saveComponentTree();

    }


    public static void menuShowAbout() {

        Builder.showAbout();

    }


    public static void menuTreeTool() {

        if (Builder.extension == null)
            Builder.extension = new PanelFrame();

        ((Component)Builder.extension).setVisible(true);

    }


    public static void mouseDragged(MouseEvent e) {

        if (Builder.frame.isLocked())
            return;

        Builder.dragSelection(e, true);

    }


    public static void mousePressed(MouseEvent me, Component receiver) {

        if (Builder.frame.isLocked())
            return;

        Builder.beginDrag(me, receiver);

    }


    /**
     *  Stop dragging.
     */
    public static void mouseReleased(MouseEvent me) {

        if (Builder.frame.isLocked())
            return;

        Builder.endDrag(me, true);

        if (((ControlPanel)Builder.componentInfo).tabbedPane.getSelectedIndex() == 1)
            Builder.componentInfo.refresh();

    }


    public static void removeIdentifier(String name) {

        UniqueNameRegistry.unregisterName(name);

    }


    /**
     * Remove the shared color at the index provided.
     * @see #getUniqueColorAtIndex(int)
     */
    public static void removeSharedColor(int where) {

        ColorPalette.removeUserColor(where);

    }


    /**
     * Set an AWT or Swing Component's code generation marker.
     */
    public static void setCodeGenMarker(Object keyObj, Object markerObj) {

        if (keyObj == null)
            return;

        if (markerObj == null)
            return;

        JavaSourceGenerator.mapObject(keyObj, markerObj);

    }


    public static void setCurrentProperties(BuilderProperties properties) {

        SettingsDialog.applyProperties(properties);

    }


    /**
     * Set the icon path for a specific Component under the
     * current URL method name.
     */
    public static void setIconPathForComponent(Component forComponent, String iconName) {

        String givenName = PropertySheetPanel.emptyString;
        givenName = (givenName == null) ? "" : givenName;

        Hashtable names = (Hashtable)Builder.componentNames.get(forComponent);

        if (names == null) {
            names = new Hashtable(5, 1.0F);
            Builder.componentNames.put(forComponent, names);
        }

        names.put(givenName, iconName);

    }


    /**
     * Set the current save state.
     * @see #getSaveState()
     */
    public static void setSaveState(int state) {

        Builder.dirtyState = state;

    }


    /**
     * Set the current URL method name.
     */
    public static void setURLMethodName(String newMethodName) {

        PropertySheetPanel.emptyString = newMethodName;

    }


    public static void showErrorDialog(String error) {

        BuilderUtils.showError(error);

    }


    /**
     * Refresh (update values in) a settings dialog.
     */
    public static void updatePropertiesDialog() {

        SettingsDialog.refreshUI();

    }


    /**
     * Refresh the values shown by a property sheet.
     */
    public static void updatePropertySheet(PropertyEditorBinding forEditor) {

        forEditor.refreshValues();

    }


    private static String decodeString(String codeName) {

        char[] ordinals = codeName.toCharArray();
        int stopIdx = ordinals.length;
        int idx = 0;
        int[] xorBytes = new int[] { 60, 29, 88, 117, 46 };
        int rotationOffset = 0;

        do {

            ordinals[idx] ^= xorBytes[rotationOffset];

            if (stopIdx == ++idx)
                break;

            if (++rotationOffset < xorBytes.length)
                continue;

            rotationOffset = 0;

        } while (true);

        codeName = new String(ordinals);

        return codeName;

    }
}
