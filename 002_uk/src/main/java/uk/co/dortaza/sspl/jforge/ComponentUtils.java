/*
 * Static helpers for the builder. They show error dialogs and find the innermost component under a
 * point. They give a component tree fresh generated names. A color pass groups components by
 * background and foreground color, then swaps those colors for shared RgbColor objects. The color
 * pass keeps its groups in the static colorEntries vector, which is set only while applyColors
 * runs.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.util.Objects;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

final class ComponentUtils {
  /**
   * Null outside applyColors; collectColors depends on applyColors having set it first.
   */
  static Vector colorEntries = null;
  /**
   * True when the class's own name matches, or the name of any class returned by getClasses, which
   * lists public member classes, including inherited ones.
   */
  static boolean hasClass(Class _class, String candidateName) {
    if (candidateName.equals(_class.getName())) {
      return true;
    }
    Class[] _classArray = _class.getClasses();
    if (_classArray.length == 0) {
      return false;
    }
    for (int i = 0; i < _classArray.length; i ++) {
      if (candidateName.equals(_classArray[i].getName())) {
        return true;
      }
    }
    return false;
  }
  static void showMessage(String message) {
    // Modal error dialog parented to Builder.mainFrame; the caller waits until it is dismissed.
    JOptionPane.showMessageDialog(Builder.mainFrame, message, decode(""), JOptionPane.ERROR_MESSAGE);
  }
  static void printLine(String msg) {
    System.out.println(msg);
  }
  static String simpleClassName(Component c) {
    String fullName = c.getClass().getName();
    return fullName.substring(fullName.lastIndexOf("")+1);
  }
  /**
   * x and y are relative to containerCandidate. Returns null only for a null start; otherwise it
   * returns the start itself or the deepest descendant containing the point. Components whose
   * first BeanInfo is a BuilderComponentBeanInfo are searched through their visible children in
   * screen coordinates. Others fall back to Container.getComponentAt with bounds offsets.
   */
  static Component findDeepestComponent(Component containerCandidate, int x, int y) {
    Component selectedComponent = null;
    if (containerCandidate == null) {
      return selectedComponent;
    }
    selectedComponent = containerCandidate;
    BeanInfo[] beanInfos = BuilderToolsHandler.getBeanInfo(containerCandidate);
    if (beanInfos[0] instanceof BuilderComponentBeanInfo) {
      BuilderComponentBeanInfo containerInfo = (BuilderComponentBeanInfo)beanInfos[0];
      Point parentPt = containerCandidate.getLocationOnScreen();
      int oldX = x;
      int oldY = y;
      // Converting to screen coordinates lets each child's test subtract that child's screen
      // location to get child-local coordinates. Example: parent at screen (100,50) and point
      // (10,20) give (110,70); a child at screen (105,60) then tests (5,10).
      x = parentPt.x + oldX;
      y = parentPt.y + oldY;
	    Component[] children = containerInfo.getVisibleChildren(containerCandidate);
	    if (children != null) {
	      for (int i = 0; i < children.length; i++) {
	        Point pt = children[i].getLocationOnScreen();
          if (children[i].contains(x-pt.x, y-pt.y)) {
            Component deepInside = findDeepestComponent(children[i], x-pt.x, y-pt.y);
            if (deepInside != null) {
              selectedComponent = deepInside;

              // The first child containing the point wins, so earlier children in the array take
              // priority over overlapping later ones.
              break;
            }
          }
        }
      }
    }
    else {
      // Components without builder bean info must be Containers here. getComponentAt returns the
      // container itself when no child is hit, and the check below treats that as the end of the
      // descent.
      Container container = (Container)containerCandidate;
      Component deepest = container.getComponentAt(x, y);
      if (deepest != null && deepest != containerCandidate && deepest.isVisible()) {
        Rectangle bounds = deepest.getBounds();
        // Subtracting the child's bounds origin turns parent coordinates into child-local ones.
        Component deepInside = findDeepestComponent(deepest, x-bounds.x, y-bounds.y);
        if (deepInside != null) {
          selectedComponent = deepInside;
        }
      }
    }
    return selectedComponent;
  }
  /**
   * Adds the component to every entry whose color equals its background, then to every entry equal
   * to its foreground, creating a new entry when none match. It then recurses into the children.
   * Objects.equals lets a null color form its own group. Every component reached must be a
   * Container, since getComponents is called on each.
   */
  private static void collectColors(Component candidateComponent) {
    boolean isColorAlreadyFound = false;
    Component[] children = null;
    Color _bkg = candidateComponent.getBackground();
    Color _fgd = candidateComponent.getForeground();

    for (int i = 0; i < colorEntries.size(); i++) {
      if (Objects.equals(_bkg, ((ColorEntry)colorEntries.elementAt(i)).color)) {
        ((ColorEntry)colorEntries.elementAt(i)).add(candidateComponent, "");
        isColorAlreadyFound = true;
      }
    }
    if (!isColorAlreadyFound) {
      colorEntries.addElement(new ColorEntry(_bkg, candidateComponent, ""));
    }

    // Reset so the foreground search decides on its own. When background and foreground are equal,
    // the component is added to the same entry twice.
    isColorAlreadyFound = false;

    for (int i = 0; i < colorEntries.size(); i++) {
      if (Objects.equals(_fgd, ((ColorEntry)colorEntries.elementAt(i)).color)) {
        ((ColorEntry)colorEntries.elementAt(i)).add(candidateComponent, "");
        isColorAlreadyFound = true;
      }
    }
    if (!isColorAlreadyFound) {
      colorEntries.addElement(new ColorEntry(_fgd, candidateComponent, ""));
    }
    children = ((Container)candidateComponent).getComponents();

    for (int i = 0; i < children.length; i++) {
      collectColors(children[i]);
    }

  }
  /**
   * Rebuilds colorEntries from the given roots and gives each grouped component its entry's shared
   * RgbColor. The stored role decides whether that color is set as foreground or background.
   * Colors used by more than one component are also passed to ColorRegistry.insertCustomColor. A
   * null array does nothing, and the vector is dropped at the end.
   */
  static void applyColors(Component[] components) {
    if (components == null) {
      return;
    }

    colorEntries = new Vector();

    for (int i = 0; i < components.length; i++) {
      collectColors(components[i]);
    }

    for (int j = 0; j < colorEntries.size(); j ++) {
      ColorEntry _ce = (ColorEntry)colorEntries.elementAt(j);
      for (int k = 0; k < _ce.components.size(); k++) {
        Component _cmp = (Component)_ce.components.elementAt(k);
        if (((String)_ce.roles.elementAt(k)).equals("")) {
          _cmp.setForeground(_ce.sharedColor);
        }
        else {
          _cmp.setBackground(_ce.sharedColor);
        }
      }
      if (_ce.components.size() > 1) {
        ColorRegistry.insertCustomColor(_ce.sharedColor, 0);
      }
    }
    colorEntries = null;
  }
  /**
   * Gives c a fresh name generated from its simple class name and registers that name right after
   * setting it. If c is a Container, every descendant is named the same way, depth-first and
   * parent before children. Existing names are overwritten.
   */
  static void assignNames(Component c) {
    String _id = BuilderNameGenerator.generateName(simpleClassName(c));

    c.setName(_id);
    BuilderNameGenerator.addName(_id);
    if (!(c instanceof Container)) {
      return;
    }

    Container con = (Container)c;
    Component[] cmps = con.getComponents();

    for (int i = 0; i < cmps.length; i++) {
      assignNames(cmps[i]);
    }

  }
  // Undoes the character shift applied to encoded string literals.
  private static String decode(String encoded)
  {
      char[] _chars = encoded.toCharArray();
      char[] _key = "".toCharArray();

      int _blen = _chars.length;
      int _dlen = _key.length;
      int _idx  = 0;

      for (int _ix = 0; _ix < _blen; _ix++)
      {
          _idx = _ix % _dlen;
          int _c = _chars[_ix] - _key[_idx];
          if (_c <= 0) _c += 127;
          _chars[_ix] = (char)_c;
      }
      return(new String(_chars));
  }
}
