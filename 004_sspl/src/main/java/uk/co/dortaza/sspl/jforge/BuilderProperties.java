/*
 * Carries one snapshot of the builder's settings as a plain Serializable value: colors, font and
 * border, file and directory names, grid, page, zoom and undo numbers, and a set of flags. The API
 * in this package hands one out through getCurrentProperties, which calls
 * SettingsDialog.snapshotProperties. It takes one back in setCurrentProperties, which passes it to
 * SettingsDialog.applyProperties. The object does no work itself; its only behaviour is the
 * constructor, which copies each argument into the field of the same name.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.Serializable;

/**
 * Holds a snapshot of the builder's settings.
 */
public class BuilderProperties implements Serializable {

    /**
     * Fields are package-private with no getters or setters, so only code in this package can read
     * or change them. They are declared in an order unrelated to the constructor's parameter
     * order.
     */
    String userName;
    Color backgroundColor;
    String[] recentFiles;
    boolean focusTraversable;
    boolean spanStart;
    boolean spanPosition;
    boolean spanEnd;
    Color grayColor;
    Color colorAccent;
    Color colorHiddenTransparency;
    Color colorLink;
    String fontName;
    int borderWidth;
    boolean readOnly;
    boolean optionFlag;
    String[] pendingFiles;
    /**
     * There are two separate Color fields for links, linkColor and colorLink, each set from its
     * own argument, so reading the wrong one still compiles.
     */
    Color linkColor;
    FontMetrics labelMetrics;
    boolean showToolbar;
    int maxUndo;
    boolean verboseLogging;
    boolean snapToGrid;
    Color buttonColor;
    String homeDirectory;
    int count;
    int zoom;
    int timer;
    int cursorPosition;
    String lastFile;
    long src;
    long cpu;
    int pageWidth;
    Color lightColor;
    int defaultHeight;
    int defaultWidth;
    /**
     * zoomLevel and zoom are likewise two distinct ints filled from two distinct arguments.
     */
    int zoomLevel;
    int scrollOffset;
    Color disabledColor;
    Color highlightColor;
    Color shadowColor;
    int gridSpacing;
    Color errorColor;
    String userHome;
    Border defaultBorder;
    Font defaultFont;
    String configPath;
    Color textColor;
    int pageHeight;
    boolean autoSave;
    boolean showGrid;
    boolean showRulers;
    String lastDirectory;

    /**
     * All values are positional, and long runs of parameters share a type, such as the thirteen
     * Colors from argBackgroundColor to argColorLink. Swapping two neighbours still compiles and
     * quietly stores values in the wrong fields, so check callers against this signature rather
     * than the field list.
     */
    public BuilderProperties(Font argDefaultFont, boolean argShowToolbar, String argHomeDirectory,
		    String argLastDirectory, String argUserName, String argUserHome,
		    String argConfigPath, String argFontName,
		    String[] argRecentFiles, String[] argPendingFiles, String
		    argLastFile, boolean
		    argAutoSave, boolean argShowGrid, int argZoomLevel, int argScrollOffset, int
		    argDefaultWidth, int argDefaultHeight,
		    int argPageWidth, int argPageHeight, boolean
		    argShowRulers, boolean argSnapToGrid, boolean
		    argVerboseLogging, int argMaxUndo, int argGridSpacing,
		    FontMetrics argLabelMetrics, Color argBackgroundColor,
		    Color argLightColor, Color argButtonColor,
		    Color argTextColor, Color argHighlightColor, Color
		    argShadowColor, Color argLinkColor, Color
		    argDisabledColor, Color argGrayColor, Color argErrorColor,
		    Color argColorAccent, Color argColorHiddenTransparency,
		    Color argColorLink, Border argDefaultBorder, boolean
		    argOptionFlag, int argBorderWidth, boolean argReadOnly, long
		    argSrc, long argCpu, int argCount, int argZoom, int
		    argTimer, int argCursorPosition, boolean argFocusTraversable, 
            boolean argSpanStart, boolean argSpanPosition, boolean
		    argSpanEnd) {

        defaultFont      = argDefaultFont;


        showToolbar      = argShowToolbar;

        homeDirectory          = argHomeDirectory;

        lastDirectory          = argLastDirectory;

        userName          = argUserName;

        userHome          = argUserHome;

		// Arrays and other mutable objects are stored by reference, not copied. recentFiles and
		// pendingFiles therefore stay shared with the caller's arrays, and later changes to those
		// arrays show through this snapshot.
		configPath = argConfigPath;
		fontName = argFontName;
		recentFiles = argRecentFiles;
		pendingFiles = argPendingFiles;
		lastFile = argLastFile;
        autoSave    = argAutoSave;
        showGrid    = argShowGrid;
        zoomLevel      = argZoomLevel;
        scrollOffset      = argScrollOffset;
        defaultWidth    = argDefaultWidth;
        defaultHeight = argDefaultHeight;
        pageWidth      = argPageWidth;
        pageHeight      = argPageHeight;
        showRulers        = argShowRulers;
        snapToGrid        = argSnapToGrid;
        verboseLogging     = argVerboseLogging;

        maxUndo        = argMaxUndo;
        gridSpacing     = argGridSpacing;
        labelMetrics       = argLabelMetrics;
        backgroundColor       = argBackgroundColor;
        lightColor       = argLightColor;
        buttonColor       = argButtonColor;
        textColor = argTextColor;
        highlightColor       =argHighlightColor;
        shadowColor        = argShadowColor;
        linkColor    = argLinkColor;
        disabledColor      = argDisabledColor;
        grayColor        = argGrayColor;
        errorColor = argErrorColor;
        colorAccent   = argColorAccent;
        colorHiddenTransparency     = argColorHiddenTransparency;
        colorLink = argColorLink;
        defaultBorder = argDefaultBorder;
        optionFlag = argOptionFlag;
        borderWidth = argBorderWidth;
        readOnly = argReadOnly;
        src = argSrc;
        cpu = argCpu;
        count = argCount;
        zoom = argZoom;
        timer = argTimer;
        cursorPosition = argCursorPosition;
        focusTraversable = argFocusTraversable;
        spanStart = argSpanStart;
        spanPosition = argSpanPosition;

        spanEnd = argSpanEnd;
    }
}
