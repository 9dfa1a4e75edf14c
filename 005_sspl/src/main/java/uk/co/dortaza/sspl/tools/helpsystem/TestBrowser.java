/*
 * Builds a small stand-alone browser window to try out the help classes, with a URL field on top,
 * an editor pane using PatchedHTMLEditorKit inside a scroll pane, and a status label. Enter in the
 * URL field is handled by PageNavigationListener, and link events are handled by
 * SimpleLinkListener. Both listeners share the same pane and label.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TestBrowser extends JFrame 
{
 	public TestBrowser( String startURL ) 
 	{
 		super( decodeString ("") );
 		setSize( 400,300 );
 		addWindowListener( new WindowCloseListener() );

 		JPanel panel = new JPanel();
 		panel.setLayout( new BorderLayout() );
 		JTextField urlField = new JTextField(startURL);
 		panel.add( new JLabel( decodeString ("") ), decodeString ("") );
 		panel.add( urlField, decodeString ("") );

 		JLabel statusLabel = new JLabel(" ");

 		JEditorPane pane = new JEditorPane();
 		// Must stay non-editable, because PatchedHTMLEditorKit's controller ignores mouse events
 		// on editable panes.
 		pane.setEditable( false );
 		pane.setEditorKitForContentType( decodeString ("") , new PatchedHTMLEditorKit() );
 		try 
 		{
 			// A failed initial load is reported in the status label, and the window is still
 			// built.
 			pane.setPage( getClass().getResource( decodeString ("") ) );
 		} 
 		catch (Exception ex) 
 		{
 			statusLabel.setText( decodeString ("") );
 		} 
 		getContentPane().add( new JScrollPane(pane), decodeString ("") );
 		getContentPane().add( panel, decodeString ("") );
 		getContentPane().add( statusLabel, decodeString ("") );

 		urlField.addActionListener( new PageNavigationListener( pane, statusLabel ) );
 		pane.addHyperlinkListener( new SimpleLinkListener( pane, urlField, statusLabel ) );
 	}
	public static void main(String args[]) 
	{
		// The first command-line argument, if there is one, only fills the URL field; the pane's
		// first page comes from the resource loaded in the constructor.
		String first = (args.length > 0) ? args[0] : decodeString ("");
		new TestBrowser( first ).setVisible( true );
	}
	private static String decodeString (String str)
	  {
	    if (str.length () == 0) return str;
	    char[] data = str.toCharArray ();
	    int l = data.length;
	    char[] keys = { 0x5B, 0x36, 0x8, 0x6F, 0x27 };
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
