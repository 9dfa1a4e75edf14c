/*
 * Toolbar button that shows only an icon, loaded as a class resource whose path joins a value read
 * from the menu handler with the given filename. It paints no border and uses the handler's shared
 * margin.
 */
package uk.co.dortaza.sspl.pub;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import java.net.URL;

class ToolbarIconButton extends JButton {
  private PublicMenuHandler menuHandler;

  ToolbarIconButton(PublicMenuHandler publicMenuHandler, String filename) {
    menuHandler = publicMenuHandler;
    menuHandler = publicMenuHandler;
    URL url = this.getClass().getResource(PublicMenuHandler.getLabel(publicMenuHandler) + filename);
    setMargin(PublicMenuHandler.getMargin());
    setBorderPainted(false);
    setIcon(new ImageIcon(url));
  }
}
