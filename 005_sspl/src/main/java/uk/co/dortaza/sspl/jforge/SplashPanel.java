/*
 * Paints a splash screen: a filled background, an image loaded once in the constructor when
 * available, and two lines of text.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

// A panel that displays the splash screen.

class SplashPanel extends JPanel
{
  Image image;


  SplashPanel()
  {
    Toolkit   kit   = Toolkit.getDefaultToolkit();

    setPreferredSize(new Dimension(40, 25));

    try
    {
      // The image is looked up as a classpath resource under Constants.homeDirectory; a
      // NullPointerException during lookup is swallowed, leaving image null so only the text is
      // drawn.
      image = kit.getImage
                (getClass().getResource(Constants.homeDirectory +
                                        decode("")));
    }
    catch (NullPointerException e) {}
  }


  public void paintComponent(Graphics g)
  {
    g.setColor(Constants.lightColor);
    // The fill covers a fixed 300 by 200 area from the origin, whatever the panel's actual size.
    g.fillRect(0, 0, 300, 200);

    if (image != null)
    {
      g.drawImage(image, 0, 0, this);
    }

    g.setColor(Constants.textColor);
    // Both lines start at x 100, with baselines 12 pixels apart.
    g.drawString(decode(""), 100, 20);
    g.drawString(decode(""), 100, 32);
  }


  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int        l = chars.length;
    for (int p = 0, i = 0; i != l; ++i)
    {
      switch (p++)
      {
        case 0: chars[i] ^= 115; break;
        case 1: chars[i] ^= 48; break;
        case 2: chars[i] ^= 20; break;
        case 3: chars[i] ^= 54; break;
        case 4: chars[i] ^= 22; break;
        case 5: p = 1;
        default: chars[i] ^= 115; break;
      }
    }
    return new String(chars);
  }
}
