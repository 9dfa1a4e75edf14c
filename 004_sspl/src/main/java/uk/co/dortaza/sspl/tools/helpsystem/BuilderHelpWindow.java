/*
 * Shows HTML help pages in a read-only editor pane inside a frame, with back, forward and close
 * buttons. Visited URLs are kept in a Vector, and historyIndex marks the page on screen. The
 * constructor loads the first page and records it as entry 0. Link clicks go through openLink and
 * the buttons through loadPage; both show a wait cursor and queue a PageLoadTask on the event
 * thread. The static accessors let that task read and change this window's pane, history, index
 * and buttons.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class BuilderHelpWindow extends JFrame implements HyperlinkListener, ActionListener {
    JEditorPane editorPane;
    /**
     * Index in history of the page on screen; it starts at 0, which is the page added by the
     * constructor.
     */
    int historyIndex;
    Vector history = new Vector();
    JButton backButton;
    JButton forwardButton;
    private JButton closeButton;

    /**
     * Package-level static accessors through which PageLoadTask reaches this window's fields.
     */
    static JEditorPane getEditorPane(BuilderHelpWindow window) {
        return window.editorPane;
    }

    static int getHistoryIndex(BuilderHelpWindow window) {
        return window.historyIndex;
    }

    static void setHistoryIndex(BuilderHelpWindow window, int historyIndex) {
        window.historyIndex = historyIndex;
    }

    static Vector getHistory(BuilderHelpWindow window) {
        return window.history;
    }

    static JButton getBackButton(BuilderHelpWindow window) {
        return window.backButton;
    }

    static JButton getForwardButton(BuilderHelpWindow window) {
        return window.forwardButton;
    }

    public BuilderHelpWindow() {
        super();

        setSize(550, 600);

        setTitle(unscramble(""));

        Container c = getContentPane();

        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT));

        backButton = new JButton(unscramble(""));
        backButton.setEnabled(false);
        backButton.addActionListener(this);

        forwardButton = new JButton(unscramble(""));
        forwardButton.setEnabled(false);
        forwardButton.addActionListener(this);

        closeButton = new JButton(unscramble(""));
        closeButton.addActionListener(this);

        p.add(backButton);
        p.add(forwardButton);
        p.add(closeButton);
        c.add(p, unscramble(""));

        // Both failures are only printed; the frame is still built with its button panel.
        try {
            URL url = getClass().getResource(unscramble(""));
            editorPane = new JEditorPane(url);
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(this);

            // The starting page becomes entry 0, so back navigation can return to it while
            // historyIndex stays at its default 0.
            history.addElement(url);

            JScrollPane scroller = new JScrollPane();
            JViewport vp = scroller.getViewport();
            vp.add(editorPane);
            vp.setBackingStoreEnabled(true);

            c.add(scroller, unscramble(""));
        } catch (MalformedURLException e) {
            System.out.println(unscramble("") + e);
        } catch (IOException e) {
            System.out.println(unscramble("") + e);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();

        // Back moves the index down and reloads that entry without adding to history. Example:
        // with three entries at index 2, back moves to 1 and enables forward; a second back
        // reaches 0 and disables back.
        if (obj == backButton) {
            if (historyIndex > 0) {
                historyIndex--;
                loadPage((URL) history.elementAt(historyIndex));
                forwardButton.setEnabled(true);
            }

            if (historyIndex == 0) {
                backButton.setEnabled(false);
            }
        } else if (obj == forwardButton) {
            // Forward mirrors back. Example: with three entries at index 0, forward moves to 1 and
            // enables back; another forward reaches 2, the last index, and disables forward.
            if (historyIndex < (history.size() - 1)) {
                historyIndex++;
                loadPage((URL) history.elementAt(historyIndex));
                backButton.setEnabled(true);
            }

            if (historyIndex == (history.size() - 1)) {
                forwardButton.setEnabled(false);
            }
        } else if (obj == closeButton) {
            // Only hides the frame, so the history and the current page remain when it is shown
            // again.
            setVisible(false);
        }
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation (a click) follows a link; hover enter and exit events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            openLink(e.getURL());
        }
    }

    /**
     * Used by back and forward. The wait cursor appears at once, and setPage runs on a later
     * event-queue turn with addToHistory false, because the caller has already moved the index.
     */
    private void loadPage(URL url) {
        Cursor oldCursor = editorPane.getCursor();
        Cursor h = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        editorPane.setCursor(h);

        Runnable r = new PageLoadTask(this, url, oldCursor, false);
        SwingUtilities.invokeLater(r);
    }

    /**
     * Same as loadPage, but passes true so the task advances the index and trims the history for a
     * newly followed link.
     */
    private void openLink(URL u) {
        Cursor oldCursor = editorPane.getCursor();
        Cursor h = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        editorPane.setCursor(h);

        Runnable r = new PageLoadTask(this, u, oldCursor, true);
        SwingUtilities.invokeLater(r);
    }

    // XORs each character with a repeating five-value key; the first character is
    // always processed, so an empty string is not accepted.
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        int i = 0;

        do {
            int key;
            // The key depends on i mod 5, so characters 0, 5, 10 and so on share one key.
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);

        return new String(chars);
    }
}
