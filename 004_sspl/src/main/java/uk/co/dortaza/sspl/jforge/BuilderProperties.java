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

    public BuilderProperties(Font argFont, boolean argVisible, String argTag,
		    String argElement, String argId, String argTarget,
		    String argAdapterClass, String argTemplateLocation,
		    String[] argTemplateName, String[] argList, String
		    argHTMLListener, boolean
		    argFill, boolean argShowGrid, int argSelectionX, int argSelectionY, int
		    argPrototypeCellHeight, int argPrototypeDisplayCount,
		    int argScrollbarWidth, int argShowGapX, boolean
		    argTimeOut, boolean argTimeOutType, boolean
		    argTransferHandle, int argAccessKey, int argAscent,
		    FontMetrics argAscentOffset, Color argBackgroundFill,
		    Color argBackgroundFont, Color argBackgroundToggle,
		    Color argBackingColor, Color argBaseColor, Color
		    argBorderColor, Color argBorderHighlight, Color
		    argCaretColor, Color argCategoryColor, Color argColor,
		    Color argColorAccent, Color argColorHiddenTransparency,
		    Color argColorLink, Border argBorder, boolean
		    argQuery, int argNature, boolean argSimulation, long
		    argSrc, long argCpu, int argCount, int argZoom, int
		    argTimer, int argCursorPosition, boolean argFocusTraversable, 
            boolean argSpanStart, boolean argSpanPosition, boolean
		    argSpanEnd) {

        defaultFont      = argFont;


        showToolbar      = argVisible;

        homeDirectory          = argTag;

        lastDirectory          = argElement;

        userName          = argId;

        userHome          = argTarget;

		configPath = argAdapterClass;
		fontName = argTemplateLocation;
		recentFiles = argTemplateName;
		pendingFiles = argList;
		lastFile = argHTMLListener;
        autoSave    = argFill;
        showGrid    = argShowGrid;
        zoomLevel      = argSelectionX;
        scrollOffset      = argSelectionY;
        defaultWidth    = argPrototypeCellHeight;
        defaultHeight = argPrototypeDisplayCount;
        pageWidth      = argScrollbarWidth;
        pageHeight      = argShowGapX;
        showRulers        = argTimeOut;
        snapToGrid        = argTimeOutType;
        verboseLogging     = argTransferHandle;

        maxUndo        = argAccessKey;
        gridSpacing     = argAscent;
        labelMetrics       = argAscentOffset;
        backgroundColor       = argBackgroundFill;
        lightColor       = argBackgroundFont;
        buttonColor       = argBackgroundToggle;
        textColor = argBackingColor;
        highlightColor       =argBaseColor;
        shadowColor        = argBorderColor;
        linkColor    = argBorderHighlight;
        disabledColor      = argCaretColor;
        grayColor        = argCategoryColor;
        errorColor = argColor;
        colorAccent   = argColorAccent;
        colorHiddenTransparency     = argColorHiddenTransparency;
        colorLink = argColorLink;
        defaultBorder = argBorder;
        optionFlag = argQuery;
        borderWidth = argNature;
        readOnly = argSimulation;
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
