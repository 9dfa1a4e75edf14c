package uk.co.dortaza.sspl.jforge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * The options dialog. Copies settings between the dialog's widgets and
 * {@link Constants}, and loads and saves them as a {@link BuilderProperties}
 * object.
 */
final class OptionsFrame extends OptionsDialog implements ActionListener {

  /**
   * Fills the combo boxes, registers this object as the action listener of
   * the rulers check box and the buttons, and then fills the dialog from the
   * current settings.
   */
  OptionsFrame()    // creates the Options dialog box
  {
    // Directory choices:
    comboBox.addItem(decrypt(""));
    comboBox.addItem(decrypt(""));
    comboBox.addItem(decrypt(""));
    comboBox.addItem(decrypt(""));
    comboBox.setSelectedIndex(0);

    // Border style choices:
    borderCombo.addItem(decrypt(""));
    borderCombo.addItem(decrypt(""));
    borderCombo.addItem(decrypt(""));
    borderCombo.addItem(decrypt(""));
    borderCombo.setSelectedIndex(0);

    // Grid spacing choices:
    spacingCombo.addItem("");
    spacingCombo.addItem("");
    spacingCombo.addItem("");
    spacingCombo.addItem("");
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.addItem(decrypt(""));
    spacingCombo.setSelectedIndex(3);

    // Border sizes:
    sizeCombo.addItem("");
    sizeCombo.addItem("");
    sizeCombo.addItem("");
    sizeCombo.addItem("");
    sizeCombo.addItem("");
    sizeCombo.addItem("");

    // Register the Action listeners:
    rulersCheck.addActionListener(this);
    actionButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    populateFields();
  }

  /**
   * Handles the OK and Cancel buttons, the rulers check box (which enables or
   * disables the size fields) and the button that opens the layout filter
   * dialog.
   */
  public void actionPerformed(ActionEvent e) {
    boolean flag = BuilderFrame.inverted;
    Object obj = e.getSource();

    if (obj == okButton) {
      applySettings();
      setVisible(false);
      if (!flag) {
        return;
      }
    }

    if (obj == cancelButton) {
      populateFields();
      setVisible(false);
      if (!flag) {
        return;
      }
    }

    if (obj == rulersCheck) {
      Constants.showRulers = rulersCheck.isSelected();
      zoomField.setEnabled(!rulersCheck.isSelected());
      scrollField.setEnabled(!rulersCheck.isSelected());
      widthField.setEnabled(!rulersCheck.isSelected());
      heightField.setEnabled(!rulersCheck.isSelected());
      pageWidthField.setEnabled(!rulersCheck.isSelected());
      pageHeightField.setEnabled(!rulersCheck.isSelected());

      if (!flag) {
        return;
      }
    }

    if (obj == actionButton) {
      new LayoutFilterDialog();
      toFront();
    }
  }

  /**
   * Returns a value computed from the two arguments, a fixed offset and
   * {@link SplashWindow#now()}.
   */
  static long adjustTime(long time, long now) {
    return time - 5L * now + 36525636L - 365L + 12L - SplashWindow.now();
  }

  /**
   * Creates a properties object holding all current static configuration in
   * the program.
   */
  static BuilderProperties defaultProperties() {
    return new BuilderProperties(
        Constants.defaultFont,
        Constants.showToolbar,
        Constants.homeDirectory,
        Constants.lastDirectory,
        Constants.userName,
        Constants.userHome,
        Constants.configPath,
        Constants.fontName,
        Constants.recentFiles,
        Constants.pendingFiles,
        Constants.lastFile,
        Constants.autoSave,
        Constants.showGrid,
        Constants.zoomLevel,
        Constants.scrollOffset,
        Constants.defaultWidth,
        Constants.defaultHeight,
        Constants.pageWidth,
        Constants.pageHeight,
        Constants.showRulers,
        Constants.snapToGrid,
        Constants.verboseLogging,
        Constants.maxUndo,
        Constants.gridSpacing,
        Constants.labelMetrics,
        Constants.backgroundColor,
        Constants.lightColor,
        Constants.buttonColor,
        Constants.textColor,
        Constants.highlightColor,
        Constants.shadowColor,
        Constants.linkColor,
        Constants.disabledColor,
        Constants.grayColor,
        Constants.errorColor,
        null,
        null,
        null,
        Constants.defaultBorder,
        Constants.optionFlag,
        Constants.borderWidth,
        Constants.readOnly,
        0L,
        0L,
        0,
        0,
        0,
        0,
        false,
        false,
        false,
        false
        );
  }

  /**
   * Returns whether the given string equals a fixed encoded value.
   */
  static boolean isDefaultChoice(String propertyName) {
    return propertyName.equals(decrypt(""));
  }

  /**
   * Returns {@link SplashWindow#now()}; the argument is ignored.
   */
  static long getTimeOffset(long systemTime) {
    return SplashWindow.now();
  }

  /**
   * Loads the saved settings file from the user home directory and applies
   * it. If the file cannot be read, the current settings are kept.
   */
  static void loadSettings() {
    ObjectInputStream objectInputStream = null;
    FileInputStream fileInputStream = null;
    File fileIn = null;
    BuilderProperties config = null;

    try {
      fileIn = new File(Constants.userHome
          + decrypt(""));
      fileInputStream = new FileInputStream(fileIn);
      objectInputStream = new ObjectInputStream(fileInputStream);
      config = (BuilderProperties) objectInputStream.readObject();
      objectInputStream.close();
      fileInputStream.close();
      applyProperties(config);
    }

    catch (Exception ex) // cannot read the settings, just go with defaults...
    {
    }
  }

  /**
   * Saves the current settings to the settings file in the user home
   * directory. If it cannot save the settings then it reports an error.
   */
  static void saveSettings() {
    File fileOut;
    FileOutputStream fileOutputStream = null;
    ObjectOutputStream objectOutputStream = null;

    BuilderProperties config = defaultProperties();

    try {
      fileOut = new File(Constants.userHome
          + decrypt(""));
      fileOutputStream = new FileOutputStream(fileOut);
      objectOutputStream = new ObjectOutputStream(fileOutputStream);

      objectOutputStream.writeObject(config);
      objectOutputStream.close();
      fileOutputStream.close();
    }

    catch (Exception ex) {
      ErrorReporter.showError(decrypt(""));
    }
  }

  /**
   * Copies the values of the dialog into {@link Constants} and saves them.
   * If a number field cannot be parsed, an error is reported and nothing is
   * saved.
   */
  private static void applySettings() {
    boolean flag = BuilderFrame.inverted;
    String s = (String) comboBox.getSelectedItem();

    // Directory choice:
    if (s.equals(decrypt("")))
    {
      s = "";
    }
    Constants.lastDirectory = s;

    // Home directory
    s = userHomeField.getText();
    Constants.userHome = s;

    // Setup options directory
    s = configPathField.getText();
    Constants.configPath = s;

    // Colours
    Constants.backgroundColor = backgroundColorWidget.getColor();
    Constants.lightColor = lightColorWidget.getColor();
    Constants.buttonColor = buttonColorWidget.getColor();
    Constants.textColor = textColorWidget.getColor();
    Constants.linkColor = linkColorWidget.getColor();
    Constants.disabledColor = disabledColorWidget.getColor();
    Constants.grayColor = grayColorWidget.getColor();
    Constants.highlightColor = highlightColorWidget.getColor();
    Constants.errorColor = errorColorWidget.getColor();
    Constants.shadowColor = shadowColorWidget.getColor();

    // Other options
    Constants.showToolbar = optionCheck.isSelected();
    Constants.fontName = fontNameField.getText();
    Constants.optionFlag = flagCheck.isSelected();

    // Border size
    try {
      Constants.borderWidth = Integer.valueOf((String) (sizeCombo.getSelectedItem())).intValue();
    }

    catch (NumberFormatException nfe_border_size) {
    }

    // Read-only mode
    Constants.readOnly = readOnlyCheck.isSelected();

    Constants.verboseLogging = verboseCheck.isSelected();

    // Snap Canvas
    Constants.snapToGrid = snapCheck.isSelected();

    // Auto-save option
    Constants.autoSave = miscCheck.isSelected();

    // Show grid option
    Constants.showGrid = colorCheck.isSelected();

    // Default border style:
    s = (String) borderCombo.getSelectedItem();
    doneSelection:
    {
      if (s.equals(decrypt("")))
      {
        Constants.defaultBorder = new LineBorder(Constants.grayColor);

        if (!flag) {
          break doneSelection;
        }
      }

      if (s.equals(decrypt("")))
      {
        Constants.defaultBorder = new EtchedBorder();

        if (!flag) {
          break doneSelection;
        }
      }

      if (s.equals(decrypt("")))
      {
        Constants.defaultBorder = new MatteBorder(2, 2, 2, 2, Constants.grayColor);

        if (!flag) {
          break doneSelection;
        }
      }

      if (s.equals(decrypt("")))
      {
        Constants.defaultBorder = new BevelBorder(BevelBorder.RAISED);
      }
    }

    // Grid spacing combo:
    try {
      Constants.gridSpacing = Integer.valueOf((String) (spacingCombo.getSelectedItem())).intValue();
    }

    catch (NumberFormatException nfe_grid_spacing) {
    }

    // Do maximum undo levels now:
    try {
      Constants.maxUndo = Integer.valueOf(maxUndoField.getText()).intValue();
    }

    catch (NumberFormatException nfe_max_undo) {
      ErrorReporter.showError(decrypt(""));
      return;
    }

    // Now default editor state:
    Constants.showRulers = rulersCheck.isSelected();
    try {
      Constants.zoomLevel = Integer.valueOf(zoomField.getText());
      Constants.scrollOffset = Integer.valueOf(scrollField.getText());
      Constants.defaultWidth = Integer.valueOf(widthField.getText());
      Constants.defaultHeight = Integer.valueOf(heightField.getText());
    }

    catch (NumberFormatException nfe_default_frame) {
      ErrorReporter.showError(decrypt(""));
      return;
    }

    try // now default page size:
    {
      Constants.pageWidth = Integer.valueOf(pageWidthField.getText());
      Constants.pageHeight = Integer.valueOf(pageHeightField.getText());
    }

    catch (NumberFormatException nfe_default_page) {
      ErrorReporter.showError(decrypt(""));
      return;
    }

    saveSettings();
  }

  /**
   * Copies the given properties into {@link Constants}.
   * 
   * @param newProps
   *          The new properties to apply.
   */
  static void applyProperties(BuilderProperties newProps) {
    Constants.defaultFont = newProps.defaultFont;
    Constants.showToolbar = newProps.showToolbar;
    Constants.homeDirectory = newProps.homeDirectory;
    Constants.lastDirectory = newProps.lastDirectory;
    Constants.userName = newProps.userName;
    Constants.userHome = newProps.userHome;
    Constants.configPath = newProps.configPath;
    Constants.fontName = newProps.fontName;
    Constants.recentFiles = newProps.recentFiles;
    Constants.pendingFiles = newProps.pendingFiles;
    Constants.lastFile = newProps.lastFile;

    Constants.autoSave = newProps.autoSave;
    Constants.showGrid = newProps.showGrid;
    Constants.zoomLevel = newProps.zoomLevel;
    Constants.scrollOffset = newProps.scrollOffset;
    Constants.defaultWidth = newProps.defaultWidth;
    Constants.defaultHeight = newProps.defaultHeight;
    Constants.pageWidth = newProps.pageWidth;
    Constants.pageHeight = newProps.pageHeight;
    Constants.showRulers = newProps.showRulers;
    Constants.snapToGrid = newProps.snapToGrid;
    Constants.verboseLogging = newProps.verboseLogging;
    Constants.maxUndo = newProps.maxUndo;
    Constants.gridSpacing = newProps.gridSpacing;
    Constants.labelMetrics = newProps.labelMetrics;

    Constants.backgroundColor = newProps.backgroundColor;
    Constants.lightColor = newProps.lightColor;
    Constants.buttonColor = newProps.buttonColor;
    Constants.textColor = newProps.textColor;
    Constants.highlightColor = newProps.highlightColor;
    Constants.shadowColor = newProps.shadowColor;
    Constants.linkColor = newProps.linkColor;
    Constants.disabledColor = newProps.disabledColor;
    Constants.grayColor = newProps.grayColor;
    Constants.errorColor = newProps.errorColor;

    Constants.defaultBorder = newProps.defaultBorder;
    Constants.optionFlag = newProps.optionFlag;
    Constants.borderWidth = newProps.borderWidth;
    Constants.readOnly = newProps.readOnly;
  }

  /**
   * Passes two fixed tables of encoded strings to the name registry. The
   * argument is not used.
   */
  static void setupStrings(String[] initialFont) {
    String[][] dbStrings = {
        {
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt("")
        },

        {
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            "",
            decrypt("")
        }
    };
    NameRegistry.restoreCurrent(dbStrings);
  }

  /**
   * Calls {@link Builder#enableFullVersion()} and
   * {@link Session#saveKey()}. The argument is not used.
   */
  static void refreshAll(String[][] dbStrings)
  {
    Builder.enableFullVersion();
    Session.saveKey();
  }

  /*
   * Populates the options window from the current settings. Does nothing
   * before the dialog's widgets exist.
   */
  static void populateFields() {
    boolean flag = BuilderFrame.inverted;
    if (comboBox == null) {
      return;
    }

    comboBox.setSelectedItem(Constants.lastDirectory);

    // Grid spacing combo:
    spacingCombo.setSelectedItem(String.valueOf(Constants.gridSpacing));

    findBorder:
    {
      if (Constants.defaultBorder instanceof LineBorder)
      {
        borderCombo.setSelectedItem(decrypt(""));

        if (!flag) {
          break findBorder;
        }
      }

      if (Constants.defaultBorder instanceof EtchedBorder)
      {
        borderCombo.setSelectedItem(decrypt(""));

        if (!flag) {
          break findBorder;
        }
      }

      if (Constants.defaultBorder instanceof MatteBorder)
      {
        borderCombo.setSelectedItem(decrypt(""));

        if (!flag) {
          break findBorder;
        }
      }

      if (Constants.defaultBorder instanceof BevelBorder)
      {
        borderCombo.setSelectedItem(decrypt(""));
      }
    }

    nameField.setText(Constants.homeDirectory);
    userHomeField.setText(Constants.userHome);
    configPathField.setText(Constants.configPath);

    lastFileField.setText(Constants.lastFile);

    // Colours
    backgroundColorWidget.setColor(Constants.backgroundColor);
    lightColorWidget.setColor(Constants.lightColor);
    buttonColorWidget.setColor(Constants.buttonColor);
    textColorWidget.setColor(Constants.textColor);
    linkColorWidget.setColor(Constants.linkColor);
    disabledColorWidget.setColor(Constants.disabledColor);
    highlightColorWidget.setColor(Constants.highlightColor);
    shadowColorWidget.setColor(Constants.shadowColor);
    grayColorWidget.setColor(Constants.grayColor);
    errorColorWidget.setColor(Constants.errorColor);

    // Other options
    optionCheck.setSelected(Constants.showToolbar);
    fontNameField.setText(Constants.fontName);
    flagCheck.setSelected(Constants.optionFlag);
    readOnlyCheck.setSelected(Constants.readOnly);
    valueField.setText(Constants.userName);
    snapCheck.setSelected(Constants.snapToGrid);

    // Border size
    sizeCombo.setSelectedItem(String.valueOf(Constants.borderWidth));

    verboseCheck.setSelected(Constants.verboseLogging);

    // Auto-save option
    miscCheck.setSelected(Constants.autoSave);

    // Show grid option
    colorCheck.setSelected(Constants.showGrid);

    // Initialise the maxundo, zoom etc.
    maxUndoField.setText(String.valueOf(Constants.maxUndo));
    zoomField.setText(String.valueOf(Constants.zoomLevel));
    scrollField.setText(String.valueOf(Constants.scrollOffset));
    widthField.setText(String.valueOf(Constants.defaultWidth));
    heightField.setText(String.valueOf(Constants.defaultHeight));
    pageWidthField.setText(String.valueOf(Constants.pageWidth));
    pageHeightField.setText(String.valueOf(Constants.pageHeight));
    rulersCheck.setSelected(Constants.showRulers);
    zoomField.setEnabled(!rulersCheck.isSelected());
    scrollField.setEnabled(!rulersCheck.isSelected());
    widthField.setEnabled(!rulersCheck.isSelected());
    heightField.setEnabled(!rulersCheck.isSelected());
    pageWidthField.setEnabled(!rulersCheck.isSelected());
    pageHeightField.setEnabled(!rulersCheck.isSelected());

  }

  /**
   * Reads a time value, passes it to {@link Session#decodeValue(long)}
   * and returns the value plus five, encoded by
   * {@link Builder#encodeTimestamp(long)}.
   */
  static long getServerTime() {
    long time = ErrorReporter.now();
    Session.decodeValue(time);
    return Builder.encodeTimestamp(time + 5L);
  }

  /**
   * Decodes an obfuscated string literal by XOR with a repeating five-value
   * key.
   */
  private static String decrypt(String decryptedStream) {
    char[] chars = decryptedStream.toCharArray();
    int le = chars.length;
    for (int i = 0, c = 0; i != le; c++) {
      switch (c) {
        case 1:
          chars[i] = (char) (7 ^ chars[i]);
          break;
        case 5:
          c = -1;
          continue;
        case 2:
          chars[i] = (char) (126 ^ chars[i]);
          break;
        case 3:
          chars[i] = (char) (87 ^ chars[i]);
          break;
        case 4:
          chars[i] = (char) (37 ^ chars[i]);
          break;
        default:
          chars[i] = (char) (25 ^ chars[i]);
      }
      i++;
    }
    return new String(chars);
  }
}
