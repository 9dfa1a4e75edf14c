/*
 * Builds the editor's menus and toolbar buttons into a menu bar and toolbar supplied by the
 * caller, and routes every action from them through one handler. Most handler branches forward to
 * a BuilderAPI menu method; the help item opens a reused help window and the auto-layout item
 * creates an AutoLayout. The constructor first sets the resource prefix that toolbar buttons read,
 * then builds menus and toolbar, disables the document-dependent controls and registers with
 * BuilderMulticaster. Update events then switch those controls or whole menus on and off.
 */
package uk.co.dortaza.sspl.pub;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JMenu;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JMenuItem;
import com.sun.java.swing.JSeparator;
import com.sun.java.swing.JToolBar;
import com.sun.java.swing.KeyStroke;

import java.awt.Event;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.tools.autolayout.AutoLayout;
import uk.co.dortaza.sspl.tools.helpsystem.BuilderHelpWindow;

/**
 * class PublicMenuHandler
 * Menu handler and corresponding toolbar
 */

public final class PublicMenuHandler
  implements ActionListener, BuilderUpdateListener {
  
    private JButton colourToolButton;
    private JButton saveCompileButton;
    private JButton copyButton;
    private JButton cutButton;
    private JButton newButton;
    private JButton openButton;
    private JButton pasteButton;
    private JButton saveButton;
    /**
     * Shared by every toolbar button: 2 pixels left and right, none above or below.
     */
    private static final Insets buttonMargin;
    /**
     * Created on first use of the help item and reused afterwards.
     */
    private BuilderHelpWindow helpWindow;
    private JMenuItem aboutItem;
    private JMenuBar menuBar;
    private JMenuItem colourToolItem;
    private JMenuItem saveCompileItem;
    private JMenuItem helpItem;
    private JMenuItem copyItem;
    private JMenuItem cutItem;
    private JMenuItem deleteItem;
    private JMenu editMenu;
    private JMenuItem exitItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenuItem autoLayoutItem;
    private JMenuItem loadSerialItem;
    private JMenuItem newItem;
    private JMenuItem openItem;
    private JMenuItem pasteItem;
    private JMenuItem preferencesItem;
    private JMenuItem saveItem;
    private JMenuItem saveAsItem;
    private JMenuItem saveSerialItem;
    private JMenuItem compilationStatusItem;
    private JMenu toolsMenu;
    private JMenuItem treeToolItem;
    private JMenu windowMenu;
    private JToolBar toolBar;
    
  /**
   * Static accessor so package classes such as ToolbarIconButton can read the prefix of a given
   * handler.
   */
  static String getResourcePrefix(PublicMenuHandler p) {
    return p.resourcePrefix;
  }
  
  /**
   * Must be set before createToolBar runs, since each toolbar button reads it while it is being
   * built.
   */
  private String resourcePrefix;
  
      static {
      buttonMargin = new Insets(0,2,0,2);
      }
  
  static Insets getButtonMargin() {
    return buttonMargin;
  }
  
  /**
   * Generic action handler for both menus and buttons
   *
   * @param actionEvent Listener event
   */
  public void actionPerformed(ActionEvent actionEvent) {
    // Matches the source by identity against the fields; a menu item and its toolbar button share
    // a branch, the first match wins and an unmatched source is ignored.
    Object source = actionEvent.getSource();

    if ((source == newItem) || (source == newButton)) {
      BuilderAPI.menuNew();
    } else if ( (source == openItem) || (source == openButton)) {
      BuilderAPI.menuOpen();
    } else if ( (source == saveItem) || (source == saveButton)) {
      BuilderAPI.menuSave();
    } else if ( (source == saveCompileItem) || (source == saveCompileButton)) {
      BuilderAPI.menuSaveCompile();
    } else if (source == saveAsItem) {
      BuilderAPI.menuSaveAs();
    } else if (source == loadSerialItem) {
      BuilderAPI.menuLoadSerial();
    } else if (source == saveSerialItem) {
      BuilderAPI.menuSaveSerial();
    } else if (source == exitItem) {
      BuilderAPI.menuExit();
    } else if ( (source == cutItem) || (source == cutButton)) {
      BuilderAPI.menuCutSelected();
    } else if ( (source == copyItem) || (source == copyButton)) {
      BuilderAPI.menuCopySelected();
    } else if ( (source == pasteItem) || (source == pasteButton)) {
      BuilderAPI.menuPasteBuffer();
    } else if (source == deleteItem) {
      BuilderAPI.menuDeleteSelected();
    } else if(source == preferencesItem) {
      BuilderAPI.menuPreferences();
    } else if ( (source == colourToolItem) || (source == colourToolButton)) {
      BuilderAPI.menuColourTool();
    } else if (source == autoLayoutItem) {
      // A new AutoLayout is built on each selection and no reference to it is kept.
      AutoLayout parent = new AutoLayout();
    } else if (source == compilationStatusItem) {
      BuilderAPI.menuCompilationStatus();
    } else if (source == treeToolItem) {
      BuilderAPI.menuTreeTool();
    } else if (source == helpItem) {
      // Lazy creation means repeated help requests show the same window instead of opening
      // another.
      if (helpWindow == null) {
        helpWindow = new BuilderHelpWindow();
      }
      helpWindow.setVisible(true);
    } else if (source == aboutItem) {
      BuilderAPI.menuShowAbout();
    }
  }

  /**
   * Builds the menus and registers this handler on their items
   */
  private void createMenus() {
        // Requires menuBar to be set; every item built here is later used by actionPerformed and
        // updateOccurred, so running this twice would replace the fields.
        fileMenu = new JMenu(decryptString(""));
        fileMenu.setMnemonic('f');
            // The int argument to JMenuItem is the item's mnemonic key code.
            newItem = new JMenuItem(decryptString(""), 110);
            openItem = new JMenuItem(decryptString(""), 111);
            saveItem = new JMenuItem(decryptString(""), 115);
            saveCompileItem = new JMenuItem(decryptString(""), 99);
            saveAsItem = new JMenuItem(decryptString(""), 97);
            // The serial items are built without a mnemonic.
            saveSerialItem = new JMenuItem(decryptString(""));
            loadSerialItem = new JMenuItem(decryptString(""));
            exitItem = new JMenuItem(decryptString(""), 120);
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
            openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
            saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
            // Exit uses Alt+X while cut below uses Ctrl+X, so the two shortcuts differ only by
            // modifier.
            exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.ALT_MASK));
        menuBar.add(fileMenu);
        editMenu = new JMenu(decryptString(""));
        editMenu.setMnemonic('e');
            cutItem = new JMenuItem(decryptString(""), 117);
            copyItem = new JMenuItem(decryptString(""), 99);
            pasteItem = new JMenuItem(decryptString(""), 112);
            deleteItem = new JMenuItem(decryptString(""), 100);
            preferencesItem = new JMenuItem(decryptString(""), 102);
            editMenu.add(cutItem);
            editMenu.add(copyItem);
            editMenu.add(pasteItem);
            editMenu.add(deleteItem);
            editMenu.add(preferencesItem);
            deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK));
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
        menuBar.add(editMenu);
        windowMenu = new JMenu(decryptString(""));
        windowMenu.setMnemonic('w');
            colourToolItem = new JMenuItem(decryptString(""), 99);
            compilationStatusItem = new JMenuItem(decryptString(""), 115);
            treeToolItem = new JMenuItem(decryptString(""), 116);
            windowMenu.add(colourToolItem);
            windowMenu.add(compilationStatusItem);
            windowMenu.add(treeToolItem);
        menuBar.add(windowMenu);
        toolsMenu = new JMenu(decryptString(""));
        toolsMenu.setMnemonic('t');
            autoLayoutItem = new JMenuItem(decryptString(""), 108);
            toolsMenu.add(autoLayoutItem);
        menuBar.add(toolsMenu);
        helpMenu = new JMenu(decryptString(""));
        helpMenu.setMnemonic('h');
            helpItem = new JMenuItem(decryptString(""), 99);
            aboutItem = new JMenuItem(decryptString(""), 97);
            helpMenu.add(helpItem);
            helpMenu.add(aboutItem);
        menuBar.add(helpMenu);
        // All nineteen items built above get this handler; an item added later needs its own line
        // here or actionPerformed never sees it.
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
        preferencesItem.addActionListener(this);
        colourToolItem.addActionListener(this);
        autoLayoutItem.addActionListener(this);
        compilationStatusItem.addActionListener(this);
        treeToolItem.addActionListener(this);
        helpItem.addActionListener(this);
        aboutItem.addActionListener(this);
      }

      /**
       * Builds the toolbar buttons and registers this handler on them
       */
      private void createToolBar() {
        newButton = new ToolbarIconButton(this, decryptString(""));
        newButton.addActionListener(this);
        newButton.setToolTipText(decryptString(""));
        newButton.setOpaque(false);
        toolBar.add(newButton);
        openButton = new ToolbarIconButton(this, decryptString(""));
        openButton.addActionListener(this);
        openButton.setToolTipText(decryptString(""));
        openButton.setOpaque(false);
        toolBar.add(openButton);
        saveButton = new ToolbarIconButton(this, decryptString(""));
        saveButton.addActionListener(this);
        saveButton.setToolTipText(decryptString(""));
        saveButton.setOpaque(false);
        toolBar.add(saveButton);
        saveCompileButton = new ToolbarIconButton(this, decryptString(""));
        saveCompileButton.addActionListener(this);
        saveCompileButton.setToolTipText(decryptString(""));
        saveCompileButton.setOpaque(false);
        toolBar.add(saveCompileButton);
        cutButton = new ToolbarIconButton(this, decryptString(""));
        cutButton.addActionListener(this);
        cutButton.setToolTipText(decryptString(""));
        cutButton.setOpaque(false);
        toolBar.add(cutButton);
        copyButton = new ToolbarIconButton(this, decryptString(""));
        copyButton.addActionListener(this);
        copyButton.setToolTipText(decryptString(""));
        copyButton.setOpaque(false);
        toolBar.add(copyButton);
        pasteButton = new ToolbarIconButton(this, decryptString(""));
        pasteButton.addActionListener(this);
        pasteButton.setToolTipText(decryptString(""));
        pasteButton.setOpaque(false);
        toolBar.add(pasteButton);
        // Like the new and open buttons, the colour tool button is never disabled in the
        // constructor; only event type 24 turns it off.
        colourToolButton = new ToolbarIconButton(this, decryptString(""));
        colourToolButton.addActionListener(this);
        colourToolButton.setToolTipText(decryptString(""));
        colourToolButton.setOpaque(false);
        toolBar.add(pasteButton);
        toolBar.add(colourToolButton);
      }

  /**
   * Constructor
   * @param menuBar Menu bar
   * @param toolBar Toolbar
 */
  public PublicMenuHandler(JMenuBar menuBar, JToolBar toolBar) {
      {
        // Order matters: the prefix is read during createToolBar, and the controls must exist
        // before they are disabled or before an update event can arrive.
        resourcePrefix = decryptString("");
        this.menuBar = menuBar;
        this.toolBar = toolBar;
        createMenus();
        createToolBar();
        // Controls that need an open document start disabled; new, open, load serial, exit,
        // preferences and the window, tools and help items stay enabled.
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
        // Registered last, so no update event can reach updateOccurred before every field it
        // touches exists.
        BuilderMulticaster.addUpdateListener(this);
      }
    }

  /**
   * Listen for update events
   */
  public void updateOccurred(BuilderUpdateEvent event) {
    // Types 22 and 21 enable exactly the controls the constructor disabled, and type 77 disables
    // them again; types 24 and 23 switch whole menus and every toolbar button, and any other type
    // is ignored.
    if ( (event.getEventType() == 22)
        || (event.getEventType() == 21)) {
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
    } else if (event.getEventType() == 77) {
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
    } else if (event.getEventType() == 24) {
      // helpMenu is left enabled, so help and about stay reachable; disabling a menu leaves its
      // items' own enabled flags unchanged.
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
    } else if (event.getEventType() == 23) {
      // Every toolbar button is enabled here, including save, cut, copy and paste, even if type 77
      // had disabled them; the items inside the menus keep whatever state they had.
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
  }

        /**
         * decryptString
         *   decodes an XOR-obfuscated string
         */
        private static String decryptString(String __str) {
          // Same scheme as in ColorWidgetBase but with its own five-character key, so a string
          // encoded for one class does not decode in the other.
          char[] __ka = new char[] { (char) Integer.parseInt("56", 16),
                                     (char) Integer.parseInt("4c", 16),
                                     (char) Integer.parseInt("14", 16),
                                     (char) Integer.parseInt("47", 16),
                                     (char) Integer.parseInt("41", 16)
                                   };
              char[] __chars = __str.toCharArray();
              int __j = 0;
              // __j always equals __i, so the key index cycles 0 to 4 across the input.
              for (int __i = 0, __len = __chars.length; __i < __len; __i++, __j++)
                __chars[__i] = (char) (__ka[__j % __ka.length] ^ __chars[__i]);
              return new String(__chars);
            }
      }
