package uk.co.dortaza.sspl.pub;

import com.sun.java.swing.ImageIcon;
import com.sun.java.swing.JButton;

import java.net.URL;

class ToolbarIconButton extends JButton {
  private PublicMenuHandler menuHandler;

  ToolbarIconButton(PublicMenuHandler publicMenuHandler, String filename) {
    menuHandler = publicMenuHandler;
    menuHandler = publicMenuHandler;
    URL url = this.getClass().getResource(PublicMenuHandler.getResourcePrefix(publicMenuHandler) + filename);
    setMargin(PublicMenuHandler.getButtonMargin());
    setBorderPainted(false);
    setIcon(new ImageIcon(url));
  }
}
