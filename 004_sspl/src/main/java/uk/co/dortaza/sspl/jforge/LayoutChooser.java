/*
 * Lets the user pick a layout manager for a container from LayoutCustomizerLoader.layoutRegistry,
 * plus an optional entry that restores the layout recorded in ComponentPalette.layoutTable. The
 * constructor reads the container's current layout into the property editor, fills the combo box
 * and preselects the matching entry. actionPerformed creates or restores a layout, installs it,
 * and reads it back from the container into the editor. repaint resyncs the button and selection
 * from the editor without firing a new layout change.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyEditor;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

class LayoutChooser extends ChooserControls implements ActionListener {

  private BeanInfo beanInfo;

  private PropertyEditor editor;
  /**
   * 1 when the extra first entry exists, otherwise 0; it is added to registry indices to get combo
   * indices.
   */
  private int selectedOffset;
  /**
   * True when BuilderUtils.isLayoutUnchanged reports the container unchanged; then nothing is
   * preselected and the button stays disabled.
   */
  private boolean locked;
  private Object target;
  private PropertyEditorPanel owner;

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // Declared outside the branches so the bean info lookup below can use it; it stays null unless
    // a customizer class name was given.
    Class lbic = null;

    if (source == button) {
      // bring up layout customizer dialog
      LayoutManager layout = ((Container)target).getLayout();
      LayoutCustomizerLoader.customizeLayout((Component)target, layout);

    } else if (source == comboBox) {

      // Re-enabled for each pick; paths that end with no layout disable it again.
      button.setEnabled(true);

      BorderEntry layoutEntry = (BorderEntry)comboBox.getSelectedItem();
      LayoutManager layout; // current layout "snapshot"

      if (layoutEntry.toString().equals(decodeString(""))) {
        // restore the layout recorded for this container
        Object obj = ComponentPalette.layoutTable.get(target);

        button.setEnabled(false);
        // A String in the table marks a container whose recorded layout is none.
        if (obj instanceof String) {
          // reset the layout
          ((Container)target).setLayout(null);
          editor.setValue(null);
          return;
        }
        else {
          layout = (LayoutManager)obj;
        }
      }
      else {

        // Registry entries without a class name mean no layout at all.
        if (layoutEntry.borderClassName == null) {
          // set the layout to null
          button.setEnabled(false);
          ((Container)target).setLayout(null);
          editor.setValue(null);
          return;
        }

        try {

        Class lc;
        BuilderLayoutBeanInfo lbib;
          
          Object obj = null;
          Object lbi = null;
          boolean success = false;

          // An empty customizer name skips this step, so success stays false.
          if (!layoutEntry.customizerClassName.equals("")) {
            lbic = Class.forName(layoutEntry.customizerClassName);
            lbi = lbic.newInstance();
            success = true;
          }
            

          // A customizer that is a BuilderLayoutBeanInfo supplies the layout instance itself; any
          // other customizer is only kept as lbic for the bean info lookup.
          if (lbi instanceof BuilderLayoutBeanInfo && success) {
            lbib = (BuilderLayoutBeanInfo)lbi;
            obj = (lbib.newInstance());
            success = true;
          }
          else
            success = false;

          // Falls back to instantiating the layout class by name when no usable customizer
          // produced one.
          if (!success) {
            // get the class for the layout and instantiate
            lc = Class.forName(layoutEntry.borderClassName);
            obj = lc.newInstance();
          }

            // make sure it implements LayoutManager
            if (!(obj instanceof LayoutManager)) {
              BuilderUtils.showError(decodeString("")
                  + layoutEntry
                  + decodeString(""));
              button.setEnabled(false);
              return;
            }
            layout = (LayoutManager) obj;
        }
        catch (ClassNotFoundException cnfe) {
          // Either class name may fail to load, so this handler covers both.
          BuilderUtils.showError(decodeString("")
              + layoutEntry
              + decodeString(""));
          return;
        }
        catch (InstantiationException ie) {
          BuilderUtils.showError(decodeString(""));
              return;
        }
        catch (IllegalAccessException iae) {
          BuilderUtils.showError(decodeString("") + iae.getMessage());
              return;
        }
      }

      BeanInfo[] bis = BeanInfoLoader.getBeanInfos(layout, lbic, Settings.strict, null);
      // Without bean info the layout is not installed; the error is shown and the button is
      // disabled.
      if (bis[0] != null) {
        // A BuilderLayoutBeanInfo installs its layout through addLayout, so in that case the
        // instance built above is not set directly.
        if (bis[0] instanceof BuilderLayoutBeanInfo)
        {
          BuilderLayoutBeanInfo blbi = (BuilderLayoutBeanInfo)bis[0];
          blbi.addLayout((Container)target);
        }
        else
          ((Container)target).setLayout(layout);
        // Reading back from the container records what is actually installed, which can differ
        // from layout on the addLayout path.
        editor.setValue(((Container)target).getLayout());

        // repaint the component
                ((Container)target).invalidate();
                ((Container)target).validate();
                // Runs after the container has been revalidated, so the overlay shows the new
                // arrangement.
                Builder.glassPane.repaint();
      } else {
        BuilderUtils.showError(decodeString(""));
        button.setEnabled(false);
      }
    }
    return;
  }


  LayoutChooser(PropertyEditorPanel psf, Object t, PropertyEditor editor, BeanInfo beanInfo) {
    owner = psf;

    owner = psf;
    locked = false;
    target = t;
    this.editor = editor;
    this.beanInfo = beanInfo;

    setPreferredSize(new Dimension(PropertyEditorPanel.getEditorWidth(owner), 25));
    setBackground(Settings.lightColor);
    button.addActionListener(this);

    if (beanInfo instanceof BuilderComponentBeanInfo)
      target = ((BuilderComponentBeanInfo)beanInfo).getContent((Component)target);
    // With no container to act on, both controls are disabled and no entries or listener are
    // added.
    if (target == null) {
      button.setEnabled(false);
      comboBox.setEnabled(false);
      return;
    }

    // Seeding the editor from the container makes the preselection below reflect the real layout.
    editor.setValue(((Container)target).getLayout());

    String layoutName;
    LayoutManager current = (LayoutManager)editor.getValue();
    if (current == null) {
      layoutName = decodeString("");
      // disable the customizer button
      button.setEnabled(false);
    } else {
      layoutName = BuilderUtils.shortName(current.getClass().getName());
      button.setEnabled(true);
    }

    // When the current layout matches the fixed label, no extra entry is added and selectedOffset
    // stays 0.
    if (!layoutName.equals(decodeString(""))) {
      // the extra first entry shifts the registry indices by one
      comboBox.addItem(new BorderEntry(decodeString(""), null, null));
      selectedOffset = 1;

      // a locked container gets no selection and no customizer
      locked = BuilderUtils.isLayoutUnchanged((Container)target);
      if (locked)
        button.setEnabled(false);
    }

    for (int i = 0; i < LayoutCustomizerLoader.layoutRegistry.size(); i++) {
      comboBox.addItem(LayoutCustomizerLoader.layoutRegistry.elementAt(i));
      // Example: with the extra entry present, a matching third registry entry (i=2) selects combo
      // index 3.
      if (layoutName.equals(LayoutCustomizerLoader.layoutRegistry.elementAt(i).toString()))
      {
        // if not locked, set the combo box to the current layout
        if (!locked)
          comboBox.setSelectedIndex(i+selectedOffset);
      }
    }
    comboBox.addActionListener(this);
  }

  /**
   * Resyncs the button state and the selection from the editor value without adding entries,
   * reusing the selectedOffset set at construction.
   */
  public void repaint() {

    String layoutName;
    LayoutManager current = (LayoutManager)editor.getValue();
    if (current == null) {
      layoutName = decodeString("");
      // disable the customizer button
      button.setEnabled(false);
    } else {
      layoutName = BuilderUtils.shortName(current.getClass().getName());
      button.setEnabled(true);
    }

    // Reset on each call so that an earlier lock does not stick after the container changes.
    locked = false;
    if (!layoutName.equals(decodeString(""))) {
      // a locked container gets no selection and no customizer
      locked = BuilderUtils.isLayoutUnchanged((Container)target);
      if (locked)
        button.setEnabled(false);
    }

    // Detaching the listener keeps setSelectedIndex from reapplying a layout through
    // actionPerformed; a locked container keeps whatever selection the combo box already had.
    comboBox.removeActionListener(this);
    for (int i = 0; i < LayoutCustomizerLoader.layoutRegistry.size(); i++) {
      if (layoutName.equals(LayoutCustomizerLoader.layoutRegistry.elementAt(i).toString()))
      {
        // if not locked, set the combo box to the current layout
        if (!locked)
          comboBox.setSelectedIndex(i+selectedOffset);
      }
    }
    comboBox.addActionListener(this);

    super.repaint();
  }

  // XOR each character with a key that cycles every five positions
  private static String decodeString(String sin) {
    // Keys repeat every five characters, chosen by position modulo 5.
    char[]  s = sin.toCharArray();
    int i = 0;
    do {
      switch (i % 5) {
        case 0:
          s[i] = (char)(s[i]^27);
          break;
        case 1:
          s[i] = (char)(s[i]^110);
          break;
        case 2:
          s[i] = (char)(s[i]^3);
          break;
        case 3:
          s[i] = (char)(s[i]^89);
          break;
        case 4:
          s[i] = (char)(s[i]^53);
          break;
      }
    } while (s.length != ++i);
    return new String(s);
  }
}
