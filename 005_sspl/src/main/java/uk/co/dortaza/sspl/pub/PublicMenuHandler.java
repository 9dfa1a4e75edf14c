/*
 * Builds the menus on a supplied menu bar and the buttons on a supplied toolbar, then acts as the
 * single ActionListener for all of them, turning each click into a BuilderAPI call or a tool
 * window. The constructor must call createMenus and createToolbarButtons before the enable calls,
 * because those calls dereference the fields the two methods assign. actionPerformed finds which
 * control fired by reference comparison, so a menu item and its toolbar twin share one branch.
 * Once registered with BuilderMulticaster, updateOccurred switches editing controls on for modify
 * and open events, off for reset, and locks or unlocks whole menus for test and build modes.
 */
package uk.co.dortaza.sspl.pub;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.tools.autolayout.AutoLayout;
import uk.co.dortaza.sspl.tools.beansmanager.BeansManager;
import uk.co.dortaza.sspl.tools.helpsystem.BuilderHelpWindow;
import uk.co.dortaza.sspl.tools.quickhelper.QuickHelper;

/** This class builds and responds to menu events in the main menu of the
 * JForge GUI.
 */
final public class PublicMenuHandler extends Object implements ActionListener, BuilderUpdateListener {

  /**
   * Set by decodeString when the handler is constructed and exposed to package code only through
   * the static getLabel.
   */
  private String label    = decodeString("");

  /**
   * Created lazily on the first Help click and kept, so later clicks show the same window again
   * instead of opening another.
   */
  private BuilderHelpWindow helpWindow;

  /**
   * Supplied by the caller; this class only adds menus to it and never creates or replaces it.
   */
  private JMenuBar menuBar;

  private JToolBar toolBar;

  /**
   * Each button mirrors a menu item and is tested in the same condition as that item in
   * actionPerformed, so both trigger the same action.
   */
  private JButton newButton;
  private JButton openButton;
  private JButton saveButton;
  private JButton cutButton;
  private JButton copyButton;
  private JButton pasteButton;
  private JButton saveCompileButton;
  private JButton colourToolButton;

  /**
   * Kept as fields so updateOccurred can disable whole menus in test mode; helpMenu is never
   * disabled there.
   */
  private JMenu fileMenu;
  private JMenu editMenu;
  private JMenu windowMenu;
  private JMenu toolsMenu;
  private JMenu helpMenu;

  /**
   * Held as fields because actionPerformed identifies the event source by comparing against these
   * exact references.
   */
  private JMenuItem newItem;
  private JMenuItem openItem;
  private JMenuItem saveItem;
  private JMenuItem saveCompileItem;
  private JMenuItem saveAsItem;
  private JMenuItem loadSerialItem;
  private JMenuItem saveSerialItem;
  private JMenuItem exitItem;
  private JMenuItem deleteItem;
  private JMenuItem cutItem;
  private JMenuItem copyItem;
  private JMenuItem pasteItem;
  private JMenuItem beansManagerItem;
  private JMenuItem preferencesItem;
  private JMenuItem colourToolItem;
  private JMenuItem compilationStatusItem;
  private JMenuItem treeToolItem;
  private JMenuItem quickHelperItem;
  private JMenuItem autoLayoutItem;
  private JMenuItem licenseItem;
  private JMenuItem aboutItem;
  private JMenuItem helpItem;

  /**
   * Zero top and bottom, two pixels left and right; getMargin hands out this one shared instance,
   * so changing its fields changes it for every caller.
   */
  private static final Insets margin = new Insets(0, 2, 0, 2);

  /** Create a new menu handler.
   * @param menuBar The menu bar to add the menus and menu items to.
   * @param toolBar Toolbar containing tool bar items
   */
  //***************************************************************
  public PublicMenuHandler(JMenuBar menuBar, JToolBar toolBar) {
    // Both must be stored before createMenus and createToolbarButtons run, since those methods add
    // their controls to these containers.
    this.menuBar = menuBar;
    this.toolBar = toolBar;

    // Menus come before buttons here, but both must finish before the setEnabled calls below,
    // which would throw NullPointerException on unassigned fields.
    createMenus();
    createToolbarButtons();

    // Disable menu buttons on first run
    saveItem.setEnabled(false);
    saveAsItem.setEnabled(false);
    saveCompileItem.setEnabled(false);
    saveSerialItem.setEnabled(false);
    cutItem.setEnabled(false);
    copyItem.setEnabled(false);
    pasteItem.setEnabled(false);
    deleteItem.setEnabled(false);
    // The toolbar twins of the disabled items are disabled too; new, open and the colour tool stay
    // usable, matching their menu items which are left enabled.
    saveButton.setEnabled(false);
    saveCompileButton.setEnabled(false);
    cutButton.setEnabled(false);
    copyButton.setEnabled(false);
    pasteButton.setEnabled(false);

    // Registration comes after every control exists, because updateOccurred dereferences all of
    // them.
    BuilderMulticaster.addUpdateListener(this);
  } /* end constructor */

  /** Get the label string of a menu handler.
   * @param handler The menu handler.
   * @return The handler's label string.
   */
  //***************************************************************
  static String getLabel(PublicMenuHandler handler) {
    // Static with an explicit handler argument, so package code can read the private label without
    // an instance method.
    return handler.label;
  }

  /** Get the shared margin insets.
   * @return The margin insets.
   */
  //***************************************************************
  static Insets getMargin() {
    return margin;
  }

  /** Respond to an action occurring in the menus.
   * @param ev The ActionEvent that has occured.
   */
  //***************************************************************
  public void actionPerformed(ActionEvent ev) {
    // The checks are independent ifs rather than an else-if chain, but each control appears in
    // exactly one condition, so at most one branch runs per event.
    Object source = ev.getSource();
    if (source == newItem || source == newButton)
      BuilderAPI.menuNew();
    if (source == openItem || source == openButton)
      BuilderAPI.menuOpen();
    if (source == saveItem || source == saveButton)
      BuilderAPI.menuSave();
    if (source == saveCompileItem || source == saveCompileButton)
      BuilderAPI.menuSaveCompile();
    if (source == saveAsItem)
      BuilderAPI.menuSaveAs();
    if (source == loadSerialItem)
      BuilderAPI.menuLoadSerial();
    if (source == saveSerialItem)
      BuilderAPI.menuSaveSerial();
    if (source == exitItem)
      BuilderAPI.menuExit();
    if (source == cutItem || source == cutButton)
      BuilderAPI.menuCutSelected();
    if (source == copyItem || source == copyButton)
      BuilderAPI.menuCopySelected();
    if (source == pasteItem || source == pasteButton)
      BuilderAPI.menuPasteBuffer();
    if (source == deleteItem)
      BuilderAPI.menuDeleteSelected();
    // The beans manager, quick helper and auto layout are constructed afresh on every click;
    // unlike helpWindow, no reference is kept.
    if (source == beansManagerItem)
      new BeansManager();
    if (source == preferencesItem)
      BuilderAPI.menuPreferences();
    if (source == colourToolItem || source == colourToolButton)
      BuilderAPI.menuColourTool();
    if (source == quickHelperItem)
      new QuickHelper();
    if (source == autoLayoutItem)
      new AutoLayout();
    if (source == compilationStatusItem)
      BuilderAPI.menuCompilationStatus();
    if (source == treeToolItem)
      BuilderAPI.menuTreeTool();
    if (source == helpItem) {
      // First click creates the window; afterwards the stored instance is reused and only made
      // visible again.
      if (this.helpWindow == null)
        this.helpWindow = new BuilderHelpWindow();
      this.helpWindow.setVisible(true);
    }
    if (source == licenseItem)
      BuilderAPI.menuShowLicense();
    if (source == aboutItem)
      BuilderAPI.menuShowAbout();
 
    // Runs after every event, including ones whose source matched no branch, so the top frame
    // always repaints.
    BuilderAPI.getTopFrame().repaint();
  } /* end actionPerformed */

  /** Create the menus.
   */
  //***************************************************************
  private void createMenus() {
    // Each item gets its label from decodeString and, where a char is given, a mnemonic; the order
    // of menuBar.add calls below fixes the left-to-right order of the menus.
    fileMenu = new JMenu(decodeString(""));
    fileMenu.setMnemonic('f');
    newItem = new JMenuItem(decodeString(""), 'n');
    openItem = new JMenuItem(decodeString(""), 'o');
    saveItem = new JMenuItem(decodeString(""), 's');
    saveCompileItem = new JMenuItem(decodeString(""), 'c');
    saveAsItem = new JMenuItem(decodeString(""), 'a');
    // The serial items have no mnemonic; they are created save-then-load but added load-then-save,
    // and the add order is what the menu shows.
    saveSerialItem = new JMenuItem(decodeString(""));
    loadSerialItem = new JMenuItem(decodeString(""));
    exitItem = new JMenuItem(decodeString(""), 'x');
    fileMenu.add(newItem);
    fileMenu.add(openItem);
    fileMenu.add(saveItem);
    fileMenu.add(saveCompileItem);
    fileMenu.add(saveAsItem);
    fileMenu.add(new JSeparator());
    fileMenu.add(loadSerialItem);
    fileMenu.add(saveSerialItem);
    fileMenu.add(new JSeparator());
    fileMenu.add(exitItem);
    // Only open, save and exit get accelerators in this menu: Ctrl+O, Ctrl+S and Alt+X.
    openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
    saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
    exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
    menuBar.add(fileMenu);
    editMenu = new JMenu(decodeString(""));
    editMenu.setMnemonic('e');
    cutItem = new JMenuItem(decodeString(""), 'u');
    copyItem = new JMenuItem(decodeString(""), 'c');
    pasteItem = new JMenuItem(decodeString(""), 'p');
    deleteItem = new JMenuItem(decodeString(""), 'd');
    beansManagerItem = new JMenuItem(decodeString(""), 'b');
    preferencesItem = new JMenuItem(decodeString(""), 'f');
    editMenu.add(cutItem);
    editMenu.add(copyItem);
    editMenu.add(pasteItem);
    editMenu.add(deleteItem);
    editMenu.add(new JSeparator());
    editMenu.add(beansManagerItem);
    editMenu.add(new JSeparator());
    editMenu.add(preferencesItem);
    deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
    // Cut uses Ctrl+X while exit uses Alt+X; the modifier alone keeps the two shortcuts apart.
    cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
    copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
    pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
    menuBar.add(editMenu);
    windowMenu = new JMenu(decodeString(""));
    windowMenu.setMnemonic('w');
    // Mnemonic 'c' recurs across menus (save-compile, copy, colour tool, help); a mnemonic only
    // has to be unique within its own menu.
    colourToolItem = new JMenuItem(decodeString(""), 'c');
    compilationStatusItem = new JMenuItem(decodeString(""), 's');
    treeToolItem = new JMenuItem(decodeString(""), 't');
    windowMenu.add(colourToolItem);
    windowMenu.add(compilationStatusItem);
    windowMenu.add(treeToolItem);
    menuBar.add(windowMenu);
    toolsMenu = new JMenu(decodeString(""));
    toolsMenu.setMnemonic('t');
    quickHelperItem = new JMenuItem(decodeString(""), 'q');
    toolsMenu.add(quickHelperItem);
    autoLayoutItem = new JMenuItem(decodeString(""), 'l');
    toolsMenu.add(autoLayoutItem);
    menuBar.add(toolsMenu);
    helpMenu = new JMenu(decodeString(""));
    helpMenu.setMnemonic('h');
    helpItem = new JMenuItem(decodeString(""), 'c');
    licenseItem = new JMenuItem(decodeString(""), 'l');
    aboutItem = new JMenuItem(decodeString(""), 'a');
    helpMenu.add(helpItem);
    helpMenu.add(licenseItem);
    helpMenu.add(aboutItem);
    menuBar.add(helpMenu);
 
    // Every item is wired to this handler here; an item left out would appear in the menu but do
    // nothing. Buttons are wired in createToolbarButtons.
    newItem.addActionListener(this);
    openItem.addActionListener(this);
    saveItem.addActionListener(this);
    saveCompileItem.addActionListener(this);
    saveAsItem.addActionListener(this);
    loadSerialItem.addActionListener(this);
    saveSerialItem.addActionListener(this);
    exitItem.addActionListener(this);
    cutItem.addActionListener(this);
    copyItem.addActionListener(this);
    pasteItem.addActionListener(this);
    deleteItem.addActionListener(this);
    beansManagerItem.addActionListener(this);
    preferencesItem.addActionListener(this);
    colourToolItem.addActionListener(this);
    quickHelperItem.addActionListener(this);
    autoLayoutItem.addActionListener(this);
    compilationStatusItem.addActionListener(this);
    treeToolItem.addActionListener(this);
    helpItem.addActionListener(this);
    licenseItem.addActionListener(this);
    aboutItem.addActionListener(this);
  } /* end createMenus */

  /** Create the toolbar buttons.
   */
  //***************************************************************
  private void createToolbarButtons() {
    // Each button is built with this handler, registered as its listener, given a tooltip, made
    // non-opaque so the toolbar background shows through, and added to the toolbar in creation
    // order.
    newButton = new MenuButton(this, decodeString(""));
    newButton.addActionListener(this);
    newButton.setToolTipText(decodeString(""));
    newButton.setOpaque(false);
    toolBar.add(newButton);
    openButton = new MenuButton(this, decodeString(""));
    openButton.addActionListener(this);
    openButton.setToolTipText(decodeString(""));
    openButton.setOpaque(false);
    toolBar.add(openButton);
    saveButton = new MenuButton(this, decodeString(""));
    saveButton.addActionListener(this);
    saveButton.setToolTipText(decodeString(""));
    saveButton.setOpaque(false);
    toolBar.add(saveButton);
    saveCompileButton = new MenuButton(this, decodeString(""));
    saveCompileButton.addActionListener(this);
    saveCompileButton.setToolTipText(decodeString(""));
    saveCompileButton.setOpaque(false);
    toolBar.add(saveCompileButton);
    cutButton = new MenuButton(this, decodeString(""));
    cutButton.addActionListener(this);
    cutButton.setToolTipText(decodeString(""));
    cutButton.setOpaque(false);
    toolBar.add(cutButton);
    copyButton = new MenuButton(this, decodeString(""));
    copyButton.addActionListener(this);
    copyButton.setToolTipText(decodeString(""));
    copyButton.setOpaque(false);
    toolBar.add(copyButton);
    pasteButton = new MenuButton(this, decodeString(""));
    pasteButton.addActionListener(this);
    pasteButton.setToolTipText(decodeString(""));
    pasteButton.setOpaque(false);
    toolBar.add(pasteButton);
    colourToolButton = new MenuButton(this, decodeString(""));
    colourToolButton.addActionListener(this);
    colourToolButton.setToolTipText(decodeString(""));
    colourToolButton.setOpaque(false);
    toolBar.add(pasteButton);
    toolBar.add(colourToolButton);
  } /* end createToolbarButtons */

  /** Respond to an update occuring in the JForge core.
   * @param updateEvent The update event that has occurred.
   */
  //***************************************************************
  public void updateOccurred(BuilderUpdateEvent updateEvent) {
    // BUILDER_MODIFIED and BUILDER_OPEN both turn on the same thirteen controls the constructor
    // turned off; the event-type checks are independent, so each event is tested against all four
    // cases.
    if(updateEvent.getEventType() == BuilderUpdateEvent.BUILDER_MODIFIED || updateEvent.getEventType() == BuilderUpdateEvent.BUILDER_OPEN) {
      saveItem.setEnabled(true);
      saveAsItem.setEnabled(true);
      saveCompileItem.setEnabled(true);
      saveSerialItem.setEnabled(true);
      cutItem.setEnabled(true);
      copyItem.setEnabled(true);
      pasteItem.setEnabled(true);
      deleteItem.setEnabled(true);
      saveButton.setEnabled(true);
      saveCompileButton.setEnabled(true);
      cutButton.setEnabled(true);
      copyButton.setEnabled(true);
      pasteButton.setEnabled(true);
    }
    // Returns the controls to the state the constructor set on first run.
    if(updateEvent.getEventType() == BuilderUpdateEvent.BUILDER_RESET) {
      saveItem.setEnabled(false);
      saveAsItem.setEnabled(false);
      saveCompileItem.setEnabled(false);
      saveSerialItem.setEnabled(false);
      cutItem.setEnabled(false);
      copyItem.setEnabled(false);
      pasteItem.setEnabled(false);
      deleteItem.setEnabled(false);
      saveButton.setEnabled(false);
      saveCompileButton.setEnabled(false);
      cutButton.setEnabled(false);
      copyButton.setEnabled(false);
      pasteButton.setEnabled(false);
    }
    // Disables the file, edit, window and tools menus and all eight toolbar buttons; the help menu
    // stays reachable.
    if(updateEvent.getEventType() == BuilderUpdateEvent.BUILDER_TESTMODE) {
      fileMenu.setEnabled(false);
      editMenu.setEnabled(false);
      windowMenu.setEnabled(false);
      toolsMenu.setEnabled(false);
      newButton.setEnabled(false);
      openButton.setEnabled(false);
      saveButton.setEnabled(false);
      cutButton.setEnabled(false);
      copyButton.setEnabled(false);
      pasteButton.setEnabled(false);
      saveCompileButton.setEnabled(false);
      colourToolButton.setEnabled(false);
    }
    // Re-enables every menu and all eight buttons regardless of the preceding reset or open state;
    // the individual save, cut, copy and paste menu items keep whatever enabled state they already
    // had.
    if(updateEvent.getEventType() == BuilderUpdateEvent.BUILDER_BUILDMODE) {
      fileMenu.setEnabled(true);
      editMenu.setEnabled(true);
      windowMenu.setEnabled(true);
      toolsMenu.setEnabled(true);
      newButton.setEnabled(true);
      openButton.setEnabled(true);
      saveButton.setEnabled(true);
      cutButton.setEnabled(true);
      copyButton.setEnabled(true);
      pasteButton.setEnabled(true);
      saveCompileButton.setEnabled(true);
      colourToolButton.setEnabled(true);
    }
  } /* end updateOccured */

  /** Decode an obfuscated string by XOR with a repeating five-value key.
   * @param in The string to be decoded.
   * @return The decoded string.
   */
  private static String decodeString(String in) {
    // toCharArray returns a new array, so the caller's string is never altered; the characters are
    // transformed in that copy.
    char[] chars = in.toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      // The key is chosen by position modulo five, so it repeats every five characters; for
      // example index 7 takes case 2.
      switch (i % 5) {
        case 0: key = 49; break;
        case 1: key = 100; break;
        case 2: key = 121; break;
        case 3: key = 45; break;
        default: key = 101; break;
      }
      // XOR with the same key is its own inverse, so applying this method twice to a string
      // returns the original characters.
      chars[i] = (char) (key ^ chars[i]);
      i++;
    } while (i != length);
    // Builds a new String from the transformed array.
    return new String(chars);
  } // End decodeString



} /* end PublicMenuHandler */
