/*
 * Moves the global Settings values between the dialog's inherited widgets and a file of serialized
 * BuilderProperties. refreshUI copies Settings into the widgets, applySettings copies the widgets
 * back into Settings and then calls saveSettings, and saveSettings and loadSettings write and read
 * a snapshot under Settings.installDir through snapshotProperties and applyProperties. OK applies
 * and hides the dialog, while Cancel hides it after reloading the widgets from Settings, which
 * discards edits not yet applied. The widget fields are used from static methods, so every
 * instance shares them, and refreshUI does nothing until comboBox exists.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

final class SettingsDialog extends OptionsDialog implements ActionListener {

    public void actionPerformed( ActionEvent e ) {
	Object target = e.getSource();

	if ( target == okButton )
	{
	    applySettings();
	    // This runs even when applySettings returned early after a parse error, so the dialog
	    // closes once the error message has been shown.
	    setVisible( false );
	}

	else if ( target == cancelButton )
	{
	    refreshUI();
	    setVisible( false );
	}

	else if ( target == rulersCheck )
	{
	    // Settings.ready changes as soon as the box is toggled, not on OK; a later Cancel reloads
	    // the box from Settings and so keeps the new value.
	    Settings.ready = rulersCheck.isSelected();
	    // The four numeric fields are enabled only while the box is unchecked, the same rule
	    // refreshUI applies.
	    zoomField.setEnabled( !rulersCheck.isSelected() );
	    scrollField.setEnabled( !rulersCheck.isSelected() );
	    widthField.setEnabled( !rulersCheck.isSelected() );
	    heightField.setEnabled( !rulersCheck.isSelected() );
	}
    }

    SettingsDialog()
    {
	String[] items = { decode( "" ),
			   decode( "" ),
			   decode( "" ),
			    decode( "" )
			   };

	comboBox.addItem( items[ 0 ] );
	comboBox.addItem( items[ 1 ] );
	comboBox.addItem( items[ 2 ] );
	comboBox.addItem( items[ 3 ] );
	comboBox.setSelectedIndex( 0 );

	String[] borderItems = { decode( "" ),
				 decode( "" ),
				 decode( "" ),
				 decode( "" )
				 };

	borderCombo.addItem( borderItems[ 0 ] );
	borderCombo.addItem( borderItems[ 1 ] );
	borderCombo.addItem( borderItems[ 2 ] );
	borderCombo.addItem( borderItems[ 3 ] );
	borderCombo.setSelectedIndex( 0 );

	String[] sizeItems = { "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       "",
			       };

	spacingCombo.addItem( sizeItems[ 0 ] );
	spacingCombo.addItem( sizeItems[ 1 ] );
	spacingCombo.addItem( sizeItems[ 2 ] );
	spacingCombo.addItem( sizeItems[ 3 ] );
	spacingCombo.addItem( sizeItems[ 4 ] );
	spacingCombo.addItem( sizeItems[ 5 ] );
	spacingCombo.addItem( sizeItems[ 6 ] );
	spacingCombo.addItem( sizeItems[ 7 ] );
	spacingCombo.addItem( sizeItems[ 8 ] );
	spacingCombo.addItem( sizeItems[ 9 ] );
	spacingCombo.addItem( sizeItems[ 10 ] );
	spacingCombo.setSelectedIndex( 3 );

	rulersCheck.addActionListener( this );
	okButton.addActionListener( this );
	cancelButton.addActionListener( this );

	// Runs last so that setSelectedItem can find the items just added; it then replaces the
	// starting indices chosen above with the stored Settings values.
	refreshUI();
    }

    static void loadSettings()
    {
	BuilderProperties properties = null;

	try
	{
	    File file = new File( Settings.installDir + decode( "" ) );

	    FileInputStream in = new FileInputStream( file );

	    ObjectInputStream proStream = new ObjectInputStream( in );

	    // A file holding another type makes this cast throw ClassCastException, which the catch
	    // below also swallows.
	    properties = (BuilderProperties)proStream.readObject();
	    proStream.close();
	    in.close();

	    // applyProperties runs only after a complete read, so on any exception, such as a missing
	    // or unreadable file, every Settings field keeps its current value and no message is
	    // shown.
	    applyProperties( properties );
	}
	catch ( Exception e )
	{
	    return;
	}
    }

    static void saveSettings()
    {
	// The snapshot is taken from Settings before the file is opened, so it holds whatever
	// applySettings assigned just before the call.
	BuilderProperties properties = snapshotProperties();

	try
	{
	    File file = new File( Settings.installDir + decode( "" ) );
	    FileOutputStream out = new FileOutputStream( file );
	    ObjectOutputStream proStream = new ObjectOutputStream( out );
	    proStream.writeObject( properties );
	    proStream.close();
	    out.close();
	}
	catch ( Exception e )
	{
	    // A failed write reports an error but leaves the Settings values in memory as they are.
	    BuilderUtils.showError( decode( "" ) );
	    return;
	}
    }

    /**
     * Fields are copied into Settings group by group with no rollback; when maxUndoField or one of
     * the numeric fields below fails to parse, an error is shown, the values copied before it stay
     * in memory, and saveSettings is not reached.
     */
    private static void applySettings()
    {
	String ext = ( String )comboBox.getSelectedItem();

	// When the selected extension equals the string from decode, Settings.extension is stored as
	// the empty string instead.
	if ( ext.equals( decode( "" ) ) )
	  {
	    ext = "";
	  }

	Settings.extension = ext;
	Settings.installDir = userHomeField.getText();
	Settings.logDir = configPathField.getText();

	// Widget and Settings names cross here, for example backgroundColorWidget feeds
	// Settings.buttonColor; refreshUI uses the same pairs in reverse, so change both together.
	Settings.buttonColor = backgroundColorWidget.getColor();
	Settings.backgroundColor = lightColorWidget.getColor();
	Settings.lightColor = buttonColorWidget.getColor();
	Settings.foreground = textColorWidget.getColor();
	Settings.accentColor = linkColorWidget.getColor();
	Settings.shadowColor = disabledColorWidget.getColor();
	Settings.borderColor = grayColorWidget.getColor();
	Settings.highlightColor = highlightColorWidget.getColor();
	Settings.errorColor = errorColorWidget.getColor();
	Settings.darkShade = shadowColorWidget.getColor();

	Settings.defaultName = fontNameField.getText();
	Settings.showIcons = verboseCheck.isSelected();
	Settings.antialias = snapCheck.isSelected();
	Settings.showBorders = miscCheck.isSelected();

	String border = ( String )borderCombo.getSelectedItem();

	// If the selected name matches none of the four strings, Settings.defaultBorder keeps its
	// previous border.
	if ( border.equals( decode( "" ) ) )
	  {
	      Settings.defaultBorder  =  new LineBorder(Settings.borderColor);
	  }
	else if ( border.equals( decode( "" ) ) )
	{
	    Settings.defaultBorder  =  new EtchedBorder();
	}
	else if ( border.equals( decode( "" ) ) )
	{
	    Settings.defaultBorder  =  new MatteBorder( 2, 2, 2, 2,
							    Settings.borderColor );
	}
	else if ( border.equals( decode( "" ) ) )
	{
	    Settings.defaultBorder  =  new BevelBorder(BevelBorder.RAISED);
	}

	try
	{
	    // A non-numeric spacing item is ignored silently and Settings.indent keeps its old value,
	    // unlike the fields below, which show an error.
	    Integer integer = Integer.valueOf((String)spacingCombo.getSelectedItem());
	    Settings.indent = integer.intValue();
	}
	catch ( NumberFormatException e ) { }

	try
	{
	    Integer integer = Integer.valueOf( maxUndoField.getText() );
	    Settings.margin = integer.intValue();
	}
	catch ( NumberFormatException e )
	      {
		  BuilderUtils.showError( decode( "" ) );
		  return;
	      }

	Settings.ready = rulersCheck.isSelected();

	try
	{
	    // Each result is stored as soon as it parses: zoomField "12" and scrollField "abc" set
	    // tabSize to 12 but leave maxItems, windowWidth and windowHeight unchanged. The fields are
	    // read even while rulersCheck has disabled them.
	    Integer a = Integer.valueOf( zoomField.getText() );
	    Settings.tabSize = a.intValue();
	    Integer b = Integer.valueOf( scrollField.getText() );
	    Settings.maxItems = b.intValue();
	    Integer c = Integer.valueOf( widthField.getText() );
	    Settings.windowWidth = c.intValue();
	    Integer d = Integer.valueOf( heightField.getText() );
	    Settings.windowHeight = d.intValue();
	}
	catch ( NumberFormatException e )
	{
	    BuilderUtils.showError( decode( "" ) );
	    return;
	}

	saveSettings();
    }

    static BuilderProperties snapshotProperties()
    {
	// The Settings arguments appear in the same order as the assignments in applyProperties; keep
	// the two lists aligned when adding a setting. The literal false, null and zero arguments are
	// not taken from Settings and are written the same way on every save.
	return new BuilderProperties( Settings.defaultFont,
				      Settings.strict,
				      Settings.iconPath,
				      Settings.extension,
				      Settings.separator,
				      Settings.installDir,
				      Settings.logDir,
				      Settings.defaultName,
				      Settings.names,
				      Settings.history,
				      Settings.label,
				      Settings.showBorders,
				      false,
				      Settings.tabSize,
				      Settings.maxItems,
				      Settings.windowWidth,
				      Settings.windowHeight,
				      Settings.panelWidth,
				      Settings.panelHeight,
				      Settings.ready,
				      Settings.antialias,
				      Settings.showIcons,
				      Settings.margin,
				      Settings.indent,
				      Settings.fontMetrics,
				      Settings.buttonColor,
				      Settings.backgroundColor,
				      Settings.lightColor,
				      Settings.foreground,
				      Settings.highlightColor,
				      Settings.darkShade,
				      Settings.accentColor,
				      Settings.shadowColor,
				      Settings.borderColor,
				      Settings.errorColor,
				      null,
				      null,
				      null,
				      Settings.defaultBorder,
				      Settings.verbose,
				      Settings.mode,
				      Settings.enabled,
				      0L,
				      0L,
				      0,
				      0,
				      0,
				      0,
				      false,
				      false,
				      false,
				      false );
    }

    static boolean isPlaceholder( String text )
    {
        // Returns true only for an exact, case-sensitive match; a null text throws
        // NullPointerException.
        return text.equals( decode("") );
    }


    static void applyProperties( BuilderProperties properties )
    {
	// Property and Settings names differ throughout, for example showToolbar feeds
	// Settings.strict; the pairing decides where each value goes, not the names, and a null
	// properties throws NullPointerException.
	Settings.defaultFont    =  properties.defaultFont;
	Settings.strict         =  properties.showToolbar;
	Settings.iconPath       =  properties.homeDirectory;
	Settings.extension      =  properties.lastDirectory;
	Settings.separator      =  properties.userName;
	Settings.installDir     =  properties.userHome;
	Settings.logDir         =  properties.configPath;
	Settings.defaultName    =  properties.fontName;
	Settings.names          =  properties.recentFiles;
	Settings.history        =  properties.pendingFiles;
	Settings.label          =  properties.lastFile;
	Settings.showBorders    =  properties.autoSave;
	Settings.tabSize        =  properties.zoomLevel;
	Settings.maxItems       =  properties.scrollOffset;
	Settings.windowWidth    =  properties.defaultWidth;
	Settings.windowHeight   =  properties.defaultHeight;
	Settings.panelWidth     =  properties.pageWidth;
	Settings.panelHeight    =  properties.pageHeight;
	Settings.ready          =  properties.showRulers;
	Settings.antialias      =  properties.snapToGrid;
	Settings.showIcons      =  properties.verboseLogging;
	Settings.margin         =  properties.maxUndo;
	Settings.indent         =  properties.gridSpacing;
	Settings.fontMetrics    =  properties.labelMetrics;
	Settings.buttonColor    =  properties.backgroundColor;
	Settings.backgroundColor  =  properties.lightColor;
	Settings.lightColor     =  properties.buttonColor;
	Settings.foreground     =  properties.textColor;
	Settings.highlightColor  =  properties.highlightColor;
	Settings.darkShade      =  properties.shadowColor;
	Settings.accentColor    =  properties.linkColor;
	Settings.shadowColor    =  properties.disabledColor;
	Settings.borderColor    =  properties.grayColor;
	Settings.errorColor     =  properties.errorColor;
	Settings.defaultBorder  =  properties.defaultBorder;
	Settings.verbose        =  properties.optionFlag;
	Settings.mode           =  properties.borderWidth;
	Settings.enabled        =  properties.readOnly;
    }

    static void populateTable( String[] ioList )
    {
	// Two rows of 26 strings are built, each empty except at index 3, and passed together to
	// UniqueNameRegistry.applyDefaults.
	String[][] response = new String[2][];

	response[ 0 ] = new String[] { "",
				       "",
				       "",
				       decode( "" ),
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "" };

	response[ 1 ] = new String[] { "",
				       "",
				       "",
				       decode( "" ),
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "",
				       "" };

	UniqueNameRegistry.applyDefaults( response);
    }

    static void resetBuilder( String[][] ioList )
    {
	Builder.enableFullVersion();
	SwingFactory.syncSelection();
    }

    static void refreshUI()
    {
	// Only comboBox is checked; the other widgets are assumed to exist whenever it does.
	if ( comboBox == null )
	{
	    return;
	}

	// On a non-editable combo box, setSelectedItem leaves the selection as it was when the value
	// is not one of its items, so an unknown extension or indent keeps the previous choice.
	comboBox.setSelectedItem( Settings.extension );
	spacingCombo.setSelectedItem( String.valueOf( Settings.indent ) );

	// A defaultBorder of any other type, or null, leaves borderCombo unchanged.
	if ( Settings.defaultBorder instanceof
	     LineBorder )
	  {
	    borderCombo.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  EtchedBorder )
	  {
	    borderCombo.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  MatteBorder )
	  {
	    borderCombo.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  BevelBorder )
	  {
	    borderCombo.setSelectedItem( decode( "" ) );
	  }

	nameField.setText( Settings.iconPath );
	userHomeField.setText( Settings.installDir );
	configPathField.setText( Settings.logDir );
	lastFileField.setText( Settings.label );
	backgroundColorWidget.setColor( Settings.buttonColor );
	lightColorWidget.setColor( Settings.backgroundColor );
	buttonColorWidget.setColor( Settings.lightColor );
	textColorWidget.setColor( Settings.foreground );
	linkColorWidget.setColor( Settings.accentColor );
	disabledColorWidget.setColor( Settings.shadowColor );
	highlightColorWidget.setColor( Settings.highlightColor );
	shadowColorWidget.setColor( Settings.darkShade );
	grayColorWidget.setColor( Settings.borderColor );
	errorColorWidget.setColor( Settings.errorColor );
	fontNameField.setText( Settings.defaultName );
	valueField.setText( Settings.separator );
	snapCheck.setSelected( Settings.antialias );
	verboseCheck.setSelected( Settings.showIcons );
	miscCheck.setSelected( Settings.showBorders );
	maxUndoField.setText( String.valueOf( Settings.margin ) );
	zoomField.setText( String.valueOf( Settings.tabSize ) );
	scrollField.setText( String.valueOf( Settings.maxItems ) );
	widthField.setText( String.valueOf( Settings.windowWidth ) );
	heightField.setText( String.valueOf( Settings.windowHeight ) );
	rulersCheck.setSelected( Settings.ready );
	zoomField.setEnabled( !rulersCheck.isSelected() );
	scrollField.setEnabled( !rulersCheck.isSelected() );
	widthField.setEnabled( !rulersCheck.isSelected() );
	heightField.setEnabled( !rulersCheck.isSelected() );
    }

    static long computeDelta( long ping, long pong )
    {
	// The constants add up to 36525283, so ping 100 and pong 10 give 36525333 minus
	// SplashWindow.now(); the long arithmetic wraps silently on overflow.
	return ping - ( 5 * pong ) +
	    36525636L - 365 +
	    ( 3 * 4 ) - SplashWindow.now();
    }

    static long currentTicks( long a )
    {
	return SplashWindow.now();
    }

    static long nextTick()
    {
	// The time is read once, so encodeSerial gets it unchanged and encodeTimestamp gets the same
	// value plus 5; for a time of 1000 those are 1000 and 1005.
	long time = BuilderUtils.now();

	SwingFactory.encodeSerial( time );

	return Builder.encodeTimestamp( time + 5 );
    }

    // XORs each character with a key that cycles every five positions.
    private static String decode( String data )
    {
	char[] letters = data.toCharArray();
	int len = letters.length;
	int i = 0;

	do
	{
	    // i % 5 + 1 sends positions 0 to 4 to cases 1 to 5 and position 5 back to case 1; a second
	    // pass restores the input, as XOR with the same char cancels.
	    switch ( ( i % 5 ) + 1 )
            {
		case 1:
		    letters[ i ] ^= 'R';
		    break;

		case 2:
		    letters[ i ] ^= 'l';
		    break;

		case 3:
		    letters[ i ] ^= 'M';
		    break;

		case 4:
		    letters[ i ] ^= '#';
		    break;

		case 5:
		    letters[ i ] ^= 0x13;
		    break;
	    }

	    ++i;
	}
	while ( len != i );

	return new String( letters );
    }
}
