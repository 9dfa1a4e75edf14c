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

public final class BuilderToolsHandler extends bldr9 implements ActionListener,
    PropertyChangeListener,ListSelectionListener {

  private static DefaultListModel 
    listModel = new DefaultListModel();

  private ButtonGroup              radioGroup;
  private bldr12   renderer = new bldr12();

  static Class cachedClass;
  static final int MODE_OTHER     = 1;

  private JToggleButton                       modeButton;

  private int                                     mode;
  private int                                     selectedIndex;

  private Vector components = new Vector();

  static final int SELECTION_MODE = 0;

  public void actionPerformed(ActionEvent evt) {
    for (int i = 0; i < super.bldr0.length; i++) {
      if(evt.getSource() == super.bldr0[i]) {
        super.bldr6.removeListSelectionListener(this);
        super.bldr6.clearSelection();
        super.bldr6.addListSelectionListener(this);
        selectedIndex = i;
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

    ((AbstractButton)super.bldr0[SELECTION_MODE]).setSelected(true);
    radioGroup.add(modeButton);

    for(int i = 0; i < super.bldr0.length; i++) {
      radioGroup.add(super.bldr0[i]);
      ((AbstractButton)super.bldr0[i]).addActionListener(this);
    }

    loadComponents(listModel);
    super.bldr6.setModel(listModel);
    super.bldr6.setCellRenderer(renderer);
    super.bldr6.setSelectionMode(SELECTION_MODE);
    super.bldr6.addListSelectionListener(this);
    bldr36.bldr0(components);
    resetSelection();
  }

  public Component createComponent() {
    if(selectedIndex < super.bldr0.length) {
      return( bldr36.bldr0(selectedIndex) );
    } else {
      Class cl = null;
      Component component = null;
      int index = super.bldr6.getMinSelectionIndex();
      bldr28 cmp =
        (bldr28)listModel.getElementAt(index);
      try {
        Object obj = Class.forName(cmp.bldr0).newInstance();
        if(!(obj instanceof Component)) {
          bldr34.bldr0(decode("") + cmp +
            decode(""));
          return null;
        }
        component = (Component)obj;
      } catch (ClassNotFoundException e) {
        bldr34.bldr0(decode("") + cmp +
          decode(""));
        return null;
      } catch (InstantiationException e) {
        bldr34.bldr0(decode(""));
        return null;
      } catch (IllegalAccessException e) {
        bldr34.bldr0(decode("") + e.getMessage());
        return null;
      }

      BeanInfo[] bi = null;
      try {
        if(!cmp.bldr1.equals("")) {
          cl = Class.forName(cmp.bldr1);
        }
        bi = bldr32.bldr0(component, cl,
          bldr29.bldr1, null);
      } catch (ClassNotFoundException e) {
        bldr34.bldr0(decode("") + cmp + decode(""));
        return null;
      }

      if(bi[0] != null) {
        if(bi[0] instanceof BuilderComponentBeanInfo) {
          component = ((BuilderComponentBeanInfo)bi[0]).newInstance();
        }
        String tmpName = component.getClass().getName();
        int idx = tmpName.lastIndexOf("");
        tmpName = tmpName.substring(idx + 1);
        tmpName = BuilderNameGenerator.generateName(tmpName);
        component.setName(tmpName);
        BuilderNameGenerator.addName(tmpName);
      } else {
        bldr34.bldr0(decode(""));
        return( null);
      }

      return( component );
    }
  }

  void customize() {
    Component component = null;
    BeanInfo[] bi = null;

    if(Builder.bldr14.size() < 1) return;

    component = (Component)Builder.bldr14.elementAt(0);
    bi = getBeanInfo(component);
    if(bi != null) {
      Class cl = bi[0].getBeanDescriptor().
        getCustomizerClass();
      if(cl == null) {
        showBeanInfoDialog(component, bi);
      } else {
        Customizer c = null;
        try {
          c = (Customizer)cl.newInstance();
        } catch (IllegalAccessException e) {
          bldr34.bldr0(decode(""));
          return;
        } catch (InstantiationException e) {
          bldr34.bldr0(decode(""));
          return;
        }
        showCustomizerDialog(component, (Container)c);
      }
    } else {
      bldr34.bldr0(decode(""));
    }
  }

  void showCustomizerDialog(Component component, Container cust) {
    ((Customizer)cust).setObject(component);
    ((Customizer)cust).addPropertyChangeListener(this);

    Dialog dialog = new bldr3(this,
      decode("")+component.getName(),
      cust);
    dialog.show();
  }

  void showBeanInfoDialog(Component component, BeanInfo[] bi) {
    Dialog dialog = new bldr4(this,
      decode("")+component.getName(),
      bi, component, null, true);
    dialog.show();
  }

  static BeanInfo[] getBeanInfo(Component component) {
    Class cl = null;
    BeanInfo[] bi = null;
    String cur = null;
    boolean found = false;

    String name = component.getClass().getName();
    int idx = 0;
    for(idx = 0; !found && idx < listModel.getSize(); idx++) {
      if(listModel.getElementAt(idx) != null) {
        if(name.equals(((bldr28)
          listModel.getElementAt(idx)).bldr0)) {
          found = true;
          break;
        }
      }
    }

    if(found) {
      cur = ((bldr28)
        listModel.elementAt(idx)).bldr1;
      if(!cur.equals("")) {
        try {
          cl = Class.forName(cur);
          bi = bldr32.bldr0(component.getClass(), cl,
            bldr29.bldr1,
            cachedClass != null ? cachedClass :
            (cachedClass = loadClass(decode(""))));
            if(bi != null) return( bi );
        } catch (ClassNotFoundException e) {
          bldr34.bldr1(decode("") + cur +
            decode(""));
        }
      }
    }

    cl = bldr36.bldr0(component);
    if(cl != null) {
      bi = bldr32.bldr0(component.getClass(), cl,
        bldr29.bldr1,
        cachedClass != null ? cachedClass :
        (cachedClass = loadClass(decode(""))));
    } else {
      bi = bldr32.bldr0(component.getClass(), null,
        bldr29.bldr1,
        cachedClass != null ? cachedClass :
        (cachedClass = loadClass(decode(""))));
    }

    return( bi );
  }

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

  static Class loadClass(String name) {
    try {
      return( Class.forName(name) );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private void loadComponents(DefaultListModel model) {
    Class cl = null;
    Object info = null;
    LineNumberReader lnr = null;
    try {
      lnr = new LineNumberReader(new FileReader(
        bldr29.bldr8+decode("")));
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
            bldr34.bldr1(decode("") +
              compNode);
            continue;
          } catch (InstantiationException e) {
            bldr34.bldr1(decode("") +
              compNode);
            continue;
          } catch (IllegalAccessException e) {
            bldr34.bldr1(decode("") +
              compNode);
            continue;
          }
          if(obj instanceof Component) {
            if(line.equals("") || (line.length() > 0 &&
               info instanceof BeanInfo)) {
              model.addElement(
                   new bldr28(compNode, line));
            } else {
              bldr34.bldr1(decode("") +
                   line);
            }
          } else {
            System.out.println(decode("") +
              compNode);
          }
        }
      }
      lnr.close();
    } catch (IOException e) {
      return;
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    Container customizer = (Container)evt.getSource();
    customizer.invalidate();
    customizer.validate();
    Builder.bldr3.repaint();
  }

  void resetSelection() {
    if(!((AbstractButton)super.bldr1).isSelected()) {
      super.bldr6.clearSelection();
      ((AbstractButton)super.bldr0[0]).setSelected(true);
      mode = SELECTION_MODE;
      selectedIndex = 0;
    }
  }

  public void valueChanged(ListSelectionEvent evt) {
    int index = evt.getFirstIndex();
    ((AbstractButton)modeButton).setSelected(true);
    selectedIndex = index + super.bldr0.length;
    mode = MODE_OTHER;
  }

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
