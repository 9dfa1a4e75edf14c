/*
 * Loads the command string of an action event, such as the one a text field fires on Enter, into
 * an editor pane. If loading fails it shows a message in a status label instead of passing the
 * error on.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

final class PageNavigationListener implements ActionListener
{
    private final JEditorPane pane;
    private final JLabel statusLabel;

    PageNavigationListener (JEditorPane pane, JLabel statusLabel)
    {
      this.pane = pane;
      this.statusLabel = statusLabel;
    }

    public void actionPerformed(ActionEvent event)
    {
      try
      {
        // The command text is used directly as the URL, so a malformed one lands in the catch
        // block below like any other failure.
        this.pane.setPage(event.getActionCommand());
      }
      catch (Exception e)
      {
        this.statusLabel.setText (decodeString (""));
      }
    }
	  private static String decodeString (String str)
	  {
	    char[] data = str.toCharArray ();
	    int l = data.length;
	    char[] keys = { 0x22, 0x5C, 0x5D, 0x66, 0x38 };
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
