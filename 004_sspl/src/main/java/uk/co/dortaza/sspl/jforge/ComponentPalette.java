/*
 * Runs the builder's component palette and property view: a row of toggle buttons for standard
 * Swing components, a list of extra beans read from a file when the palette is built, and a tab
 * that edits the first selected component. createComponent builds a new component from the current
 * mode and selected index and records its layout manager in layoutTable. refreshView reuses an
 * editor cached under the component's hashCode, or resolves BeanInfo through getBeanInfos and then
 * either builds a PropertyEditorBinding sheet or instantiates the bean's own Customizer. Shown
 * panels are kept on a history stack, and unwinding it fires EDIT_SHEET_UNCACHED update events,
 * while incoming update events evict cached editors or clear the view. The static tables are
 * shared by every palette and are replaced by reset.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

/**
 * Serves as listener for several event sources: toolbar toggle buttons and the nested panel's
 * button (actions), the tabbed pane (changes), the bean list (selection), customizers (property
 * changes) and the builder-wide multicaster (updates).
 */
final class ComponentPalette
  extends ControlPanel
  implements ActionListener, ChangeListener,
             PropertyChangeListener, ListSelectionListener,
             BuilderUpdateListener
{
  /**
   * Holds MODE_DEFAULT only while the first toggle button is chosen; any other toggle or a list
   * row sets MODE_ALTERNATE.
   */
  private int mode;
  /**
   * Sample components filled once in the constructor by SwingFactory.addComponentSamples;
   * findSimilar scans them in order.
   */
  private Vector componentList = new Vector();
  /**
   * Counts toggle buttons first, then list rows offset by toggleButtons.length; for example, with
   * 12 toggle buttons and list row 3 selected it holds 15, which sends createComponent to the list
   * branch.
   */
  private int selectedIndex;
  private ListItemRenderer cellRenderer = new ListItemRenderer();
  /**
   * Static and shared, yet loadBeanList appends to it on every constructor call; getBeanInfos and
   * createComponent read BorderEntry items from it.
   */
  private static DefaultListModel beanListModel;
  /**
   * Keyed by the component object itself rather than its class, so every placed instance gets its
   * own entry.
   */
  private static Hashtable beanInfoCache;
  /**
   * Makes the toolbar toggles and listToggle mutually exclusive, so selecting listToggle deselects
   * every toolbar toggle.
   */
  private ButtonGroup modeGroup;
  private JToggleButton listToggle;
  /**
   * Panels shown in scrollPane; the bottom entry is the top-level sheet or customizer, entries
   * above it are panels pushed by showCustomizerPanel or showEmbedded.
   */
  private Stack history;
  private EditorPanel placeholderPanel;
  /**
   * Editors keyed by bean hashCode and sized by Settings.indent, so two beans with equal hash
   * codes share one slot.
   */
  private BoundedHistory customizerCache;

  // Property sheets, keyed by bean class name.
  static Hashtable stateTable;

  // Used to save the state of the layout managers.
  static Hashtable layoutTable;

  /**
   * Loaded on first need by the inline conditional in getBeanInfos and loadBeanList, then reused
   * by every later lookup.
   */
  static Class fallbackClass;

  static final int MODE_DEFAULT = 0;
  static final int MODE_ALTERNATE = 1;
  /**
   * hashCode of the component whose editor refreshView last showed; updateOccurred compares
   * incoming targets against it.
   */
  static int selectedHash;

  /**
   * reset later replaces stateTable, layoutTable and beanInfoCache, but beanListModel is created
   * only here.
   */
  static
  {
    stateTable = new Hashtable();
    layoutTable = new Hashtable();
    beanInfoCache = new Hashtable();
    beanListModel = new DefaultListModel();
  }


  /**
   * Unwinds history before showing the customizer: entries above the bottom are popped one by one
   * with an EDIT_SHEET_UNCACHED event carrying each, and the bottom entry is dropped without an
   * event. For example, [sheet, panelA, panelB] fires events for panelB then panelA and discards
   * sheet, leaving only the new customizer.
   */
  void showPanel(Customizer aCustomizer, String name)
  {
    while (!history.empty())
    {
      if (history.size() > 1)
      {
        BuilderMulticaster.fireUpdateEvent
            (new BuilderUpdateEvent(this,BuilderUpdateEvent.EDIT_SHEET_UNCACHED,history.pop()));
      }
      else
      {
        history.pop();
      }
    }
    history.push(aCustomizer);
    // The cast requires the customizer to be a Component; a non-visual Customizer fails here with
    // ClassCastException.
    scrollPane.setViewportView((Component)aCustomizer);
    ((Container)scrollPane).invalidate();
    ((Container)scrollPane).validate();
    ((Component)scrollPane).repaint();
  }

  /**
   * Binds the customizer to the bean, routes its property changes to propertyChange, and caches it
   * so a later refreshView for the same hash reuses it instead of creating a new one.
   */
  void attachCustomizer(Object bean, Customizer aCustomizer)
  {
    String name = null;
    if (bean instanceof Component)
    {
      name = ((Component)bean).getName();
    }
    else
    {
      name = bean.getClass().getName();
    }
    aCustomizer.setObject(bean);
    aCustomizer.addPropertyChangeListener(this);
    customizerCache.addEntry(bean.hashCode(),aCustomizer);
    showPanel(aCustomizer,name);
  }


  /**
   * Shows an editor for the first element of Builder.selection, trying in order the cached editor,
   * a generated property sheet when the BeanInfo names no customizer class, and finally a fresh
   * instance of that customizer class.
   */
  void refreshView()
  {
    Component selectedComponent = null;
    Customizer reloadable = null;
    PropertyEditorBinding sheet = null;
    String name = null;
    if (Builder.selection.size() < 1)
    {
        (scrollPane).setViewportView(null);
        ((Container)scrollPane).invalidate();
        ((Container)scrollPane).validate();
        ((Component)scrollPane).repaint();
        return;
    }

    // Only the first selected element is edited; any others in a multiple selection are ignored
    // here.
    selectedComponent = ((ComponentBounds)Builder.selection.elementAt(0)).component;
    Object cust = customizerCache.getValue(selectedComponent.hashCode());
    if (cust != null)
    {
      selectedHash = selectedComponent.hashCode();
      // A cached binding still needs updateEditors because the sheet panel is shared by every
      // instance of the class and may have last shown another object.
      if (cust instanceof PropertyEditorBinding)
      {
        // One PropertyEditorPanel per class name is kept in stateTable and created on demand when
        // reset has emptied it.
        PropertyEditorPanel sheetPanel = (PropertyEditorPanel)stateTable.get(selectedComponent.getClass().getName());
        if (sheetPanel == null)
        {
            sheetPanel = new PropertyEditorPanel();
            stateTable.put(selectedComponent.getClass().getName(),sheetPanel);
        }
        ((PropertyEditorBinding)cust).updateEditors(sheetPanel);
        showComponentEditor((PropertyEditorBinding)cust, sheetPanel);
      }
      else
      {
        showPanel((Customizer)cust,selectedComponent.getName());
      }
    }
    else
    {
      BeanInfo [] info = getBeanInfos(selectedComponent);
      if (info != null)
      {
        // Only the first BeanInfo in the array is consulted for the customizer class.
        Class javaCustomizerClass = info[0].getBeanDescriptor().getCustomizerClass();
        if (javaCustomizerClass == null)
        {
          selectedHash = selectedComponent.hashCode();
          boolean newSheet = false;
          PropertyEditorPanel sheetPanel = (PropertyEditorPanel)stateTable.get(selectedComponent.getClass().getName());
          if (sheetPanel == null)
          {
              sheetPanel = new PropertyEditorPanel();
              stateTable.put(selectedComponent.getClass().getName(),sheetPanel);
              newSheet = true;
          }
          // newSheet is true only when the panel was created just now, which tells the binding it
          // starts from an empty panel.
          showBeanEditor(selectedComponent,info,sheetPanel,newSheet);
        }
        else
        {
          Customizer cust1= null;
          try
          {
              // newInstance needs an accessible no-argument constructor; either failure reports an
              // error and returns with the current view left in place.
              cust1 = (Customizer)javaCustomizerClass.newInstance();
          }
          catch (IllegalAccessException ex2)
          {
            BuilderUtils.showError(unscramble(""));
            return;
          }
          catch (InstantiationException ex3)
          {
            BuilderUtils.showError(unscramble(""));
            return;
          }
          selectedHash = selectedComponent.hashCode();
          attachCustomizer(selectedComponent,cust1);
        }
      }
      else
      {
          BuilderUtils.showError(unscramble(""));
      }
    }
  }

  /**
   * Show a property sheet for the bean represented by the bean info
   * without a Java-style customizer.
   */
  void showBeanEditor(Component selectedComponent, BeanInfo [] info,
                      PropertyEditorPanel sheet, boolean newSheet)
  {
     // Built with no parent and no listener, unlike showEmbedded, and cached under the component's
     // hashCode so refreshView takes the cached branch next time.
     PropertyEditorBinding editor = new PropertyEditorBinding(selectedComponent, null, info, sheet, newSheet, null);
     customizerCache.addEntry(selectedComponent.hashCode(), editor);
     showComponentEditor(editor, sheet);
  }

  /**
   * Applies the same history unwinding as showPanel, then makes the shared sheet the only history
   * entry.
   */
  void showComponentEditor(PropertyEditorBinding editor, PropertyEditorPanel sheet)
  {
    while (!history.empty())
    {
      if (history.size() > 1)
      {
        BuilderMulticaster.fireUpdateEvent
            (new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, history.pop()));
      }
      else
      {
        history.pop();
      }
    }
    // The panel is reused across selections through stateTable, so any action listener left on it
    // is cleared before it is shown at top level.
    sheet.setActionListener(null);
    sheet.refreshLayout();
    history.push(sheet);
    scrollPane.setViewportView(sheet);
    ((JComponent)scrollPane).setMinimumSize(new Dimension(42,22));
    ((Container)scrollPane).invalidate();
    ((Container)scrollPane).validate();
    ((Component)scrollPane).repaint();
  }

  /**
   * Pushes a customizer panel on top of history without unwinding it, so the earlier panel stays
   * beneath it; the added button's command is what actionPerformed checks to pop back to that
   * panel.
   */
  void showCustomizerPanel(Object selectedComponent, Customizer customizer)
  {
    String name = null;
    if (selectedComponent instanceof Component)
    {
      name = ((Component)selectedComponent).getName();
    }
    else
    {
      name = selectedComponent.getClass().getName();
    }
    customizer.setObject(selectedComponent);
    customizer.addPropertyChangeListener(this);
    JPanel panel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton button = new JButton(unscramble(""));
    // Two rows with as many columns as needed; with one button it fills the top row.
    buttonPanel.setLayout(new GridLayout(2,0));
    buttonPanel.setPreferredSize(new Dimension(270,50));
    button.setActionCommand(unscramble(""));
    button.setOpaque(true);
    button.setBackground(Settings.lightColor);
    button.setForeground(Settings.foreground);
    button.addActionListener(this);
    panel.setLayout(new BorderLayout());
    panel.setBackground(Settings.backgroundColor);
    panel.add((Component)customizer);
    buttonPanel.add(button);
    panel.add(buttonPanel,unscramble(""));
    history.push(panel);
    (scrollPane).setViewportView(panel);
    ((Container)scrollPane).invalidate();
    ((Container)scrollPane).validate();
    ((Component)scrollPane).repaint();
  }


  /**
   * Pushes a fresh property panel above the current one, passing this palette as the binding's
   * listener and setting it as the panel's action listener, so its button actions arrive in
   * actionPerformed.
   */
  void showEmbedded(Container parent, Object selectedComponent, BeanInfo [] info)
  {
    PropertyEditorPanel propertyPanel = new PropertyEditorPanel();
    PropertyEditorBinding dc =
        new PropertyEditorBinding(selectedComponent, parent, info, propertyPanel, true, this);
    propertyPanel.setActionListener(this);
    propertyPanel.refreshLayout();
    history.push(propertyPanel);
    scrollPane.setViewportView(propertyPanel);
    ((Container)scrollPane).invalidate();
    ((Container)scrollPane).validate();
    ((Component)scrollPane).repaint();
  }

  /**
   * Resolves and caches BeanInfo for a component: a bean-list entry with a matching class name and
   * a named customizer class is tried first, then the class from SwingFactory.getComponentClass,
   * then a lookup with no helper class. Null results are not cached, so a failed lookup is retried
   * on the next call.
   */
  static BeanInfo [] getBeanInfos(Component c)
  {
    BeanInfo [] info = (BeanInfo [])beanInfoCache.get(c);
    if (info != null) return info;
    String className = c.getClass().getName();
    int i = 0;
    boolean found = false;
    Class customizer = null;
    // The break keeps i on the matching row; without it the loop update would advance i once more
    // before the found test ends the loop.
    for (i = 0; !found && i < beanListModel.getSize(); i++)
    {
      if (beanListModel.getElementAt(i) == null) continue;
      if (className.equals(((BorderEntry)beanListModel.getElementAt(i)).borderClassName))
      {
        found = true;
        break;
      }
    }
    if (found)
    {
      String customizerName = ((BorderEntry)beanListModel.elementAt(i)).customizerClassName;
      // An entry with an empty customizer name skips straight to the generic lookup below.
      if (!customizerName.equals(""))
      {
        try
        {
          customizer = Class.forName(customizerName);
          info = BeanInfoLoader.getBeanInfos(
                c.getClass(), customizer, Settings.strict,
                (fallbackClass!= null) ? fallbackClass : (fallbackClass = loadClass(unscramble("")))
            );
          // A null result from the loader falls through to the generic lookup instead of returning
          // null.
          if (info != null)
          {
            if (info != null) beanInfoCache.put(c,info);
            return info;
          }
        }
        catch (ClassNotFoundException cnfe)
        {
          // A missing customizer class is only logged, and resolution continues with the generic
          // lookup.
          BuilderUtils.printMessage(unscramble("")+customizerName+unscramble(""));
        }
      }
    }
    Class cls = SwingFactory.getComponentClass(c);
    if (cls != null)
    {
      info = BeanInfoLoader.getBeanInfos(
          c.getClass(), cls, Settings.strict,
          (fallbackClass!= null) ? fallbackClass : (fallbackClass = loadClass(unscramble("")))
      );
    }
    else
    {
      info = BeanInfoLoader.getBeanInfos(
         c.getClass(), null, Settings.strict,
         (fallbackClass!= null) ? fallbackClass : (fallbackClass = loadClass(unscramble("")))
      );
    }
    if (info != null) beanInfoCache.put(c,info);
    return info;
  }


  /**
   * Prefers the layout supplied by a BuilderComponentBeanInfo and otherwise asks SwingFactory.
   */
  static LayoutManager getDefaultLayout2(Component cc)
  {
    BeanInfo [] info = getBeanInfos(cc);
    if (info != null && info[0] instanceof BuilderComponentBeanInfo)
    {
      BuilderComponentBeanInfo info2 = (BuilderComponentBeanInfo)info[0];
      return info2.getDefaultLayout();
    }
    return SwingFactory.getDefaultLayout(cc);
  }


  /**
   * Returns a sample component whose class name equals the target's; failing that, the first
   * sample whose class is a supertype of the target, so a subclass of a sample class matches in
   * the second pass and list order decides between several supertypes.
   */
  Component findSimilar(Component target)
  {
    if (target == null) return null;

    for (int i = 0; i < componentList.size(); i++)
    {
        Component item = (Component)componentList.elementAt(i);
        if (target.getClass().getName().equals(
              item.getClass().getName()
            )
        )
        {
            return item;
        }
    }
    for (int i = 0; i < componentList.size(); i++)
    {
        Component item = (Component)componentList.elementAt(i);
        if (item.getClass().isInstance(target))
        {
            return item;
        }
    }
    return null;
  }


  /**
   * True only in MODE_DEFAULT, the state reached through selectDefaultMode or the first toggle
   * button.
   */
  public boolean isModeSelection()
  {
       if (mode == MODE_DEFAULT)
       {
           return true;
       }
       return false;
  }


  /**
   * Replaces history, the editor cache and the static tables, but keeps beanListModel. checkBox is
   * cleared first because selectDefaultMode does nothing while it is selected.
   */
  void reset()
  {
    history = new Stack();
    customizerCache = new BoundedHistory(Settings.indent);
    layoutTable = new Hashtable();
    beanInfoCache = new Hashtable();
    stateTable = new Hashtable();
    checkBox.setSelected(false);
    selectDefaultMode();
  }

  /**
   * Reads one bean per non-empty line from a file under Settings.installDir, instantiates it, and
   * adds a BorderEntry with an icon for each one that is a Component. A missing file leaves the
   * model unchanged, and a read error stops loading while keeping the entries added so far.
   */
  private void loadBeanList(DefaultListModel model)
  {
    LineNumberReader beanList = null;
    try
    {
        beanList = new LineNumberReader
              (new FileReader(Settings.installDir+unscramble("")));
    }
    catch (FileNotFoundException ex)
    {
       return;
    }
    catch (IOException ex1)
    {
       return;
    }
    String className = null;
    String customizerClassName = null;
    try
    {
    while ( (className = beanList.readLine()) != null)
    {
      if (className.length() > 0)
      {
        // Text after the first separator becomes the customizer class name and text before it the
        // bean class name.
        customizerClassName = className.substring(className.indexOf("") + 1);
        className = className.substring(0, className.indexOf(""));
      }
      else continue;
      Object component = null;
      Object customizer = null;
      try
      {
        // Every listed class is instantiated at startup just to be tested; a class that cannot be
        // found or built is logged and skipped.
        component = Class.forName(className).newInstance();
        if (!customizerClassName.equals(""))
        {
            customizer = (Class.forName(customizerClassName)).newInstance();
        }
        else
        {
            // With no customizer named, the first BeanInfo from the loader takes its place so an
            // icon can still be read from it.
            customizer = BeanInfoLoader.getBeanInfos(component.getClass(),null,
                                false,
                                (fallbackClass!= null) ? fallbackClass : (fallbackClass = loadClass(unscramble(""))))[0];
        }
      }
      catch (ClassNotFoundException ex)
      {
        BuilderUtils.printMessage(unscramble("")+className+
                                  " "+customizerClassName);
        continue;
      }
      catch (InstantiationException ex)
      {
         BuilderUtils.printMessage(unscramble("")+className+
                                   " "+customizerClassName);
         continue;
      }
      catch (IllegalAccessException ex)
      {
          BuilderUtils.printMessage(unscramble("")+className+
                                    " "+customizerClassName);
          continue;
      }
      if (component instanceof Component)
      {
          if (!customizerClassName.equals(""))
          {
            // A named customizer class must produce a BeanInfo; otherwise the entry is logged and
            // left out.
            if (!(customizer instanceof BeanInfo))
            {
              BuilderUtils.printMessage(unscramble("")+customizerClassName);
              continue;
            }
          }
          ImageIcon icn = null;
          if (customizer != null)
          {
              // Only the 16x16 colour icon is asked for; a null image falls through to the bundled
              // icon below.
              java.awt.Image i = ((BeanInfo)customizer).getIcon(BeanInfo.ICON_COLOR_16x16);
              if (i != null)
              {
                  icn = new ImageIcon(i);
              }
          }

          if (icn == null)
          {
              URL url = null;
              if (component instanceof JComponent)
              {
                  // The bundled fallback icon is chosen by whether the bean is a Swing JComponent
                  // or a plain AWT component.
                  url = getClass().getResource(
                        Settings.iconPath+
                        unscramble(""));
              }
              else
              {
                  url = getClass().getResource(
                        Settings.iconPath+
                        unscramble(""));
              }
              icn = new ImageIcon(url);
          }
          model.addElement(new BorderEntry(className,customizerClassName,icn));
      }
      else
      {
        System.out.println(unscramble("")+className);
      }
    }
    beanList.close();
    }
    catch (IOException ex)
    {
      return;
    }
  };



  /**
   * Returns to the first toolbar toggle unless checkBox is selected. clearSelection runs first
   * because it can fire valueChanged, which sets list mode; the assignments after it overwrite
   * that.
   */
  void selectDefaultMode()
  {
    if (!checkBox.isSelected())
    {
        list.clearSelection();
        toggleButtons[0].setSelected(true);
        mode = MODE_DEFAULT;
        selectedIndex = 0;
    }
  }



  /**
   * The nested panel's button pops the top panel, announces it as uncached and shows the panel
   * beneath, so a panel must lie below it; any other source is matched against the toolbar
   * toggles.
   */
  public void actionPerformed(ActionEvent e)
  {
    AbstractButton b = (AbstractButton)e.getSource();
    if (b.getActionCommand().equals(unscramble("") ))
    {
          Object component = history.pop();
          BuilderMulticaster.fireUpdateEvent
              (new BuilderUpdateEvent(this,BuilderUpdateEvent.EDIT_SHEET_UNCACHED,component));
          scrollPane.setViewportView((Component)history.peek());
          ((Container)scrollPane).invalidate();
          ((Container)scrollPane).validate();
          ((Component)scrollPane).repaint();
    }
    else
    {
        for (int i = 0; i < toggleButtons.length; i++)
        {
            if (b == toggleButtons[i])
            {
                // The list listener is removed around clearSelection so valueChanged cannot switch
                // back to list mode while a toolbar toggle is being chosen.
                list.removeListSelectionListener(this);
                list.clearSelection();
                list.addListSelectionListener(this);
                selectedIndex = i;
                if (i == 0) mode = MODE_DEFAULT;
                else mode = MODE_ALTERNATE;
            }
        }
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so the call can sit inside the inline
   * conditionals that set fallbackClass.
   */
  static Class loadClass(String className)
  {
    try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe)
      {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }


  /**
   * Indices below toggleButtons.length build a standard component through SwingFactory; otherwise
   * the bean at the list's lowest selected row is built, given a unique name, and has its layout
   * manager saved in layoutTable.
   */
  public Component createComponent()
  {
      Component newComponent = null;

      // Standard Swing components.
      if (selectedIndex < toggleButtons.length)
      {
          newComponent = SwingFactory.createComponent(selectedIndex);
      }
      // Beans selected from the list.
      else
      {
        BorderEntry entry = null;
        Component component = null;
        BeanInfo [] info = null;
        String borderClassName = "";
        String customizerName = "";

        int index = list.getMinSelectionIndex();
        entry = (BorderEntry)beanListModel.getElementAt(index);

        try
        {
            Object o = Class.forName(entry.borderClassName).newInstance();
            if (!(o instanceof Component))
            {
                BuilderUtils.showError(unscramble("")+entry+
                        unscramble(""));
                return null;
            }
            component = (Component)o;
            Class customizer = null;
            if (!entry.customizerClassName.equals(""))
            {
                customizer = Class.forName(entry.customizerClassName);
            }
            // Passes no fallback class, unlike the lookups in getBeanInfos.
            info = BeanInfoLoader.getBeanInfos(component, customizer, Settings.strict,null);
        }
        catch (ClassNotFoundException ex)
        {
          BuilderUtils.showError(unscramble("")+entry+
                    unscramble(""));
          return null;
        }
        catch (InstantiationException ex1)
        {
          BuilderUtils.showError(unscramble(""));
          return null;
        }
        catch (IllegalAccessException ex2)
        {
          BuilderUtils.showError(unscramble("")+
                                 ex2.getMessage());
          return null;
        }
        if (info == null) return null;
        if (info[0] != null)
        {
            Component newBorder = null;
            // A BuilderComponentBeanInfo builds its own instance, so the instance created above
            // then serves only for the class test and the BeanInfo lookup.
            if (info[0] instanceof BuilderComponentBeanInfo)
            {
                 newBorder = ((BuilderComponentBeanInfo)info[0]).newInstance();
            }
            else
            {
                newBorder = component;
            }
            String name =  newBorder.getClass().getName();
            // Takes the text after the last separator in the class name, then makes it unique and
            // registers it so later components avoid it.
            name = UniqueNameRegistry.uniqueName(name.substring(name.lastIndexOf("") + 1));
            newBorder.setName(name);
            UniqueNameRegistry.registerName(name);
            BeanInfo [] methodSet = info;
            // Associate the layout manager with the container.
            if (methodSet != null &&
                 methodSet[0] instanceof BuilderComponentBeanInfo)
            {
                // For a BuilderComponentBeanInfo the layout is read from the content container it
                // reports, not from the bean itself.
                Container content = ((BuilderComponentBeanInfo)methodSet[0]).getContent(newBorder);
                if (content != null)
                {
                     Object lc = content.getLayout();

                     // Save this layout manager to set it later.
                     if (lc ==  null) lc = "";
                     ComponentPalette.layoutTable.put(newBorder,lc);
                }
            }
            // Set the layout info directly.
            else if (component instanceof Container)
            {
               Object lc = ((Container)newBorder).getLayout();

               // Save this layout manager to set it later.
               if (lc ==  null) lc = "";
               ComponentPalette.layoutTable.put(newBorder,lc);
            }
            newComponent = newBorder;
        }
        else
        {
            BuilderUtils.showError(unscramble(""));
        }
      }
      return newComponent;
  }

  /**
   * Event 9851 with a target refreshes the view while the property tab is showing; event 1 for an
   * object other than the edited one drops its cached editor; event 1 for the edited object, event
   * 4 without a target, or event 24 clears the view.
   */
  public void updateOccurred(BuilderUpdateEvent e)
  {
      int eid = e.getEventType();
      if (eid == 9851 &&
          e.getTarget() != null &&
          tabbedPane.getSelectedIndex()
          == 1)
             refreshView();
      else if (eid == 1 &&
               e.getTarget().hashCode() != selectedHash)
      {
          Object target = e.getTarget();
          customizerCache.removeEntry(target.hashCode());
      }
      else if ((eid == 1 &&
           e.getTarget().hashCode() == selectedHash)||

          (eid == 4 &&
          e.getTarget()== null) ||
          eid == 24)
      {
          // With a target, every history entry including the bottom one is announced as uncached,
          // and the target's BeanInfo is dropped so it is looked up again.
          if (e.getTarget() != null)
          {
              while (!history.empty())
              {
                  BuilderMulticaster.fireUpdateEvent
                      (new BuilderUpdateEvent(this,
                           BuilderUpdateEvent.EDIT_SHEET_UNCACHED,
                           history.pop()));
              }
              beanInfoCache.remove(e.getTarget());
          }

          scrollPane.setViewportView(null);
          ((Container)scrollPane).invalidate();
          ((Container)scrollPane).validate();
          ((Component)scrollPane).repaint();
      }
  }

  // Refresh the property view when its tab is selected.
  public void stateChanged(ChangeEvent e)
  {
      // Index 1 is scrollPane, the second tab added in the constructor.
      if (e.getSource() == tabbedPane &&
          tabbedPane.getSelectedIndex() == 1)
      {
          refreshView();
      }
  }

  // Look for selections in the list.
  public void valueChanged(ListSelectionEvent e)
  {
    // createComponent reads the list's own lowest selected row, so this offset value only has to
    // steer it into the list branch.
    int index = e.getFirstIndex();
    listToggle.setSelected(true);
    selectedIndex = index + toggleButtons.length;
    mode = MODE_ALTERNATE;
  }


  /**
   * Creates history and the editor cache before registering for update events, since
   * updateOccurred uses both.
   */
  ComponentPalette()
  {
    modeGroup = new ButtonGroup();
    listToggle = new JToggleButton();
    history = new Stack();
    customizerCache = new BoundedHistory(Settings.indent);
    BuilderMulticaster.addUpdateListener(this);
    (toggleButtons[0]).setSelected(true);
    modeGroup.add(listToggle);
    for (int i = 0; i < toggleButtons.length; i++)
    {
       modeGroup.add(toggleButtons[i]);
       (toggleButtons[i]).addActionListener(this);
    }

    // Tab order fixes the indices: 0 is the bean list, 1 the property view that stateChanged and
    // updateOccurred test for, 2 the placeholder area.
    tabbedPane.addTab(unscramble(""), listScrollPane);
    tabbedPane.addTab(unscramble(""), scrollPane);
    tabbedPane.addTab(unscramble(""), tabScrollPane);
    tabbedPane.addChangeListener(this);

    // The model is filled before it is set on the list.
    loadBeanList(beanListModel);
    list.setModel(beanListModel);
    list.setCellRenderer(cellRenderer);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    (list).addListSelectionListener(this);


    // Fill the sample components used by findSimilar.
    SwingFactory.addComponentSamples(componentList);
    // Runs last so mode and selectedIndex start at the first toolbar toggle.
    selectDefaultMode();

  }

  /**
   * Clears the property view and replaces the placeholder editor, detaching the previous one
   * first.
   */
  void showPlaceholder()
  {
    scrollPane.setViewportView(null);
    ((Container)scrollPane).invalidate();
    ((Container)scrollPane).validate();
    ((Component)scrollPane).repaint();

    if (placeholderPanel != null)
    {
      placeholderPanel.detach();
    }
    placeholderPanel = new EditorPanel();
    tabScrollPane.setViewportView(placeholderPanel);
    ((Container)tabScrollPane).invalidate();
    ((Container)tabScrollPane).validate();
    ((Component)tabScrollPane).repaint();
  }

  /**
   * The event source must be a Container; it is revalidated and the glass pane repainted so the
   * change shows on the design surface.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
     // Beans that have been modified through the customizers should
     // be relayed here.  Repaint should be called directly.
     Container c = (Container)e.getSource();
     c.invalidate();
     c.validate();
     Builder.glassPane.repaint();
  }

  /**
   * XOR with the same repeating key is its own inverse, so applying this routine twice returns the
   * starting text; each character is XORed separately, so the length never changes.
   */
  private static String unscramble(String s)
  {
    char[] chars = s.toCharArray();
    int index = 0;
    // Each character is XORed with a key that repeats every five characters.
    do
    {
      int key;
      switch (index % 5)
      {
        case 0: key = 112; break;
        case 1: key = 80; break;
        case 2: key = 115; break;
        case 3: key = 44; break;
        default: key = 34; break;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    while (index < chars.length);
    return new String(chars);
  }

}
