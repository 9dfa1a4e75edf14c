/*
 * Runs a visual designer for Swing and AWT layouts. main loads a licence record and settings,
 * picks a look and feel, and builds one window with a component palette on the left, a null-layout
 * content pane as the design canvas and a SelectionHandles glass pane over it. Mouse presses,
 * drags and releases go through beginDrag, dragSelection and endDrag, which share the static
 * selection, dragHandle, anchorComponent and dragOrigin, so beginDrag must run first. Designs load
 * as a compiled class or a serialized component, both ending in showComponent, and save as
 * generated source or a serialized tree. Design changes are announced as numbered
 * BuilderMulticaster events.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.ButtonGroup;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JOptionPane;
import com.sun.java.swing.SwingUtilities;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.UnsupportedLookAndFeelException;
import com.sun.java.swing.plaf.metal.MetalLookAndFeel;
import com.sun.java.swing.text.JTextComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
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

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderColorTool;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.PublicMenuHandler;
import uk.co.dortaza.sspl.pub.PublicStartStopJForge;

/**
* Builder is the application's main class.
*
* It contains most of the code that is concerned with
* setup, initialisation and the main user interaction
* such as drag-and-drop of components.
*
* It extends
* <code>MainFrame</code> and implements the
* <code>WindowListener</code> interface.
*
* It is also responsible for starting up the application.  The
* <code>main()</code> method is called as a Java program.
*/
public final class Builder extends MainFrame implements WindowListener {

	static final int HANDLE_DRAG_DEFAULT = 5;
	// A serial design holds components and the JDK's and the builder's classes that they refer to.
	static final ObjectInputFilter designPackages = ObjectInputFilter.Config.createFilter("java.**;javax.**;sun.swing.**;uk.co.dortaza.**;pub.**;!*");
	/**
	 * Any class that is a Component subclass is admitted whatever its package; every other check
	 * falls through to the package patterns. For example, a javax.swing button passes by the first
	 * test, a java.util.Hashtable passes by the java pattern, and a non-Component class from a
	 * package not listed is rejected by the final pattern.
	 */
	static final ObjectInputFilter designClasses = info -> info.serialClass() != null && Component.class.isAssignableFrom(info.serialClass()) ? ObjectInputFilter.Status.ALLOWED : designPackages.checkInput(info);
	static ColorPalette     colorSchemes = new ColorPalette();
	
	// Content pane that holds the design.
	static Container canvas;
	
	static MainFrame        frame;
	static SelectionHandles glassPane;
	/**
	 * Window title prefix; resetSession and chooseSaveFile set the frame title to this followed by
	 * documentName, and main prepends another piece to it when no licence is present.
	 */
	static String           title = new StringBuffer(b("")).append(2).append("").append(56).append("").append(b("")).append(b("")).toString();
	
	// Selection handles.
	static final int        HANDLE_RUBBER_BAND      = 11;
	
	// Rubber band.
	static Rectangle rubberBand = new Rectangle();
	
	WindowCloseHandler      palette;
	
	// Parameter types of the design's callback method.
	static Class firstParamClass;
	static Class secondParamClass;
	
	// Clipboard.
	static byte[] clipboardBytes;
	
	/**
	 * The design class's colour field, looked up by loadDesignClass; newDocument and
	 * loadDesignClass clear it before any new lookup so a value from an earlier design is never
	 * kept.
	 */
	private static Field colorField;
	
	// Component that caused glass pane event.
	static Component anchorComponent;
	
	// Modified document control.
	static String           documentName;
	/**
	 * Vector of ComponentBounds, each pairing a selected component with an outline rectangle kept
	 * in glass-pane coordinates by dragSelection and endDrag. Element 0 is the one copied, pasted
	 * into and hit-tested for handles in beginDrag; callers replace the vector rather than clear
	 * it.
	 */
	static Vector           selection;
	/**
	 * Save state: 0 is a new untouched document, 1 matches its file, 2 is edited after being given
	 * a file name, and 3 is edited with no file yet. confirmExit, openDocument, newDocument and
	 * loadFromFileDialog ask before discarding only in states 2 and 3, and saveDocument asks for a
	 * file only in states 0 and 3.
	 */
	static int              dirtyState;
	
	// Start-up time.
	static long startTime = BuilderUtils.now();
	
	// File system.
	static String fileDirectory;
	static boolean loaded;
	static boolean uiReady;
	
	// Colour tool.
	static BuilderColorTool colorTool;
	
	// Chosen file name.
	static String fileName;
	
	// Details about components that have been read in from file.
	static Hashtable componentNames = new Hashtable();
	
	// Handle attach callback.
	private static Method callbackMethod;
	
	// Whether a valid licence is present.
	static boolean standalone;
	
	// Trial state and period.
	static boolean trialActive;
	/**
	 * Starts as a count of days; main multiplies it by 24 and then by 3,600,000, so 30 becomes 720
	 * hours and then 2,592,000,000 ms, the same span as the literal used in main's expiry checks.
	 */
	static long    trialPeriod = 30;
	
	// The target of the callback above.
	private static Component callbackTarget;
	
	// Drag state variables.
	static boolean dragging;
	
	// Component handles.
	static final int HANDLE_OUTSIDE = 6;
	
	// JForge splash screen.
	static SplashWindow splash;
	
	// Current component handle.
	static int dragHandle;
	
	// Entered license from the collected entry.
	static String licenseInput = "";
	
	static SettingsDialog preferences;
	
	// JForge license information.
	static LicenseRecord licenceData;
	/**
	 * Pointer position inside the anchor component when the press happened, set by beginDrag;
	 * dragSelection and endDrag subtract it so a dragged component keeps the same offset under the
	 * pointer.
	 */
	static Point         dragOrigin;
	
	// Selection handle positions.
	static final int HANDLE_RIGHT = 8;
	/**
	 * These are the codes hitTestHandle returns and setCursorForHandle maps to resize cursors;
	 * HANDLE_MOVE, HANDLE_OUTSIDE and HANDLE_RUBBER_BAND are the three non-resize drag states.
	 */
	static final int HANDLE_TOP = 9;
	static final int HANDLE_TOP_RIGHT = 2;
	static final int HANDLE_TOP_LEFT = 1;
	static final int HANDLE_BOTTOM = 10;
	static final int HANDLE_BOTTOM_RIGHT = 4;
	static final int HANDLE_BOTTOM_LEFT= 3;
	static final int HANDLE_LEFT= 7;
	
	// Expected license key.
	static String expectedLicense = "";
	/**
	 * Filled from licenceData.checkedAt in main and turned back into a time by reverseTrialTime
	 * each time a drag ends.
	 */
	static long trialStart = 0;
	
	// Licence holder.
	static String registeredTo;
	
	/**
	 * Also the default answer of hitTestHandle whenever the point is not on a resize handle, so a
	 * plain press on a component starts a move.
	 */
	static final int HANDLE_MOVE = 0;
	
	// Start/stop interface used when a licence is present.
	static PublicStartStopJForge startStop;
	
	/**
	 * Holds the text area and scroll pane that showCompilerErrors writes process output into.
	 */
	static InfoFrame panels;
	Component component;
	
	static String[][] componentLabels;
	static String[][] defaultLabels;
	/**
	 * The single Builder created in main; frame refers to the same object.
	 */
	static Builder designer;
	/**
	 * The palette: main shows it as the left pane, and beginDrag asks it for the current mode and
	 * for new components.
	 */
	static ComponentPalette componentInfo;
	
	/**
	 * Set when a design class is loaded from the command line or chosen in loadFromFileDialog;
	 * newDocument clears it.
	 */
	static boolean fromFile;
	
	/**
	 * Optional panel refreshed after each document reset; every use checks it for null first.
	 */
	static PanelFrame extension;
	
	/**
	 * Returns 0 when the child could not be added (an error is already shown), 1 when it went in
	 * through Container.add on the parent or on the content container its builder bean info names,
	 * and 2 when the bean info's own add method took it. Only the first BeanInfo in the array is
	 * consulted. beginDrag ends the drag at once on 2.
	 */
	static int addChild(Component parentTarget, Component childTarget) {
		Container childObject;
		BeanInfo[] childDescriptor
			= ComponentPalette.getBeanInfos(parentTarget);
			
		if(childDescriptor != null
		&& childDescriptor[0] instanceof BuilderComponentBeanInfo) {
			// Use `add' method.
			if(((BuilderComponentBeanInfo)
			childDescriptor[0]).isAddProvided()) {
				// Custom 'add' method.
				((BuilderComponentBeanInfo)childDescriptor[0])
					.addComponent(parentTarget, childTarget);
				return 2;
			}
			else {
				// Use standard 'add' method on content pane.
				childObject = ((BuilderComponentBeanInfo)
					childDescriptor[0]).getContent(parentTarget);
				// A builder bean that neither adds children itself nor names a content container
				// cannot take this child.
				if(childObject == null) {
					BuilderUtils.showError(b(""));
					return 0;
				}
				else childObject.add(childTarget);
			}
		}
		else if (!(parentTarget instanceof Container)) {
			BuilderUtils.showError(b(""));
			return 0;    
		}
		else ((Container) parentTarget).add(childTarget);
		
		return 1;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can be
	 * called inside the array initialiser in showComponent; that method catches only
	 * NoSuchMethodException and SecurityException, so a missing parameter class travels up past
	 * it.
	 */
	static Class loadClassOrFail(String className) {
		Class c = null;
	 	try {
			c = Class.forName(className);
	 	}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
	
	/**
	 * Saves the design first so the process sees the current generated source, then runs a command
	 * built from the whitespace-split words of Settings.defaultName plus the generated file path,
	 * and copies the process's error stream into the info text area. A setting of two words gives
	 * a three-element command whose last element is the directory, document name and suffix joined
	 * together.
	 */
	static void showCompilerErrors() {
		InputStream errors;
		((JTextComponent)panels.textArea).setText("");
		saveDocument();
		panels.textArea.append(b(""));
		Dimension d = ((Component)panels.scrollPane).getSize();
		Process builder;
		Runtime r = Runtime.getRuntime();
		try {
			// Trimming first keeps leading or trailing spaces from producing an empty word at
			// either end of the split.
			String[] setting = String.valueOf(Settings.defaultName).trim().split("\\s+");
			String[] command = java.util.Arrays.copyOf(setting, setting.length + 1);
			command[setting.length] = new StringBuffer(String.valueOf(fileDirectory)).append(documentName).append(b("")).toString();
			builder = r.exec(command);
			errors = builder.getErrorStream();
			byte c;
			// Only the error stream is read, and the loop blocks until the process closes it, so
			// the text area fills while the command runs.
			while((c = (byte)errors.read()) != -1) {
				panels.textArea.append(String.valueOf((char)c));
				// paintImmediately redraws the scroll pane synchronously at each newline instead
				// of waiting for a queued repaint, so each line appears as it arrives.
				if((char)c == '\n') // Update display.
					((JComponent)panels.scrollPane)
					.paintImmediately(0, 0, d.width, d.height);
			}
			return;
		}
		catch(IOException e) {
			BuilderUtils.showError(b(""));
			return;
		}
	}
	
	// Copy selected component to buffer.
	static void copySelectionToBuffer() {
		Component c;
		
		if(selection.size() == 0) return;
		
		c = ((ComponentBounds)(selection.elementAt(0))).component;
		
		// Make a copy.
		try {
			ByteArrayOutputStream bout
			= new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(c);
			
			clipboardBytes = bout.toByteArray();
			out.close();
		}
		catch(Exception e) {
			BuilderUtils.showError(
				new StringBuffer(b("")).append(
				BuilderUtils.getComponentClassName(c)).toString());
			return;
		}
	}
	
	// Cut selection to buffer.
	static void cutSelection() {
		if(selection.size() == 0) return;
		copySelectionToBuffer(); // Save in buffer.
		deleteSelection();       // Delete selection.
	}
	
	/**
	 * Each pass takes the first entry, drops its descendants from the selection through
	 * removeFromSelection, removes the component from its parent and then removes the entry
	 * itself, so the vector shrinks every pass and the loop ends. Each removed component is
	 * announced with event kind 1.
	 */
	static void deleteSelection() {
		ComponentBounds cb;
		Component c;
		
		if(selection.size() == 0) return;
		
		while(selection.size() > 0) {
			cb = (ComponentBounds)selection.firstElement();
			c = cb.component;
			removeFromSelection(c);
			c.getParent().remove(c);
			selection.removeElement(cb);
			
			// All deleted components send notification to interested parties.
			BuilderMulticaster.fireUpdateEvent(
				new BuilderUpdateEvent(designer,
				1, c));
		}
	}
	
	// Refresh palette.
	static void refreshPalette() {
		componentInfo.refreshView();
	}
	
	// Exit the application, asking first if there are unsaved changes.
	static void confirmExit() {
		int choice;
		
		// States 0 and 1 have nothing unsaved and exit without asking.
		if(dirtyState == 0) ; // Do nothing.
		else if(dirtyState == 2 || dirtyState == 3) {
			// Changes not saved.
			choice =JOptionPane.showConfirmDialog(
				designer,
				b(""),
				b(""),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null);  
			
			if(choice != JOptionPane.YES_OPTION) return;
		}
		
		// Save the window bounds with the user settings.
		if(Settings.ready) {
			// The window bounds go into the Settings fields that main reads back for setBounds at
			// the next start: x into tabSize, y into maxItems, then width and height.
			Rectangle bounds = ((Component)designer).getBounds();
			Settings.tabSize = bounds.x;
			Settings.maxItems = bounds.y;
			Settings.windowWidth = bounds.width;
			Settings.windowHeight = bounds.height;
			
			// Save to file.
			SettingsDialog.saveSettings();
		}
		
		((Component)designer).setVisible(false);
		((Frame)designer).dispose();
		
		// Pairs with jforgeStart in main, which runs only in a licensed session.
		if(standalone && startStop != null) // Shutting down session.
			startStop.jforgeShutdown();
		
		System.exit(0);
	}
	
	// Returns the resize handle of a selected component under the point,
	// or HANDLE_MOVE if there is none.
	static int hitTestHandle(Component c, Point pt) {
		int i;
		Dimension d;
		Point hndlPos;
		Point hndlNeg;
		
		for(i = 0; i < selection.size(); ++i) {
			if(((ComponentBounds)(selection.elementAt(i))).component == c) {
				d = c.getSize();
				hndlPos = new Point();
				hndlNeg = new Point();
				// hndlPos and hndlNeg hold the lower and upper limits of that centre band on each
				// axis.
				hndlPos.x = (d.width/2)-4;
				hndlNeg.x = (d.width/2)+4;
				hndlPos.y = (d.height/2)-4;
				hndlNeg.y = (d.height/2)+4;
				
				// Points beyond the component's own size are treated as a plain move rather than a
				// handle.
				if(pt.x < 0 || pt.x > d.width)
					return HANDLE_MOVE;
				
				if(pt.y < 0 || pt.y > d.height)
					return HANDLE_MOVE;
				
				if(pt.x < 9) {
					if(pt.y < 9) {
						return HANDLE_TOP_LEFT;
					}
					else if(pt.y > d.height - 9) {
						return HANDLE_BOTTOM_LEFT;
					}
					else if(pt.y >= hndlPos.y
					&&       pt.y <= hndlNeg.y) { 
						return HANDLE_LEFT;
					}
				}
				else if(pt.x > d.width - 9) {
					if(pt.y < 9) {
						return HANDLE_TOP_RIGHT;
					}
					else if(pt.y > d.height - 9) {
						return HANDLE_BOTTOM_RIGHT;
					}
					else if(pt.y >= hndlPos.y
					&&       pt.y <= hndlNeg.y) {
						return HANDLE_RIGHT;
					}
				}
				else if(pt.y < 9) {
					if(pt.x >= hndlPos.x
					&&    pt.x <= hndlNeg.x) {
						return HANDLE_TOP;
					}
				}
				else if(pt.y > d.height - 9) {
					if(pt.x >= hndlPos.x
					&&    pt.x <= hndlNeg.x) {
						return HANDLE_BOTTOM;
					}
				}
				else return HANDLE_MOVE;
			}
		}
		
		return HANDLE_MOVE;
	}
	
	// Load the licence record from file.
	private static void loadLicence() {
		FileInputStream fin;
		ObjectInputStream in;
		File file;
	
		try {
			file = new File(new StringBuffer(String.valueOf(Settings.installDir)).append(b("")).toString());
			fin = new FileInputStream(file);
			in = new ObjectInputStream(fin);
			
			licenceData = (LicenseRecord)in.readObject();
			in.close();
			fin.close();
		}
		catch(Exception e) {
			BuilderUtils.showError(new StringBuffer(b("")).append(
				Settings.installDir).append("\n"
					   + b("")).toString());
			System.exit(1);
		}
	}
	
	// Clear the selection and update the title.
	private static void resetSession() {
		selection = new Vector();
		((Frame)frame).setTitle(new StringBuffer(String.valueOf(title)).append(documentName).toString());
	}
	
	/**
	 * Asks for a file and records its name and directory as soon as the dialog closes. With no
	 * unsaved edits, it reads one serialized Component through the designClasses filter and hands
	 * it to showComponent; otherwise it asks for confirmation first. Cancelling the file dialog
	 * returns before anything changes.
	 */
	static void openDocument() {
		FileInputStream fin;
		ObjectInputStream in;
		File file;
		Component object;
		int choice;
		FileDialog f = new FileDialog(designer, b(""));
		ExtensionFilter filter = new ExtensionFilter("");
		
		f.setBackground(Settings.backgroundColor);
		f.setDirectory(fileDirectory);
		f.setFile(b(""));
		f.setFilenameFilter(filter);
		f.setFont(Settings.defaultFont);
		f.setVisible(true);
		
		if(f.getFile() == null) return;
		fileName = f.getFile();
		fileDirectory = f.getDirectory();
		
		
		// States 2 and 3 are the ones holding unsaved edits.
		if(dirtyState != 2 && dirtyState != 3) {
			try {
				file = new File(new StringBuffer(String.valueOf(fileDirectory)).append("").append(fileName).toString());
				fin = new FileInputStream(file);
				in = new ObjectInputStream(fin);
				// The filter has to be set before the first read, because ObjectInputStream
				// refuses a new filter once reading has started.
				in.setObjectInputFilter(designClasses);
				
				object = (Component)in.readObject();
				in.close();
				fin.close();
			}
			catch(Exception e) {
				BuilderUtils.showError(b(""));
				return;
			}
			
			// showComponent reflects over the runtime class of the object that was read, so only
			// members declared by that class are looked at.
			showComponent(object, object.getClass());
			return;
		}
		
		// Changes not saved.
		choice = JOptionPane.showConfirmDialog(
			designer,
			b(""),
			b(""),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null);  
		
		if(choice != JOptionPane.YES_OPTION) return; // Do nothing.
		
		try {
			file = new File(new StringBuffer(String.valueOf(fileDirectory)).append("").append(fileName).toString());
			fin = new FileInputStream(file);
			in = new ObjectInputStream(fin);
			in.setObjectInputFilter(designClasses);
			
			object = (Component)in.readObject();
			in.close();
			fin.close();
		}
		catch(Exception e) {
			BuilderUtils.showError(b(""));
			return;
		}
		
		showComponent(object, object.getClass());
	}
	
	// Entry point: checks the licence, sets up the look and feel
	// and builds the main window.
	public static void main(String[] argv) {
		String lookFeel;
		String crossPlatformLookFeel;
		boolean fromAbout = false;
		
		// Certain argument shapes print a message, and when that happens with exactly one argument
		// the program stops with status 0.
		if(argv.length > 2
		|| (argv.length > 1 && !argv[0].equals("")
		|| (argv.length > 0 && argv[0].equals("")))) {
			System.out.println(b(""));
			if(argv.length == 1) System.exit(0);
		}
		
		// Assign file name.
		if(argv.length == 1) fileName = argv[0];
		else if(argv.length > 0 && argv[0].equals(""))
			fileName = argv[1];
		
		// Licence first, then settings; loadSettings decides standalone by comparing licenseInput
		// with expectedLicense.
		loadLicence();
		loadSettings();
		
		// Without a licence, a login dialog runs first. Result 2 quits; result 3 reloads settings,
		// so standalone is computed again, and sets fromAbout, which shows a message once the
		// window is up. The splash window stays until the UI is built and is disposed further
		// down.
		if(!standalone) {
			LoginDialogListener about = new LoginDialogListener();
			((Dialog)about).show();

			if(about.result == 2) System.exit(0);
			else if(about.result == 3) {
				loadSettings();
				fromAbout = true;
			}
			
			if(! standalone) title = new StringBuffer(b("")).append(title).toString();
			splash = new SplashWindow(new Frame());
			splash.show();
		}
		else startStop = new PublicStartStopJForge();
		
		SetupWizard.writeTimestampFiles();
		
		// Expire after thirty days.
		Date wallClockTime = new Date();
		// 2,592,000,000 ms is 30 × 24 × 3,600 × 1,000, so 30 days. Both checks apply only without
		// a licence: this one against the record's startedAt, the next one against the counter
		// kept by SetupWizard, and each exits with status 1.
		if(wallClockTime.getTime() - licenceData.startedAt > 2592000000L
		&& ! standalone) {
			BuilderUtils.showError(b(""));
			System.exit(1);
		}
		
		// Check the stored counter value if it was not altered.
		long persistentCounter = SetupWizard.readStoredCounter();
		if(wallClockTime.getTime() - persistentCounter > 2592000000L
		&& ! standalone) {
			BuilderUtils.showError(b(""));
			System.exit(1);
		}
		
		// Loaded before the look and feel is chosen, because showBorders decides which one is
		// used.
		SettingsDialog.loadSettings();
		
		crossPlatformLookFeel
		= UIManager.getCrossPlatformLookAndFeelClassName();
		
		if(Settings.showBorders) {
			lookFeel = UIManager.getSystemLookAndFeelClassName();
		}
		else lookFeel = crossPlatformLookFeel;
		
		try {
			UIManager.setLookAndFeel(lookFeel);
			// When the system look and feel is the cross-platform Metal one, the font theme is
			// installed and the look and feel set again, since a Metal theme takes effect only
			// when the look and feel is set.
			if(
			Settings.showBorders && lookFeel.equals(crossPlatformLookFeel)) {
				MetalLookAndFeel.setCurrentTheme(new FontTheme());
				UIManager.setLookAndFeel(crossPlatformLookFeel);
			}
		}
		catch(InstantiationException e) {
			System.out.println(new StringBuffer(b(""))
			                   .append(lookFeel).toString());
			System.exit(1);
		}
		catch(ClassNotFoundException e) {
			System.out.println(
				b(""));
			System.out.println(""
			                   + lookFeel
			                   + "");
			System.out.println(b(""));
			System.out.println(b(""));
			System.out.println(b(""));
		}
		catch(UnsupportedLookAndFeelException e) {
			System.out.println(b(""));
			System.out.println(""
			                   + lookFeel
			                   + "");
			System.out.println(b(""));
		}
		catch(IllegalAccessException e) {
			System.out.println(new StringBuffer(b(""))
			                   .append(lookFeel).toString());
			System.exit(1);
		}
		
		if(standalone && startStop != null)
		startStop.jforgeStart();  // Prepare tool.
		
		// Points bean introspection at the builder's own BeanInfo packages, which
		// ComponentPalette.getBeanInfos results depend on.
		Introspector.setBeanInfoSearchPath(Settings.names);
		
		// First step of converting trialPeriod from days to milliseconds; the second step,
		// ×3,600,000, follows below.
		trialPeriod *= 24;
		// Prepend our own package to the editor search path.
		String[] originalList = PropertyEditorManager.getEditorSearchPath();
		String[] newList = new String[originalList.length +1];
		newList[0] = Settings.label;
		for (int i = 0; i < originalList.length; i++)
				newList[i+1] = originalList[i];

		PropertyEditorManager.setEditorSearchPath(newList);

		trialStart = licenceData.checkedAt;
		
		trialPeriod *= ((60 * 60) * 1000);
		
		// User interface setup.
		designer = new Builder();
		((Window)designer).getToolkit().getScreenSize();
		((Component)designer).setBounds(Settings.tabSize, Settings.maxItems,
		Settings.windowWidth, Settings.windowHeight);
		// Needs the constructed frame and its toolBar from MainFrame.
		designer.setupMenus();
		
		componentInfo = new ComponentPalette(); // Setup panel.
		colorTool = new BuilderColorTool();
		preferences = new SettingsDialog();
		
		LayoutCustomizerLoader.loadLayoutRegistry();
		BorderRegistry.loadEntries();
		
		panels = new InfoFrame();
		
		((JComponent)componentInfo).setVisible(true);
		
		// frame and designer are the same window; the glass pane is installed before the content
		// pane is taken as the canvas.
		frame = designer;
		glassPane = new SelectionHandles();
		frame.setGlassPane(glassPane);   
		
		canvas = frame.getContentPane();
		
		frame.setLeftComponent(componentInfo);
		
		// A null layout lets every design component keep the exact bounds set by drags and grid
		// snapping.
		canvas.setLayout(null);  // Must be explicitly created.
		canvas.setBackground(Settings.buttonColor);
		canvas.setName(b(""));
		
		if(splash != null) splash.dispose();
		
		// The path is split at the last separator, and the directory keeps its trailing separator
		// so it can be joined straight to a name later. If the separator is '/', "a/b/Form" splits
		// at index 3 into "a/b/" and "Form".
		if(fileName != null) {
		
			String separator = System.getProperty(b(""));
			int i = fileName.lastIndexOf(separator);
			
			if(i != -1) {  // File name contained subdirectories.
				// Split off the directory.
				fileDirectory = fileName.substring(0, i+1);
				
				// Keep the last part as the chosen file name.
				fileName = fileName.substring(i+1);
			}
			else fileDirectory = ""; // fileName did not contain a directory.
			
			loadDesignClass(fileName);
			fromFile = true;
			((Component)frame).setVisible(true);
			// Returning here skips the new-document setup and the icon setup below.
			return;
		}
		
		// Intialise unique name registry.
		documentName = b("");
		UniqueNameRegistry.resetNames();
		dirtyState = 0;
		resetSession();
		componentInfo.reset();
		componentInfo.showPlaceholder();
		if (extension != null) extension.refreshPanel();
		glassPane.setVisible(true);
		((Component)frame).setVisible(true);
		
		if(! standalone && fromAbout) {
			BuilderUtils.showError(
				b(""));
		}
		
		// Set the frame's icon image.
		try {
			// The icon resource's URL content is cast to an ImageProducer; if the resource is
			// missing or the content is another type, the catch prints the exception and the
			// window keeps its default icon.
			Object iconContent = ((Object)designer).getClass()
				.getResource(new StringBuffer(String.valueOf(Settings.iconPath)).append(b("")).toString())
				.getContent();
			Image iconImage = ((Component)designer).createImage(
				(ImageProducer)iconContent);
			((Frame)designer).setIconImage(iconImage);
		}
		catch(Exception icone) {
			System.out.println(
				new StringBuffer(b(""))
				.append(icone).toString());
		}
	}
	
	/**
	 * Called for each drag event after beginDrag. In rubber-band mode it only stretches the band
	 * from the press point, so width or height goes negative when dragging up or left. A move
	 * updates only the stored outline rectangles that the glass pane draws, and endDrag moves the
	 * components later. A resize calls setBounds on every selected component at once, using the
	 * pointer position in anchor coordinates.
	 */
	static void dragSelection(MouseEvent me, boolean justGlass) {
		int i;
		Component c;
		Rectangle bnds1, bnds2;
		Rectangle deltaExtent;
		Point evtPt;
		Point glassCorner;
		Point compCorner;
		ComponentBounds cb;
		
		if(dragHandle == HANDLE_OUTSIDE) return;
		
		// Rubber band selection.
		if( dragHandle == HANDLE_RUBBER_BAND) {
			rubberBand.width = me.getPoint().x - rubberBand.x;
			rubberBand.height = me.getPoint().y - rubberBand.y;
			glassPane.repaint(); // Draw rubber band.
			return;
		}
		
		if(justGlass) evtPt = me.getPoint(); // In glass pane coordinates.
		else {
			evtPt = SwingUtilities.convertMouseEvent(glassPane,
				me, anchorComponent).getPoint();
		}
		
		// The anchor's bounds in glass coordinates; subtracting them below gives each selected
		// component's offset from the anchor.
		deltaExtent = SwingUtilities.convertRectangle(
			anchorComponent.getParent(),   // Src.
			anchorComponent.getBounds(),   // Rect.
			glassPane);                    // Dest.
		
		for(i = 0; i < selection.size(); ++i) {
			cb = (ComponentBounds)selection.elementAt(i);
			c = cb.component;
			bnds1 = cb.bounds;
			bnds2 = c.getBounds();  // In local coordinates.
			bnds2 = SwingUtilities.convertRectangle(
				c.getParent(),      // Src.
				bnds2,              // Rect.
				glassPane);         // Destination.
			
			bnds2.x -= deltaExtent.x;
			bnds2.y -= deltaExtent.y;
			
			// Remaining size for left and top handles: a 100-wide component dragged from local x
			// 10 keeps 90, and it never drops below 10.
			int newWidth = bnds2.width - evtPt.x;
			int newHeight = bnds2.height - evtPt.y;
			if(newWidth < 10) newWidth = 10;
			if(newHeight < 10) newHeight = 10;
			
			if(dragHandle == HANDLE_MOVE) {
				Point dragDelta;
				if(justGlass) {
					dragDelta = SwingUtilities.convertPoint(anchorComponent, me.getPoint(), glassPane);
				}
				else dragDelta = me.getPoint();
				// Example: another component 30 pixels right of the anchor, pressed at (5,5)
				// inside the anchor and the pointer now at glass (205,85), gets its outline at
				// (230,80), 30 pixels right of where the anchor's outline lands.
				bnds1.x = dragDelta.x - dragOrigin.x + bnds2.x;
				bnds1.y = dragDelta.y - dragOrigin.y + bnds2.y;
				bnds1.width = bnds2.width;
				bnds1.height = bnds2.height;
			}
			else {
				Point pt = c.getLocation();
				
				// Left and top handles move the origin by the pointer offset and shrink the size
				// by the same amount. Right and bottom handles use the pointer offset directly as
				// the new width or height. For a component at (40,20), 100 by 60, dragging the
				// top-left handle to local (10,5) gives bounds (50,25,90,55).
				if(dragHandle == HANDLE_TOP_LEFT)
					c.setBounds(evtPt.x + pt.x, evtPt.y + pt.y, newWidth, newHeight);
				else if(dragHandle == HANDLE_TOP_RIGHT)
					c.setBounds(pt.x, evtPt.y + pt.y, evtPt.x, newHeight);
				else if(dragHandle == HANDLE_BOTTOM_RIGHT)
					c.setBounds(pt.x, pt.y, evtPt.x, evtPt.y);
				else if(dragHandle == HANDLE_BOTTOM_LEFT)
					c.setBounds(evtPt.x + pt.x, pt.y, newWidth, evtPt.y);
				else if(dragHandle == HANDLE_LEFT)
					c.setBounds(evtPt.x + pt.x, pt.y, newWidth, bnds2.height);
				else if(dragHandle == HANDLE_RIGHT)
					c.setBounds(pt.x, pt.y, evtPt.x, bnds2.height);
				else if(dragHandle == HANDLE_TOP)
					c.setBounds(pt.x, evtPt.y + pt.y, bnds2.width, newHeight);
				else if(dragHandle == HANDLE_BOTTOM)
					c.setBounds(pt.x, pt.y, bnds2.width, evtPt.y);
				
				bnds1 = c.getBounds();
				cb.bounds = bnds1;
				
				// These minimums change the stored outline rectangle, not the component's own
				// size.
				if(bnds1.width < 10) bnds1.width = 10;
				if(bnds1.height < 10) bnds1.height = 10;
				
				// Map the component's location onto the glass pane.
				c = ((ComponentBounds)selection.elementAt(i)).component;
				Container cont = c.getParent();
				
				// Screen positions turn the component's parent-relative location into glass-pane
				// coordinates: its location plus the parent's screen origin minus the glass pane's
				// screen origin.
				glassCorner = glassPane.getLocationOnScreen();
				compCorner = cont.getLocationOnScreen();
				Point loc = c.getLocation();

				bnds1.x = loc.x + compCorner.x - glassCorner.x;
				bnds1.y = loc.y + compCorner.y - glassCorner.y;
			}
		}
		
		glassPane.repaint();
	}
	
	// Drag selection.
	static void dragSelectionDefault(MouseEvent me) {
		dragSelection(me, false);
	}
	
	/**
	 * A press handled in glass-pane coordinates; beginDrag finds the target itself when given no
	 * component.
	 */
	static void dragSelectionFromGlass(MouseEvent me) {
		beginDrag(me, null);
	}
	
	/**
	 * Handles a mouse press. The point is turned into screen coordinates, and a handle on the
	 * first selected component takes priority over whatever lies beneath it. In selection mode the
	 * press can start a rubber band, clear the selection, or select and arm a move or resize. In
	 * add mode it creates a palette component at the pointer and arms a bottom-right resize. It
	 * sets dragging and dragHandle for dragSelection and endDrag.
	 */
	static void beginDrag(MouseEvent me, Component glassTarget) {
		Component c;
		Point glassCorner;
		Point compCorner;
		Point evtPt;
		Point newPt;
		Point pt;
		ComponentBounds cb;
		boolean found = false;
		int ret = 0;
		
		// Hit tests work in screen coordinates, so both the glass pane and the canvas origins are
		// needed for converting.
		glassCorner = glassPane.getLocationOnScreen();
		compCorner = canvas.getLocationOnScreen();
		dragging = true;
		
		evtPt = me.getPoint();
		
		if(glassTarget == null) {
			// Convert to screen coordinates.
			evtPt.x += glassCorner.x;
			evtPt.y += glassCorner.y;
			
			c = null;
			if(selection.size() > 0) { // On a selection?
				c = ((ComponentBounds)selection.elementAt(0))
					.component;
				
				try {
					// getLocationOnScreen throws when the component is not showing; marking the
					// drag as outside makes later drag and release events do nothing.
					pt = c.getLocationOnScreen();
				}
				// Target is not showing.
				catch(IllegalComponentStateException ice) {
					dragHandle = HANDLE_OUTSIDE;
					return;
				}
				newPt = new Point();
				newPt.x = evtPt.x - pt.x;
				newPt.y = evtPt.y - pt.y;
				
				dragHandle = hitTestHandle(c, newPt);
				// The handle test runs before the component search below, so a resize starts even
				// where the handle overlaps a neighbouring component, and the selection stays as
				// it is.
				if(dragHandle != HANDLE_MOVE) {
					// Resize selection.
					setCursorForHandle(dragHandle);
					anchorComponent = c;
					return;
				}
			}
			
			// Find the component under the pointer.
			c = BuilderUtils.findComponentAt(canvas,
				evtPt.x- compCorner.x,
				evtPt.y- compCorner.y);
		}
		else {
			// Drag or resize occurred below component
			// sitting within a container hierarchy.
			c = glassTarget;
			
 			// Convert component-local evtPt to screen coordinates.
 			Point pt2 = c.getLocationOnScreen();
 			evtPt.x = evtPt.x + pt2.x;
 			evtPt.y = evtPt.y + pt2.y;
 		}
		
		// Make sure we didn't go outside the top.
		if(evtPt.y - compCorner.y < 0) {
			dragHandle = HANDLE_OUTSIDE;
			return;
		}
		
		if(componentInfo.isModeSelection()) {
			if(me.isControlDown()) {
				
				// Start rubber band selection.
				dragHandle = HANDLE_RUBBER_BAND;
				rubberBand.x = me.getPoint().x;
				rubberBand.y = me.getPoint().y;
				rubberBand.width  = 0;
				rubberBand.height = 0;
				return;
			}
			
			// Clicked on the canvas?
			if(c == canvas) {
				selection = new Vector();
				dragHandle = HANDLE_OUTSIDE;
				
				// Nothing is selected.
				BuilderMulticaster.
				fireUpdateEvent(new BuilderUpdateEvent(designer,
					4, null));
				glassPane.repaint();
				return;
			}
			
			// Even a plain selecting click moves the save state into an edited state.
			prepareEdit();
			
			pt = c.getLocationOnScreen();
			// Convert to local coordinate system of component.
			evtPt.x -= pt.x;
			evtPt.y -= pt.y;
			dragHandle = hitTestHandle(c, evtPt);
			setCursorForHandle(dragHandle);
			
			if(me.isShiftDown()) {	// additive selection.
				
				// Was component already selected?
				for(int i = 0; i < selection.size(); ++i) {
					cb = (ComponentBounds)selection.elementAt(i);
					if(cb.component == c) found = true;
				}
				// Shift adds the component only if no entry already holds it, so the selection
				// never holds duplicates.
				if(! found)
					selection.addElement(new ComponentBounds(c));
			}
			else { // De-select existing selection.
				selection = new Vector();
				selection.addElement(new ComponentBounds(c));
			}
			anchorComponent = c;
			dragOrigin = evtPt; // Evt position within component coords.
		}
		else { // We're in immediate add mode.
			
			// Clicked on canvas?  Prevents multiple insertions.
			if(c == canvas && canvas.getComponents().length > 0) {
				selection = new Vector();
				dragHandle = HANDLE_OUTSIDE;
				glassPane.repaint();
				return;
			}
			
			// The next drag events resize the new component from its bottom-right corner.
			dragHandle = HANDLE_BOTTOM_RIGHT;
			Component added = componentInfo.createComponent();
			BeanInfo[] childInfo = ComponentPalette.getBeanInfos(added);
			if(childInfo != null
			&& childInfo[0] instanceof BuilderHandlerBeanInfo) {
				((BuilderHandlerBeanInfo)childInfo[0]).attachHandlers(added);
			}
			
			ret = addChild(c, added);
			if(ret == 0) { // Add never succeeded!
				glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			// Place a small component at the mouse position.
			Point bnd = c.getLocationOnScreen();
			// The new component starts 8 by 8, two pixels up and left of the pointer in its
			// parent's coordinates. With the parent at screen (300,200) and the pointer at
			// (350,260), it lands at (48,58). endDrag later gives anything still this small its
			// preferred size.
			added.setBounds(evtPt.x - bnd.x - 2,
				    evtPt.y - bnd.y - 2,
				    8,
				    8);
			
			selection = new Vector();
			selection.addElement(
				new ComponentBounds(added));
			c = added;
			anchorComponent = c;
			
			// Notify that component was added.
			BuilderMulticaster.
				fireUpdateEvent(new BuilderUpdateEvent(designer,
					0, c));
		}
		
		glassPane.repaint();
		
		// Notify interested observers about new selection.
		BuilderMulticaster.
			fireUpdateEvent(new BuilderUpdateEvent(glassPane,
				4, c));
		// A custom add needs no sizing drag, so the drag ends here; dragging was already set
		// above, so endDrag goes ahead.
		if(ret == 2) endDragDefault(me);
	}
	
	// Drag ends here.
	static void endDragDefault(MouseEvent me) {
		endDrag(me, false);
	}
	
	/**
	 * Finishes a press-drag-release. It applies moves to the real components, autosizes tiny new
	 * components, snaps to the grid when handles are on, recomputes each outline in glass
	 * coordinates, and sends kind 3 for each component and 9851 at the end. Rubber-band and
	 * outside drags stop after the cursor reset.
	 */
	static void endDrag(MouseEvent me, boolean justGlass) {
		int i;
		Component c;
		Dimension d;
		Point evtPt;
		Rectangle bnds;
		double gridSize;
		
		if(! dragging) return;
		dragging = false;
		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		if(dragHandle == HANDLE_RUBBER_BAND) return;
		if(dragHandle == HANDLE_OUTSIDE) return;
		
		// Decode the trial start time.
		long trialEndsAt = reverseTrialTime(trialStart);
		
		if(justGlass)
			evtPt = me.getPoint();			// In glass pane coordinates.
		else {
			// Converted once before the loop, so moving the anchor in an early pass does not
			// change the offset used for later components.
			evtPt = SwingUtilities.convertPoint(glassPane,
					 me.getPoint(), anchorComponent);
		}
		
		for(i = 0; i < selection.size(); ++i) {
			c = ((ComponentBounds)selection.elementAt(i)).component;
			c.getParent().invalidate();
			bnds = c.getBounds();       // In local coordinates.
			
			// Without a licence, once the time from the decoded trial start to start-up exceeds
			// trialPeriod, a dropped container has its layout manager removed.
			if( ! standalone && startTime - trialEndsAt > trialPeriod) {
				// The trial period is over!
				if(c instanceof Container) {
					((Container)c).setLayout(null);
				}
			}
			
			if(dragHandle == HANDLE_MOVE) {
				Point pt;
				d = c.getSize();
				pt = ((ComponentBounds)selection.elementAt(i)).component.getLocation();
				// Every selected component moves by the same offset. With the anchor pressed at
				// local (5,5) and released at local (65,35), a component at (40,20) moves to
				// (100,50).
				pt.x = evtPt.x +pt.x- dragOrigin.x;
				pt.y = evtPt.y +pt.y- dragOrigin.y;
				c.setBounds(pt.x, pt.y, d.width, d.height);
				c.getParent();
			}
			else {  // Just a select or a resize.
				// Only components still at most 8 by 8, meaning fresh palette drops, are
				// autosized: to their preferred size if both sides are at least 10, otherwise to
				// 15 by 15.
				if(bnds.width <= 8 && bnds.height <= 8) {
					// Autosize only if smaller than small.
					Dimension pref = c.getPreferredSize();
					
					if(pref.width >= 10 && pref.height >= 10)
						c.setBounds(bnds.x, bnds.y, pref.width, pref.height);
					else c.setBounds(bnds.x, bnds.y, 15, 15);
				}
				
				c.validate();
				// Puts the palette back into selection mode after an add or resize.
				componentInfo.selectDefaultMode(); // Revert after invoke.
			}
			
			// Snapping rounds position and size to the nearest grid multiple in glass-pane
			// coordinates and then converts back to the parent. With a grid of 8, x 21 becomes 24
			// (2.625 rounds to 3) and width 45 becomes 48.
			if(glassPane.isHandlesEnabled()) { // Snap to the grid.
				bnds = SwingUtilities.convertRectangle(
					c.getParent(),  // Src.
					c.getBounds(),  // Rect.
					glassPane);     // Dest.
				
				gridSize = glassPane.getGridSize();
				
				bnds.x = (int)(gridSize * Math.round(bnds.x / gridSize));
				bnds.y = (int)(gridSize * Math.round(bnds.y / gridSize));
				bnds.width = (int)(gridSize * Math.round(bnds.width / gridSize));
				bnds.height = (int)(gridSize * Math.round(bnds.height / gridSize));
				bnds = SwingUtilities.convertRectangle(
					glassPane, // Source object.
					bnds,
					c.getParent());  // Dest is parent of `c`.
				
				c.setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
			}
			
			c.getParent().invalidate();
			c.getParent().validate();
			
			// Parent offset within the glass pane:
			bnds = glassPane.boundsRelativeTo(c.getParent());
			// Component offset within its parent:
			Rectangle bounds = c.getBounds();
			
			bnds.x += bounds.x;
			bnds.y += bounds.y;
			bnds.width  = bounds.width;
			bnds.height = bounds.height;
			
			((ComponentBounds)(selection.elementAt(i))).bounds = bnds;
			glassPane.repaint();
			
			// Notify observers that a move occurred.
			BuilderMulticaster
				.fireUpdateEvent(new BuilderUpdateEvent(glassPane,
					3, c));
		}
		
		BuilderMulticaster.fireUpdateEvent(
				new BuilderUpdateEvent(designer,
				9851, selection.elementAt(0)));
	}
	
	/**
	 * After confirmation in states 2 and 3, it sends kind 77 while the old design is still on the
	 * canvas, then empties the canvas, selection, names and colour state and returns to the
	 * fresh-document state used by main.
	 */
	static void newDocument() {
		int choice;
		
		if(dirtyState != 0) {
			if(dirtyState == 2 || dirtyState == 3) {
				choice = JOptionPane.showConfirmDialog(
					designer,
					b(""),
					b(""),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null);  
				if(choice != JOptionPane.YES_OPTION) return;
			}
		}
		
		BuilderMulticaster.fireUpdateEvent
			(new BuilderUpdateEvent(designer,
			77, null));
		
		fromFile = false;
		selection = new Vector();
		dragOrigin = null;
		canvas.removeAll();
		anchorComponent = null;
		
		documentName = "";
		componentNames = new Hashtable();
		
		// Collect garbage and pause briefly before rebuilding state.
		System.gc();
		try {
			Thread.sleep(700, 1);
		}
		catch(InterruptedException e) { }
		
		glassPane.setGridVisible(false);
		glassPane.setHandlesEnabled(false);
		glassPane.setVisible(true);
		
		// Start dirty document counter at zero.
		documentName = b("");
		UniqueNameRegistry.resetNames();
		dirtyState = 0;
		resetSession();
		componentInfo.reset();
		componentInfo.showPlaceholder();
		if (extension != null) extension.refreshPanel();
		
		colorField = null;
		ColorPalette.reset();
		
		if(colorTool != null)
			colorTool.resetColorTool();
	}
	
	// Remove the children of a component from the selection.
	static void removeFromSelection(Component obj) {
		Component[] contents = null;
		BeanInfo[] childDescriptor
			= ComponentPalette.getBeanInfos(obj);
		
		if(childDescriptor != null && childDescriptor[0] instanceof BuilderComponentBeanInfo) {
			contents = ((BuilderComponentBeanInfo)childDescriptor[0]).getChildren(obj);
		}
		else if(obj instanceof Container)
			contents = ((Container)obj).getComponents();
		
		if(contents != null) {
			for(int i = 0; i < contents.length; ++i) {
				
				// Remove all children.
				removeFromSelection(contents[i]);
				selection.removeElement(contents[i]);
				
				// All deleted components send notification to interested parties.
				BuilderMulticaster.fireUpdateEvent(
					new BuilderUpdateEvent(designer,
						1, contents[i]));
			}
		}
	}
	
	// Load from file.
	static void loadFromFileDialog() {
		int choice;
		FileDialog f = new FileDialog(designer, b(""));
		ExtensionFilter filter = new ExtensionFilter(b(""));
		
		fromFile = true;
		
		f.setBackground(Settings.backgroundColor);
		f.setDirectory(fileDirectory);
		f.setFile(b(""));
		f.setFilenameFilter(filter);
		f.setFont(Settings.defaultFont);
		f.setVisible(true);
		
		String filePart = f.getFile();
		fileDirectory = f.getDirectory();
		
		if(filePart == null) return;
		
		if(dirtyState != 2 && dirtyState != 3) {
			loadDesignClass(filePart);
			return;
		}
		
		// Changes not saved.
		choice = JOptionPane.showConfirmDialog(
			designer,
			b(""),
			b(""),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null);  
		
		if(choice != JOptionPane.YES_OPTION) return; // Do nothing.
		
		loadDesignClass(filePart);
	}
	
	/**
	 * Loads a compiled design class from fileDirectory and instantiates it. The name is cut before
	 * the last match of the literal when that match is past position 0, as chooseSaveFile also
	 * does. Any failure shows an error, prints details and returns with the current design
	 * untouched.
	 */
	static void loadDesignClass(String className) {
		Class loadedClass;
		Component c;
		FileClassLoader loader = new FileClassLoader();
		
		int i = className.lastIndexOf("");
		if(i > 0) className = className.substring(0, i);
		
		try {
			System.gc();
			try { Thread.sleep(600, 1); }
			catch(InterruptedException e) { }
			
			// Load class from specified file and grab its object.
			loader.configure(fileDirectory, false);
			loadedClass = loader.loadClass(className, true);
			
			colorField = null;
			ColorPalette.reset();
			
			// The colour field is read with get(null), so only a static Color[] is used. A
			// missing, non-static or inaccessible field is caught and leaves the palette in its
			// reset state.
			try {
				colorField = loadedClass.getDeclaredField(b(""));
				Color[] colors = new Color[0];
				colors = (Color[])colorField.get(null);
				ColorPalette.wrapColors(colors);
				ColorPalette.prependUserColors(colors);
			}
			catch(	 NullPointerException
				| IllegalArgumentException
				| IllegalAccessException
				| NoSuchFieldException
				| SecurityException e) { }
			
			// Requires a no-argument constructor. A RuntimeException from the constructor, or a
			// ClassCastException when the class is not a Component, is caught by the
			// RuntimeException handler below.
			try { c = (Component)loadedClass.newInstance(); }
			catch(NoSuchMethodError e) {
				BuilderUtils.showError(
					b(""));
					return;
			}
			catch(RuntimeException e) {
				BuilderUtils.showError(b(""));
				System.out.println(
					b(""));
				System.out.println(String.valueOf(e));
				System.out.println(b(""));
				e.printStackTrace();
				return;
			}
			
		}
		catch(ClassNotFoundException e) {
			BuilderUtils.showError(b(""));
			System.out.println(b(""));
			System.out.println(String.valueOf(e));
			System.out.println(b(""));
			e.printStackTrace();
			return;
		}
		catch(InstantiationException e2) {
			BuilderUtils.showError(b(""));
			System.out.println(b(""));
			System.out.println(String.valueOf(e2));
			System.out.println(b(""));
			e2.printStackTrace();
			return;
		}
		catch(IllegalAccessException e3) {
			BuilderUtils.showError(b(""));
			System.out.println(b(""));
			System.out.println(String.valueOf(e3));
			System.out.println(b(""));
			e3.printStackTrace();
			return;
		}
		
		// fileName changes only after a successful load, and showComponent copies it into
		// documentName.
		fileName = className;
		showComponent(c, loadedClass);
	}
	
	/**
	 * Installs a design object as the canvas content. It passes ButtonGroup fields to
	 * GroupPrinter, looks up an optional two-parameter callback declared on the design class, and
	 * clears the canvas. A Window's contents go into an internal frame; anything else is added
	 * directly. It then names every component, caches layouts and sends kind 21.
	 */
	static void showComponent(Component c, Class designClass) {
		int j;
		Field[] fields;
		Container cn;
		
		fields = designClass.getDeclaredFields();
		
		for(j = 0; j < fields.length; ++j) {
			
			// getDeclaredFields gives only fields declared by designClass, so this test has the
			// same outcome for every field.
			if(BuilderUtils.isNamedClass(
				fields[j].getDeclaringClass(),
					b(""))) {
					
				try {
					GroupPrinter.printGroup(
						(ButtonGroup)(fields[j].get(c)));
				}
				catch(IllegalAccessException iae) {
					BuilderUtils.showError(
						b(""));
					System.out.println(b(""));
					System.out.println(String.valueOf(iae));
					System.out.println(b(""));
					iae.printStackTrace();
				}
			}
		}
		
		callbackMethod = null;
		callbackTarget = c;
		componentNames = new Hashtable();
		
		// Look up the design's optional callback method.
		try {
			// The two parameter classes are loaded once and kept in static fields for later
			// designs.
			Class[] classesList
				= new Class[] {
					(firstParamClass != null) ?
						firstParamClass : (firstParamClass =
							loadClassOrFail(b(""))),
					(secondParamClass  != null) ?
						secondParamClass  : (secondParamClass  =
							loadClassOrFail(b("")))
				};
			
			// getDeclaredMethod finds only a method declared on the design class itself; when
			// there is none, callbackMethod stays null and initComponentNames skips the callback.
			callbackMethod = designClass.getDeclaredMethod(
				b(""),
				classesList);
		}
		// Ignore non-existence of callback.
		catch(NoSuchMethodException nme) { }
		catch(SecurityException se) { }
		
		glassPane.setGridVisible(false);
		glassPane.setHandlesEnabled(false);
		glassPane.setVisible(true);
		
		selection = new Vector();
		canvas.removeAll();
		anchorComponent = null;
		
		// Just add the component directly to the canvas.
		// If the object is a window, place its contents on
		// an internal frame instead.
		if( !(c instanceof Window)) {
			canvas.add(c);
		}
		else {
			// The internal frame takes the window's title when the window is a Frame, plus its
			// size and name.
			JInternalFrame p = new JInternalFrame(c instanceof Frame ? ((Frame)c).getTitle() : null);
			p.setSize(c.getSize());
			p.setName(c.getName());  // Carry copies over.
			canvas.add(p);
			
			Component[] contents = null;
			
			// A JFrame's menu bar and whole content pane move into the internal frame, so its
			// components come along with it.
			if(c instanceof JFrame) {
				// Copy the J menubar.
				p.setMenuBar(((JFrame)c).getJMenuBar());
				
				// Use the frame's content pane.
				cn = ((JFrame)c).getContentPane();
				contents = cn.getComponents();
				p.setContentPane(cn);
			}
			else if(c instanceof Frame) {
				// Copy the frame's contents.
				cn = p.getContentPane();
				cn.setLayout(((Frame)c).getLayout());
				contents = ((Container)c).getComponents();
				cn.setBackground(((Frame)c).getBackground());
				cn.setName(b(""));
				
				int pn = 0;
				// Adding each child to the new content pane removes it from the AWT frame; the
				// loop walks the array taken before the first move, so the removals do not disturb
				// it.
				for(pn = 0; pn < contents.length; ++pn) {
					cn.add(contents[pn]);
				}
			}
			else {
				BuilderUtils.showError(b(""));
				return;
			}
		}
		
		canvas.invalidate();
		canvas.validate();
		
		// The name is set before resetSession so the title shows it, and the registry is reset
		// before initComponentNames registers the loaded names.
		documentName = fileName;
		UniqueNameRegistry.resetNames();
		dirtyState = 1;
		resetSession();
		componentInfo.reset();
		
		// Name the loaded components and cache their layout managers.
		initComponentNames(canvas.getComponents());
		componentInfo.showPlaceholder();
		if (extension != null) extension.refreshPanel();
		
		// Notify that the design is shown.
		BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent
			(designer, 21, null));
	}
	
	/**
	 * Pastes into the first selected component, or into the canvas when nothing is selected.
	 * Pasting before anything was copied fails inside the try and shows the error.
	 */
	static void pasteSelection() {
		Component c;
		Component selected;
		
		if(selection.size() == 0) {
			selected = canvas;
		}
		else selected = ((ComponentBounds)selection.elementAt(0)).component;
		
		// Make a copy.
		try {
			// Make a duplicate of the component by
			// 'pasting' a clone from the buffer.
			ByteArrayInputStream bin = new ByteArrayInputStream(clipboardBytes);
			ObjectInputStream in = new ObjectInputStream(bin);
			c = (Component)in.readObject();
			in.close();
		}
		catch(Exception e) {
			BuilderUtils.showError(b(""));
			return;
		}
		
		if(addChild(selected, c) == 0) return;
		
		// Just be sure it's inside a parent.
		c.setLocation(1, 1);
		BuilderUtils.assignNames(c);
		
		Container cont = c.getParent();
		cont.invalidate();
		cont.validate();
		
		selection = new Vector();
		selection.addElement(new ComponentBounds(c));
		
		BuilderMulticaster.fireUpdateEvent(
				new BuilderUpdateEvent(designer,
				0, c));
		return;
	}
	
	// Ask for the file to save to.
	static boolean chooseSaveFile() {
		FileDialog s;
		
		s = new FileDialog(designer, b(""), FileDialog.SAVE);
		s.setDirectory(fileDirectory);
		s.setFile(new StringBuffer(String.valueOf(documentName)).append(b("")).toString());
		s.setFont(Settings.defaultFont);
		s.setBackground(Settings.backgroundColor);
		s.setVisible(true);
		BuilderUtils.pause();
		
		if(s.getFile() == null) return false;
		fileName = s.getFile();
		fileDirectory = s.getDirectory();
		
		int i = fileName.lastIndexOf("");
		if(i > 0) fileName = fileName.substring(0, i);
		
		documentName = fileName;
		((Frame)frame).setTitle(new StringBuffer(String.valueOf(title)).append(documentName).toString());
		dirtyState = 1;
		
		return true;
	}
	
	static void saveAs() {
		boolean chosen = chooseSaveFile();
		if( !chosen) return;
		
		// Setting state 2 after choosing a file stops saveDocument from asking for a file a second
		// time.
		dirtyState = 2;
		saveDocument();
	}
	
	/**
	 * Generates source for the first top-level canvas component only. An empty canvas returns
	 * without generating anything. On success the state becomes 1 and kind 20 is sent.
	 */
	static void saveDocument() {
		Component[] components = canvas.getComponents();
		
		if(dirtyState == 0 || dirtyState == 3) { // Not saved before.
			boolean chosen = chooseSaveFile();
			if( !chosen) return;
		}
		
		if(components.length == 0) return; // Nothing on canvas!
		
		JavaSourceGenerator.generateSource(fileDirectory, documentName, components[0]);
		dirtyState = 1;
		
		// Notify that the source file has been generated.
		BuilderMulticaster.fireUpdateEvent
			(new BuilderUpdateEvent(designer,
			20, null));
	}
	
	/**
	 * Serializes the first canvas component, with its whole subtree, into the chosen file, the
	 * same single-object form openDocument reads back. An empty canvas makes the index fail inside
	 * the try, which shows the error.
	 */
	static void saveComponentTree() {
		boolean chosen;
		chosen = chooseSaveFile();
		if( !chosen) return;
		
		FileOutputStream fout;
		ObjectOutputStream out;
		File file;
		
		try {
			file = new File(new StringBuffer(String.valueOf(fileDirectory))
			.append(System.getProperty(b("")))
			.append( fileName).toString());
			
			// Write the serialized data into a file.
			fout = new FileOutputStream(file);
			out = new ObjectOutputStream(fout);
			out.writeObject(canvas.getComponents()[0]);
			
			out.close();
			fout.close();
		}
		catch(Exception e) {
			BuilderUtils.showError(b(""));
			return;
		}
	}
	
	static long trialEndTime(long endTime) {
		// The constant 233212 added here is the same one reverseTrialTime subtracts.
		return SwingFactory.encodeSerial(SettingsDialog.currentTicks(
			 UniqueNameRegistry.decodeDate(startTime))) + 233212L;
	}
	
	/**
	 * After removing the offset, the first nine decimal digits give a day part and the rest an
	 * hour part, and the result is 999999999 − day − 10000000 + hour × 1000000. A decoded
	 * 1234567895 gives day 123456789 and hour 5, so 999999999 − 123456789 − 10000000 + 5000000 =
	 * 871543210.
	 */
	private static long reverseTrialTime(long trialEndTime) {
		long decodedTime = trialEndTime - 233212L;
		String decodedString = new Long(decodedTime).toString();
		Long lsEndTimeDay, lsEndTimeHour;
		long endDay, endHour;
		
		lsEndTimeDay = new Long(1L);
		lsEndTimeDay = new Long(Long.parseLong(decodedString.
			 substring(0, 9)));
		endDay = lsEndTimeDay.longValue();
	
		lsEndTimeHour = new Long(Long.parseLong
			(decodedString.substring(9)));
		endHour = lsEndTimeHour.longValue();
		
		return 999999999L - endDay - 10000000L + endHour
				* 1000000L;
	}
	
	// Name components loaded from file and query the design's callback method.
	private static void initComponentNames(Component[] components) {
		if(components == null) return;
		String name;
		
		// Set names for components found below container hierarchy.
		for(int i = 0; i < components.length; ++i) {
			name = components[i].getName();
			
			if(name == null) {
				name = UniqueNameRegistry.uniqueName(
					BuilderUtils.getComponentClassName(components[i]));
			}
			else name = UniqueNameRegistry.uniqueNameCopy(name);
			
			components[i].setName(name);
			UniqueNameRegistry.registerName(name);
			
			if(callbackMethod != null) {
				try {
					// The callback gets the component and null. Each returned row passes element 0
					// as a method name and element 1 as an icon path, and rows are read only when
					// the first row's first entry is not null.
					Object[] argVector = new Object[] { components[i], null };
					String[][] componentData = (String[][])(callbackMethod.invoke
					(callbackTarget, argVector));
					if(componentData != null && componentData[0][0] != null) {
						for(int l = 0; l < componentData.length; l++) {
							// Pass the returned entries to BuilderAPI.
							BuilderAPI.setURLMethodName(componentData[l][0]);
							BuilderAPI.setIconPathForComponent(
								components[i], componentData[l][1]);
						}
					}
				}
				catch(IllegalAccessException iace) {
					System.out.println(
						new StringBuffer(b(""))
						.append(iace).toString());
				}
				catch(IllegalArgumentException iae) {
					System.out.println(
						new StringBuffer(b(""))
						.append(iae).toString());
				}
				catch(InvocationTargetException ite) {
					System.out.println(
						new StringBuffer(b(""))
						.append(ite).toString());
				}
			}
			
			// Process children of components.
			Container cn = null;
			BeanInfo[] childDescriptor
				= ComponentPalette.getBeanInfos(components[i]);
			
			if(childDescriptor != null && childDescriptor[0] instanceof BuilderComponentBeanInfo) {
				cn = ((BuilderComponentBeanInfo)childDescriptor[0]).getContent(components[i]);
			}
			else if(components[i] instanceof Container)
				cn = (Container)components[i];
			
			if(cn != null) {
				cn.invalidate();
				cn.validate();
				
				// Check and update cached default layout managers.
				LayoutManager elp1, elp2;
				elp1 = ComponentPalette.getDefaultLayout2(components[i]);
				elp2 = cn.getLayout();
				// When the real layout has a builder layout bean info, the palette's default
				// layout is cached in its place; any other real layout is cached as is; with no
				// layout, the default is cached if one exists.
				if(elp2 != null) {
					BeanInfo[] childInfo
						= LayoutCustomizerLoader.getLayoutBeanInfos(elp2);
					
					if(childInfo != null && childInfo[0] instanceof BuilderLayoutBeanInfo)  {
						if(elp1 != null) {
							ComponentPalette.layoutTable.put(cn, elp1);
						}
					}
					else
						ComponentPalette.layoutTable.put(cn, elp2);
				}
				else {
					if(elp1 != null)
						ComponentPalette.layoutTable.put(cn, elp1);
				}
				
				// Recursively process containers.
				initComponentNames(cn.getComponents());
			}
		}
	}
	
	/**
	 * HANDLE_OUTSIDE, HANDLE_RUBBER_BAND and any other code fall through to the default cursor.
	 */
	static void setCursorForHandle(int i) {
		if(i == HANDLE_TOP_LEFT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		}
		else if(i == HANDLE_TOP_RIGHT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		}
		else if(i == HANDLE_BOTTOM_RIGHT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}
		else if(i == HANDLE_BOTTOM_LEFT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		}
		else if(i == HANDLE_LEFT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		}
		else if(i == HANDLE_RIGHT) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
		else if(i == HANDLE_TOP) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		}
		else if(i == HANDLE_BOTTOM) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}
		else if(i == HANDLE_MOVE) {
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
		else glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * States 0 and 3 become 3, never-saved edits, and send kind 22 on every call; states 1 and 2
	 * become 2.
	 */
	static void prepareEdit() {
		if(dirtyState == 0 || dirtyState == 3) {
			dirtyState = 3;
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(designer,
				22, null));
		}
		else dirtyState = 2; // Modified since last writing.
	}
	
	/**
	 * DO_NOTHING_ON_CLOSE together with this listener sends every close request to confirmExit, so
	 * the unsaved-changes prompt can cancel the close.
	 */
	void setupMenus() {
		((Component)this).setFont(Settings.defaultFont);
		
		// Create the menu bar.
		JMenuBar menuBar = new JMenuBar();
		new PublicMenuHandler(menuBar, super.toolBar);
		BuilderUtils.applyMenuBarColors(menuBar);
		
		super.toolBar.setFloatable(false);
		((Component)super.toolBar)
			.setBackground(Settings.backgroundColor);
		super.toolBar.setMargin(new Insets(3, 3, 3, 3));
		
		((JFrame)this).setJMenuBar(menuBar);
		((JFrame)this).setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		((Window)this).addWindowListener(this);
	}

	// Show `About' dialog.
	static void showAbout() {
		AboutDialog about = new AboutDialog(designer, b(""));
		((Component)about).setVisible(true);
		((Window)about).dispose();
	}
	
	/**
	 * standalone is computed again on each call, which is why main calls this a second time after
	 * the login dialog reports result 3.
	 */
	private static void loadSettings() {
		String tableOfConstants[] = {"", "",
				"",
				"", "",
				b(""),
				"", "",
				"", "",
				b(""), "", "", "", b(""), "", "",
				"", "", "", "", b(""),
				"", "", "", b("")
		};
		
		applyOptions(tableOfConstants);
		
		UniqueNameRegistry.resetBuilder(tableOfConstants);
		
		standalone = licenseInput
			.equals(expectedLicense);
	}
	
	static void clearTrialFlags() {
		trialActive = false;
		loaded = true;
	}
	
	/**
	 * Reads licenceData, so loadLicence must have run first.
	 */
	static void activateLicence() {
		standalone = true;
		registeredTo = licenceData.holder;
	}
	
	/**
	 * The same table goes to both consumers, so they see identical values.
	 */
	static void applyOptions(String[] tableOfConstants) {
		SettingsDialog.populateTable(tableOfConstants);
		SwingFactory.initialize(tableOfConstants);
	}
	
	static void initResources() {
		String[][] tableOfDefaults = {
			{    // Coded-in resource defaults.
				"",
			},
			{
				"",
			}
		};
		
		UniqueNameRegistry.applyDefaults(tableOfDefaults);
		SwingFactory.restoreState();
	}
	public void windowActivated(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	
	/**
	 * confirmExit may return without closing when the user declines to discard changes.
	 */
	public void windowClosing(WindowEvent e) {
		confirmExit();
	}
	
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
	
	/**
	 * Each character is XORed with a key from the repeating cycle 91, '@', 'm', 12, 36, so
	 * position 7 uses 'm' (7 mod 5 is 2). Applying the function twice gives back the input,
	 * because XOR with the same key cancels out.
	 */
	private static String b(String s) {
		char ch[] = s.toCharArray();
		int ch_length = ch.length;
		int index = 0;
		int key = 91;
		int iteration = 0;
		
		// XOR each character with a repeating cycle of five keys.
		while(true) {
			ch[index] = (char)(ch[index] ^ key);
			index++;
			iteration++;
			
			if(ch_length == index) {
				break;
			}
			
			switch(iteration) {
				case 1:
				key = '@';
				break;
				
				case 2:
				key = 'm';
				break;
				
				case 3:
				key = 12;
				break;
				
				case 4:
				key = 36;
				break;
				
				case 5:
				key = 91;
				iteration = 0;
				break;
			}
		}
		return new String(ch);
	}
}
