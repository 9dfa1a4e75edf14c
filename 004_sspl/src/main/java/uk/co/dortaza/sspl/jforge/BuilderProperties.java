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

    String id;
    Color backgroundFill;
    String[] templateName;
    boolean focusTraversable;
    boolean spanStart;
    boolean spanPosition;
    boolean spanEnd;
    Color categoryColor;
    Color colorAccent;
    Color colorHiddenTransparency;
    Color colorLink;
    String templateLocation;
    int nature;
    boolean simulation;
    boolean query;
    String[] list;
    Color borderHighlight;
    FontMetrics ascentOffset;
    boolean visible;
    int accessKey;
    boolean transferHandle;
    boolean timeoutType;
    Color backgroundToggle;
    String tag;
    int count;
    int zoom;
    int timer;
    int cursorPosition;
    String HTMLListener;
    long src;
    long cpu;
    int scrollbarWidth;
    Color backgroundFont;
    int prototypeDisplayCount;
    int prototypeCellHeight;
    int selectionX;
    int selectionY;
    Color caretColor;
    Color baseColor;
    Color borderColor;
    int ascent;
    Color color;
    String target;
    Border border;
    Font font;
    String adapterClass;
    Color backingColor;
    int showGapX;
    boolean fill;
    boolean timeout;
    String element;

    public BuilderProperties(Font argFont, boolean argVisible, String argTag,
		    String argElement, String argId, String argTarget,
		    String argAdapterClass, String argTemplateLocation,
		    String[] argTemplateName, String[] argList, String
		    argHTMLListener, boolean
		    argFill, int argSelectionX, int argSelectionY, int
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

        font      = argFont;


        visible      = argVisible;

        tag          = argTag;

        element          = argElement;

        id          = argId;

        target          = argTarget;

		adapterClass = argAdapterClass;
		templateLocation = argTemplateLocation;
		templateName = argTemplateName;
		list = argList;
		HTMLListener = argHTMLListener;
        fill    = argFill;
        selectionX      = argSelectionX;
        selectionY      = argSelectionY;
        prototypeCellHeight    = argPrototypeCellHeight;
        prototypeDisplayCount = argPrototypeDisplayCount;
        scrollbarWidth      = argScrollbarWidth;
        showGapX      = argShowGapX;
        timeout        = argTimeOut;
        timeoutType        = argTimeOutType;
        transferHandle     = argTransferHandle;

        accessKey        = argAccessKey;
        ascent     = argAscent;
        ascentOffset       = argAscentOffset;
        backgroundFill       = argBackgroundFill;
        backgroundFont       = argBackgroundFont;
        backgroundToggle       = argBackgroundToggle;
        backingColor = argBackingColor;
        baseColor       =argBaseColor;
        borderColor        = argBorderColor;
        borderHighlight    = argBorderHighlight;
        caretColor      = argCaretColor;
        categoryColor        = argCategoryColor;
        color = argColor;
        colorAccent   = argColorAccent;
        colorHiddenTransparency     = argColorHiddenTransparency;
        colorLink = argColorLink;
        border = argBorder;
        query = argQuery;
        nature = argNature;
        simulation = argSimulation;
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
