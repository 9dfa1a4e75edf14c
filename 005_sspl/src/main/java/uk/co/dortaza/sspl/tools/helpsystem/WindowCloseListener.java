package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the stand-alone test browser's window and ends the browser.
 */
final class WindowCloseListener extends WindowAdapter
{
    public void windowClosing(WindowEvent event)
    {
      event.getWindow().dispose();
      System.exit(0);
    }
}
