/*
 * Implements a visual form designer: the main window plus a static editing engine in which mouse
 * presses, drags and releases on a glass-pane overlay select, create, move and resize components
 * inside the content area. selection holds one ComponentBounds per selected component, and its
 * first entry acts as the primary one. Designs load either from a compiled class through
 * FileClassLoader or from a filtered serialized stream; installComponent then resets the editor
 * and updateNames names every descendant. Saving goes through SourceGenerator, and runCompiler
 * runs an external command on a path built from the document's directory and name. Most state
 * lives in static fields: pressComponent sets dragMode and selectedComponent, which moveOrResize
 * and finishDrag then read.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageProducer;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderColorTool;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.PublicMenuHandler;
import uk.co.dortaza.sspl.pub.PublicStartStopJForge;

public final class Builder extends BuilderFrame
                           implements WindowListener {
  /**
   * Values for dragMode. hitTestHandle returns one of the resize values or MODE_MOVE. MODE_IDLE
   * makes moveOrResize and finishDrag do nothing, and MODE_RUBBERBAND makes a drag only stretch
   * selectionRect.
   */
  static final int MODE_MOVE = 0;
  static final int MODE_RESIZE_NW = 1;
  static final int MODE_RESIZE_NE = 2;
  static final int MODE_RESIZE_SW = 3;
  static final int MODE_RESIZE_SE = 4;
  static final int MODE_RESERVED = 5;
  static final int MODE_IDLE = 6;
  static final int MODE_RESIZE_W = 7;
  static final int MODE_RESIZE_E = 8;
  static final int MODE_RESIZE_N = 9;
  static final int MODE_RESIZE_S = 10;
  static final int MODE_RUBBERBAND = 11;
  /**
   * Shown by main only for an unregistered start, and disposed once the main window has been
   * built.
   */
  static SplashWindow splashFrame;
  /**
   * Created only when the copy is registered at startup; it is started after the look and feel is
   * set and shut down in exitApplication.
   */
  static PublicStartStopJForge jforgeHook;
  /**
   * Set once, when the class is initialized. finishDrag compares it with
   * decodeTimestamp(expiryBase).
   */
  static long startTime = ErrorReporter.now();
  /**
   * Filled by loadLicense before anything else runs. main checks its startTime, copies its
   * firstSeen into expiryBase, and enableFullVersion reads its label.
   */
  static LicenseRecord trialInfo;
  /**
   * Prefix of every window title set by resetDocument and chooseSaveFile; main prepends more text
   * to it when the copy is not registered.
   */
  static String appTitle = decode("");
  static Builder mainFrame;
  static BuilderFrame baseWindow;
  static Container contentArea;
  static SelectionOverlay glassPane;
  /**
   * Vector of ComponentBounds. Many methods replace it with a new Vector rather than clearing it,
   * so a held reference can go stale.
   */
  static Vector selection;
  /**
   * Rubber-band rectangle in glass-pane coordinates. Width and height are the pointer position
   * minus the origin, so they turn negative when the drag goes up or left.
   */
  static Rectangle selectionRect = new Rectangle();
  /**
   * The component whose coordinate space is used to convert mouse points in moveOrResize and
   * finishDrag.
   */
  static Component selectedComponent;
  static String documentName;
  /**
   * Document states as set in this class: 0 new and unsaved, 1 saved or loaded, 2 changed after a
   * save, 3 new and changed. States 2 and 3 make exit, new and open ask for confirmation, and
   * states 0 and 3 make generateSource ask for a file.
   */
  static int documentState;
  static int dragMode = 0;
  /**
   * Set by pressComponent and cleared by finishDrag, so a release without a matching press is
   * ignored.
   */
  static boolean dragging = false;
  /**
   * Press point in the pressed component's own coordinates. Move arithmetic subtracts it so the
   * component stays under the same grab point.
   */
  static Point dragOffset;
  static BeanCustomizerPanel toolbox;
  static PanelFrame sessionHook;
  /**
   * Joined straight onto file names, which is why the chooser code always stores it with a
   * trailing separator.
   */
  static String documentDir = "";
  static String documentFile;
  static LogWindow outputPane;
  static boolean documentDirty = false;
  static String packageName;
  static BuilderColorTool colorTool;
  static ColorRegistry componentRegistry = new ColorRegistry();
  static OptionsFrame settings;
  /**
   * Serialized bytes of one component written by copySelection. Each paste deserializes them
   * again, so every paste yields a fresh copy.
   */
  static byte[] clipboardData;
  static long expiryBase;
  /**
   * Starts as a day count. main multiplies it by 24 and then by 3,600,000: 30 × 24 = 720 hours,
   * and 720 × 3,600,000 = 2,592,000,000 ms.
   */
  static long expiryWindow = 30;
  static boolean registered;
  static boolean loaded;
  static boolean verified;
  static boolean pending;

  static String[][] menuStrings;
  static String[][] toolStrings;
  static String keyInput = "";
  static String keyExpected = "";
  static String licensee;
  /**
   * Replaced with an empty table by newDocument and installComponent.
   */
  static Hashtable propertyMap = new Hashtable();
  // a serial design holds components and the JDK's and the builder's classes that they refer to
  static final ObjectInputFilter designPackages = ObjectInputFilter.Config.createFilter("java.**;javax.**;sun.swing.**;uk.co.dortaza.**;pub.**;!*");
  /**
   * Admits any Component subclass whatever its package, and passes every other check, including
   * checks with no class, to designPackages.
   */
  static final ObjectInputFilter designClasses = info -> info.serialClass() != null && Component.class.isAssignableFrom(info.serialClass()) ? ObjectInputFilter.Status.ALLOWED : designPackages.checkInput(info);

  /**
   * Two-argument method looked up on the loaded design class. updateNames calls it on colorTarget
   * for each component; it stays null when the class does not declare it.
   */
  private static Method iconLookup;
  private static Field colorField;
  /**
   * The installed root component, used as the receiver when iconLookup is invoked.
   */
  private static Component colorTarget;
  CloseWindowAdapter docModel;
  Component rootComponent;
  /**
   * Parameter types for the iconLookup search. installComponent resolves them once and caches them
   * here.
   */
  static Class componentType;
  static Class stringType;

  // returns 0 if the target cannot hold children, 1 if added, 2 if the bean info added it, 3 on failure
static int addComponentTo(Component target, Component child) {
// A BuilderComponentBeanInfo decides how the child is added: through its own add method, through
// its content container, or not at all. Other targets fall back to Container.add.
BeanInfo[] infos=BeanCustomizerPanel.getBeanInfos(target);
if (infos!=null&&infos[0] instanceof BuilderComponentBeanInfo){
BuilderComponentBeanInfo info=(BuilderComponentBeanInfo)infos[0];
// Status 2 tells pressComponent that the bean info placed the child, so pressComponent finishes
// the gesture at once through handleRelease.
if (info.isAddProvided()){
info.addComponent(target,child);
return 2;
}
Container content=info.getContent(target);
if (content!=null){
try {
content.add(child);
}
catch (Exception ex){
return 3;
}
if (!inverted)return 1;
}
return 0;
}
// Components that are not containers cannot hold children, so the result is 0.
if (!(target instanceof Container))return 0;
try {
((Container)target).add(child);
return 1;
}
catch (Exception ex){
return 3;
}
}

static Class classForName(String name) {
try {
// Turns the checked exception into an Error that keeps the message, so callers inside expressions
// need no try block.
return Class.forName(name);
}
catch (ClassNotFoundException ex){
throw new NoClassDefFoundError(ex.getMessage());
}
}

  static void runCompiler() {
    // Clears the log and regenerates the source first; generateSource may ask for a file name when
    // the document was never saved.
    outputPane.logArea.setText("");
    generateSource();
    baseWindow.setStatus(decode(""), true);
    mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    outputPane.logArea.append(decode(""));
    Dimension size1 = Builder.outputPane.logScrollPane.getSize();
    Process compiler;
    Runtime runtime = Runtime.getRuntime();
    try{
    // The command words come from the Constants.fontName setting, trimmed and split on runs of
    // whitespace, and the document path is appended as the last word. For example, " a  b "
    // becomes a, b, path.
    String[] setting = String.valueOf(Constants.fontName).trim().split("\\s+");
    String[] command = java.util.Arrays.copyOf(setting, setting.length + 1);
    command[setting.length] = documentDir + documentName + decode("");
    compiler = runtime.exec(command);
    }
    catch (IOException ioe){ErrorReporter.showError(decode(""));
    baseWindow.setStatus("", false);
    return;
    }
    // Only the process's error stream is shown in the log.
    InputStream is = compiler.getErrorStream();
    try {
      byte ch;
      // Reads byte by byte and appends each byte as a char until read returns -1 at the end of the
      // stream.
      while ( (ch = (byte)is.read()) != -1) {
        Builder.outputPane.logArea.append(String.valueOf( (char) ch));
        // Repaints the log at each newline, because this loop keeps the caller busy until the
        // stream ends.
        if ( (char) ch == '\n') {
          Builder.outputPane.logScrollPane.paintImmediately(0, 0, size1.width,
              size1.height);
        }
      }
      baseWindow.setStatus(decode(""), false);
      mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    catch (IOException ie) {
      ErrorReporter.showError(decode(""));
      baseWindow.setStatus("", false);
    }
  }

static void copySelection() {
// Only the first selected component is serialized; Java serialization carries its whole child tree
// with it.
if (selection.size()==0)return;
Component comp=((ComponentBounds)selection.elementAt(0)).component;
try {
ByteArrayOutputStream bytes=new ByteArrayOutputStream();
ObjectOutputStream out=new ObjectOutputStream(bytes);
out.writeObject(comp);
clipboardData=bytes.toByteArray();
out.close();
}
catch (Exception ex){
ErrorReporter.showError(decode("")+ErrorReporter.simpleClassName(comp));
}
catch (Error err){
ErrorReporter.showError(new StringBuffer(decode("")).append(ErrorReporter.simpleClassName(comp)).append(decode("")).toString());
}
}

static void cutSelection() {
if (selection.size()==0)return;
copySelection();
deleteSelection();
}

static void deleteSelection() {
if (selection.size()==0)return;
// Each pass takes the first entry and removes it at the end, so the loop ends even though the
// Vector shrinks while it runs.
while (selection.size()>0){
ComponentBounds entry=(ComponentBounds)selection.firstElement();
Component comp=entry.component;
// Destroyed events for all descendants are fired before the component itself is detached and
// reported.
removeComponentTree(comp);
Container parent=comp.getParent();
if (parent!=null){
parent.remove(comp);
}
selection.removeElement(entry);
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.COMPONENT_DESTROYED,comp));
}
}

static void resetPalette() {
toolbox.showSelectedCustomizer();
}

static void exitApplication() {
// An answer other than 0, which is YES_OPTION for a YES_NO dialog (option type 0) with
// QUESTION_MESSAGE (3), cancels the exit.
if (documentState==2||documentState==3){
if (JOptionPane.showConfirmDialog(mainFrame,decode(""),decode(""),0,3,null)!=0)return;
}
// When showRulers is set, the frame bounds and both divider positions are written into Constants
// fields and saved before the window closes.
if (Constants.showRulers){
Rectangle frameBounds=mainFrame.getBounds();
Constants.zoomLevel=frameBounds.x;
Constants.scrollOffset=frameBounds.y;
Constants.defaultWidth=frameBounds.width;
Constants.defaultHeight=frameBounds.height;
Constants.pageWidth=Builder.baseWindow.getDividerPosition();
Constants.pageHeight=toolbox.getDividerPosition();
OptionsFrame.saveSettings();
}
mainFrame.setVisible(false);
mainFrame.dispose();
// The hook exists only for registered starts, hence both checks.
if (Builder.registered&&jforgeHook!=null)jforgeHook.jforgeShutdown();
System.exit(0);
}

  // finds which resize handle of a selected component lies under the point
static int hitTestHandle(Component comp, Point pt) {
// Only a component present in selection can report a handle; any other component gets MODE_MOVE.
for (int i=0;i<selection.size();i++){
if ((((ComponentBounds)selection.elementAt(i)).component)==comp){
Dimension size=comp.getSize();
Point low=new Point();
Point high=new Point();
// Edge handles span 8 px around each midpoint and corners are 9 px squares. For a 100×40
// component, the point (3,20) has x < 9 and y inside 16..24, so it returns MODE_RESIZE_W, while
// (3,12) falls outside that band and gives MODE_MOVE.
low.x=size.width/2-4;
high.x=size.width/2+4;
low.y=size.height/2-4;
high.y=size.height/2+4;
// Points outside the component never hit a handle.
if (pt.x<0||pt.x>size.width||pt.y<0||pt.y>size.height)break;
if (pt.x<9){
if (pt.y<9)return MODE_RESIZE_NW;
if (pt.y>size.height-9)return MODE_RESIZE_SW;
if (pt.y<low.y||pt.y>high.y)break;
return MODE_RESIZE_W;
}
if (pt.x > (size.width - 9)) {
  if (pt.y < 9)
    return MODE_RESIZE_NE;
  if (pt.y > (size.height - 9))
    return MODE_RESIZE_SE;
  if (pt.y < low.y || pt.y > high.y)
    break;
  return MODE_RESIZE_E;
}
if (pt.y<9){
if (pt.x<low.x||pt.x>high.x)break;
return MODE_RESIZE_N;
}
if (pt.y>size.height-9){
if (pt.x<low.x||pt.x>high.x)break;
return MODE_RESIZE_S;
}
break;
}
}
return MODE_MOVE;
}

 /**
  * Reads the LicenseRecord from a file under the user's home directory. Any failure shows an error
  * and exits with status 1, so main can use trialInfo afterwards without checking it.
  */
 private static void loadLicense() {

   try {
     File keyfile = new File(Constants.userHome+ decode(""));

     FileInputStream fis = new FileInputStream(keyfile);
     ObjectInputStream ois = new ObjectInputStream(fis);

     trialInfo = (LicenseRecord)ois.readObject();

     ois.close();
     fis.close();
   }
   catch (Exception ex) {

     ErrorReporter.showError(decode("")+Constants.userHome+"\n"+decode(""));
     System.exit(1);
   }
  }

 private static void resetDocument() {
// Starts a fresh selection and puts the document name after appTitle in the title bar.
selection=new Vector();
baseWindow.setTitle(appTitle+documentName);
}

static void openDocument() {
  JFileChooser save = new JFileChooser(documentDir);

  save.setDialogTitle(decode(""));
  save.setDialogType(JFileChooser.OPEN_DIALOG);
  save.setCurrentDirectory(new File(documentDir));
  save.setSelectedFile(new File(documentName+decode("")));
  save.setFont(Constants.defaultFont);
  save.setBackground(Constants.lightColor);
  save.setFileFilter(new ExtensionFileFilter(decode(""),decode("")));

  int action = save.showDialog(mainFrame, save.getApproveButtonText());
  // The flag is set even if the dialog is then cancelled.
  documentDirty = true;
  if (action==JFileChooser.CANCEL_OPTION)return;
  

// Unsaved changes are confirmed only after a file has been picked; declining leaves the current
// design untouched.
if ((documentState==2||documentState==3) && JOptionPane.showConfirmDialog(mainFrame,decode(""),decode(""),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null)!=0)return;
  documentDir = save.getCurrentDirectory().getPath()+File.separator;
  documentFile = save.getSelectedFile().getName();

Component loaded;
try {
File file=new File(documentDir+documentFile);
FileInputStream fis=new FileInputStream(file);
ObjectInputStream ois=new ObjectInputStream(fis);
// The filter is set before readObject so that every class in the stream is checked while it is
// read.
ois.setObjectInputFilter(designClasses);
loaded=(Component)ois.readObject();
ois.close();
fis.close();
}
catch (Exception Ex){
ErrorReporter.showError(decode(""));
return;
}
int dot=documentFile.lastIndexOf("");
if (dot>0) {
  documentFile=documentFile.substring(0,dot);
}
// The runtime class of the read object stands in for the compiled class that loadDocument would
// pass.
Builder.installComponent(loaded, loaded.getClass());
}

  /**
   *
   * Execution starts here.
   */

public static void main(String[] args) {
  // Argument forms that are not accepted print a message; with exactly one argument the program
  // then exits.
  if(args.length>2||
     args.length>1&&!args[0].equals(decode(""))||
     args.length>0&&args[0].equals(decode(""))) {
    System.out.println(decode(""));
    if(args.length==1) System.exit(0);
  }
  // The document path is the only argument, or the second one when the first argument matches the
  // expected flag.
  if(args.length==1||args.length>0&&args[0].equals(decode("")))
    documentFile=args[args.length==1?0:1];
  boolean showNotice=false;
  // The license must be read before initResources, which decides registered, and before the trial
  // checks below use trialInfo.
  loadLicense();
  initResources();
  if(!registered) {
    InfoDialogController splash1=new InfoDialogController();
    splash1.show();
    // Choice 2 quits. Choice 3 reruns initResources and arranges for a notice after the window
    // appears.
    if(splash1.choice==2)System.exit(0);
    else if(splash1.choice==3) {
      initResources();
      showNotice=true;
    }
    if(!registered)appTitle=decode("")+appTitle;
    splashFrame=new SplashWindow(new Frame());
    splashFrame.show();
  }
  else {
    jforgeHook=new PublicStartStopJForge();
  }
  SetupWizard.writeTimestampFiles();
  Date now=new Date();
  // 2,592,000,000 ms is 30 × 24 × 3600 × 1000, that is 30 days. An unregistered copy exits when
  // more than that has passed since trialInfo.startTime, and also since the stored counter checked
  // just below.
  if(now.getTime()-trialInfo.startTime>2592000000L&&!registered){
    ErrorReporter.showError(decode(""));
    System.exit(1);
  }
  long installTime=SetupWizard.readStoredCounter();
  if(now.getTime()-installTime>2592000000L&&!registered){
    ErrorReporter.showError(decode(""));
    System.exit(1);
  }
  OptionsFrame.loadSettings();
  // The cross-platform look and feel is the default and showGrid selects the system one. When the
  // system one is the cross-platform one, a FontTheme is set and the look and feel set again so
  // the new Metal theme takes effect.
  String LNFName=UIManager.getCrossPlatformLookAndFeelClassName();
  if(Constants.showGrid){
    LNFName=UIManager.getSystemLookAndFeelClassName();
  }
  try {
    UIManager.setLookAndFeel(LNFName);
    if(Constants.showGrid&&LNFName.equals(UIManager.getCrossPlatformLookAndFeelClassName())){
      MetalLookAndFeel.setCurrentTheme(new FontTheme());
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
  }
  catch (InstantiationException e) {
    System.out.println(decode("")+LNFName);
    System.exit(1);
  }
  catch (ClassNotFoundException e) {
    System.out.println(decode(""));
    System.out.println(""+LNFName+"");
    System.out.println(decode(""));
    System.out.println(decode(""));
    System.out.println(decode(""));
  }
  catch (UnsupportedLookAndFeelException e) {
    System.out.println(decode(""));
    System.out.println(""+LNFName+"");
    System.out.println(decode(""));
  }
  catch (IllegalAccessException e) {
    System.out.println(decode("")+LNFName);
    System.exit(1);
  }
  if(registered&&jforgeHook!=null)jforgeHook.jforgeStart();
  String[] paths;
  // BeanInfo lookup searches the packages in Constants.recentFiles.
  Introspector.setBeanInfoSearchPath(Constants.recentFiles);
  expiryWindow=expiryWindow*24;
  paths=PropertyEditorManager.getEditorSearchPath();
  // Constants.lastFile is placed first in the editor search path, so editors found there take
  // precedence over the default packages.
  String[] newPaths=new String[paths.length+1];
  newPaths[0]=Constants.lastFile;
  for (int i=0;i<paths.length;i++){
    newPaths[i+1]=paths[i];
  }
  PropertyEditorManager.setEditorSearchPath(newPaths);
  expiryBase=trialInfo.firstSeen;
  expiryWindow *= 60 * 60 * 1000;
  // The frame is built and sized from saved settings before the toolbox, color tool, options,
  // registries and log window, and the later steps use all of them.
  Builder.mainFrame=new Builder();
  Dimension size= Builder.mainFrame.getToolkit().getScreenSize();
  Builder.mainFrame.setBounds(Constants.zoomLevel,Constants.scrollOffset,Constants.defaultWidth,Constants.defaultHeight);
  Builder.mainFrame.setupMenus();
  SourceGenerator.loadFilters();
  Builder.toolbox=new BeanCustomizerPanel();
  Builder.colorTool=new BuilderColorTool();
  Builder.settings=new OptionsFrame();
  LayoutCustomizers.loadRegistry();
  BorderRegistry.loadEntries();
  outputPane=new LogWindow();
  Builder.toolbox.setVisible(true);
Builder.baseWindow=Builder.mainFrame;
Builder.glassPane=new SelectionOverlay();
// The overlay sits above the whole frame and draws the selection and handles over the design.
baseWindow.setGlassPane(glassPane);
Builder.contentArea=Builder.baseWindow.getContentPane();
Builder.baseWindow.showComponent(toolbox);
// A null layout lets designs keep the absolute bounds that the mouse handlers set.
contentArea.setLayout(null);
contentArea.setBackground(Constants.backgroundColor);
contentArea.setName(decode(""));
if (Builder.splashFrame!=null){
Builder.splashFrame.dispose();
}
// With no file argument a blank document starts in state 0; otherwise the path is split at its
// last separator into documentDir and documentFile and the class is loaded.
if (Builder.documentFile==null)
{
  Builder.documentName = decode("");
  Builder.documentState = 0;
  NameRegistry.initialize();
  Builder.resetDocument();
  Builder.toolbox.reset();
  Builder.toolbox.showEditor();
  if (sessionHook!=null)sessionHook.resetContent();
}
else {
     // The separator is the value of a system property; with no separator in the path, documentDir
     // becomes empty.
     String sep = System.getProperty(decode(""));
     int i=Builder.documentFile.lastIndexOf(sep);
     if (i!=-1){
       Builder.documentDir=Builder.documentFile.substring(0,i+1);
       Builder.documentFile=Builder.documentFile.substring(i+1);
     }
     else Builder.documentDir="";
     loadDocument(documentFile);
     Builder.documentDirty = true;
}
glassPane.setVisible(true);
baseWindow.setVisible(true);
if (!registered&&showNotice) {
  ErrorReporter.showError(decode(""));
}
// The frame icon is loaded from a resource; any failure is only printed and startup goes on.
try {
  Class clazz = Builder.mainFrame.getClass();
  ImageProducer producer = (ImageProducer)clazz.getResource(Constants.homeDirectory +
      decode("")).getContent();
  Image img = Builder.mainFrame.createImage(producer);
  Builder.mainFrame.setIconImage(img);
}
catch (Exception ex) {
  System.out.println(decode("")+ex);
}
  }

 static void handleDrag(MouseEvent event)
  {
  // isDrag false means the event is in glass-pane coordinates and is always converted.
  moveOrResize(event,false);
  }

static void moveOrResize(MouseEvent event,boolean isDrag) {
Point point;
if (dragMode==MODE_IDLE)return;
// Rubber-band mode only stretches the rectangle from its press origin and repaints.
if (dragMode==MODE_RUBBERBAND){
selectionRect.width=event.getPoint().x-selectionRect.x;
selectionRect.height=event.getPoint().y-selectionRect.y;
glassPane.repaint();
return;
}
if (isDrag){
point=event.getPoint();
if (inverted){
point=SwingUtilities.convertMouseEvent(glassPane,event,Builder.selectedComponent).getPoint();
}
}
else {
point=SwingUtilities.convertMouseEvent(glassPane,event,Builder.selectedComponent).getPoint();
}
// Anchor is the primary component's rectangle in glass-pane coordinates; every selected component
// keeps its offset from it.
Rectangle anchor=SwingUtilities.convertRectangle(selectedComponent.getParent(),selectedComponent.getBounds(),glassPane);
for (int i=0;i<selection.size();i++){
ComponentBounds entry=(ComponentBounds)selection.elementAt(i);
Component comp=entry.component;
Rectangle target=entry.bounds;
Rectangle bounds=comp.getBounds();
Rectangle offset=SwingUtilities.convertRectangle(comp.getParent(),bounds,glassPane);
offset.x-=anchor.x;
offset.y-=anchor.y;
// For west and north resizes the pointer position shrinks the size: a width of 100 with point.x =
// 20 gives 80, and x moves right by 20. Both values are clamped to at least 10.
int newWidth=bounds.width-point.x;
int newHeight=bounds.height-point.y;
if (newWidth<10)newWidth=10;
if (newHeight<10)newHeight=10;
// A move only updates entry.bounds, the outline the overlay draws; components are moved in
// finishDrag. Example: anchor (50,50), other component (80,60) gives offset (30,10); mouse
// (200,100) with dragOffset (5,5) puts the target at (225,105).
if (dragMode==MODE_MOVE){
Point movePt;
if (isDrag){
movePt=SwingUtilities.convertPoint(selectedComponent,event.getPoint(),glassPane);
if (inverted)movePt=event.getPoint();
}
else {
movePt=event.getPoint();
}
target.x=movePt.x-Builder.dragOffset.x+offset.x;
target.y=movePt.y-Builder.dragOffset.y+offset.y;
target.width=bounds.width;
target.height=bounds.height;
continue;
}
// Every selected component is resized by the same pointer position, taken in the primary
// component's coordinates.
Point location=comp.getLocation();
if (dragMode==MODE_RESIZE_NW){
comp.setBounds(point.x+location.x,point.y+location.y,newWidth,newHeight);
}
else if (dragMode==MODE_RESIZE_NE){
comp.setBounds(location.x,point.y+location.y,point.x,newHeight);
}
else if (dragMode==MODE_RESIZE_SE){
comp.setBounds(location.x,location.y,point.x,point.y);
}
else if (dragMode==MODE_RESIZE_SW){
comp.setBounds(point.x+location.x,location.y,newWidth,point.y);
}
else if (dragMode==MODE_RESIZE_W){
comp.setBounds(point.x+location.x,location.y,newWidth,bounds.height);
}
else if (dragMode==MODE_RESIZE_E){
comp.setBounds(location.x,location.y,point.x,bounds.height);
}
else if (dragMode==MODE_RESIZE_N){
comp.setBounds(location.x,point.y+location.y,bounds.width,newHeight);
}
else if (dragMode==MODE_RESIZE_S){
comp.setBounds(location.x,location.y,bounds.width,point.y);
}
// getBounds returns a copy, so the 10-pixel minimum below applies only to the drawn outline.
Rectangle newBounds=comp.getBounds();
entry.bounds=newBounds;
if (newBounds.width<10)newBounds.width=10;
if (newBounds.height<10)newBounds.height=10;
comp=((ComponentBounds)selection.elementAt(i)).component;
Component parent=comp.getParent();
// Converts the outline to glass-pane coordinates through on-screen positions of the parent and the
// glass pane.
Point glassPt=glassPane.getLocationOnScreen();
Point parentPt=parent.getLocationOnScreen();
Point compPt=comp.getLocation();
newBounds.x=compPt.x+parentPt.x-glassPt.x;
newBounds.y=compPt.y+parentPt.y-glassPt.y;
}
glassPane.repaint();
}

 static void handlePress(MouseEvent event) {
   pressComponent(event,null);
 }

 /**
  * A non-null comp means the event is relative to that component; otherwise it is relative to the
  * glass pane. Either way treePt becomes a screen point.
  */
 static void pressComponent(MouseEvent event,Component comp) {
   Point selPt;
   Component pointTo,newComp;
   Point mousePt=glassPane.getLocationOnScreen();
   Point contentPt=contentArea.getLocationOnScreen();
   int status=0;
   pointTo=null;
   boolean top=false;
   dragging=true;
   Point treePt=event.getPoint();
   if (comp!=null)
   {
     pointTo=comp;
     selPt=pointTo.getLocationOnScreen();
     treePt.x+=selPt.x;
     treePt.y+=selPt.y;
   }
   else {

     treePt.x+=mousePt.x;
     treePt.y+=mousePt.y;

// a press on a handle of the first selected component starts a resize

     if (selection.size()>0) {
       newComp= ( (ComponentBounds) selection.elementAt(0)).component;
       // getLocationOnScreen fails when the component is not showing, and the press is then
       // ignored.
       try {
         selPt = newComp.getLocationOnScreen();
       }
       catch (IllegalComponentStateException ISE) {
         dragMode=MODE_IDLE;
         return;
       }
       Point hitPt=new Point();
       hitPt.x=treePt.x-selPt.x;
       hitPt.y=treePt.y-selPt.y;
       dragMode=hitTestHandle(newComp,hitPt);
       if (dragMode!=MODE_MOVE) {
         setCursorForMode(dragMode);
         selectedComponent=newComp;
         return ;
       }
     }
     // Finds the deepest component under the point, measured from the content area's origin.
     pointTo=ErrorReporter.findComponentAt(contentArea, treePt.x-contentPt.x,treePt.y-contentPt.y);
   }
   // Presses above the content area's top edge do nothing.
   if (treePt.y-contentPt.y<0){
dragMode=MODE_IDLE;return;
   }
   // Selection mode selects and drags; otherwise the press creates a component from the toolbox.
   if (toolbox.isModeSelection()){
if (event.isControlDown()){
// Ctrl starts a rubber band at the press point in glass-pane coordinates.
dragMode=MODE_RUBBERBAND;
selectionRect.x=event.getPoint().x;
selectionRect.y=event.getPoint().y;
selectionRect.width=0;
selectionRect.height=0;
return;
}

   // Pressing the empty background clears the selection and reports a null selection.
   if (pointTo==contentArea) {
     selection=new Vector();
     dragMode=MODE_IDLE;
     BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.mainFrame,BuilderUpdateEvent.COMPONENT_SELECTED,null));
     glassPane.repaint();
     return;
   }
   // Any press on a component counts as a change, even one that moves nothing.
   markDirty();
   selPt=pointTo.getLocationOnScreen();
   treePt.x-=selPt.x;
   treePt.y-=selPt.y;
   dragMode=hitTestHandle(pointTo,treePt);
   setCursorForMode(dragMode);
   // Without Shift the press replaces the selection; with Shift the component is added once, and
   // the scan prevents duplicates.
   if (!event.isShiftDown()) {
     selection=new Vector();
     ComponentBounds newBound=new ComponentBounds(pointTo);
     selection.addElement(newBound);
   }
   else {
     int i=0;
     while(i<selection.size()){
       if ((((ComponentBounds)selection.elementAt(i)).component)==pointTo)top=true;
       i++;
     }
     if (top==false) {
       ComponentBounds newBound=new ComponentBounds(pointTo);
       selection.addElement(newBound);
     }
   }
   newComp=pointTo;
   dragOffset=treePt;
 }
 else {
   // In creation mode only an empty content area accepts a new root; pressing its background after
   // that clears the selection.
   if (pointTo == contentArea && contentArea.getComponents().length > 0) {
     selection = new Vector();
     dragMode = MODE_IDLE;
     glassPane.repaint();
     return;
   }
   // New components start in south-east resize mode, so the drag that follows sizes them.
   dragMode=MODE_RESIZE_SE;
   newComp=toolbox.createComponent();
   BeanInfo[] infos=BeanCustomizerPanel.getBeanInfos(newComp);
   // Handlers from a BuilderHandlerBeanInfo are attached before the component is added.
   if (infos!=null&&infos[0] instanceof BuilderHandlerBeanInfo){
     ((BuilderHandlerBeanInfo)infos[0]).attachHandlers(newComp);
   }
   status=addComponentTo(pointTo,newComp);
   if (status==0||status==3){
glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
dragMode=MODE_IDLE;
if (status==0)ErrorReporter.showError(decode(""));
else ErrorReporter.showError(decode(""));
return;
}
else {
selPt=pointTo.getLocationOnScreen();
// Starts as an 8×8 box 2 px up and left of the press; finishDrag swaps a box of 8×8 or less for
// the preferred size.
newComp.setBounds(treePt.x-selPt.x-2,treePt.y-selPt.y-2,8,8);
selection=new Vector();
ComponentBounds newBound=new ComponentBounds(newComp);
selection.addElement(newBound);
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.mainFrame,BuilderUpdateEvent.COMPONENT_CREATED,newComp));
}
}
Builder.selectedComponent=newComp;
glassPane.repaint();
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.glassPane,BuilderUpdateEvent.COMPONENT_SELECTED,newComp));
// When the bean info performed the add there is no sizing drag, so the release is processed at
// once.
if (status==2){
handleRelease(event);
}
}

 static void handleRelease(MouseEvent event)
  {
  finishDrag(event,false);
  }

 static void finishDrag(MouseEvent event,boolean isDrag)

  {
    if (!dragging)
      return;
    Component newComp;
    Point drawPt;
    dragging=false;
    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // A rubber band has no component work to finish here.
    if (dragMode==MODE_RUBBERBAND)return;
    if (dragMode==MODE_IDLE){
      return;
    }
    // For unregistered copies, once startTime minus this decoded value exceeds expiryWindow, each
    // container that is released gets a null layout.
    long startTime=decodeTimestamp(expiryBase);
    if (isDrag) {
      drawPt=event.getPoint();
      if (inverted) {
        drawPt=SwingUtilities.convertPoint(glassPane,event.getPoint(),
                                           Builder.selectedComponent);
      }
    }
    else {
      drawPt=SwingUtilities.convertPoint(glassPane,event.getPoint(),
                                         Builder.selectedComponent);
    }

    for (int i=0;i<selection.size();i++)

    {
      newComp=((ComponentBounds)selection.elementAt(i)).component;
      Container parent=newComp.getParent();
      if (parent==null){
        continue;
      }
      parent.invalidate();

      Rectangle bounds=newComp.getBounds();
      if(!registered){
        if(Builder.startTime-startTime > Builder.expiryWindow){
          if(newComp instanceof Container)((Container)newComp).setLayout(null);
        }
      }
      // Moves by the release point relative to the primary component: location (40,30), dragOffset
      // (5,5) and release (25,15) give (60,40).
      if (Builder.dragMode==MODE_MOVE){

        Dimension dimension = newComp.getSize();
        int i1 = dimension.width-drawPt.x;
        int i2 = dimension.height-drawPt.y;
        ComponentBounds newBound1 = (ComponentBounds)selection.elementAt(i);
        Point selPt1 = newBound1.component.getLocation();
        newComp.setBounds(drawPt.x+selPt1.x-dragOffset.x,drawPt.y+selPt1.y-dragOffset.y,dimension.width,dimension.height);
        newComp.getParent();
      }
      else {
        // A just-created component still at its 8×8 start takes its preferred size, or 15×15 when
        // the preferred width or height is below 10.
        if (bounds.width<=8&&bounds.height<=8) {
          Dimension dimension=newComp.getPreferredSize();
          if (dimension.width<10||dimension.height<10){
            newComp.setBounds(bounds.x,bounds.y,15,15);
            if (inverted)newComp.setBounds(bounds.x,bounds.y,dimension.width,dimension.height);
          }
          else newComp.setBounds(bounds.x,bounds.y,dimension.width,dimension.height);
        }
        newComp.validate();
        Builder.toolbox.resetSelection();
      }

      // snap the component to the grid
      if (glassPane.isHandlesEnabled()) {
        Rectangle snapped = SwingUtilities.convertRectangle(newComp.getParent(),newComp.getBounds(),glassPane);
        double spacing = glassPane.getGridSpacing();
        // Rounds to the nearest grid multiple in glass-pane coordinates: with spacing 8, x 13
        // becomes 16 and width 30 becomes 32. The result is converted back before it is applied.
        snapped.x = (int)(spacing*Math.round(snapped.x/spacing));
        snapped.y = (int)(spacing*Math.round(snapped.y/spacing));
        snapped.width = (int)(spacing*Math.round(snapped.width/spacing));
        snapped.height = (int)(spacing*Math.round(snapped.height/spacing));
        snapped = SwingUtilities.convertRectangle(glassPane,snapped,newComp.getParent());
        newComp.setBounds(snapped.x,snapped.y,snapped.width,snapped.height);
      }
      newComp.getParent().invalidate();
      newComp.getParent().validate();
      // Stores the final bounds in glass-pane coordinates so the overlay draws the handles in the
      // right place.
      Rectangle selBounds=Builder.glassPane.boundsRelativeTo(newComp.getParent());
      Rectangle compBounds = newComp.getBounds();
      selBounds.x+=compBounds.x;
      selBounds.y+=compBounds.y;
      selBounds.width=compBounds.width;
      selBounds.height=compBounds.height;
      ((ComponentBounds)selection.elementAt(i)).bounds=selBounds;
      Builder.glassPane.repaint();
      BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.glassPane,BuilderUpdateEvent.COMPONENT_CHANGED,newComp));
    }
    // The first selection entry is reported as the selection once all components are final.
    ComponentBounds newBound=(ComponentBounds)selection.elementAt(0);
    BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.mainFrame,BuilderUpdateEvent.COMPONENT_WAS_SELECTED,newBound));
  }

 static void newDocument()
  {
  if (documentState==2||documentState==3) {
    if (JOptionPane.showConfirmDialog(mainFrame,decode(""),
    decode(""),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,
    null)!=0)
    return;
  }
  // Listeners are told of the reset before the design and the selection are cleared.
  BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.BUILDER_RESET,null));
  Builder.documentDirty=false;
  Builder.selection=new Vector();
  Builder.dragOffset=null;
  Builder.contentArea.removeAll();
  Builder.selectedComponent=null;
  Builder.documentName="";
  propertyMap=new Hashtable();
  // Requests garbage collection, then pauses about 700 ms before rebuilding.
  System.gc();
  try {
    Thread.sleep(700,1);
  }
  catch (InterruptedException ex2) {
  }
  baseWindow.resetOptions();
  glassPane.setVisible(true);
  // State 0 makes the first generate or save ask for a file.
  documentName =decode("");
  NameRegistry.initialize();
  documentState=0;
  Builder.resetDocument();
  toolbox.reset();
  toolbox.showEditor();
  if (sessionHook!=null)sessionHook.resetContent();
  Builder.colorField=null;
  ColorRegistry.reset();
  if (colorTool!=null)colorTool.resetColorTool();
  }

static void removeComponentTree(Component comp) {
Component[] children=null;
// Children come from a BuilderComponentBeanInfo when one is present, otherwise from the Container.
// Recursion fires destroyed events for the deepest components first; nothing is detached here.
BeanInfo[] infos=BeanCustomizerPanel.getBeanInfos(comp);
if (infos!=null&&infos[0] instanceof BuilderComponentBeanInfo){
children=((BuilderComponentBeanInfo)infos[0]).getChildren(comp);
}
else if (comp instanceof Container){
children=((Container)comp).getComponents();
}
if (children!=null){
for (int i=0;i<children.length;i++){
if (children[i]!=null){
removeComponentTree(children[i]);
selection.removeElement(children[i]);
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.COMPONENT_DESTROYED,children[i]));
}
}
}
}

/**
 * Opens a compiled design class by file name through loadDocument; documentDir is updated before
 * loading so the class loader searches the chosen folder.
 */
static void openDocumentByChooser() {
  String testFile;

  JFileChooser getfile = new JFileChooser(documentDir);
  getfile.setDialogTitle(decode(""));
  getfile.setDialogType(JFileChooser.OPEN_DIALOG);
  getfile.setCurrentDirectory(new File(documentDir));
  getfile.setSelectedFile(new File(documentName+decode("")));
  getfile.setFont(Constants.defaultFont);
  getfile.setBackground(Constants.lightColor);
  getfile.setFileFilter(new ExtensionFileFilter(decode(""),decode("")));

  int action = getfile.showDialog(mainFrame, getfile.getApproveButtonText());
  documentDirty = true;
  if (action==JFileChooser.CANCEL_OPTION)return;
  testFile=getfile.getSelectedFile().getName();
if ((documentState==2||documentState==3))if (JOptionPane.showConfirmDialog(mainFrame,decode(""),decode(""),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null)!=0)return;
  documentDir=getfile.getCurrentDirectory().getPath()+File.separator;
loadDocument(testFile);
}

  static void loadDocument(String docFile)
  {
  FileClassLoader loadHelper=new FileClassLoader();
  Class componentClass;
  Component newComponent;
  int i=docFile.lastIndexOf("");
  if (i>0){
    docFile=docFile.substring(0,i);
  }
  try {
    System.gc();
    try {
      Thread.sleep(600,1);
    }
    catch (InterruptedException ex1) {
    }
    // The loader is configured to read classes from documentDir.
    loadHelper.configure(documentDir,false);
    componentClass=loadHelper.loadClass(docFile,true);
    // Colors are reset before the class's static Color[] field is read, since get(null) needs a
    // static field; lookup failures are ignored so classes without the field still load.
    Builder.colorField=null;
    ColorRegistry.reset();
    try {
      colorField=componentClass.getDeclaredField(decode(""));
      Color[] emptyColors=new Color[0];
      Color[] colorData=(Color[])colorField.get(null);
      ColorRegistry.wrapColors(colorData);
      ColorRegistry.prependCustomColors(colorData);
    }
    catch (NullPointerException nevermind) {
    }
    catch (IllegalArgumentException nevermind) {
    }
    catch (IllegalAccessException nevermind) {
    }
    catch (NoSuchFieldException nevermind) {
    }
    catch (SecurityException nevermind) {
    }
    try {
      // newInstance needs an accessible no-argument constructor; runtime exceptions from the
      // constructor are printed with a stack trace and the load is abandoned.
      newComponent=(Component)componentClass.newInstance();
    }
    catch (NoSuchMethodError oops) {
      ErrorReporter.showError(decode(""));
      return;
    }
    catch (RuntimeException rex) {
      ErrorReporter.showError(decode(""));
      System.out.println(decode(""));
      System.out.println(String.valueOf(rex));
      System.out.println(decode(""));
      rex.printStackTrace();
      return;
    }
  }
  catch (ClassNotFoundException cnfe){
  ErrorReporter.showError(decode(""));
  System.out.println(decode(""));
  System.out.println(String.valueOf(cnfe));
  System.out.println(decode(""));
  cnfe.printStackTrace();
  return;
  }
  catch (InstantiationException ie){
  ErrorReporter.showError(decode(""));
  System.out.println(decode(""));
  System.out.println(String.valueOf(ie));
  System.out.println(decode(""));
  ie.printStackTrace();
  return;
  }
  catch (IllegalAccessException cde){
  ErrorReporter.showError(decode(""));
  System.out.println(decode(""));
  System.out.println(String.valueOf(cde));
  System.out.println(decode(""));
  cde.printStackTrace();
  return;
  }
  // documentFile changes only after the class has been instantiated.
  documentFile=docFile;
  installComponent(newComponent,componentClass);
  }

static void installComponent(Component component,Class componentClass) {
Field[] fields;
Class[] paramTypes;
Container pane;
Component[] children;
// packageName follows the runtime class's package, and is empty for the default package.
Package pkg=component.getClass().getPackage();
if (pkg!=null){
packageName=pkg.getName();
if (inverted)packageName="";
}
else packageName="";
fields=componentClass.getDeclaredFields();
int i1=0;
// Each declared field whose declaring class is accepted by matchesClassName is read as a
// ButtonGroup and printed; access failures are reported and the scan continues.
while (i1<fields.length){
try {
if (ErrorReporter.matchesClassName(fields[i1].getDeclaringClass(),decode("")))ButtonGroupLogger.printGroup((ButtonGroup)fields[i1].get(component));
}
catch (IllegalAccessException cde){
ErrorReporter.showError(decode(""));
System.out.println(decode(""));
System.out.println(String.valueOf(cde));
System.out.println(decode(""));
cde.printStackTrace();
}
i1++;
}
iconLookup=null;
colorTarget=component;
propertyMap=new Hashtable();
try {
paramTypes=new Class[2];
// Parameter types are resolved on first use and cached in the static fields.
paramTypes[0]=componentType!=null ? componentType : (componentType=classForName(decode("")));
paramTypes[1]=stringType!=null ? stringType : (stringType=classForName(decode("")));
// getDeclaredMethod sees only methods declared on the class itself; when none is found iconLookup
// stays null and updateNames skips icons.
iconLookup=componentClass.getDeclaredMethod(decode(""),paramTypes);
}
catch (NoSuchMethodException e){
}
catch (SecurityException e){
}
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.BUILDER_RESET,null));
baseWindow.resetOptions();
glassPane.setVisible(true);
selection=new Vector();
contentArea.removeAll();
selectedComponent=null;
// AWT does not allow a Window inside a container, so a window root is shown in a JInternalFrame
// with the same title, size and name.
if (component instanceof Window){
JInternalFrame frame=new JInternalFrame(component instanceof Frame ? ((Frame)component).getTitle() : null);
frame.setSize(component.getSize());
frame.setName(component.getName());
contentArea.add(frame);
pane=null;
// A JFrame gives its menu bar and content pane to the internal frame; a plain Frame has its
// children re-added, which moves each one, under the same layout and background.
if (component instanceof JFrame){
frame.setJMenuBar(((JFrame)component).getJMenuBar());
pane=((JFrame)component).getContentPane();
children=pane.getComponents();
frame.setContentPane(pane);
}
else if (component instanceof Frame){
pane=frame.getContentPane();
pane.setLayout(((Frame)component).getLayout());
children=((Container)component).getComponents();
pane.setBackground(((Frame)component).getBackground());
pane.setName(decode(""));
i1=0;
while (i1<children.length){
pane.add(children[i1]);
i1++;
}
}
else {
// Windows that are neither JFrame nor Frame are rejected and leave the content area empty.
ErrorReporter.showError(decode(""));
return;
}
}
else {
contentArea.add(component);
}
contentArea.invalidate();
contentArea.validate();
// A loaded design counts as saved, state 1, named after its file.
documentName=documentFile;
NameRegistry.initialize();
documentState=1;
Builder.resetDocument();
toolbox.reset();
// Names are registered only after NameRegistry.initialize, so uniqueness is checked against this
// design alone.
updateNames(contentArea.getComponents());
toolbox.showEditor();
if (sessionHook!=null)sessionHook.resetContent();
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.BUILDER_OPEN,null));
}

  static void pasteComponent() {
Component target;
// The paste goes into the first selected component, or into the content area when nothing is
// selected.
if (selection.size()==0){
target=contentArea;
if (inverted)target=((ComponentBounds)selection.elementAt(0)).component;
}
else target=((ComponentBounds)selection.elementAt(0)).component;
Component pasted;
try {
// Before any copy clipboardData is null, the stream constructor throws, and the catch shows an
// error.
ByteArrayInputStream bytes=new ByteArrayInputStream(clipboardData);
ObjectInputStream in=new ObjectInputStream(bytes);
pasted=(Component)in.readObject();
in.close();
}
catch (Exception ex){
ErrorReporter.showError(decode(""));
return;
}
int status=addComponentTo(target,pasted);
if (status == 0 || status == 3) {
return;
}
// The pasted tree is placed at (1,1) in its new parent and renamed so that its names do not clash.
pasted.setLocation(1,1);
ErrorReporter.nameComponents(pasted);
Container parent=pasted.getParent();
parent.invalidate();
parent.validate();
selection=new Vector();
selection.addElement(new ComponentBounds(pasted));
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(mainFrame,BuilderUpdateEvent.COMPONENT_CREATED,pasted));
  }

  static boolean chooseSaveFile(String extension, String fileType)
  {
    String testFile;
    JFileChooser getfile = new JFileChooser(documentDir);
    getfile.setDialogTitle(decode(""));
    getfile.setDialogType(JFileChooser.SAVE_DIALOG);
    getfile.setCurrentDirectory(new File(documentDir));
    getfile.setSelectedFile(new File(documentName + "" + extension));
    getfile.setFont(Constants.defaultFont);
    getfile.setBackground(Constants.lightColor);
    getfile.setFileFilter(new ExtensionFileFilter(extension, fileType));

    // Returns false on cancel. Otherwise the directory, file, document name and title are updated
    // and the state set to 1.
    int action = getfile.showDialog(mainFrame, getfile.getApproveButtonText());
    ErrorReporter.pause();
    if (action == JFileChooser.CANCEL_OPTION)
      return false;
    documentDir = getfile.getCurrentDirectory().getPath() + File.separator;
    documentFile = getfile.getSelectedFile().getName();
    int i = documentFile.lastIndexOf("");
    if (i > 0) {
      documentFile = documentFile.substring(0, i);
    }
    documentName = documentFile;
    Builder.baseWindow.setTitle(appTitle + documentName);
    documentState = 1;
    return true;
  }

 static void saveDocument()
  {
  if (!chooseSaveFile(decode(""), decode("")))
    return;
  // Setting state 2 first stops generateSource from asking for a file a second time.
  Builder.documentState=2;
  generateSource();
  }

  static void generateSource()
  {
  Component[] rootComponents=Builder.contentArea.getComponents();
  // Never-saved documents ask for a file first, and a cancel aborts the generation.
  if ((Builder.documentState == 0) ||
      (Builder.documentState == 3)) {
    if (!chooseSaveFile(decode(""), decode("")))
    return;
  }
  // Only the first root component is generated; an empty design writes nothing and keeps its
  // state.
  if (rootComponents.length==0)return;
  SourceGenerator.generateSource(Builder.documentDir,Builder.documentName,rootComponents[0]);
  Builder.documentState=1;
  BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.mainFrame,BuilderUpdateEvent.BUILDER_SAVE,null));
  }

 static void saveComponentFile()
  {
  // On cancel nothing is written.
  if (!chooseSaveFile(decode(""), decode(""))){}
  else {
    try {
      File file=new File(documentDir+System.getProperty(decode(""))+documentFile+decode(""));
      FileOutputStream fos=new FileOutputStream(file);
      ObjectOutputStream oos=new ObjectOutputStream(fos);
      // Serializes the first root component; an empty design raises an index exception that the
      // catch reports together with the exception.
      oos.writeObject(Builder.contentArea.getComponents()[0]);
      oos.close();
      fos.close();
    }
    catch (Exception Ex){
      ErrorReporter.reportError(decode(""),Ex);
    }
  }
  }

  static long encodeTimestamp(long time)
  {
  // Chains NameRegistry, OptionsFrame and Session transforms of startTime and adds 233212, which
  // decodeTimestamp subtracts first.
  return Session.decodeValue(OptionsFrame.getTimeOffset(NameRegistry.decodePacked(Builder.startTime)))+233212;
  }

  private static long decodeTimestamp(long timestamp){
  // The value minus 233212 needs at least ten digits. Example: 1234567890123 splits into 123456789
  // and 123, giving 999999999 − 123456789 − 10000000 + 123000000 = 989543210.
  String str=(new Long(timestamp-233212)).toString();
  new Long(1);
  long result=999999999L;
  result=result-Long.parseLong(str.substring(0,9))-10000000L+Long.parseLong(str.substring(9))*1000000L;
  return result;
  }

  // gives each component a unique name, attaches icons and records layouts, recursively
private static void updateNames(Component[] components) {
String name;
Container content;
BeanInfo[] infos;
if (components == null) {
  return;
}
for (int i=0;i<components.length;i++){
name=components[i].getName();
// Unnamed components get a generated name from their simple class name; named ones are made unique
// against the registry.
if (name==null){
name=NameRegistry.generateUniqueName(ErrorReporter.simpleClassName(components[i]));
if (inverted)name=NameRegistry.makeUniqueName(name);
components[i].setName(name);
}
else components[i].setName(name=NameRegistry.makeUniqueName(name));
// Registering the name keeps later components from receiving it.
NameRegistry.register(name);
if (iconLookup!=null){
try {
Object[] params=new Object[2];
params[0]=components[i];
params[1]=null;
// Called on the root with (component, null); each returned row holds a method name and an icon
// path, applied in order. A first cell of null means no icons.
String[][] icons=(String[][])iconLookup.invoke(colorTarget,params);
if (icons!=null&&icons[0][0]!=null){
for (int j=0;j<icons.length;){
BuilderAPI.setURLMethodName(icons[j][0]);
BuilderAPI.setIconPathForComponent(components[i],icons[j][1]);
j++;
}
}
}
catch (IllegalAccessException iae){
System.out.println(decode("")+iae);
}
catch (IllegalArgumentException ill){
System.out.println(decode("")+ill);
}
catch (InvocationTargetException invoke){
System.out.println(decode("")+invoke);
}
}
content=null;
// Children are searched in the bean info's content container, or in the component itself when it
// is a Container.
infos=BeanCustomizerPanel.getBeanInfos(components[i]);
if (infos!=null&&infos[0] instanceof BuilderComponentBeanInfo){
content=((BuilderComponentBeanInfo)infos[0]).getContent(components[i]);
}
else if (components[i] instanceof Container) {
  content = (Container) components[
      i];
}
if (content!=null){
// Validating first lets the layout settle before it is recorded.
content.invalidate();
content.validate();
LayoutManager testLayout=BeanCustomizerPanel.getDefaultLayout2(components[i]);
LayoutManager curLayout=content.getLayout();
// A layout without a BuilderLayoutBeanInfo is remembered as it is. For one with such an info, or
// when there is no layout, the default from getDefaultLayout2 is remembered when there is one.
if (curLayout!=null){
infos=LayoutCustomizers.findBeanInfos(curLayout);
if (infos==null||!(infos[0] instanceof BuilderLayoutBeanInfo)){
BeanCustomizerPanel.rememberLayout(content,curLayout);
}
else if (testLayout!=null) {
  BeanCustomizerPanel.rememberLayout(content, testLayout);
}
}
else if (testLayout!=null){
BeanCustomizerPanel.rememberLayout(content,testLayout);
}
updateNames(content.getComponents());
}
}
}

static void setCursorForMode(int mode) {
  boolean flag = inverted;
  // Each resize mode maps to its predefined cursor and MODE_MOVE to the move cursor; idle,
  // reserved and rubber-band fall through to the default cursor.
  if (mode == MODE_RESIZE_NW)
  {
    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
    if (!flag)return;
  }
  if (mode == MODE_RESIZE_NE)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_SE)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_SW)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_W)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_E)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_N)
  {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_RESIZE_S){
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
  if (!flag)return;
  }
  if(mode==MODE_MOVE)
    {
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
  if (!flag)return;
  }
  glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

 static void markDirty(){
  // A document that was saved or loaded (1 or 2) becomes 2 with no event; a new one (0 or 3)
  // becomes 3 and fires BUILDER_MODIFIED each time.
  if (documentState!=0&&documentState!=3){
documentState=2;
}
else {
documentState=3;
BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(Builder.mainFrame,BuilderUpdateEvent.BUILDER_MODIFIED,null));
}
}

 void setupMenus()
  {
  setFont(Constants.defaultFont);
  JMenuBar menuBar=new JMenuBar();
  // The handler fills the menu bar and the inherited tool bar.
  new PublicMenuHandler(menuBar,super.toolBar);
  ErrorReporter.colorMenuBar(menuBar);
  super.toolBar.setFloatable(false);
  super.toolBar.setBackground(Constants.lightColor);
  super.toolBar.setMargin(new Insets(3,3,3,3));
  setJMenuBar(menuBar);
  // Closing does nothing by itself; windowClosing calls exitApplication, which can cancel when
  // there are unsaved changes.
  setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  addWindowListener(this);
  }

  private static void initResources(){
    // The same decoded string list goes to OptionsFrame, Session and NameRegistry before
    // registered is worked out.
    String[] strList={
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    initStrings(strList);
    NameRegistry.resetBuilder(strList);
    // Registration is decided by comparing keyInput with keyExpected, which the calls above may
    // set.
    registered=keyInput.equals(keyExpected);
  }

  static void markStarted(){
    pending=false;
    loaded=true;
  }

  static void enableFullVersion(){
    registered=true;
    // The licensee is taken from the loaded license record.
    licensee=Builder.trialInfo.label;
  }

  static void initStrings(String[] list){
    OptionsFrame.setupStrings(list);
    Session.setStrings(list);
  }

  static void restoreDefaults(){
    NameRegistry.restoreCurrent(new String[][]{{""},{""}});
    Session.restoreData();
  }

  public void windowActivated(WindowEvent windowEvent) {
  }

  public void windowClosed(WindowEvent windowEvent) {
  }

  public void windowClosing(WindowEvent windowEvent) {
  // Closing the window takes the same path as the exit command, including the unsaved-changes
  // prompt.
  exitApplication();
  }

  public void windowDeactivated(WindowEvent windowEvent) {
  }

  public void windowDeiconified(WindowEvent windowEvent) {
  }

  public void windowIconified(WindowEvent windowEvent) {
  }

  public void windowOpened(WindowEvent windowEvent) {
  }

  private static String decode(String str){
    // XOR each character with a repeating five-value key
    char[] array=str.toCharArray();
    // Each character gets the next key value in turn, and the sixth character starts the key
    // again; because XOR is its own inverse, applying decode twice gives back the input.
    int index,count=array.length;
    for(index=0;index<count;){
      array[index]^=0x76;
      if(count==++index)break;
      array[index]^=0x26;
      if(count==++index)break;
      array[index]^=0x3a;
      if(count==++index)break;
      array[index]^=0x77;
      if(count==++index)break;
      array[index]^=0x48;
      if(count==++index)break;
    }
    return new String(array);
  }
}
