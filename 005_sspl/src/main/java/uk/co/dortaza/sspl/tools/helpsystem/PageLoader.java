/*
 * Loads a URL into the owner help window's editor pane and, when asked, records it in the window's
 * back and forward history. The first run sets the page. Its finally block clears the pending URL
 * and queues this same object with invokeLater, so a second run on the Swing event thread takes
 * the null branch, sets the stored cursor on the pane and repaints. The owner's editorPane,
 * history, historyIndex and navigation buttons are shared state that this loader changes directly.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

class PageLoader implements Runnable
  {
    private final BuilderHelpWindow owner;
    private URL pendingUrl;
    private boolean addToHistory;
    private Cursor waitCursor;

    PageLoader (BuilderHelpWindow owner, URL pendingUrl, Cursor waitCursor, boolean addToHistory)
    {
      this.owner = owner;
      this.pendingUrl = pendingUrl;
      this.waitCursor = waitCursor;
      this.addToHistory = addToHistory;
    }

    public void run()
    {
    	// Second pass, reached only after the finally block below nulls the URL.
    	if (this.pendingUrl == null)
      {
				this.owner.editorPane.setCursor(this.waitCursor);
  			this.owner.editorPane.getParent().repaint();
	      return;
	    }
      // Kept so that a failed load can put the previous document back in the catch block.
      Document document = this.owner.editorPane.getDocument();
      try
      {
        System.out.println (decodeString (""));
        this.owner.editorPane.setText (decodeString (""));
        this.owner.editorPane.setPage(this.pendingUrl);
	      if (this.addToHistory)
	      {
	        BuilderHelpWindow window = this.owner;
	        // Cutting the history to the new index drops every forward entry before the URL is
	        // appended, so the URL lands at position historyIndex; e.g. index 2 with five entries
	        // becomes index 3, the history keeps three entries, and the URL is added as the
	        // fourth.
	        window.historyIndex = window.historyIndex + 1;
	        this.owner.history.setSize(this.owner.historyIndex);
	        this.owner.history.addElement(this.pendingUrl);
	        // A newly visited page always allows going back and leaves nothing to go forward to.
	        this.owner.backButton.setEnabled(true);
	        this.owner.forwardButton.setEnabled(false);
      	}
	    }
      catch (IOException e)
      {
        System.out.println (new StringBuffer (decodeString ("")).append (e).toString());
        this.owner.editorPane.setDocument(document);
	      this.owner.getToolkit().beep();
	    }
      finally
      {
        System.out.println (decodeString (""));
        // run again with no pending URL to restore the cursor
        this.pendingUrl = null;
        SwingUtilities.invokeLater(this);
      }
    }
	      private static String decodeString (String str)
	  {
	    char[] data = str.toCharArray ();
	    int l = data.length;
	    char[] keys = { 0x43, 0x68, 0x4D, 0x35, 0x4B };
	    for (int i = 0, k = 0; ; ++i)
	    {
	      data[i] = (char) (data[i] ^ keys[k++]);
	      if (l == i + 1)
	        break;
	      if (k == 5)
	        k = 0;
	    }
	    return new String (data);
	  }
}
