/*
 * Paints a fixed preview: a background rectangle, an image loaded once from the icon path if it
 * was found, and two lines of text in the foreground color.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

class PreviewPanel extends JPanel {

  Image image;

  public void paintComponent(Graphics g) {
    g.setColor(Settings.backgroundColor);
    // The 300x200 fill is larger than the preferred 40x25 size; Swing clips painting to the
    // panel's actual bounds.
    g.fillRect(0, 0, 300, 200);

    // Passing this as observer lets the panel repaint when the image, which Toolkit loads
    // asynchronously, finishes loading.
    if (image != null)
      g.drawImage(image, 0, 0, this);
    g.setColor(Settings.foreground);
    // Because the left operand is already a String, 2 and 56 are appended as text, giving the
    // suffix "256" rather than the sum 58.
    g.drawString(decodeString("") + 2 + "" + 56, 100, 20);
    // Drawn 12 pixels below the first line.
    g.drawString(decodeString(""), 100, 32);
  }

  PreviewPanel() {
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    setPreferredSize(new Dimension(40, 25));
    try {
      // The image is looked up relative to this class through getClass().getResource.
      image = toolkit.getImage(getClass().getResource(Settings.iconPath
                                                      + decodeString("")));
    } catch (NullPointerException npe) {
      // the image stays null when the resource is missing
    }
  }

  // XOR each character with a key that cycles every five positions
  private static String decodeString(String sin) {
    char[]  s = sin.toCharArray();
    int i = 0;
    do {
      switch (i % 5) {
        case 0:
          s[i] = (char)(s[i]^108);
          break;
        case 1:
          s[i] = (char)(s[i]^40);
          break;
        case 2:
          s[i] = (char)(s[i]^85);
          break;
        case 3:
          s[i] = (char)(s[i]^86);
          break;
        case 4:
          s[i] = (char)(s[i]^95);
          break;
      }
    } while (s.length != ++i);
    return new String(s);
  }
}
