package uk.co.dortaza.sspl.tools.autolayout;

import javax.swing.JOptionPane;

import java.awt.Component;
import java.awt.Container;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 *  Creates and initialises the dialog class that shows the auto layout dialog
 *  for the container of the first selected component.
 */
public final class AutoLayout
{
  public AutoLayout()
  {
    Component[] components = BuilderAPI.getCurrentSelectedComponents();
    Container container = null;

    if (components.length > 0 && (components[0] instanceof Container))
    {
      container = BuilderAPI.getContainer(components[0]);

      if (container == null)
      {
        JOptionPane.showMessageDialog(BuilderAPI.getTopFrame(), decrypt(""),
            decrypt(""), JOptionPane.ERROR_MESSAGE);
        return;
      }

      AutoLayoutDialog d = new AutoLayoutDialog(container);
      d.setSize(680, 520);
      d.setLocationRelativeTo(BuilderAPI.getTopFrame());
      d.setVisible(true);
    }
    else
    {
      JOptionPane.showMessageDialog(BuilderAPI.getTopFrame(), decrypt(""),
          decrypt(""), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  private static String decrypt(String s)
  {
    char[] c = s.toCharArray();
    int i = 0;

    // each character is XORed with a key that repeats every five characters
    do
    {
      int j;
      switch (i % 5)
      {
        case 0: j = 1; break;
        case 1: j = 48; break;
        case 2: j = 11; break;
        case 3: j = 71; break;
        default: j = 55; break;
      }
      c[i] = (char) (c[i] ^ j);
    }
    while (++i != c.length);

    return new String(c);
  }

}
