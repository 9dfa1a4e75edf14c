/*
 * Presents a combo box of border types from BorderRegistry and applies the chosen border to the
 * edited object, keeping the supplied PropertyEditor's value in step with what was applied. The
 * constructor and retarget resolve the object through a BuilderComponentBeanInfo when one is
 * given; populateChoices then selects the entry whose text matches the short class name of the
 * editor's current value. actionPerformed either copies a border from a similar toolbox component,
 * clears the border, or instantiates the named border class. The instance stays registered with
 * BuilderMulticaster until an event of type 77 arrives.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

// Property editor panel for choosing a Swing border.

class BorderEditor extends SwitchableToolbarPanel
                   implements ActionListener, BuilderUpdateListener
{
  /**
   * Object whose border is changed: a JComponent, or otherwise treated as a TitledBorder whose
   * inner border is replaced.
   */
  private Object         target;
  private BeanInfo       beanInfo;
  /**
   * Receives each border applied here through setValue, and its current value decides which entry
   * populateChoices and retarget select.
   */
  private PropertyEditor editor;
  /**
   * Count of items placed before the registry entries, so registry entry i sits at combo index i +
   * offset; it becomes 1 once the leading clearing item is added for a JComponent target.
   */
  private int            offset;

  private final PropertyEditorPanel builder;


  BorderEditor(PropertyEditorPanel builder, Object target,
               PropertyEditor editor, BeanInfo beanInfo)
  {
    this.builder = builder;

    offset        = 0;
    this.target    = target;
    this.editor    = editor;
    this.beanInfo  = beanInfo;

    setPreferredSize(new Dimension(98, 25));
    setBackground(Constants.buttonColor);

    super.toolButton.addActionListener(this);
    BuilderMulticaster.addUpdateListener(this);

    // Content is resolved before populateChoices because whether the leading clearing item is
    // added depends on the resolved target being a JComponent.
    if (beanInfo instanceof BuilderComponentBeanInfo)
    {
      this.target = ((BuilderComponentBeanInfo)beanInfo).
                      getContent((Component)target);
    }

    populateChoices();
  }


  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == super.toolButton)
    {
      // The tool button opens the registry's customizer for the current target and leaves the
      // selection alone.
      BorderRegistry.applyCustomizer(target);

      if (!BuilderFrame.inverted)
      {
        return;
      }
    }

    if (ae.getSource() == super.comboBox)
    {
      ListItem entry = (ListItem)super.comboBox.getSelectedItem();

      // This entry copies the border of the toolbox component that findSimilarComponent returns
      // onto the target, and reports it to the editor.
      if (entry.toString().equals(decode("")))
      {
        JComponent comp =
          (JComponent)Builder.toolbox.findSimilarComponent((Component)target);

        ((JComponent)target).setBorder(comp.getBorder());
        editor.setValue(comp.getBorder());
        return;
      }

      // A null class name marks the leading item added by populateChoices, which removes the
      // border.
      if (entry.name == null)
      {
        if (target instanceof JComponent)
        {
          ((JComponent)target).setBorder(null);

          if (BuilderFrame.inverted)
          {
            ((TitledBorder)target).setBorder(null);
          }
        }
        else
        {
          ((TitledBorder)target).setBorder(null);
        }

        editor.setValue(null);
        return;
      }

      Border     borderObj;
      BeanInfo[] infoArr;

      try
      {
        Border obj = Session.createBorder(Class.forName(entry.name));

        if (obj instanceof Border && !BuilderFrame.inverted)
        {
          borderObj = obj;

          Class clazz = null;

          // The description optionally names a BeanInfo class for collectBeanInfos; without one,
          // null is passed.
          if (!entry.description.equals(""))
          {
            clazz = Class.forName(entry.description);
          }

          infoArr = BeanInfoCollector.collectBeanInfos
                                       (borderObj, clazz,
                                        Constants.showToolbar, null);
        }
        else
        {
          ErrorReporter.showError(decode("") +
                               entry + decode(""));
          return;
        }
      }
      catch (ClassNotFoundException e)
      {
        // Reports the unknown class with the entry's text and leaves target and editor unchanged.
        ErrorReporter.showError(decode("") +
                             entry + decode(""));
        return;
      }

      // The border is applied only when collectBeanInfos yields a first BeanInfo; otherwise an
      // error is shown.
      if (infoArr[0] != null)
      {
        if (target instanceof JComponent)
        {
          ((JComponent)target).setBorder(borderObj);

          if (BuilderFrame.inverted)
          {
            ((TitledBorder)target).setBorder(borderObj);
          }
        }
        else
        {
          ((TitledBorder)target).setBorder(borderObj);
        }

        editor.setValue(borderObj);

        if (!BuilderFrame.inverted)
        {
          return;
        }
      }

      ErrorReporter.showError(decode(""));
    }
  }


  /**
   * Rebuilds the list and preselects the current border's entry, with the action listener detached
   * so the adds and the selection do not reach actionPerformed and re-apply a border. Example: a
   * JComponent target whose border's short name matches registry entry 2 ends with combo index 3
   * selected.
   */
  private void populateChoices()
  {
    boolean bypass = BuilderFrame.inverted;
    Object border = editor.getValue();
    String currentName;

    super.comboBox.removeActionListener(this);

    if (super.comboBox.getItemCount() > 0)
    {
      super.comboBox.removeAllItems();
    }

    if (border == null)
    {
      currentName = decode("");

      if (BuilderFrame.inverted)
      {
        currentName = ErrorReporter.shortName(border.getClass().getName());
      }
    }
    else
    {
      currentName = ErrorReporter.shortName(border.getClass().getName());
    }

    if (target instanceof JComponent)
    {
      super.comboBox.addItem(new ListItem(decode(""), null, null));
      offset = 1;
    }

    for (int i = 0; bypass || i < BorderRegistry.entries.size(); i++)
    {
      bypass = false;
      super.comboBox.addItem(BorderRegistry.entries.elementAt(i));

      if (currentName.equals
                      (BorderRegistry.entries.elementAt(i).toString()))
      {
        super.comboBox.setSelectedIndex(i + offset);
      }
    }

    super.comboBox.addActionListener(this);
  }


  /**
   * Points the editor at a new object without rebuilding the list: only the selection moves to the
   * entry matching the new editor's value, using the offset left by the last populateChoices.
   */
  void retarget(Object target, PropertyEditor editor, BeanInfo beanInfo)
  {
    this.target = target;
    this.editor = editor;
    this.beanInfo = beanInfo;

    if (beanInfo instanceof BuilderComponentBeanInfo)
    {
      this.target = ((BuilderComponentBeanInfo)beanInfo).
                      getContent((Component)target);
    }

    Object border = this.editor.getValue();
    String currentName;


    if (border == null)
    {
      currentName = decode("");

      if (BuilderFrame.inverted)
      {
        currentName = ErrorReporter.shortName(border.getClass().getName());
      }
    }
    else
    {
      currentName = ErrorReporter.shortName(border.getClass().getName());
    }

    super.comboBox.removeActionListener(this);

    boolean bypass = BuilderFrame.inverted;

    for (int i = 0; bypass || i < BorderRegistry.entries.size(); i++)
    {
      bypass = false;

      if (currentName.equals
                      (BorderRegistry.entries.elementAt(i).toString()))
      {
        super.comboBox.setSelectedIndex(i + offset);
      }
    }

    super.comboBox.addActionListener(this);
  }


  /**
   * Event type 32 rebuilds the list from the registry; type 77 unregisters this editor, after
   * which no further events reach it.
   */
  public void updateOccurred(BuilderUpdateEvent be)
  {
    int eventType = be.getEventType();

    if (eventType == 32)
    {
      populateChoices();

      if (!BuilderFrame.inverted)
      {
        return;
      }
    }

    if (eventType == 77)
    {
      BuilderMulticaster.removeUpdateListener(this);
    }
  }


  /**
   * XORs each character with a key chosen by position: case 0 serves only the first character, and
   * case 5 resets p to 1 and falls through to the default key, so later positions cycle through
   * cases 1 to 5.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int        l = chars.length;
    for (int p = 0, i = 0; i != l; ++i)
    {
      switch (p++)
      {
        case 0: chars[i] ^= 49; break;
        case 1: chars[i] ^= 2; break;
        case 2: chars[i] ^= 41; break;
        case 3: chars[i] ^= 109; break;
        case 4: chars[i] ^= 2; break;
        case 5: p = 1;
        default: chars[i] ^= 49; break;
      }
    }
    return new String(chars);
  }
}
