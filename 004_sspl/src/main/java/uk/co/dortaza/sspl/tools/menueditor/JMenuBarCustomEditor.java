/*
 * Edits a menu bar by drag and drop inside an embedded root pane. The constructor builds an
 * editable copy of the editor's bar, with a blue placeholder item at the end of the bar and of
 * every menu. It covers the bar with a DropIndicator glass pane, so mouse events over the menus
 * come to this class. mousePressed stores the component under the pointer in the static
 * selectedComponent, mouseDragged finds a target and side, and mouseReleased moves the component
 * there or opens or closes a menu. Apply strips the placeholders with copyMenuTree and hands the
 * result to the editor.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import uk.co.dortaza.sspl.editors.JMenuBarEditor;
import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * This implements a menu bar editor panel
 */

public class JMenuBarCustomEditor
extends JPanel
implements MouseListener, MouseMotionListener, ActionListener {

   /**
    * Menu component last found under the pointer by mouseDragged; mouseReleased inserts beside it.
    * It keeps its value after a drag ends.
    */
   private Component dropTarget;
   private JMenuBarEditor editor;
   private DropIndicator glassPane = new DropIndicator();
   private JMenuBar menuBar;
   /**
    * Counter appended to names generated by copyMenuTree, starting at 0 for each editor.
    */
   private int nameCounter;
   private JRootPane rootPane = new JRootPane();
   /**
    * Static, so all instances share one selection; DropIndicator.paint reads it through
    * getActiveComponent to draw its outline.
    */
   private static Component selectedComponent = null;

   static Component getSelectedComponent() {
      return selectedComponent;
   }

   static void setSelectedComponent(Component c) {
      selectedComponent = c;
   }


   public JMenuBarCustomEditor(JMenuBarEditor menuBarEditor) {
      editor = menuBarEditor;

      setSize(420, 150);
      setMinimumSize(new Dimension(420, 150));
      setPreferredSize(new Dimension(420, 150));

      setLayout(new BorderLayout());
      setBackground(BuilderAPI.getBaseColor());
      clearButton.setOpaque(true);
      removeButton.setOpaque(true);
      applyButton.setOpaque(true);
      clearButton.setBackground(BuilderAPI.getHighColor());
      removeButton.setBackground(BuilderAPI.getHighColor());
      applyButton.setBackground(BuilderAPI.getHighColor());
      buttonPanel.setBackground(BuilderAPI.getMediumColor());
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(clearButton);
      buttonPanel.add(removeButton);
      buttonPanel.add(applyButton);
      clearButton.addActionListener(this);
      removeButton.addActionListener(this);
      applyButton.addActionListener(this);

      // Edits go to a copy and reach the editor only when Apply is pressed; the copy also gains
      // the placeholder items.
      menuBar = (JMenuBar)buildEditableCopy(menuBarEditor.getMenuBar());

      // A visible glass pane receives the mouse events over the root pane, so the menus never
      // react to clicks themselves.
      rootPane.setGlassPane(glassPane);
      glassPane.addMouseListener(this);
      glassPane.addMouseMotionListener(this);
      glassPane.add(popupMenu);
      rootPane.setJMenuBar(menuBar);
      glassPane.setVisible(true);

      add(buttonPanel, decodeText(""));
      // With no constraint, BorderLayout puts the root pane in the center.
      add(rootPane);

      // The field is static, so a selection left by an earlier editor is cleared.
      selectedComponent = null;
      nameCounter = 0;

   }

   /**
    * Depth-first search through MenuElement sub-elements (for a JMenu, its popup menu and then the
    * popup's items). Returns true when component is start itself or anywhere below it.
    */
   private boolean containsComponent(Component start, Object component) {
      if (component == start){
         return true;
      }
      if (start instanceof MenuElement){
         MenuElement[] subElements = ((MenuElement)start).getSubElements();
         for (int i = 0; i < subElements.length; i++) {
            if (containsComponent((Component)subElements[i], component)){
               return true;
            }
         }
         return false;
      }else{
         return false;
      }
   }

   /**
    * Called if the clear button, remove button, or apply button is pressed.
    * Clear creates a new empty menu bar. Remove removes the menu bar.
    * Apply copies the content of the temporary menu bar into the real one.
    */

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == clearButton) {

         // Closes the old bar's open popups; the selection is cleared because it may point into
         // the discarded bar.
         disarmMenu(menuBar);
         selectedComponent = null;
         menuBar = new javax.swing.JMenuBar();

         // The same placeholder that buildEditableCopy adds, so an empty bar still offers a drop
         // target; its name marks it for copyMenuTree and the mouse handlers.
         JMenuItem emptyItem = new JMenuItem(" ");
         emptyItem.setName(decodeText(""));
         emptyItem.setOpaque(true);
         emptyItem.setBorderPainted(true);
         emptyItem.setBorder(new LineBorder(Color.blue));
         menuBar.add(emptyItem);
         rootPane.setJMenuBar(menuBar);
         rootPane.invalidate();
         rootPane.validate();
         rootPane.repaint();

      } else if (source == removeButton) {

         disarmMenu(menuBar);
         selectedComponent = null;
         // With a null bar, the root pane shows no menu bar at all.
         menuBar = null;
         rootPane.setJMenuBar(menuBar);
         rootPane.invalidate();
         rootPane.validate();
         rootPane.repaint();

      } else if (source == applyButton) {

         // Sends a copy without placeholders, so the edited bar stays in this panel and can keep
         // changing.
         editor.setValue(copyMenuTree(menuBar));

      }
   }

   /**
    * Recursively un-arms every JMenu in the tree and hides its popup; a component that is not a
    * menu element ends that branch.
    */
   static void disarmMenu(Component component) {
      if (!(component instanceof MenuElement)){
         return;
      }

      MenuElement menuElement = (MenuElement)component;
      if (menuElement == null){
         return;
      }

      MenuElement[] subElements = menuElement.getSubElements();

      if (menuElement instanceof JMenu) {
         ((JMenu)menuElement).setArmed(false);
         ((JMenu)menuElement).setPopupMenuVisible(false);
      }

      for (int i = 0; i < subElements.length; i++) {
         disarmMenu((Component)subElements[i]);
      }
   }

   /**
    * Builds the tree handed to the editor, with the same text, check state, enabled flag and
    * colours, but without placeholders. Each unnamed child is first given a name made from a fixed
    * prefix and the next nameCounter value. That name is written onto the source too, so later
    * copies reuse it. For example, with the counter at 3, an unnamed item gets the prefix plus 3
    * and the counter moves to 4.
    */
   private Container copyMenuTree(Component source) {
      Container copy = null;

      if (source instanceof JMenuBar) {
         copy = new JMenuBar();
         Component[] components = ((Container)source).getComponents();

         for (int i = 0; i < components.length; i++) {
            if (components[i] != null) {
               if (components[i].getName() == null) {
                  components[i].setName(new StringBuffer(decodeText("")).append(nameCounter++).toString());
               }
               // A child whose name equals the placeholder name is skipped, which drops the blue
               // end items.
               if (!components[i].getName().equals(decodeText(""))) {
                  ((JMenuBar)copy).add(copyMenuTree(components[i]));
               }
            }
         }
      }else if (source instanceof JMenu){
         copy = new JMenu(((JMenu)source).getText());
         Component[] components = ((JMenu)source).getMenuComponents();
         if (source.getName() == null){
            copy.setName(new StringBuffer(decodeText("")).append(nameCounter++).toString());
         }else{
            copy.setName(source.getName());
         }
         for (int i = 0; i < components.length; i++) {
            if (components[i] != null) {
               if (components[i].getName() == null) {
                  components[i].setName(new StringBuffer(decodeText("")).append(nameCounter++).toString());
               }
               if (!components[i].getName().equals(decodeText(""))){
                  ((JComponent)copy).add((JComponent)copyMenuTree(components[i]));
               }
            }
         }
      } else if (source instanceof JMenuItem) {
         if (source instanceof JCheckBoxMenuItem){
            copy = new JCheckBoxMenuItem(((JMenuItem)source).getText());
            ((JCheckBoxMenuItem)copy).setSelected(((JCheckBoxMenuItem)source).isSelected());
         }else{
            copy = new JMenuItem(((JMenuItem)source).getText());
         }
         if (source.getName() == null){
            copy.setName(new StringBuffer(decodeText("")).append(nameCounter++).toString());
         }else{
            copy.setName(source.getName());
         }
      } else if (source instanceof JSeparator){
         copy = new JSeparator();
      }

      // Types other than bar, menu, item and separator give null.
      if (copy != null){
         copy.setEnabled(source.isEnabled());
         copy.setBackground(source.getBackground());
         copy.setForeground(source.getForeground());
      }

      return copy;
   }

   /**
    * Builds the working copy shown in the panel, keeping names, text, check state, enabled flag
    * and colours. It appends a placeholder item to the bar and to every menu, so the end of each
    * container can take a drop.
    */
   private Container buildEditableCopy(Component source) {
      Container copy = null;

      if (source instanceof JMenuBar) {
         copy = new JMenuBar();
         Component[] components = ((JMenuBar)source).getComponents();

         for (int i = 0; i < components.length; i++) {
            ((JMenuBar)copy).add(buildEditableCopy(components[i]));
         }

         /*
         * Create an empty item for the end of the menu bar, so that it is
         * possible to add new components.
         */
         JMenuItem emptyItem = new JMenuItem(" ");
         // This name is the marker that the rest of the class compares against to recognise
         // placeholders.
         emptyItem.setName(decodeText(""));
         emptyItem.setOpaque(true);
         emptyItem.setBorderPainted(true);
         emptyItem.setBorder(new LineBorder(Color.blue));
         copy.add(emptyItem);
      } else if (source instanceof JMenu) {
         copy = new JMenu(((JMenu)source).getText());
         Component[] components = ((JMenu)source).getMenuComponents();

         for (int i = 0; i < components.length; i++) {
            ((JComponent)copy).add((JComponent)buildEditableCopy(components[i]));
         }

         /*
         * Create an empty item for the end of the menu, so that it is
         * possible to add new components.
         */
         JMenuItem emptyItem = new JMenuItem(" ");
         emptyItem.setName(decodeText(""));
         emptyItem.setOpaque(true);
         emptyItem.setBorderPainted(true);
         emptyItem.setBorder(new LineBorder(Color.blue));
         copy.add(emptyItem);
      } else if (source instanceof JMenuItem) {
         if (source instanceof JCheckBoxMenuItem){
            copy = new JCheckBoxMenuItem(((JMenuItem)source).getText());
            ((JCheckBoxMenuItem)copy).setSelected(((JCheckBoxMenuItem)source).isSelected());
         }else{
            copy = new JMenuItem(((JMenuItem)source).getText());
         }
      } else if (source instanceof JSeparator){
         copy = new JSeparator();
      }

      if (copy != null){
         copy.setName(source.getName());
         copy.setEnabled(source.isEnabled());
         copy.setBackground(source.getBackground());
         copy.setForeground(source.getForeground());
      }

      return copy;
   }

   /*
   * Insert a component into a Container.
   */

   static void insertComponent(Container container, Component c, int position) {

      // Builds the new order in an array, removes all children and adds them back. For children
      // [A, B, C] and position 1 the result is [A, c, B, C]. A position equal to the child count
      // appends; position must lie between 0 and that count.
      Component components[] = container.getComponents();
      Component reordered[] = new Component[components.length + 1];
      for (int i = 0; i < position; i++) {
         reordered[i] = components[i];
      }
      reordered[position] = c;
      for (int i = position; i < components.length; i++) {
         reordered[i + 1] = components[i];
      }

      for (int i = 0; i < components.length; i++) {
         container.remove(components[i]);
      }
      for (int i = 0; i < reordered.length; i++) {
         container.add(reordered[i]);
      }

   }

   /**
    * Called when the mouse is clicked on the root pane. A right click on a
    * menu item shows the popup menu. If the mouse is double clicked on a
    * component then it is opened for editing.
    */

   public void mouseClicked(MouseEvent e) {
      int clicks = e.getClickCount();
      int mods = e.getModifiers();

      // Compares the whole modifier mask, so only a plain right click with no modifier keys
      // qualifies.
      if (mods == InputEvent.BUTTON3_MASK) {
         Point p = e.getPoint();
         // The popup shows only over a selected item, menu or separator that is not a placeholder.
         if ((selectedComponent == null) ||
         (!(selectedComponent instanceof JMenuItem) &&
         !(selectedComponent instanceof JSeparator)) ||
         ((selectedComponent.getName() != null) &&
         selectedComponent.getName().equals(decodeText("")))) {
            return;
         }
         popupMenu.show(glassPane, p.x, p.y);

      }

      // owner is a field, so the Frame found here is kept; later calls start at it and skip the
      // loop.
      while (!(owner instanceof Frame) && (owner != null)) {
         owner = owner.getParent();
      }

      // A double click opens the item editor for the component that mousePressed selected.
      if ((clicks == 2) && (owner != null)) {
         new MenuItemEditorDialog((Frame)owner, selectedComponent);
      }
   }

   /**
    * Called when the mouse is dragged. The location the mouse is dragged to
    * is calculated and the drop indicator updated to show where the component
    * will go if dropped.
    */

   public void mouseDragged(MouseEvent e) {
      Point p = e.getPoint();
      // The glass-pane point is used directly as a layered-pane point.
      Component componentAtPoint = SwingUtilities.getDeepestComponentAt(rootPane.getLayeredPane(),
      p.x, p.y);

      // Over anything that is not a menu component, the drag keeps its previous target and the
      // indicator stays where it was.
      if ((componentAtPoint instanceof JMenu) || (componentAtPoint instanceof JMenuItem) ||
      (componentAtPoint instanceof JSeparator)) {
         dropTarget = componentAtPoint;
      } else {
         return;
      }

      if (dropTarget != null) {
         Point dragOrigin = new Point(0, 0);
         Point motherOrigin = new Point(0, 0);
         Point translated;

         Dimension targetSize = dropTarget.getSize();
         dragging = true;
         // Converts the target origin, glass-pane origin and pointer to screen coordinates; p is
         // changed in place, so all comparisons below use screen space.
         SwingUtilities.convertPointToScreen(dragOrigin, dropTarget);
         SwingUtilities.convertPointToScreen(motherOrigin, glassPane);
         SwingUtilities.convertPointToScreen(p, glassPane);

         // On the bar, the left half of the target means before and the right half means after,
         // shown as a vertical line as tall as the target. For a target 60 wide at screen x 100, a
         // pointer at x 125 gives 25 < 30, so the line goes on its left edge.
         if (dropTarget.getParent() instanceof JMenuBar) {
            if ((p.x - dragOrigin.x) < targetSize.width / 2) {
               translated = new Point(dragOrigin.x - motherOrigin.x,
               dragOrigin.y - motherOrigin.y);
               // dropSide reuses the indicator constants: HORIZONTAL means insert before the
               // target, VERTICAL means after.
               dropSide = DropIndicator.HORIZONTAL;
            } else {
               translated = new Point(dragOrigin.x - motherOrigin.x + targetSize.width,
               dragOrigin.y - motherOrigin.y);
               dropSide = DropIndicator.VERTICAL;
            }
            glassPane.setIndicator(translated, targetSize.height, DropIndicator.VERTICAL);
         } else if ((dropTarget instanceof JMenuItem) ||
         (dropTarget instanceof JSeparator)) {

            // Inside a popup, the test uses the upper and lower halves, and the line runs across
            // the target's width at its top or bottom edge.
            if ((p.y - dragOrigin.y) < targetSize.height / 2) {
               translated = new Point(dragOrigin.x - motherOrigin.x,
               dragOrigin.y - motherOrigin.y);
               dropSide = DropIndicator.HORIZONTAL;
            } else {
               translated = new Point(dragOrigin.x - motherOrigin.x,
               dragOrigin.y - motherOrigin.y + targetSize.height);
               dropSide = DropIndicator.VERTICAL;
            }
            glassPane.setIndicator(translated, targetSize.width,
            DropIndicator.HORIZONTAL);
         }
      }
      glassPane.repaint();
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   public void mouseMoved(MouseEvent e) {
   }

   /**
    * Called when the mouse button is pressed. This method finds the component
    * that the mouse is over and makes it look "armed", so the user knows
    * which component will be dragged.
    */

   public void mousePressed(MouseEvent e) {
      Point p = e.getPoint();

      selectedComponent = SwingUtilities.getDeepestComponentAt(rootPane.getLayeredPane(),
      p.x, p.y);

      // A menu toggles its armed state, which mouseReleased reads to open or close it; any other
      // item is armed to show that it is picked.
      if (selectedComponent instanceof JMenu) {
         ((JMenuItem)selectedComponent).setArmed(!((JMenuItem)selectedComponent).isArmed());
      } else if (selectedComponent instanceof JMenuItem) {
         ((JMenuItem)selectedComponent).setArmed(true);
      } else if (selectedComponent instanceof JSeparator) {
      } else {
         selectedComponent = null;
      }
      // A check item flips its check state on every press, dragged or not.
      if (selectedComponent instanceof JCheckBoxMenuItem){
         ((JCheckBoxMenuItem)selectedComponent).setSelected(!((JCheckBoxMenuItem)selectedComponent).isSelected());
      }
   }

   /**
    * Called when the mouse button is released. This may cause the drop to
    * occur.
    */

   public void mouseReleased(MouseEvent e) {
      if (selectedComponent == null) {
         dragging = false;
         glassPane.setIndicator(new Point( -10, -10), 0, 0);
         glassPane.repaint();
         return;
      }

      // Menus keep their armed state here because the click branch below depends on it.
      if ((selectedComponent instanceof JMenuItem) &&
      !(selectedComponent instanceof JMenu)) {
         ((JMenuItem)selectedComponent).setArmed(false);
      }
      if (dragging) {
         // Refuses a drop onto the component itself or inside its own subtree. It also refuses
         // moving a placeholder out of its own container, so placeholders only move among their
         // siblings.
         if ((selectedComponent == dropTarget) ||
         containsComponent(selectedComponent, dropTarget) ||
         ((selectedComponent.getName() != null) &&
         (selectedComponent.getName().equals(decodeText(""))) &&
         !(selectedComponent.getParent() == dropTarget.getParent()))) {
            dragging = false;
            glassPane.setIndicator(new Point( -10, -10), 0, 0);
            glassPane.repaint();
            return;
         }

         Component parent = dropTarget.getParent();

         if (parent instanceof JPopupMenu) {
            // The component is removed before the target's index is read, so the index counts the
            // container without it and the insert lands beside the target even when both share a
            // parent.
            Container oldParent = selectedComponent.getParent();
            oldParent.setVisible(false);
            oldParent.remove(selectedComponent);
            oldParent.setVisible(true);
            oldParent.invalidate();
            oldParent.validate();
            oldParent.repaint();
            int position = ((JPopupMenu)parent).getComponentIndex(dropTarget);
            parent.setVisible(false);

            // Before takes the target's index; after takes the next one.
            if (dropSide == DropIndicator.HORIZONTAL) {
               insertComponent((JPopupMenu)parent, selectedComponent, position);
            } else {
               insertComponent((JPopupMenu)parent, selectedComponent, position + 1);
            }
            parent.setVisible(true);
            parent.invalidate();
            parent.validate();
            parent.repaint();

         } else if (parent instanceof JMenuBar) {
            Container oldParent = selectedComponent.getParent();
            oldParent.setVisible(false);
            oldParent.remove(selectedComponent);
            oldParent.setVisible(true);
            oldParent.invalidate();
            oldParent.validate();
            oldParent.repaint();

            int position = ((JMenuBar)parent).getComponentIndex(dropTarget);
            parent.setVisible(false);

            if (dropSide == DropIndicator.HORIZONTAL) {
               ((JMenuBar)parent).add(selectedComponent, position);
            } else {
               ((JMenuBar)parent).add(selectedComponent, position + 1);
            }
            parent.setVisible(true);
            parent.invalidate();
            parent.validate();
            parent.repaint();
         }
         // Un-arms and closes every menu under the destination container.
         disarmMenu(parent);

         if (selectedComponent instanceof JMenu) {
            ((JMenu)selectedComponent).setArmed(false);
         }
      } else {
         // Without a drag, the release acts as a click: a menu armed by the press opens its popup,
         // otherwise it and its submenus close.
         if (selectedComponent instanceof JMenu) {
            JMenu menu = (JMenu)selectedComponent;

            if (!menu.isArmed()) {
               disarmMenu(menu);
            } else {
               menu.setPopupMenuVisible(true);
            }
         }
      }
      dragging = false;
      // Moves the indicator outside the view with zero length until the next drag.
      glassPane.setIndicator(new Point( -10, -10), 0, 0);
      glassPane.repaint();
      menuBar.invalidate();
      menuBar.validate();
      rootPane.repaint();
   }

   /**
    * Prints the tree to standard output, one line per element, indenting each level one more space
    * than its parent; a null element prints a line and ends that branch.
    */
   private void dumpMenu(MenuElement element, String indent) {
      if (element == null) {
         System.out.println(new StringBuffer(String.valueOf(indent)).append(decodeText("")).toString());
         return;
      } else {
         System.out.println(new StringBuffer(String.valueOf(indent)).append(decodeText("")).append(element).toString());
      }
      MenuElement subElements[] = element.getSubElements();
      for (int i = 0; i < subElements.length; i++) {
         dumpMenu(subElements[i], new StringBuffer(String.valueOf(indent)).append(" ").toString());
      }
   }
   /*
   * Provide an access point to the active component.
   */

   static Component getActiveComponent() {
      return selectedComponent;
   }

   static void setActiveComponent(Component c) {
      selectedComponent = c;
   }

   /**
    * Returns a new string in which each character is XORed with one of five key values, picked by
    * the character's index modulo five.
    */
   private static String decodeText(String cryptoText) {
      char[] clearText = cryptoText.toCharArray();
      int clearTextLength = clearText.length;
      int byteCounter = 0;
      int keyCounter = 0;

      // The key cycles through five values.
      do {
         switch (keyCounter) {
            case 0:
               clearText[byteCounter] ^= 43;
               break;

            case 1:
               clearText[byteCounter] ^= 127;
               break;

            case 2:
               clearText[byteCounter] ^= 71;
               break;

            case 3:
               clearText[byteCounter] ^= 44;
               break;

            case 4:
               clearText[byteCounter] ^= 38;
               break;
         }

         byteCounter++;
         keyCounter++;
         // The sixth character, at index 5, reuses the first key.
         if (keyCounter == 5) {
            keyCounter = 0;
         }
      } while (clearTextLength != byteCounter);

      return new String(clearText);
   }

   private JPanel buttonPanel = new JPanel();
   private JButton clearButton = new JButton(decodeText(""));
   private JButton applyButton = new JButton(decodeText(""));
   private JButton removeButton = new JButton(decodeText(""));
   /**
    * Side of dropTarget chosen by the last drag: 0 for before, 1 for after.
    */
   private int dropSide = 0;
   private static final int VERTICAL = 1;
   private static final int HORIZONTAL = 0;
   static final String NO_TEXT = "";

   /**
    * Set once a drag finds a target; mouseReleased treats a release without it as a plain click.
    */
   private boolean dragging = false;
   /**
    * Starts as this panel and is moved up to the enclosing Frame by mouseClicked.
    */
   private Component owner = this;
   private DeleteItemPopupMenu popupMenu = new DeleteItemPopupMenu(this);

}
