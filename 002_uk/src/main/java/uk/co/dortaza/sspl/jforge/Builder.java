/*
 * Runs an interactive form designer. main sets the look and feel and the bean search paths, then
 * builds the menu window, tool handler, output list and a design frame whose canvas draws
 * selection outlines over the design container. Mouse presses, drags and releases on that canvas
 * select, create, move and resize components, reading and writing static state: the selection
 * vector, its parallel selectionBounds vector, dragMode, dragOrigin, activeComponent and
 * fileState. mousePressed must run first, since the drag and release handlers rely on the mode,
 * origin and active component it sets. Designs are loaded by instantiating a compiled class, saved
 * through BuilderCodeGenerator, and copied by serializing a component to a file. Changes go out as
 * BuilderMulticaster update events carrying numeric codes.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JFrame;
import com.sun.java.swing.JInternalFrame;
import com.sun.java.swing.SwingUtilities;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.UnsupportedLookAndFeelException;
import com.sun.java.swing.text.JTextComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

/**
 * A JFrame whose one shared object, kept in instance, is the small menu window; nearly all other
 * state and behaviour is static.
 */
public final class Builder extends JFrame {
	/**
	 * Handle margin: getResizeMode treats points less than BORDER*2-1 = 9 pixels from an edge as
	 * handles, and resize code keeps sizes at least BORDER*2 = 10.
	 */
	static final int BORDER = 5;

	/**
	 * Set by mousePressed to one of the MODE_ values, then read by mouseDragged and mouseReleased.
	 */
	static int dragMode;
	/**
	 * The MODE_ values are only compared for equality, so their numbers just need to be distinct.
	 */
	static final int MODE_NONE = 6;
	static final int MODE_SELECT_AREA = 11;
	static final int MODE_MOVE = 0;
	static final int MODE_RESIZE_TOP_LEFT = 1;
	static final int MODE_RESIZE_TOP_RIGHT = 2;
	static final int MODE_RESIZE_BOTTOM_LEFT = 3;
	static final int MODE_RESIZE_BOTTOM_RIGHT = 4;
	static final int MODE_RESIZE_LEFT = 7;
	static final int MODE_RESIZE_RIGHT = 8;
	static final int MODE_RESIZE_TOP = 9;
	static final int MODE_RESIZE_BOTTOM = 10;

	/**
	 * Selected components in the order they were picked; element 0 is the one copySelected copies
	 * and paste uses as the target. Callers replace the vector rather than clear it.
	 */
	static Vector selection;

	BuilderListener listener;
	static BuilderOutput output;
	static BuilderToolbox toolbox;

	static boolean opened;

	static BuilderToolsHandler toolsHandler;
	static BuilderController controller;
	Component component;

	public static Font theFont = new Font(decode(""), Font.BOLD, 12);

	static BuilderPropertiesHandler propertiesHandler;

	/**
	 * Parallel to selection: entry i is the outline, in designCanvas coordinates, drawn for
	 * selection element i, and the handlers update it with setElementAt, so both vectors must stay
	 * the same length.
	 */
	static Vector selectionBounds;
	/**
	 * Rubber-band rectangle in canvas coordinates; width and height go negative when the pointer
	 * moves up or left of the press point.
	 */
	static Rectangle selectionRect = new Rectangle();

	/**
	 * Press point relative to the pressed component, used as the offset for moves.
	 */
	static Point dragOrigin;
	static BuilderFrame designFrame;
	static Container designContainer;
	static String currentName;
	static String fileName;
	static String directory;
	static String titleSuffix = decode("");

	/**
	 * NONE is an untouched new design, NEW has additions but no file, SAVED matches the last
	 * generated source, SAVE_AS has a file but changes since; openFile and exitApplication decide
	 * whether to ask for confirmation from this value.
	 */
	static final int STATE_NONE = 0, STATE_SAVED = 1, STATE_SAVE_AS = 2, STATE_NEW = 3;

	static int fileState;

	/**
	 * Size given to every design frame, including the ones rebuilt by newDesign and loadDesign.
	 */
	static int frameWidth = 440;
	static int frameHeight = 430;

	static BuilderCanvas designCanvas;

	static Builder instance;

	/**
	 * Component under the last press, or the one just created; drag and release convert pointer
	 * positions into its coordinates.
	 */
	static Component activeComponent;
	/**
	 * Last copied component; paste compares it with the selection to choose between sibling and
	 * child placement.
	 */
	static Component copiedComponent;

	/**
	 * Both constructors go through init, so the menu bar and panel are set up whatever the title.
	 */
	Builder(String s) {
		super(s);
		init();
	}

	Builder() {
		init();
	}

	/**
	 * Regenerates the source, then runs an external command built around currentName and copies
	 * that process's error output into the output list.
	 */
	public static void compileAndSaveJava() {
		((JTextComponent) output.sList).setText("");
		generateSource();
		output.sList.append(decode(""));

		Runtime runtime = Runtime.getRuntime();
		try {
			Process process = runtime.exec(decode("") + currentName
					+ decode(""));

			InputStream errors = process.getErrorStream();
			// Stderr is drained until read reports end of stream; each byte is appended as one
			// char.
			byte b;
			while ((b = (byte) errors.read()) != -1)
				output.sList.append(String.valueOf((char) b));
		} catch (IOException ioe) {
			// If the command cannot be started, only a console message is printed.
			System.err.println(decode(""));
		}
	}

	/**
	 * Copies only the first selected component, serializing it to a file in the save directory so
	 * that each paste deserializes a fresh, separate object.
	 */
	static void copySelected() {
		if (selection.size() == 0)
			return;
		// copiedComponent is assigned before writing, so it changes even when serialization then
		// fails.
		copiedComponent = (Component) selection.elementAt(0);
		try {
			File file = new File(BuilderConstants.saveDirectory + decode(""));
			FileOutputStream fileStream = new FileOutputStream(file);
			ObjectOutputStream objectStream = new ObjectOutputStream(
					fileStream);
			objectStream.writeObject(copiedComponent);
			objectStream.close();
			fileStream.close();
		} catch (Exception e) {
			// Any exception, including a component that cannot be serialized, ends in an error
			// dialog that describes the component.
			BuilderHelper.showError(decode("") + BuilderHelper.describe(copiedComponent));
		}
	}

	/**
	 * Builds an AWT MenuBar with four menus; every item with a label shares the one
	 * BuilderMenuListener created here.
	 */
	private MenuBar createMenuBar() {
		BuilderMenuListener listener = new BuilderMenuListener();

		MenuBar mb = new MenuBar();
		Menu fileMenu = new Menu(decode(""));
		// Unlike the other items, this one has an empty label and no listener; it is placed
		// between Compile and Exit.
		MenuItem fileHeader = new MenuItem("");
		MenuItem fileNew = new MenuItem(decode(""));
		MenuItem fileLoad = new MenuItem(decode(""));
		MenuItem fileSave = new MenuItem(decode(""));
		MenuItem fileSaveAs = new MenuItem(decode(""));
		MenuItem fileCompile = new MenuItem(decode(""));
		MenuItem fileExit = new MenuItem(decode(""));

		// Passing false means no Shift modifier; AWT adds the platform's menu shortcut key to each
		// letter.
		fileNew.setShortcut(new MenuShortcut(KeyEvent.VK_N, false));
		fileLoad.setShortcut(new MenuShortcut(KeyEvent.VK_L, false));
		fileSave.setShortcut(new MenuShortcut(KeyEvent.VK_S, false));
		// Save As is bound to O and, below, Paste to Y rather than to their usual letters.
		fileSaveAs.setShortcut(new MenuShortcut(KeyEvent.VK_O, false));
		fileExit.setShortcut(new MenuShortcut(KeyEvent.VK_X, false));

		fileNew.addActionListener(listener);
		fileLoad.addActionListener(listener);
		fileSave.addActionListener(listener);
		fileSaveAs.addActionListener(listener);
		fileCompile.addActionListener(listener);
		fileExit.addActionListener(listener);

		fileMenu.add(fileNew);
		fileMenu.add(fileLoad);
		fileMenu.add(fileSave);
		fileMenu.add(fileSaveAs);
		fileMenu.add(fileCompile);
		fileMenu.add(fileHeader);
		fileMenu.add(fileExit);
		mb.add(fileMenu);

		Menu editMenu = new Menu(decode(""));
		MenuItem editComponent = new MenuItem(decode(""));
		editComponent.addActionListener(listener);
		editComponent.setShortcut(new MenuShortcut(KeyEvent.VK_E, false));
		editMenu.add(editComponent);

		MenuItem editCopy = new MenuItem(decode(""));
		editCopy.addActionListener(listener);
		editCopy.setShortcut(new MenuShortcut(KeyEvent.VK_C, false));
		editMenu.add(editCopy);

		MenuItem editPaste = new MenuItem(decode(""));
		editPaste.addActionListener(listener);
		editPaste.setShortcut(new MenuShortcut(KeyEvent.VK_Y, false));
		editMenu.add(editPaste);

		MenuItem editDelete = new MenuItem(decode(""));
		editDelete.addActionListener(listener);
		editDelete.setShortcut(new MenuShortcut(KeyEvent.VK_D, false));
		editMenu.add(editDelete);

		MenuItem editProperties = new MenuItem(decode(""));
		editProperties.addActionListener(listener);
		editProperties.setShortcut(new MenuShortcut(KeyEvent.VK_P, false));
		editMenu.add(editProperties);

		mb.add(editMenu);

		Menu optionsMenu = new Menu(decode(""));
		MenuItem optionsSnapGrid = new MenuItem(decode(""));
		optionsSnapGrid.addActionListener(listener);
		optionsMenu.add(optionsSnapGrid);
		MenuItem optionsShowGrid = new MenuItem(decode(""));
		optionsShowGrid.addActionListener(listener);
		optionsMenu.add(optionsShowGrid);
		MenuItem optionsShowComponents = new MenuItem(decode(""));
		optionsShowComponents.addActionListener(listener);
		optionsMenu.add(optionsShowComponents);
		MenuItem optionsColor = new MenuItem(decode(""));
		optionsColor.addActionListener(listener);
		optionsMenu.add(optionsColor);
		mb.add(optionsMenu);

		Menu helpMenu = new Menu(decode(""));
		MenuItem helpAbout = new MenuItem(decode(""));
		helpAbout.addActionListener(listener);
		helpMenu.add(helpAbout);
		mb.add(helpMenu);
		// setHelpMenu marks Help so the toolkit can place it specially on the bar.
		mb.setHelpMenu(helpMenu);
		return mb;
	}

	/**
	 * Removes each selected component from its own parent and fires update code 1 for it.
	 */
	public static void deleteSelected() {
		if (selection.size() == 0)
			return;
		for (int i = 0; i < selection.size(); ++i) {
			Component c = (Component) selection.elementAt(i);
			c.getParent().remove(c);
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(instance,
					1, c));
		}
		selection = new Vector<>();
	}

	static void refreshTools() {
		toolsHandler.refresh();
	}

	/**
	 * The two dialogs differ only in their text, one for SAVE_AS and one for the other non-NONE
	 * states; a negative answer returns without exiting.
	 */
	static void exitApplication() {
		if (fileState != STATE_NONE) // file needs saving
		{
			if (fileState == STATE_SAVE_AS)
				// changes made since saving
			{
				BuilderConfirmDialog d = new BuilderConfirmDialog(instance,
						theFont, decode(""), decode(""));
				d.setVisible(true);
				if (!d.getResponse())
					return;
			} else {
				BuilderConfirmDialog d = new BuilderConfirmDialog(instance,
						theFont, decode(""), decode(""));
				d.setVisible(true);
				if (!d.getResponse())
					return;
			}
		}
		// The window is hidden and disposed before the JVM is stopped with status 0.
		instance.setVisible(false);
		instance.dispose();
		System.exit(0);
	}

	/**
	 * Returns a handle mode only when comp is in the selection; pnt is in comp's coordinates. For
	 * a 100x40 component the left handle spans x 0..8 and y 16..24, so (3,20) gives
	 * MODE_RESIZE_LEFT while (3,30) falls through to MODE_MOVE.
	 */
	static int getResizeMode(Component comp, Point pnt) {
		for (int i = 0; i < selection.size(); ++i) {
			if (selection.elementAt(i) == comp) {
				// found the selection

				Dimension area = comp.getSize();

				// The side handles are 9-pixel bands centred on each edge's midpoint, from half
				// the size minus 4 to half plus 4, inclusive.
				Point center1 = new Point();
				Point center2 = new Point();
				center1.x = area.width / 2 - 4;
				center2.x = area.width / 2 + 4;

				center1.y = area.height / 2 - 4;
				center2.y = area.height / 2 + 4;

				if (pnt.x < BORDER * 2 - 1) {
					if (pnt.y < BORDER * 2 - 1)
						return MODE_RESIZE_TOP_LEFT;
					if (pnt.y > area.height - BORDER * 2 + 1)
						return MODE_RESIZE_BOTTOM_LEFT;
					if (pnt.y >= center1.y && pnt.y <= center2.y)
						return MODE_RESIZE_LEFT;
				} else if (pnt.x > area.width - BORDER * 2 + 1) {
					if (pnt.y < BORDER * 2 - 1)
						return MODE_RESIZE_TOP_RIGHT;
					if (pnt.y > area.height - BORDER * 2 + 1)
						return MODE_RESIZE_BOTTOM_RIGHT;
					if (pnt.y >= center1.y && pnt.y <= center2.y)
						return MODE_RESIZE_RIGHT;
				} else {
					if (pnt.y < BORDER * 2 - 1) {
						if (pnt.x >= center1.x && pnt.x <= center2.x)
							return MODE_RESIZE_TOP;
					} else {
						// In the middle column, anything above the bottom band is a move; in the
						// band, only the centre gives MODE_RESIZE_BOTTOM.
						if (pnt.y <= area.height - BORDER * 2 + 1)
							return MODE_MOVE;
						if (pnt.x >= center1.x && pnt.x <= center2.x)
							return MODE_RESIZE_BOTTOM;
					}
				}
				return MODE_MOVE;
			}
		}
		// An unselected component always gives a move, because mousePressed calls this before
		// adding the component to the selection.
		return MODE_MOVE;
	}

	/**
	 * Resets both selection vectors and the name generator; loadDesign relies on this running
	 * before nameComponents re-registers the loaded names.
	 */
	private static void initDesign() {
		selection = new Vector<>();
		selectionBounds = new Vector<>();
		designFrame.setTitle("" + currentName + "" + titleSuffix);
		BuilderNameGenerator.reset();
		toolsHandler.update();
	}

	public static void main(String args[]) {
		if ((args.length > 2)
				|| (args.length > 1 && !args[0].equals(""))
				|| (args.length > 0 && args[0].equals(""))) {
			System.out.println(decode(""));
			if (args.length == 1)
				System.exit(0);
		}
		// With one argument it is the design file; with two, the file comes from the second slot
		// when the first matches the literal compared here.
		if (args.length == 1)
			fileName = args[0];
		else if (args.length > 0 && args[0].equals(""))
			fileName = args[1];

		try {
			// Any of the four look-and-feel failures prints a message and exits with status 1.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (InstantiationException ie) {
			System.out.println(decode(""));
			System.exit(1);
		} catch (ClassNotFoundException cnfe) {
			System.out.println(decode(""));
			System.exit(1);
		} catch (UnsupportedLookAndFeelException ulfe) {
			System.out.println(decode(""));
			System.exit(1);
		} catch (IllegalAccessException iae) {
			System.out.println(decode(""));
			System.exit(1);
		}
		// An empty search path makes the Introspector find only BeanInfo classes in each bean's
		// own package.
		Introspector.setBeanInfoSearchPath(new String[0]);

		// Append the builder's own package to the property editor search path
		String[] searchPath = PropertyEditorManager.getEditorSearchPath();
		// Arrays have a fixed length, so the editor path is copied into one slot larger and the
		// builder's entry is put last.
		String[] newSearchPath = new String[searchPath.length + 1];
		for (int i = 0; i < searchPath.length; ++i)
			newSearchPath[i] = searchPath[i];
		newSearchPath[searchPath.length] = decode("");
		PropertyEditorManager.setEditorSearchPath(newSearchPath);

		propertiesHandler = new BuilderPropertiesHandler();
		instance = new Builder(decode(""));

		instance.setSize(220, 103);
		toolsHandler = new BuilderToolsHandler();
		controller = new BuilderController(new BuilderModel());
		BuilderSetup.init();

		output = new BuilderOutput();
		instance.setVisible(true);
		toolsHandler.setVisible(true);

		designFrame = new BuilderFrame();
		designContainer = designFrame.getDesignContainer();
		designCanvas = new BuilderCanvas();
		designFrame.setCanvas(designCanvas);

		designFrame.setSize(frameWidth, frameHeight);
		
		// A null layout keeps components at the bounds set by the mouse handlers.
		designContainer.setLayout(null);
		designContainer.setBackground(BuilderConstants.backgroundColor);
		designContainer.setName(decode(""));

		if (fileName != null) {
			// Splits at the last occurrence of a system property's value; the directory keeps that
			// trailing text, and with no match it is empty.
			int i = fileName.lastIndexOf(System.getProperty(decode("")));
			if (i != -1) {
				directory = fileName.substring(0, i + 1);
				fileName = fileName.substring(i + 1);
			} else
				directory = "";
			// loadDesign builds and shows its own design frame, so only the new-design branch
			// shows the frame here.
			loadDesign();
			opened = true;
		} else {
			currentName = decode("");
			fileState = STATE_NONE;
			initDesign();
			designCanvas.setVisible(true);
			designFrame.setVisible(true);
		}
	}

	static void mouseDragged(MouseEvent e) {
		if (dragMode == MODE_NONE)
			return;
		else if (dragMode == MODE_SELECT_AREA) {
			// The rubber band stays anchored at the press point; only its size follows the
			// pointer.
			selectionRect.width = e.getPoint().x - selectionRect.x;
			selectionRect.height = e.getPoint().y - selectionRect.y;
			designCanvas.repaint();
			return;
		}
		// p is the pointer in activeComponent's coordinates and drives every resize below.
		MouseEvent me = SwingUtilities.convertMouseEvent(designCanvas, e,
				activeComponent);
		Point p = me.getPoint();
		Rectangle frameLocation = SwingUtilities.convertRectangle(
				activeComponent.getParent(), activeComponent.getBounds(), designCanvas);

		for (int i = 0; i < selection.size(); ++i) {
			Component comp = (Component) selection.elementAt(i);
			Rectangle selectionBound = (Rectangle) selectionBounds.elementAt(i);
			Rectangle bound = comp.getBounds();
			Rectangle compLocation = SwingUtilities.convertRectangle(
					comp.getParent(), bound, designCanvas);
			// compLocation becomes each component's offset from the active one, so all selected
			// outlines move by the same pointer delta.
			compLocation.x -= frameLocation.x;
			compLocation.y -= frameLocation.y;
			// For left and top handles the new size is the old size minus the pointer's offset,
			// floored at 10; a width of 100 with the pointer at x = -20 gives 120.
			int w = bound.width - p.x;
			int h = bound.height - p.y;
			if (w < BORDER * 2)
				w = BORDER * 2;
			if (h < BORDER * 2)
				h = BORDER * 2;
			if (dragMode == MODE_MOVE) {
				// dragging the component
				Point pb = e.getPoint();
				// Moves only update outlines, and components are placed at release. With a press
				// at (5,5), the pointer at (105,60) and a component 30 pixels right of the active
				// one, x = 105-5+30 = 130.
				selectionBound.x = pb.x - dragOrigin.x + compLocation.x;
				selectionBound.y = pb.y - dragOrigin.y + compLocation.y;
				selectionBound.width = bound.width;
				selectionBound.height = bound.height;
				selectionBounds.setElementAt(selectionBound, i);
			} else {
				Point loc = comp.getLocation();
				if (dragMode == MODE_RESIZE_TOP_LEFT) {
					// Left and top handles shift the origin by p and use w and h; right and bottom
					// handles take p directly as the new size.
					comp.setBounds(p.x + loc.x, p.y + loc.y, w, h);
				} else if (dragMode == MODE_RESIZE_TOP_RIGHT)
					comp.setBounds(loc.x, p.y + loc.y, p.x, h);
				else if (dragMode == MODE_RESIZE_BOTTOM_RIGHT)
					comp.setBounds(loc.x, loc.y, p.x, p.y);
				else if (dragMode == MODE_RESIZE_BOTTOM_LEFT)
					comp.setBounds(p.x + loc.x, loc.y, w, p.y);
				else if (dragMode == MODE_RESIZE_LEFT)
					comp.setBounds(p.x + loc.x, loc.y, w, bound.height);
				else if (dragMode == MODE_RESIZE_RIGHT)
					comp.setBounds(loc.x, loc.y, p.x, bound.height);
				else if (dragMode == MODE_RESIZE_TOP)
					comp.setBounds(loc.x, p.y + loc.y, bound.width, h);
				else if (dragMode == MODE_RESIZE_BOTTOM)
					comp.setBounds(loc.x, loc.y, bound.width, p.y);
				// The rectangle stored here is the same object adjusted below, so the clamps and
				// the canvas conversion change the stored outline too.
				bound = comp.getBounds();
				selectionBounds.setElementAt(bound, i);

				// Right and bottom handles can give sizes under 10 or negative, so both dimensions
				// are raised to 10 and applied back.
				if (bound.width < BORDER * 2) {
					bound.width = BORDER * 2;
					((Component) selection.elementAt(i)).setBounds(bound);
				}
				if (bound.height < BORDER * 2) {
					bound.height = BORDER * 2;
					((Component) selection.elementAt(i)).setBounds(bound);
				}
				Component selComp = (Component) selection.elementAt(i);
				selComp.getParent().getLayout();

				// Screen positions turn the stored outline into canvas coordinates;
				// getLocationOnScreen requires both components to be showing.
				Point o = designCanvas.getLocationOnScreen();
				Point loc1 = selComp.getLocationOnScreen();
				bound.x = loc1.x - o.x;
				bound.y = loc1.y - o.y;

			}
		}
		designCanvas.repaint();
	}

	static void mousePressed(MouseEvent e) {
		boolean found = false;
		Component parent = designContainer;
		// The hit test uses container coordinates, while selectionRect keeps canvas coordinates.
		MouseEvent me = SwingUtilities.convertMouseEvent(designCanvas, e,
				designContainer);
		Point p = me.getPoint(); // mouse pointer relative to component not
									// theframe
		Component comp = BuilderHelper.findComponentAt(designContainer, p.x, p.y);
		// Presses above the container's top edge turn dragging off.
		if (p.y < 0) {
			dragMode = MODE_NONE;
			return;
		}
		if (toolsHandler.isModeSelection()) {
			// Ctrl starts a rubber band in canvas coordinates instead of selecting.
			if (e.isControlDown()) {
				dragMode = MODE_SELECT_AREA;
				selectionRect.x = e.getPoint().x;
				selectionRect.y = e.getPoint().y;
				selectionRect.width = selectionRect.height = 0;
				return;
			} else if (comp == designContainer) {
				// A plain click on the empty container clears the selection.
				selection = new Vector<>();
				selectionBounds = new Vector<>();
				dragMode = MODE_NONE;
				designCanvas.repaint();
				return;
			} // something was selected
			// The point is converted again into comp's own coordinates for the handle test and for
			// dragOrigin.
			me = SwingUtilities.convertMouseEvent(designCanvas, e, comp);
			p = me.getPoint(); // mouse pointer relative to component not the
								// frame
			dragMode = getResizeMode(comp, p);
			// is shift being held?
			if (e.isShiftDown()) {
				// was already selected, so nothing to do
				for (int i = 0; i < selection.size(); i++)
					if (selection.elementAt(i) == comp)
						found = true;
				// not selected already
				if (!found)
					selection.addElement(comp);
			} else
				// shift key not being held
			{
				// Without Shift the pressed component replaces the whole selection.
				selection = new Vector<>();
				selectionBounds = new Vector<>();
				selection.addElement(comp);
			}
			// parent is the component whose bounds get outlined and which is sent in the code 4
			// event below.
			parent = comp;
			dragOrigin = p;
			if (toolbox != null)
				toolbox.repaint();
		} // end of selection mode
		else // adding a new component
		{
			// Once the container has children, clicking its empty area clears the selection
			// instead of adding, so further components must be dropped inside an existing one.
			if (comp == designContainer
					&& designContainer.getComponents().length > 0) {
				selection = new Vector<>();
				selectionBounds = new Vector<>();
				dragMode = MODE_NONE;
				designCanvas.repaint();
				return;
			}
			// A new component starts in bottom-right resize, so the drag that follows sets its
			// size.
			dragMode = MODE_RESIZE_BOTTOM_RIGHT;
			// Adding marks the design as changed: NEW if it never had a file, SAVE_AS otherwise.
			if (fileState == STATE_NONE || fileState == STATE_NEW)
				fileState = Builder.STATE_NEW;
			else
				fileState = Builder.STATE_SAVE_AS;
			Component c = toolsHandler.createComponent();
			// A BuilderComponentBeanInfo for the target supplies the inner container that children
			// go into.
			BeanInfo[] beans = BuilderToolsHandler.getBeanInfos(comp);
			if (beans != null
					&& beans[0] instanceof BuilderComponentBeanInfo) {
				BuilderComponentBeanInfo componentInfo = (BuilderComponentBeanInfo) beans[0];
				Container c1 = componentInfo.getContent(comp);
				// Without an inner container an error is shown and the created component is not
				// added.
				if (c1 == null) {
					BuilderHelper.showError(decode(""));
					return;
				}
				c1.add(c);
				comp = c1;
			} else {
				if (!(comp instanceof Container)) {
					BuilderHelper.showError(decode(""));
					return;
				}
				((Container) comp).add(c);
			}
			// The click is converted into the receiving container's coordinates for placement.
			MouseEvent clickPoint = SwingUtilities.convertMouseEvent(designCanvas, e,
					comp);
			p = clickPoint.getPoint();
			comp = c;
			// The component starts at 8x8 just above and left of the click; mouseReleased replaces
			// a size still at 8x8 or less.
			comp.setBounds(p.x - 2, p.y - 2, 8, 8);
			selection = new Vector<>();
			selectionBounds = new Vector<>();
			selection.addElement(comp);
			parent = c;
			// Code 0 reports an added component, as paste also does.
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(instance,
					0, comp));
		}
		activeComponent = comp;
		// found is true only for a Shift click on a component already selected; skipping the add
		// then keeps the two vectors parallel.
		if (!found) {
			Rectangle bound = designCanvas.getBoundsOn(parent);
			selectionBounds.addElement(bound);
		}
		designCanvas.repaint();
		// Code 4 carries the pressed or created component, with the canvas as source.
		BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(designCanvas,
				4, parent));
	}

	static void mouseReleased(MouseEvent e) {
		if (dragMode == MODE_SELECT_AREA)
			return;
		if (dragMode == MODE_NONE)
			return;
		// Rubber-band and disabled drags return above; p is in activeComponent's coordinates, like
		// dragOrigin.
		MouseEvent me = SwingUtilities.convertMouseEvent(designCanvas, e,
				activeComponent);
		Point p = me.getPoint();

		for (int i = 0; i < selection.size(); ++i) {
			Component comp = (Component) selection.elementAt(i);
			// Invalidating the parent lets the validate calls below lay it out again.
			comp.getParent().invalidate();
			Rectangle bound = comp.getBounds();
			if (dragMode == MODE_MOVE) {
				Dimension size = comp.getSize();
				Point loc = ((Component) selection.elementAt(i)).getLocation();
				// Each component moves by the same p minus dragOrigin; a press at (5,5) released
				// at (45,25) moves everything by (40,20).
				comp.setBounds(p.x + loc.x - dragOrigin.x, p.y + loc.y
						- dragOrigin.y, size.width, size.height);
				Component contentPanel = comp.getParent();
			} else {
				// reset small components to their preferred size
				if (bound.width <= 8 && bound.height <= 8) {
					me = SwingUtilities.convertMouseEvent(designCanvas, e,
							comp.getParent());
					// A preferred size below 10 in either dimension gives 15x15 (BORDER*3);
					// otherwise the preferred size is used.
					Dimension pref = comp.getPreferredSize();
					if (pref.width < BORDER * 2 || pref.height < BORDER * 2)
						comp.setBounds(bound.x, bound.y, BORDER * 3, BORDER * 3);
					else
						comp.setBounds(bound.x, bound.y, pref.width, pref.height);
				}
				comp.validate();
				// refresh controls etc
				toolsHandler.update();
			}
			// Snapping rounds position and size in canvas coordinates: with a grid of 10, x 23
			// becomes 20 and width 47 becomes 50, then the result is converted back to parent
			// coordinates.
			if (designCanvas.isSnapEnabled()) {
				Rectangle r = SwingUtilities.convertRectangle(
						comp.getParent(), comp.getBounds(), designCanvas);
				double size = designCanvas.getGridSize();
				r.x = (int) (size * Math.round(r.x / size));
				r.y = (int) (size * Math.round(r.y / size));
				r.width = (int) (size * Math.round(r.width / size));
				r.height = (int) (size
						* Math.round(r.height / size));
				r = SwingUtilities.convertRectangle(designCanvas, r, comp
						.getParent());
				comp.setBounds(r.x, r.y, r.width, r.height);
			}
			// The outline is recorded only after the final bounds, so it matches what is drawn,
			// and code 3 is fired for each component.
			comp.getParent().validate();
			Rectangle newPosition = designCanvas.getBoundsOn(comp);
			selectionBounds.setElementAt(newPosition, i);
			designCanvas.repaint();
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(designCanvas,
					3, comp));
		}
	}

	static void newDesign() {
		// Resets all design state before the old windows are disposed; designCanvas itself is
		// kept.
		opened = false;
		fileState = STATE_NONE;
		selection = new Vector<>();
		selectionBounds = new Vector<>();
		copiedComponent = null;
		dragOrigin = null;
		designContainer = null;
		activeComponent = null;
		currentName = "";

		if (toolbox != null) {
			toolbox.setVisible(false);
			toolbox.dispose();
			toolbox = null;
		}
		if (designFrame != null) {
			designFrame.setVisible(false);
			designFrame.dispose();
			designFrame = null;
		}
		// Requests garbage collection and waits about 700 ms; an interrupt just ends the wait
		// early.
		System.gc();
		try {
			Thread.sleep(700, 1);
		} catch (InterruptedException ex) {
		}
		designFrame = new BuilderFrame();
		designFrame.setSize(frameWidth, frameHeight);
		designContainer = designFrame.getDesignContainer();
		designContainer.setBackground(BuilderConstants.backgroundColor);
		designContainer.setName(decode(""));
		designContainer.setLayout(null);
		// The same canvas object is attached to each new frame, with snapping and grid turned off.
		designFrame.setCanvas(designCanvas);

		designCanvas.setSnapEnabled(false);
		designCanvas.setGridVisible(false);
		designCanvas.setVisible(true);
		designFrame.setVisible(true);

		currentName = decode("");
		initDesign();
	}

	static void openFile() {
		FileDialog fd = new FileDialog(instance, decode(""));
		BuilderConfirmDialog d = new BuilderConfirmDialog(instance, theFont,
				decode(""), decode(""));
		BuilderFNFilter filter = new BuilderFNFilter(decode(""));

		// opened is set before the dialog, so it is true even when the user cancels.
		opened = true;
		fd.setBackground(BuilderConstants.menuColor);
		fd.setDirectory(directory);
		fd.setFile(decode(""));
		fd.setFilenameFilter(filter);
		fd.setFont(theFont);

		fd.setVisible(true);
		// FileDialog returns null for the file on cancel.
		if (fd.getFile() == null)
			return;

		// Only unsaved states ask for confirmation; declining keeps the current design.
		if (fileState == STATE_SAVE_AS || fileState == STATE_NEW) {
			d.setVisible(true);
			if (!d.getResponse())
				return;
		}
		fileName = fd.getFile();
		directory = fd.getDirectory();
		loadDesign();
	}

	static void loadDesign() {
		BuilderClassLoader l = new BuilderClassLoader();
		Component component = null;
		int i = fileName.lastIndexOf("");
		// The name is cut at the last marker only when that is past position 0, and the rest
		// becomes the class name.
		if (i > 0)
			fileName = fileName.substring(0, i);
		try {
			l.addPath(directory, false);

			// The class is loaded and resolved from directory, then built with its no-argument
			// constructor.
			Class clazz = l.loadClass(fileName, true);
			component = (Component) clazz.newInstance();

			// The old design is torn down only after the class has loaded and been instantiated,
			// so load failures leave it in place.
			selection = new Vector<>();
			copiedComponent = null;
			if (toolbox != null) {
				toolbox.setVisible(false);
				toolbox.dispose();
				toolbox = null;
			}
			if (designFrame != null) {
				designFrame.setVisible(false);
				designFrame.dispose();
				designFrame = null;
			}
			System.gc();
			try {
				Thread.sleep(600, 1);
			} catch (InterruptedException ex) {
			}

			designFrame = new BuilderFrame();
			designFrame.setSize(frameWidth, frameHeight);
			designContainer = designFrame.getDesignContainer();
			designContainer.setBackground(BuilderConstants.backgroundColor);
			designContainer.setName(decode(""));
			designContainer.setLayout(null);
			designFrame.setCanvas(designCanvas);

			designCanvas.setSnapEnabled(false);
			designCanvas.setGridVisible(false);
			designCanvas.setVisible(true);

			// A Window cannot be placed in a container, so it is shown as a JInternalFrame with
			// the frame's title and the window's size.
			if (component instanceof Window) {
				Window w = (Window) component;
				JInternalFrame iFrame = new JInternalFrame(w instanceof Frame ? ((Frame) w).getTitle() : null);
				iFrame.setSize(component.getSize());
				designContainer.add(iFrame);
				Component[] comps = null;
				Container contentPanel = null;
				// For a JFrame, its content pane with all its children becomes the internal
				// frame's content pane.
				if (component instanceof JFrame) {
					JFrame f = (JFrame) component;
					contentPanel = f.getContentPane();
					comps = contentPanel.getComponents();
					iFrame.setContentPane(contentPanel);
				} else if (component instanceof Frame) {
					// For a plain Frame, the children go into the internal frame's content pane,
					// which gets a null layout and the frame's background.
					contentPanel = iFrame.getContentPane();
					contentPanel.setLayout(null);
					Container c = (Container) component;
					comps = c.getComponents();
					contentPanel.setBackground((((Frame) c).getBackground()));
					contentPanel.setName(decode(""));
				} else {
					BuilderHelper.showError(decode(""));
					return;
				}
				// An AWT add removes a component from its old parent, so for a plain Frame this
				// moves each child out of the loaded window.
				for (int i1 = 0; i1 < comps.length; ++i1)
					contentPanel.add(comps[i1]);
			} else {
				// A loaded non-window component is added directly to the design container.
				designContainer.add(component);
				Container c = (Container) component;
				Component[] comps1 = c.getComponents();
			}

			designFrame.setVisible(true);
			currentName = fileName;
			selection = new Vector<>();
			copiedComponent = null;
			initDesign();
			// Names are assigned or re-registered after initDesign cleared the generator, so new
			// components avoid the loaded names.
			nameComponents(designContainer.getComponents());
			BuilderHelper.prepareComponents(designContainer.getComponents());

		} catch (ClassNotFoundException cnfe) {
			System.out.println(cnfe);
			System.err.println(decode(""));
		} catch (InstantiationException ie) {
			System.err.println(decode(""));
		} catch (IllegalAccessException iae) {
			System.err.println(decode("") + iae.getMessage());
		}
	}

	static void paste() {
		Container parent;
		// With nothing selected the paste goes into the design container; otherwise the first
		// selected component must be a Container.
		if (selection.size() == 0)
			parent = designContainer;
		else
			parent = (Container) selection.elementAt(0);

		Component component = null;
		try {
			File file = new File(BuilderConstants.saveDirectory + decode(""));
			FileInputStream fileStream = new FileInputStream(file);
			ObjectInputStream objectStream = new ObjectInputStream(fileStream);
			// Reads the file written by copySelected, so every paste yields a separate new object.
			component = (Component) objectStream.readObject();
			objectStream.close();
			fileStream.close();
		} catch (Exception e) {
			System.out.println(decode("") + e);
			return;
		}
		// When the copied component is itself selected, the copy goes beside it in its parent;
		// otherwise it goes inside the selected component.
		if (selection.size() > 0 && copiedComponent == selection.elementAt(0))
			(parent.getParent()).add(component); // same parent
		else
			parent.add(component); // add to selected component
		// The pasted component starts at (1,1) in its new parent.
		component.setLocation(1, 1);
		BuilderHelper.registerComponent(component);
		selection = new Vector<>();
		selection.addElement(component);
		selectionBounds = new Vector<>();
		// The rectangle put into selectionBounds is then changed in place to canvas coordinates
		// via screen positions.
		Rectangle bound = component.getBounds();
		selectionBounds.addElement(bound);
		Point o = designCanvas.getLocationOnScreen();
		Point loc1 = component.getLocationOnScreen();
		bound.x = loc1.x - o.x;
		bound.y = loc1.y - o.y;
		BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(instance,
				0, component));
	}

	/**
	 * Asks for a save name and returns false on cancel; otherwise stores file, directory and name
	 * and sets the title.
	 */
	boolean chooseSaveFile() {
		FileDialog fd = new FileDialog(instance, decode(""),
				FileDialog.SAVE);

		fd.setDirectory(directory);
		fd.setFile(currentName + decode(""));

		fd.setFont(theFont);
		fd.setBackground(BuilderConstants.menuColor);
		fd.setVisible(true);
		if (fd.getFile() == null)
			return false;
		fileName = fd.getFile();
		directory = fd.getDirectory();
		int i = fileName.lastIndexOf("");
		if (i > 0)
			fileName = fileName.substring(0, i);
		currentName = fileName;
		designFrame.setTitle("" + currentName + "" + titleSuffix);
		// Marking SAVED here means generateSource will not prompt again, whatever state the design
		// was in.
		fileState = STATE_SAVED;
		return true;
	}

	static void saveAs() {
		if (!instance.chooseSaveFile())
			return;
		// saveAs sets SAVE_AS after choosing, and a successful generateSource then sets SAVED.
		fileState = Builder.STATE_SAVE_AS;
		generateSource();
	}

	static void generateSource() {
		Component[] components = designContainer.getComponents();
		// Only designs never saved prompt for a name; a cancel returns without generating.
		if (fileState == STATE_NONE || fileState == STATE_NEW)
			if (!instance.chooseSaveFile())
				return;

		// With no components nothing is generated and fileState is left as it was.
		if (components.length == 0)
			return;
		// Only the first top-level component of the design container is passed to the generator.
		BuilderCodeGenerator.generateSource(directory, currentName, components[0]);
		fileState = STATE_SAVED;
	}

	private static void nameComponents(Component[] comps) {
		// Walks the tree depth first, keeping existing names, generating names for unnamed
		// components, and registering each name with the generator.
		if (comps == null)
			return;
		for (int i = 0; i < comps.length; ++i) {
			String s = comps[i].getName();
			if (s == null)
				s = BuilderNameGenerator.generateName(BuilderHelper.describe(comps[i]));
			comps[i].setName(s);
			BuilderNameGenerator.addName(s);
			if (comps[i] instanceof Container)
				nameComponents(((Container) comps[i]).getComponents());
		}
	}

	void init() {
		Container content = this.getContentPane();
		this.setFont(theFont);
		this.setBackground(BuilderConstants.backgroundColor);
		this.setForeground(BuilderConstants.foregroundColor);
		this.setMenuBar(createMenuBar());

		BuilderPanel bp = new BuilderPanel();
		// Sets the preferred size of the menu window's panel to 92x41.
		bp.setPreferredSize(new Dimension(92, 41));

		content.add(bp);
		content.setBackground(BuilderConstants.menuColor);
		bp.setBackground(BuilderConstants.menuColor);
	}

	static void showAbout() {
		BuilderAboutDialog ad = new BuilderAboutDialog(instance, decode(""));
		// The dialog is disposed as soon as setVisible returns.
		ad.setVisible(true);
		ad.dispose();
	}

	// Subtracts the repeating key from each character, wrapping into the printable range
	private static String decode(String encoded) {
		char[] c1 = encoded.toCharArray();
		char[] c2 = "".toCharArray();
		int l1 = c1.length;
		int l2 = c2.length;
		for (int i = 0; i < l1; ++i) {
			// The key repeats: position i uses key character i modulo the key length.
			int x = i % l2;
			int j = (int) c1[i] - (int) c2[x];
			// Results at or below zero wrap by adding 127; for example 66 minus a key character of
			// 100 gives -34, which becomes 93.
			if (j <= 0)
				j += 127;
			c1[i] = (char) j;
		}
		return new String(c1);
	}
}
