/*
 * Drives the builder's tool palette: a row of fixed tool buttons plus a list of component classes
 * read from a configuration file. A button click or list pick sets mode and selectedIndex;
 * createComponent then reads them to build the next component, either through ComponentFactory or
 * reflectively from the list entry. customize and the static getBeanInfo find bean metadata for
 * the first component in Builder.selection and open a customizer or property dialog. The list
 * model is static, so getBeanInfo shares the entries that loadComponents filled.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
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
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;

public final class BuilderToolsHandler extends ButtonPanelFrame implements ActionListener,
    PropertyChangeListener,ListSelectionListener {

  /**
   * Holds one TextPair per valid config line: the component class name and an optional bean-info
   * class name.
   */
  private static DefaultListModel 
    listModel = new DefaultListModel();

  private ButtonGroup              radioGroup;
  private ListLabelRenderer   renderer = new ListLabelRenderer();

  /**
   * Filled lazily by getBeanInfo on first use and then reused on later calls.
   */
  static Class cachedClass;
  static final int MODE_OTHER     = 1;

  /**
   * Not one of the tool buttons; selecting it inside radioGroup deselects every visible tool
   * button when a list entry is picked.
   */
  private JToggleButton                       modeButton;

  private int                                     mode;
  /**
   * Values below buttons.length are button indexes; larger values mean a list entry is chosen (see
   * valueChanged).
   */
  private int                                     selectedIndex;

  /**
   * Holds the sample components from ComponentFactory, which findSimilar compares against.
   */
  private Vector components = new Vector();

  static final int SELECTION_MODE = 0;

  public void actionPerformed(ActionEvent evt) {
    for (int i = 0; i < super.buttons.length; i++) {
      if(evt.getSource() == super.buttons[i]) {
        // The listener is detached while the selection is cleared so valueChanged does not run and
        // switch the mode back to MODE_OTHER.
        super.list.removeListSelectionListener(this);
        super.list.clearSelection();
        super.list.addListSelectionListener(this);
        selectedIndex = i;
        // Only the first button is the selection tool; every other button is a component-creating
        // tool.
        if(i == SELECTION_MODE) {
          mode = SELECTION_MODE;
        } else
          mode = MODE_OTHER;
      }
    }
  }

  BuilderToolsHandler() {
    radioGroup = new ButtonGroup();

    modeButton = new JToggleButton();

    ((AbstractButton)super.buttons[SELECTION_MODE]).setSelected(true);
    radioGroup.add(modeButton);

    for(int i = 0; i < super.buttons.length; i++) {
      radioGroup.add(super.buttons[i]);
      ((AbstractButton)super.buttons[i]).addActionListener(this);
    }

    // A missing or unreadable config file leaves the list empty instead of failing construction.
    loadComponents(listModel);
    super.list.setModel(listModel);
    super.list.setCellRenderer(renderer);
    // The value 0 is JList's single-selection mode, so at most one list entry is chosen at a time.
    super.list.setSelectionMode(SELECTION_MODE);
    super.list.addListSelectionListener(this);
    ComponentFactory.addSampleComponents(components);
    resetSelection();
  }

  /**
   * Returns null after showing a message when the list class cannot be loaded or built, is not a
   * Component, or has no bean info.
   */
  public Component createComponent() {
    if(selectedIndex < super.buttons.length) {
      return( ComponentFactory.createComponent(selectedIndex) );
    } else {
      Class cl = null;
      Component component = null;
      // Uses the list's current selection rather than selectedIndex, which holds the list index
      // offset by the button count.
      int index = super.list.getMinSelectionIndex();
      TextPair cmp =
        (TextPair)listModel.getElementAt(index);
      try {
        Object obj = Class.forName(cmp.text).newInstance();
        if(!(obj instanceof Component)) {
          ComponentUtils.showMessage(decode("") + cmp +
            decode(""));
          return null;
        }
        component = (Component)obj;
      } catch (ClassNotFoundException e) {
        ComponentUtils.showMessage(decode("") + cmp +
          decode(""));
        return null;
      } catch (InstantiationException e) {
        ComponentUtils.showMessage(decode(""));
        return null;
      } catch (IllegalAccessException e) {
        ComponentUtils.showMessage(decode("") + e.getMessage());
        return null;
      }

      BeanInfo[] bi = null;
      try {
        // An empty hint means no bean-info class was configured, so cl stays null and
        // BeanInfoCollector works from the component alone.
        if(!cmp.hint.equals("")) {
          cl = Class.forName(cmp.hint);
        }
        bi = BeanInfoCollector.collectBeanInfos(component, cl,
          ForgeSettings.strict, null);
      } catch (ClassNotFoundException e) {
        ComponentUtils.showMessage(decode("") + cmp + decode(""));
        return null;
      }

      // A BuilderComponentBeanInfo may supply its own instance, which replaces the one built by
      // reflection before naming.
      if(bi[0] != null) {
        if(bi[0] instanceof BuilderComponentBeanInfo) {
          component = ((BuilderComponentBeanInfo)bi[0]).newInstance();
        }
        String tmpName = component.getClass().getName();
        // Keeps only the part of the class name after the last separator, then takes a generated
        // name and registers it.
        int idx = tmpName.lastIndexOf("");
        tmpName = tmpName.substring(idx + 1);
        tmpName = BuilderNameGenerator.generateName(tmpName);
        component.setName(tmpName);
        BuilderNameGenerator.addName(tmpName);
      } else {
        ComponentUtils.showMessage(decode(""));
        return( null);
      }

      return( component );
    }
  }

  /**
   * Does nothing when nothing is selected; only the first selected component is customized.
   */
  void customize() {
    Component component = null;
    BeanInfo[] bi = null;

    if(Builder.selection.size() < 1) return;

    component = ((ComponentBounds)Builder.selection.elementAt(0)).component;
    bi = getBeanInfo(component);
    if(bi != null) {
      // Without a customizer class the generic bean property dialog is shown instead.
      Class cl = bi[0].getBeanDescriptor().
        getCustomizerClass();
      if(cl == null) {
        showBeanInfoDialog(component, bi);
      } else {
        Customizer c = null;
        try {
          c = (Customizer)cl.newInstance();
        } catch (IllegalAccessException e) {
          ComponentUtils.showMessage(decode(""));
          return;
        } catch (InstantiationException e) {
          ComponentUtils.showMessage(decode(""));
          return;
        }
        // The cast assumes the customizer class is also a Container.
        showCustomizerDialog(component, (Container)c);
      }
    } else {
      ComponentUtils.showMessage(decode(""));
    }
  }

  void showCustomizerDialog(Component component, Container cust) {
    ((Customizer)cust).setObject(component);
    ((Customizer)cust).addPropertyChangeListener(this);

    Dialog dialog = new BuilderDialog(this,
      decode("")+component.getName(),
      cust);
    dialog.show();
  }

  void showBeanInfoDialog(Component component, BeanInfo[] bi) {
    Dialog dialog = new BeanDialog(this,
      decode("")+component.getName(),
      bi, component, null, true);
    dialog.show();
  }

  /**
   * First tries the bean-info hint of the list entry whose class name matches the component
   * exactly; if no entry matches, the hint is empty, the class is missing, or collection returns
   * null, it falls back to ComponentFactory's class for the component, or to none.
   */
  static BeanInfo[] getBeanInfo(Component component) {
    Class cl = null;
    BeanInfo[] bi = null;
    String cur = null;
    boolean found = false;

    String name = component.getClass().getName();
    int idx = 0;
    // The break leaves idx on the matching entry, which the next block reads.
    for(idx = 0; !found && idx < listModel.getSize(); idx++) {
      if(listModel.getElementAt(idx) != null) {
        if(name.equals(((TextPair)
          listModel.getElementAt(idx)).text)) {
          found = true;
          break;
        }
      }
    }

    if(found) {
      cur = ((TextPair)
        listModel.elementAt(idx)).hint;
      if(!cur.equals("")) {
        try {
          cl = Class.forName(cur);
          bi = BeanInfoCollector.collectBeanInfos(component.getClass(), cl,
            ForgeSettings.strict,
            cachedClass != null ? cachedClass :
            (cachedClass = loadClass(decode(""))));
            if(bi != null) return( bi );
        } catch (ClassNotFoundException e) {
          ComponentUtils.printLine(decode("") + cur +
            decode(""));
        }
      }
    }

    cl = ComponentFactory.classForComponent(component);
    if(cl != null) {
      bi = BeanInfoCollector.collectBeanInfos(component.getClass(), cl,
        ForgeSettings.strict,
        cachedClass != null ? cachedClass :
        (cachedClass = loadClass(decode(""))));
    } else {
      bi = BeanInfoCollector.collectBeanInfos(component.getClass(), null,
        ForgeSettings.strict,
        cachedClass != null ? cachedClass :
        (cachedClass = loadClass(decode(""))));
    }

    return( bi );
  }

  /**
   * An exact class-name match wins over a subclass match, so a sample of the same class is
   * preferred even when an ancestor sample appears earlier in the list.
   */
  Component findSimilar(Component component) {
    Component current = null;

    if(component == null) return( null );

    for(int i = 0; i < components.size(); i++) {
      current = (Component)components.elementAt(i);
      if(component.getClass().getName().equals(
         current.getClass().getName())) {
        return( current );
      }
    }
    for(int i = 0; i < components.size(); i++) {
      current = (Component)components.elementAt(i);
      if(current.getClass().isInstance(component)) {
        return( current );
      }
    }
    return( null );
  }

  public boolean isModeSelection() {
    if(mode != SELECTION_MODE) return( false );

    return( true );
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the call can sit inside
   * getBeanInfo's conditional expressions.
   */
  static Class loadClass(String name) {
    try {
      return( Class.forName(name) );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Each non-empty line is split into a component class name and a bean-info class name; a line is
   * kept only if the component class yields a Component and the second part is empty or yields a
   * BeanInfo.
   */
  private void loadComponents(DefaultListModel model) {
    Class cl = null;
    Object info = null;
    LineNumberReader lnr = null;
    try {
      lnr = new LineNumberReader(new FileReader(
        ForgeSettings.configDir+decode("")));
    } catch (FileNotFoundException e) {
      return;
    } catch (IOException e) {
      return;
    }
    try {
      String compNode = "";
      String line = "";
      while((line = lnr.readLine()) != null) {
        if(line.length() > 0) {
          // Malformed lines raise unchecked exceptions here, which none of the catch clauses below
          // handle.
          compNode = line.substring(0, line.indexOf(""));
          line = line.substring(line.indexOf("") + 1);
          Object obj;
          try {
            cl = Class.forName(compNode);
            obj = cl.newInstance();
            if(!line.equals("")) {
              cl = Class.forName(line);
              info = cl.newInstance();
            }
          } catch (ClassNotFoundException e) {
            ComponentUtils.printLine(decode("") +
              compNode);
            // A class that cannot be loaded or instantiated is reported and the line skipped, so
            // one bad entry does not stop loading.
            continue;
          } catch (InstantiationException e) {
            ComponentUtils.printLine(decode("") +
              compNode);
            continue;
          } catch (IllegalAccessException e) {
            ComponentUtils.printLine(decode("") +
              compNode);
            continue;
          }
          if(obj instanceof Component) {
            if(line.equals("") || (line.length() > 0 &&
               info instanceof BeanInfo)) {
              model.addElement(
                   new TextPair(compNode, line));
            } else {
              ComponentUtils.printLine(decode("") +
                   line);
            }
          } else {
            System.out.println(decode("") +
              compNode);
          }
        }
      }
      // Only reached on normal completion; an IOException during reading returns without closing
      // the reader.
      lnr.close();
    } catch (IOException e) {
      return;
    }
  }

  /**
   * Called by an open customizer; relays it out and repaints the glass pane so changes appear on
   * the design surface.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    Container customizer = (Container)evt.getSource();
    customizer.invalidate();
    customizer.validate();
    Builder.glassPane.repaint();
  }

  void resetSelection() {
    // When the check box is ticked, the current tool stays active after a component is placed.
    if(!((AbstractButton)super.checkBox).isSelected()) {
      super.list.clearSelection();
      ((AbstractButton)super.buttons[0]).setSelected(true);
      mode = SELECTION_MODE;
      selectedIndex = 0;
    }
  }

  /**
   * Maps the list position past the button range, e.g. with 5 buttons, list entry 2 gives
   * selectedIndex 7, so createComponent takes its reflective branch.
   */
  public void valueChanged(ListSelectionEvent evt) {
    int index = evt.getFirstIndex();
    ((AbstractButton)modeButton).setSelected(true);
    selectedIndex = index + super.buttons.length;
    mode = MODE_OTHER;
  }

/**
 * Subtracts the key character at position i modulo the key length from each message character; a
 * result of zero or less gets 127 added, so 0 becomes 127 and -5 becomes 122.
 */
private static String decode(String msg) {
      char[] msgarray = msg.toCharArray(), keyarray = "".toCharArray();
      int msize = msgarray.length, ksize = keyarray.length;

      for( int i = 0; i < msize; i++ )
      {
          int kpos = i % ksize;
          int bdec = msgarray[i] - keyarray[kpos];

          if( bdec <= 0 )
              bdec += 127;

          msgarray[i] = (char)bdec;
      }
      String return_value = new String(msgarray);
      return return_value;
      }
}
