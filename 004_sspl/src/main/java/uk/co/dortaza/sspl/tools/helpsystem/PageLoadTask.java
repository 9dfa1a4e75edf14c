/*
 * Runs on the Swing event thread in two passes. The first pass loads the URL into the window's
 * editor pane and, for followed links, records it in the history. The second pass, queued from
 * finally, restores the saved cursor and repaints. Setting pageUrl to null switches the same
 * instance to its second pass.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

class PageLoadTask implements Runnable {
    private Cursor oldCursor;
    private BuilderHelpWindow helpWindow;
    private URL pageUrl;
    private boolean addToHistory;

    PageLoadTask(BuilderHelpWindow helpWindow, URL url, Cursor oldCursor, boolean addToHistory) {
        this.helpWindow = helpWindow;
        this.helpWindow = helpWindow;
        this.pageUrl = url;
        this.oldCursor = oldCursor;
        this.addToHistory = addToHistory;
    }

    public void run() {
        // A second pass (with the URL cleared) restores the cursor after loading
        if (pageUrl == null) {
            BuilderHelpWindow.getEditorPane(helpWindow).setCursor(oldCursor);
            Container parent = BuilderHelpWindow.getEditorPane(helpWindow).getParent();
            parent.repaint();
        } else {
            // Kept so that a failed setPage can put the previous document back.
            Document doc = BuilderHelpWindow.getEditorPane(helpWindow).getDocument();

            try {
                BuilderHelpWindow.getEditorPane(helpWindow).setPage(pageUrl);

                if (addToHistory) {
                    // Drop any forward entries before appending the new page
                    BuilderHelpWindow.setHistoryIndex(helpWindow, BuilderHelpWindow.getHistoryIndex(helpWindow) + 1);
                    BuilderHelpWindow.getHistory(helpWindow).setSize(BuilderHelpWindow.getHistoryIndex(helpWindow));
                    BuilderHelpWindow.getHistory(helpWindow).addElement(pageUrl);

                    BuilderHelpWindow.getBackButton(helpWindow).setEnabled(true);
                    BuilderHelpWindow.getForwardButton(helpWindow).setEnabled(false);
                }
            } catch (IOException ioe) {
                // On failure the old document returns and the history is untouched, so the index
                // and buttons still match the page shown.
                BuilderHelpWindow.getEditorPane(helpWindow).setDocument(doc);
                helpWindow.getToolkit().beep();
            } finally {
                // Runs after success or failure, so the queued second pass restores the cursor
                // either way.
                pageUrl = null;
                SwingUtilities.invokeLater(this);
            }
        }
    }
}
