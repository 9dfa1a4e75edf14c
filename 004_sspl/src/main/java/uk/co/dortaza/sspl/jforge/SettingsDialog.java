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

final class SettingsDialog extends SettingsFrame implements ActionListener {

    public void actionPerformed( ActionEvent e ) {
	Object target = e.getSource();

	if ( target == okButton )
	{
	    applySettings();
	    setVisible( false );
	}

	else if ( target == cancelButton )
	{
	    refreshUI();
	    setVisible( false );
	}

	else if ( target == readyCheck )
	{
	    Settings.ready = readyCheck.isSelected();
	    tabSizeField.setEnabled( !readyCheck.isSelected() );
	    maxItemsField.setEnabled( !readyCheck.isSelected() );
	    windowWidthField.setEnabled( !readyCheck.isSelected() );
	    windowHeightField.setEnabled( !readyCheck.isSelected() );
	}
    }

    SettingsDialog()
    {
	String[] items = { decode( "" ),
			   decode( "" ),
			   decode( "" ),
			    decode( "" )
			   };

	extensionBox.addItem( items[ 0 ] );
	extensionBox.addItem( items[ 1 ] );
	extensionBox.addItem( items[ 2 ] );
	extensionBox.addItem( items[ 3 ] );
	extensionBox.setSelectedIndex( 0 );

	String[] borderItems = { decode( "" ),
				 decode( "" ),
				 decode( "" ),
				 decode( "" )
				 };

	borderBox.addItem( borderItems[ 0 ] );
	borderBox.addItem( borderItems[ 1 ] );
	borderBox.addItem( borderItems[ 2 ] );
	borderBox.addItem( borderItems[ 3 ] );
	borderBox.setSelectedIndex( 0 );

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

	indentBox.addItem( sizeItems[ 0 ] );
	indentBox.addItem( sizeItems[ 1 ] );
	indentBox.addItem( sizeItems[ 2 ] );
	indentBox.addItem( sizeItems[ 3 ] );
	indentBox.addItem( sizeItems[ 4 ] );
	indentBox.addItem( sizeItems[ 5 ] );
	indentBox.addItem( sizeItems[ 6 ] );
	indentBox.addItem( sizeItems[ 7 ] );
	indentBox.addItem( sizeItems[ 8 ] );
	indentBox.addItem( sizeItems[ 9 ] );
	indentBox.addItem( sizeItems[ 10 ] );
	indentBox.setSelectedIndex( 3 );

	readyCheck.addActionListener( this );
	okButton.addActionListener( this );
	cancelButton.addActionListener( this );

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

	    properties = (BuilderProperties)proStream.readObject();
	    proStream.close();
	    in.close();

	    applyProperties( properties );
	}
	catch ( Exception e )
	{
	    return;
	}
    }

    static void saveSettings()
    {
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
	    BuilderUtils.showError( decode( "" ) );
	    return;
	}
    }

    private static void applySettings()
    {
	String ext = ( String )extensionBox.getSelectedItem();

	if ( ext.equals( decode( "" ) ) )
	  {
	    ext = "";
	  }

	Settings.extension = ext;
	Settings.installDir = installDirField.getText();
	Settings.logDir = logDirField.getText();

	Settings.buttonColor = buttonColorField.getColor();
	Settings.backgroundColor = backgroundColorField.getColor();
	Settings.lightColor = lightColorField.getColor();
	Settings.foreground = foregroundColorField.getColor();
	Settings.accentColor = accentColorField.getColor();
	Settings.shadowColor = shadowColorField.getColor();
	Settings.borderColor = borderColorField.getColor();
	Settings.highlightColor = highlightColorField.getColor();
	Settings.errorColor = errorColorField.getColor();
	Settings.darkShade = darkShadeField.getColor();

	Settings.defaultName = defaultNameField.getText();
	Settings.showIcons = showIconsCheck.isSelected();
	Settings.antialias = antialiasCheck.isSelected();
	Settings.showBorders = showBordersCheck.isSelected();

	String border = ( String )borderBox.getSelectedItem();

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
	    Integer integer = Integer.valueOf((String)indentBox.getSelectedItem());
	    Settings.indent = integer.intValue();
	}
	catch ( NumberFormatException e ) { }

	try
	{
	    Integer integer = Integer.valueOf( marginField.getText() );
	    Settings.margin = integer.intValue();
	}
	catch ( NumberFormatException e )
	      {
		  BuilderUtils.showError( decode( "" ) );
		  return;
	      }

	Settings.ready = readyCheck.isSelected();

	try
	{
	    Integer a = Integer.valueOf( tabSizeField.getText() );
	    Settings.tabSize = a.intValue();
	    Integer b = Integer.valueOf( maxItemsField.getText() );
	    Settings.maxItems = b.intValue();
	    Integer c = Integer.valueOf( windowWidthField.getText() );
	    Settings.windowWidth = c.intValue();
	    Integer d = Integer.valueOf( windowHeightField.getText() );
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
        return text.equals( decode("") );
    }


    static void applyProperties( BuilderProperties properties )
    {
	Settings.defaultFont    =  properties.font;
	Settings.strict         =  properties.strict;
	Settings.iconPath       =  properties.iconDirectory;
	Settings.extension      =  properties.title;
	Settings.separator      =  properties.separator;
	Settings.installDir     =  properties.fileName;
	Settings.logDir         =  properties.packageName;
	Settings.defaultName    =  properties.defaultName;
	Settings.names          =  properties.names;
	Settings.history        =  properties.history;
	Settings.label          =  properties.iconPath;
	Settings.showBorders    =  properties.showBorders;
	Settings.tabSize        =  properties.tabSize;
	Settings.maxItems       =  properties.maxItems;
	Settings.windowWidth    =  properties.windowWidth;
	Settings.windowHeight   =  properties.windowHeight;
	Settings.panelWidth     =  properties.panelWidth;
	Settings.panelHeight    =  properties.panelHeight;
	Settings.ready          =  properties.ready;
	Settings.antialias      =  properties.antialias;
	Settings.showIcons      =  properties.showIcons;
	Settings.margin         =  properties.margin;
	Settings.indent         =  properties.indent;
	Settings.fontMetrics    =  properties.fontMetrics;
	Settings.buttonColor    =  properties.buttonColor;
	Settings.backgroundColor  =  properties.foreground;
	Settings.lightColor     =  properties.lightColor;
	Settings.foreground     =  properties.background;
	Settings.highlightColor  =  properties.highlightColor;
	Settings.darkShade      =  properties.darkShade;
	Settings.accentColor    =  properties.accentColor;
	Settings.shadowColor    =  properties.shadowColor;
	Settings.borderColor    =  properties.borderColor;
	Settings.errorColor     =  properties.errorColor;
	Settings.defaultBorder  =  properties.defaultBorder;
	Settings.verbose        =  properties.verbose;
	Settings.mode           =  properties.mode;
	Settings.enabled        =  properties.enabled;
    }

    static void populateTable( String[] ioList )
    {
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
	Builder.activateLicence();
	SwingFactory.syncSelection();
    }

    static void refreshUI()
    {
	if ( extensionBox == null )
	{
	    return;
	}

	extensionBox.setSelectedItem( Settings.extension );
	indentBox.setSelectedItem( String.valueOf( Settings.indent ) );

	if ( Settings.defaultBorder instanceof
	     LineBorder )
	  {
	    borderBox.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  EtchedBorder )
	  {
	    borderBox.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  MatteBorder )
	  {
	    borderBox.setSelectedItem( decode( "" ) );
	  }
	else if ( Settings.defaultBorder instanceof
		  BevelBorder )
	  {
	    borderBox.setSelectedItem( decode( "" ) );
	  }

	iconPathField.setText( Settings.iconPath );
	installDirField.setText( Settings.installDir );
	logDirField.setText( Settings.logDir );
	labelField.setText( Settings.label );
	buttonColorField.setColor( Settings.buttonColor );
	backgroundColorField.setColor( Settings.backgroundColor );
	lightColorField.setColor( Settings.lightColor );
	foregroundColorField.setColor( Settings.foreground );
	accentColorField.setColor( Settings.accentColor );
	shadowColorField.setColor( Settings.shadowColor );
	highlightColorField.setColor( Settings.highlightColor );
	darkShadeField.setColor( Settings.darkShade );
	borderColorField.setColor( Settings.borderColor );
	errorColorField.setColor( Settings.errorColor );
	defaultNameField.setText( Settings.defaultName );
	separatorField.setText( Settings.separator );
	antialiasCheck.setSelected( Settings.antialias );
	showIconsCheck.setSelected( Settings.showIcons );
	showBordersCheck.setSelected( Settings.showBorders );
	marginField.setText( String.valueOf( Settings.margin ) );
	tabSizeField.setText( String.valueOf( Settings.tabSize ) );
	maxItemsField.setText( String.valueOf( Settings.maxItems ) );
	windowWidthField.setText( String.valueOf( Settings.windowWidth ) );
	windowHeightField.setText( String.valueOf( Settings.windowHeight ) );
	readyCheck.setSelected( Settings.ready );
	tabSizeField.setEnabled( !readyCheck.isSelected() );
	maxItemsField.setEnabled( !readyCheck.isSelected() );
	windowWidthField.setEnabled( !readyCheck.isSelected() );
	windowHeightField.setEnabled( !readyCheck.isSelected() );
    }

    static long computeDelta( long ping, long pong )
    {
	return ping - ( 5 * pong ) +
	    36525636L - 365 +
	    ( 3 * 4 ) - SplashWindow.timestamp();
    }

    static long currentTicks( long a )
    {
	return SplashWindow.timestamp();
    }

    static long nextTick()
    {
	long time = BuilderUtils.now();

	SwingFactory.encodeSerial( time );

	return Builder.trialEndTime( time + 5 );
    }

    // XORs each character with a key that cycles every five positions.
    private static String decode( String data )
    {
	char[] letters = data.toCharArray();
	int len = letters.length;
	int i = 0;

	do
	{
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
