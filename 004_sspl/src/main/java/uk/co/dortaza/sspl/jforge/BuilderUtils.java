/*
 * Static helpers for a GUI builder: shortening names, colouring menus, showing errors, finding the
 * component under a point, checking whether a container's layout still matches a stored one,
 * grouping and reapplying component colours, naming components uniquely and writing a license
 * record to disk. The colour code shares the static colorGroups vector. applyColorScheme creates
 * it, collectColors fills it during that call, and it is set back to null afterwards, so
 * collectColors only works inside applyColorScheme. Hit-testing asks ComponentPalette bean infos
 * whether a component picks its own children.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

final class BuilderUtils {
static boolean flag = false;

/**
 * Finds the last occurrence of the search string. Only when it lies past index 0 is the text after
 * it kept, and a further occurrence past index 0 in the left part adds the segment before it. A
 * match at index 0 or no match returns the input unchanged.
 */
static String shortName(String longName) {

    String shortName = "";
    int i = longName.lastIndexOf("");

    if (i > 0) {
        shortName = longName.substring(i + 1);
        String left = longName.substring(0, i);

        int j = left.lastIndexOf("");

        if (j > 0)
            shortName = left.substring(j + 1) + "" + shortName;

        return shortName;
    } else
        return longName;
}

// true if this is a class or one of its nested classes

static boolean isNamedClass(Class classToCheck, String name) {

    // Checks the class itself, then its public member classes from getClasses (inherited ones
    // too), only one level deep.
    if (name.equals(classToCheck.getName()))
        return true;

    Class arClasses[] = classToCheck.getClasses();

    if (arClasses.length == 0)
        return false;

    for (int i = 0; i < arClasses.length; i++) {
        if (name.equals(arClasses[i].getName()))
            return true;
    }

    return false;
}

/**
 * Sets the bar's own background, then recolours every submenu element below it.
 */
static void applyMenuBarColors(JMenuBar menuBar) {

    ((Component)menuBar).setBackground(Settings.lightColor);
    applyMenuColors(menuBar.getSubElements());
}

/**
 * Depth-first: each element's subelements are coloured before the element itself. Every element
 * must be a Component or the cast fails.
 */
private static void applyMenuColors(MenuElement items[]) {

    for (int i = 0; i < items.length; i++) {
        applyMenuColors(items[i].getSubElements());
        ((Component)items[i]).setForeground(Settings.foreground);
        ((Component)items[i]).setBackground(Settings.lightColor);
    }
}

// show an error

static void showError(String message) {
    // The dialog is parented on the builder's main frame, so it stays centred over it.
    JOptionPane.showMessageDialog(Builder.mainFrame,
                                  message,
                                  decodeString(""),
                                  JOptionPane.ERROR_MESSAGE);
}

// print a message

static void printMessage(String message) {
    System.out.println(message);
}

// return simple name of a class

static String getComponentClassName(Component comp) {
    String compName = comp.getClass().getName();
    return compName.substring(compName.lastIndexOf("") + 1);
}

// return the most specific component that can handle an event occured at the given location

static Component findComponentAt(Component comp, int x, int y) {

    // Menu items are returned at once, before the null check.
    if (comp instanceof JMenuItem)
        return comp;

    Point offset;

    if (comp == null)
        return null;

    // check if this component wants to decide which of its children should get this event

    BeanInfo arBI[] = ComponentPalette.getBeanInfos(comp);

    // Only the first bean info is consulted. A BuilderComponentBeanInfo chooses which children are
    // hit-tested, and those need not be direct children.
    if (arBI[0] instanceof BuilderComponentBeanInfo) {

        // Works in screen coordinates so each child's local point comes from its own screen
        // position. Example: comp at (100,50) with x=10,y=5 gives (110,55); a child at (105,52)
        // then gets (5,3).
        offset = comp.getLocationOnScreen();
        int absoluteX = x + offset.x;
        int absoluteY = y + offset.y;

        Component arVisibleChildren[] = ((BuilderComponentBeanInfo)arBI[0]).getVisibleChildren(comp);

        // A null child list means the component takes the event itself.
        if (arVisibleChildren == null)
            return comp;

        // The first child in array order that contains the point wins; null entries are skipped.
        for (int i=0; i<arVisibleChildren.length; i++) {
            if (arVisibleChildren[i] != null) {
                Point p = arVisibleChildren[i].getLocationOnScreen();
                if (arVisibleChildren[i].contains(absoluteX - p.x, absoluteY - p.y)) {
                    Component cur = findComponentAt(arVisibleChildren[i], absoluteX - p.x, absoluteY - p.y);
                    if (cur != null)
                        return cur;
                }
            }
        }

        return comp;
    }

    // if this component is a container

    Component cur = ((Container)comp).getComponentAt(x, y);

    // if a lower level component has been found

    if (cur!=null && cur!=comp && cur.isVisible()) {

        // getComponentAt returns the container itself when no child is hit, so the cur!=comp test
        // stops endless recursion. The point is moved into the child's space: x=30,y=20 with the
        // child at (10,5) becomes (20,15).
        Rectangle r = cur.getBounds();

        cur = findComponentAt(cur, x - r.x, y - r.y);

        if (cur!=null)
            return cur;
    }

    return comp;
}

// return time at the moment

static long now() {
    // Milliseconds since the epoch.
    return new Date().getTime();
}

// true if a container layout is stored that is equal to the real container layout

static boolean isLayoutUnchanged(Container cont) {

    LayoutManager real = cont.getLayout();
    LayoutManager stored = (LayoutManager)ComponentPalette.layoutTable.get(cont);

    // The same reference, including both being null, counts as unchanged.
    if (stored == real)
        return true;

    if (real == null)
        return false;

    // check if the layout manager supports comparison of this type

    BeanInfo arBI[] = LayoutCustomizerLoader.getLayoutBeanInfos(real);

    // Comparison is delegated only when a BuilderLayoutBeanInfo exists and a stored layout is
    // present. Every other case reports unchanged.
    if (arBI!=null && arBI[0] instanceof BuilderLayoutBeanInfo && stored!=null)
        return ((BuilderLayoutBeanInfo)arBI[0]).compare(real, stored);

    return true;
}

/**
 * Non-null only while applyColorScheme runs.
 */
static Vector colorGroups = null;

// apply color scheme to components

static void applyColorScheme(Component arComponents[]) {

    int i, j;

    if (arComponents == null)
        return;

    colorGroups = new Vector();

    for (i=0; i<arComponents.length; i++)
        collectColors(arComponents[i]);

    for (i=0; i<colorGroups.size(); i++) {

        ColorComponents cc_set = (ColorComponents)colorGroups.elementAt(i);

        for (j=0; j<cc_set.components.size(); j++) {

            Component comp = (Component)cc_set.components.elementAt(j);

            // The tag stored with each entry picks setForeground or setBackground. Every component
            // in a group receives the same wrapper instance.
            if (((String)cc_set.properties.elementAt(j)).equals(""))
                comp.setForeground(cc_set.wrapper);
            else
                comp.setBackground(cc_set.wrapper);

        }

        // Only colours shared by more than one entry are added to the user palette, at position 0.
        if (cc_set.components.size() > 1)
            ColorPalette.insertUserColor(cc_set.wrapper, 0);
    }

    colorGroups = null;
}

/**
 * Groups are matched by reference (==), so equal but distinct Color objects form separate groups.
 * A component whose background and foreground are the same object appears twice in one group.
 */
private static void collectColors(Component comp) {

    int i;

    Color bgColor = comp.getBackground();
    Color fgColor = comp.getForeground();

    boolean found = false;

    for (i=0; i<colorGroups.size(); i++) {
        if (bgColor == ((ColorComponents)colorGroups.elementAt(i)).color) {
            ((ColorComponents)colorGroups.elementAt(i)).add(comp, "");
            found = true;
        }
    }

    if (!found)
        colorGroups.addElement(new ColorComponents(bgColor, comp, ""));

    found = false;

    for (i=0; i<colorGroups.size(); i++) {
        if (fgColor == ((ColorComponents)colorGroups.elementAt(i)).color) {
            ((ColorComponents)colorGroups.elementAt(i)).add(comp, "");
            found = true;
        }
    }

    if (!found)
        colorGroups.addElement(new ColorComponents(fgColor, comp, ""));

    Component arChildren[] = null;

    // Non-containers end the recursion.
    if (comp instanceof Container)
        arChildren = ((Container)comp).getComponents();
    else
        return;

    for (int j=0; j<arChildren.length; j++)
        collectColors(arChildren[j]);
}

// traverse all components and assign unique names based on their class names

static void assignNames(Component comp) {

    // Each name is registered right after it is made unique, so later calls in the same walk
    // cannot reuse it.
    String head = getComponentClassName(comp);
    String newName = UniqueNameRegistry.uniqueName(head);
    comp.setName(newName);
    UniqueNameRegistry.registerName(newName);

    if (!(comp instanceof Container))
        return;

    Component arChildren[] = ((Container)comp).getComponents();

    for (int j=0; j<arChildren.length; j++)
        assignNames(arChildren[j]);

    return;
}

// slow down

static void pause() {
    try {
        // Sleeps 100 ms. An interruption ends the sleep early and is ignored.
        Thread.sleep(100);
    } catch (InterruptedException e) {
    }
}

// serialize the record to a file under the install directory

static void saveToFile(LicenseRecord lr) {
    // Uses Java serialization, so the record must be Serializable. Any failure shows an error
    // dialog with the install directory and the exception.
    File file;

    try {
        file = new File(Settings.installDir + decodeString(""));

        FileOutputStream out = new FileOutputStream(file);
        ObjectOutputStream s = new ObjectOutputStream(out);

        s.writeObject(lr);
        // Closing the object stream also closes the file stream, so the second close has no
        // further effect.
        s.close();
        out.close();

    } catch (Exception e) {
        showError(decodeString("") + Settings.installDir + "\n" + e);
    }
}

    // xor each character with a repeating five-value key
    private static String decodeString(String toDecode) {
        // Self-inverse: each character at index i is XORed with the key value at i%5, so applying
        // it twice restores the input.
        char[] ch = toDecode.toCharArray();
        int i=0;
        int v=0;

        do {
            v=0;
            switch(i%5) {
                case 0: v = 87; break;
                case 1: v = 110; break;
                case 2: v = 1; break;
                case 3: v = 8; break;
                case 4: v = 32; break;
            }

            ch[i] = (char)(ch[i] ^ v);
            i++;
        } while (i != ch.length);

        return new String(ch);
    }
}
