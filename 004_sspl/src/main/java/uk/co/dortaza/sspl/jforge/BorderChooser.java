/*
 * Lets the user pick a border for a Swing component or a titled border from the entries of
 * BorderRegistry, using the button and combo box inherited from ChooserBase. The constructor fills
 * the combo box and preselects the entry that matches the property editor's current value.
 * actionPerformed applies the user's pick to the target and writes the same border back into the
 * editor, so the editor and the target stay in step. The button hands the target to the registry's
 * customizer instead of changing the border itself.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyEditor;

import pub.java.gui.builders.BuilderComponentBeanInfo;

class BorderChooser extends ChooserControls implements ActionListener {

  private BeanInfo beanInfo;

  /**
   * Receives every border applied here, or null when the border is cleared.
   */
  private PropertyEditor editor;

  /**
   * Either a JComponent or a TitledBorder, as the casts in actionPerformed assume; the constructor
   * may replace it with a wrapped component's content.
   */
  private Object target;
  private PropertyEditorPanel owner;
  
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == button) {
      // bring up border customizer dialog
      BorderRegistry.applyCustomizer(target);

    } else if (source == comboBox) {
      Border b;
      ListItem entry =
        (ListItem)comboBox.getSelectedItem();

      // The fixed-label entry copies the border of a similar component found by the toolbox
      // instead of creating a new one.
      if (entry.toString().equals(decodeString(""))) {
        // take the border of the prototype component
        JComponent buddy =
          (JComponent)Builder.toolbox.findSimilarComponent((Component)target);

        ((JComponent)target).setBorder(buddy.getBorder());
        editor.setValue(buddy.getBorder());
        return;
      } else {
        // An entry with no class name clears the border on either kind of target.
        if (entry.name == null) {
          if (target instanceof JComponent)
            ((JComponent)target).setBorder((Border)null);
          else
            ((TitledBorder)target).setBorder((Border)null);
          editor.setValue(null);
          return;
        }
        try {
        Object peanut = (SwingFactory.createBorder(Class.forName(entry.name)));

        // SwingFactory returns an Object, so anything that is not a Border is reported and the
        // target is left unchanged.
        if (!(peanut instanceof Border)) {
          BuilderUtils.showError(decodeString("")
              + entry
              + decodeString(""));
          return;
        }

        b = (Border)peanut;
        // try to retrieve the user set border customizer bean info
        Class bic = null;
        // An empty description means there is no customizer class, so bic stays null and the
        // loader gets no override.
        if(!entry.description.equals("")) bic = Class.forName(entry.description);

        BeanInfo[] bi =
          BeanInfoLoader.getBeanInfos(b, bic,
                                      Settings.strict, null);
        // The border is applied only when the loader found bean info for it; otherwise an error is
        // shown and the created border is dropped.
        if (bi[0] != null) {
          if (target instanceof JComponent)
            ((JComponent)target).setBorder(b);
          else
            ((TitledBorder)target).setBorder(b);
          editor.setValue(b);
        } else {
          BuilderUtils.showError(decodeString(""));
        }

        } catch (ClassNotFoundException cnfe) {
          // Raised when either the border class or the customizer class named in the description
          // cannot be loaded.
          BuilderUtils.showError(decodeString("")
              + entry
              + decodeString(""));
          return;
        }
      }
    }
  }


  BorderChooser(PropertyEditorPanel psf, Object t, PropertyEditor editor, BeanInfo beanInfo) {
    owner = psf;

    owner = psf;
    target = t;
    this.editor = editor;
    this.beanInfo = beanInfo;

    setPreferredSize(new Dimension(PropertyEditorPanel.getEditorWidth(owner), 25));
    setBackground(Settings.lightColor);
    button.addActionListener(this);

    // A wrapped component's content gets the border, and every later use of target sees that
    // content.
    if (beanInfo instanceof BuilderComponentBeanInfo)
      target = ((BuilderComponentBeanInfo)beanInfo).getContent((Component)target);
    Object current = editor.getValue();
    String borderName;
    if (current == null) {
      borderName = decodeString("");
    } else {
      borderName = BuilderUtils.shortName(current.getClass().getName());
    }

    // add entries
    int offset = 0;
    // Only component targets get the extra first entry, so registry index i sits at combo index
    // i+1; for example, the third registry entry (i=2) is selected at index 3.
    if (target instanceof JComponent) {
      comboBox.addItem(new ListItem(decodeString(""), null, null));
      offset = 1;
    }
    for (int i = 0; i < BorderRegistry.entries.size(); i++) {
      comboBox.addItem(BorderRegistry.entries.elementAt(i));
      if (borderName.equals(BorderRegistry.entries.elementAt(i).toString()))
        {
          comboBox.setSelectedIndex(i+offset);
        }
    }
    // Added after the preselection so that setSelectedIndex above does not trigger
    // actionPerformed.
    comboBox.addActionListener(this);
  }

  // XOR each character with a key that cycles every five positions
  private static String decodeString(String sin) {
    // Position i uses the key of case i%5, so positions 0, 5 and 10 share a key; XOR undoes
    // itself, so the same routine both encodes and decodes.
    char[]  s = sin.toCharArray();
    int i = 0;
    do {
      switch (i % 5) {
        case 0:
          s[i] = (char)(s[i]^64);
          break;
        case 1:
          s[i] = (char)(s[i]^78);
          break;
        case 2:
          s[i] = (char)(s[i]^89);
          break;
        case 3:
          s[i] = (char)(s[i]^101);
          break;
        case 4:
          s[i] = (char)(s[i]^126);
          break;
      }
    } while (s.length != ++i);
    return new String(s);
  }
}
