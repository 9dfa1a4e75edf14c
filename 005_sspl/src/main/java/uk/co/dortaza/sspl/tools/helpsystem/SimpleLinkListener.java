/*
 * Reacts to hyperlink events from an editor pane. Entering a link shows a hand cursor and puts its
 * URL in an optional status label, and exiting restores the default cursor and blanks the label.
 * Any other event type loads the link's URL into the pane and copies it to an optional URL field.
 * Either optional component may be null, as the one-argument constructor passes.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class SimpleLinkListener implements HyperlinkListener 
{
	private JEditorPane pane;
	private JTextField urlField;
	private JLabel statusLabel;
	
	public SimpleLinkListener( JEditorPane pane ) 
	{
		// Leaves out the URL field and status label; the null checks in hyperlinkUpdate make both
		// optional.
		this( pane, null, null );
	}
	
	public SimpleLinkListener
		(	JEditorPane pane, 
			JTextField urlField, 
			JLabel statusLabel
		) 
	{
		this.pane = pane;
		this.urlField = urlField;
		this.statusLabel = statusLabel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	public void hyperlinkUpdate(HyperlinkEvent he) 
	{
	 	System.out.print (decodeString (""));
		HyperlinkEvent.EventType type = he.getEventType();
		if (type == HyperlinkEvent.EventType.ENTERED) {
			System.out.println (decodeString (""));
			// show the hand cursor over the link
			pane.setCursor(
				Cursor.getPredefinedCursor( Cursor.HAND_CURSOR )
			);

			// show the URL we're at
			if( null != statusLabel )
				statusLabel.setText(he.getURL().toString());
			return;
		}
		if (type == HyperlinkEvent.EventType.EXITED) {
			System.out.println (decodeString (""));
			// restore the normal cursor
			pane.setCursor(
				Cursor.getDefaultCursor()
			);
			// clear the status text
			if( null != statusLabel )
				statusLabel.setText(" ");
			return;
		}
		// Any event type other than entered or exited reaches this point and loads the link.
		System.out.println (decodeString (""));
		// If setPage throws, the URL field keeps its old text, because it is updated only after
		// the load succeeds.
		try 
		{
			// update the document
			pane.setPage( he.getURL() );

			// update the text box
			if( null != urlField )
				urlField.setText(he.getURL().toString());
		} 
		catch (Exception ex) 
		{
			// bad URL, just stop
			ex.printStackTrace();
		}
	}
	private static String decodeString (String str)
	  {
	    char[] data = str.toCharArray ();
	    int l = data.length;
	    char[] keys = { 0x16, 0x37, 0x1A, 0x4E, 0x7B };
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
