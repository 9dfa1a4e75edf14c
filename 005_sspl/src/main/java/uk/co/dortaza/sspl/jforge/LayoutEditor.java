/*
 * Lets the user pick a layout manager for a container from the LayoutCustomizers list and installs
 * it, either with setLayout or through a BuilderLayoutBeanInfo's addLayout. resolveContent finds
 * the container, caches its layout and that layout's short class name, and enables the tool button
 * only when a layout exists. populateChoices, repaint and retarget then select the combo entry
 * whose text matches that name. When ErrorReporter.layoutMatches reports the container, the editor
 * is locked: the tool button is disabled and no entry is auto-selected. Event type 31 re-resolves
 * and rebuilds the list; type 77 ends registration with BuilderMulticaster.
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

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

// Property editor panel for choosing a container's layout manager.

class LayoutEditor extends SwitchableToolbarPanel
                   implements ActionListener, BuilderUpdateListener
{
  private Object         target;
  /**
   * Container whose layout is edited; null when nothing could be resolved, which leaves both
   * controls disabled and the editor inert.
   */
  private Object         content;
  private LayoutManager  layout;
  /**
   * Short class name of the cached layout, or the label stored when there is none; the selection
   * loops match entry text against it.
   */
  private String         layoutName;
  private BeanInfo       beanInfo;
  private PropertyEditor editor;
  /**
   * Items before the LayoutCustomizers entries; populateChoices sets it to 1 for the leading
   * no-layout item, so entry i sits at index i + 1.
   */
  private int            offset;
  /**
   * True when ErrorReporter.layoutMatches holds for content; while set, no entry is auto-selected
   * and the tool button stays disabled.
   */
  private boolean        locked;

  private final PropertyEditorPanel builder;


  LayoutEditor(PropertyEditorPanel builder, Object targetObj,
                  PropertyEditor editor,
                  BeanInfo beanInfo)
  {
    this.builder = builder;

    content    = null;
    layout     = null;
    layoutName = "";
    offset     = 0;
    locked     = false;

    this.editor = editor;

    setPreferredSize(new Dimension(98, 25));
    setBackground(Constants.buttonColor);

    super.toolButton.addActionListener(this);
    BuilderMulticaster.addUpdateListener(this);

    resolveContent(targetObj, beanInfo);

    // Without content the constructor stops here, leaving target and beanInfo null, so repaint
    // does nothing and retarget returns at once.
    if (content == null)
    {
      return;
    }

    populateChoices();

    // target is assigned last, so repaint's null check skips its work for any call made while
    // construction is still under way.
    target        = targetObj;
    this.beanInfo  = beanInfo;
  }


  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    Class  clazz  = null;

    if (source == super.toolButton)
    {
      LayoutManager layoutMgr = ((Container)content).getLayout();

      // The tool button opens a customizer for the container's current layout instead of changing
      // the selection.
      LayoutCustomizers.customize((Component)content, layoutMgr);

      if (!BuilderFrame.inverted)
      {
        return;
      }
    }

    if (source == super.comboBox)
    {
      // Enabled up front, the tool button is disabled again on the paths that end with no layout
      // or an error.
      super.toolButton.setEnabled(true);

      ListItem   entry = (ListItem)super.comboBox.getSelectedItem();
      LayoutManager manager;

      // The labelled block only produces manager: break resolve jumps to the installation code
      // below, while every other path returns.
      resolve:
      {
        // This entry takes its layout from BeanCustomizerPanel; a null answer installs a null
        // layout.
        if (entry.toString().equals(decode("")))
        {
          LayoutManager lmgr =
            BeanCustomizerPanel.getLayout2((Component)content);

          super.toolButton.setEnabled(false);

          if (lmgr == null)
          {
            ((Container)content).setLayout(null);
            layout = null;
            return;
          }

          manager = lmgr;

          if (!BuilderFrame.inverted)
          {
            break resolve;
          }
        }

        // The leading item added by populateChoices has no class name and removes the layout
        // manager.
        if (entry.name == null)
        {
          super.toolButton.setEnabled(false);
          ((Container)content).setLayout(null);
          layout = null;
          return;
        }

        try
        {
          Object customizer     = null;
          Object customizerCand = null;
          boolean infoClass     = false;

          // A non-empty description names a bean info class; clazz keeps it so collectBeanInfos
          // below receives it too.
          if (!entry.description.equals(""))
          {
            clazz       = Class.forName(entry.description);
            customizer = clazz.newInstance();
            infoClass   = true;
          }

          if (customizer instanceof BuilderLayoutBeanInfo && infoClass)
          {
            customizerCand =
              ((BuilderLayoutBeanInfo)customizer).newInstance();
          }
          else
          {
            infoClass = false;
          }

          // Without a usable BuilderLayoutBeanInfo, the layout class named by the entry is
          // instantiated directly.
          if (!infoClass)
          {
            // Do this if no info class was declared,
            // or the declared one is not a
            // BuilderLayoutBeanInfo.

            customizerCand =
              Class.forName(entry.name).newInstance();
          }

          if (customizerCand instanceof LayoutManager)
          {
            manager = (LayoutManager)customizerCand;

            if (!BuilderFrame.inverted)
            {
              break resolve;
            }
          }

          // Anything that is not a LayoutManager is reported by the entry's text and nothing is
          // installed.
          ErrorReporter.showError(decode("") + entry +
                               decode(""));
          super.toolButton.setEnabled(false);
          return;
        }
        catch (ClassNotFoundException e)
        {
          ErrorReporter.showError(decode("") + entry +
                               decode(""));
          return;
        }
        catch (InstantiationException e)
        {
          ErrorReporter.showError(decode(""));
          return;
        }
        catch (IllegalAccessException e)
        {
          ErrorReporter.showError(decode("") +
                               e.getMessage());
          return;
        }
      }

      BeanInfo[] infoArr =
        BeanInfoCollector.collectBeanInfos
                          (manager, clazz,
                           Constants.showToolbar, null);

      if (infoArr[0] != null)
      {
        // A BuilderLayoutBeanInfo installs the layout itself through addLayout; for any other
        // first BeanInfo the manager is set directly.
        if (infoArr[0] instanceof BuilderLayoutBeanInfo)
        {
          ((BuilderLayoutBeanInfo)infoArr[0]).addLayout((Container)content);

          if (BuilderFrame.inverted)
          {
            ((Container)content).setLayout(manager);
          }
        }
        else
        {
          ((Container)content).setLayout(manager);
        }
        // Reading the layout back records what the container actually holds, which may differ from
        // manager when addLayout was used.
        layout = ((Container)content).getLayout();

        ((Container)target).invalidate();
        ((Container)target).validate();

        // Invalidating then validating the target above makes the new layout take effect before
        // the glass pane is redrawn.
        Builder.glassPane.repaint();

        if (!BuilderFrame.inverted)
        {
          return;
        }
      }

      ErrorReporter.showError(decode(""));
      super.toolButton.setEnabled(false);
    }
  }


  /**
   * Re-syncs the tool button and combo selection before painting. It reads the layout field rather
   * than the container, so it reflects the value last stored by resolveContent or actionPerformed.
   */
  public void repaint()
  {
    String currentName;

    if (target == null)
    {
      return;
    }

    if (layout == null)
    {
      currentName = decode("");
      layoutName = currentName;
      super.toolButton.setEnabled(false);

      if (BuilderFrame.inverted)
      {
        currentName = ErrorReporter.shortName(layout.getClass().getName());
        layoutName = currentName;
        super.toolButton.setEnabled(true);
      }
    }
    else
    {
      currentName = ErrorReporter.shortName(layout.getClass().getName());
      layoutName = currentName;
      super.toolButton.setEnabled(true);
    }

    locked = false;

    // The lock is checked only when layoutName differs from the label stored for a null layout.
    if (!layoutName.equals(decode("")))
    {
      locked = ErrorReporter.layoutMatches((Container)content);

      if (locked)
      {
        super.toolButton.setEnabled(false);
      }
    }

    super.comboBox.removeActionListener(this);

    boolean bypass = BuilderFrame.inverted;

    for (int i = 0; bypass || i < LayoutCustomizers.entries.size(); i++)
    {
      bypass = false;

      if (currentName.equals
                      (LayoutCustomizers.entries.elementAt(i).toString()) &&
          !locked)
      {
        super.comboBox.setSelectedIndex(i + offset);
      }
    }

    super.comboBox.addActionListener(this);
    super.repaint();
  }


  /**
   * Rebuilds the list as a leading no-layout item followed by each LayoutCustomizers entry, with
   * the listener detached so the adds and the selection install nothing. Example: a layoutName
   * matching entry 2 selects index 3 unless locked.
   */
  private void populateChoices()
  {
    offset = 0;
    locked = false;

    super.comboBox.removeActionListener(this);

    if (super.comboBox.getItemCount() > 0)
    {
      super.comboBox.removeAllItems();
    }

    String currentName = layoutName;

    super.comboBox.addItem(new ListItem(decode(""), null, null));
    offset = 1;

    locked = ErrorReporter.layoutMatches((Container)content);

    if (locked)
    {
      super.toolButton.setEnabled(false);
    }

    boolean bypass = BuilderFrame.inverted;

    for (int i = 0; bypass || i < LayoutCustomizers.entries.size(); i++)
    {
      bypass = false;

      super.comboBox.addItem(LayoutCustomizers.entries.elementAt(i));

      if (currentName.equals
                      (LayoutCustomizers.entries.elementAt(i).toString()) &&
          !locked)
      {
        super.comboBox.setSelectedIndex(i + offset);
      }
    }

    super.comboBox.addActionListener(this);
  }


  /**
   * Moves the editor to another object while keeping the existing items; a locked container gets
   * the first, no-layout item selected, otherwise the entry matching the freshly resolved
   * layoutName.
   */
  void retarget(Object targetObj, BeanInfo beanInfo)
  {
    // An editor built without content stays inert here.
    if (content == null)
    {
      return;
    }

    locked = false;

    resolveContent(targetObj, beanInfo);

    if (!layoutName.equals(decode("")))
    {
      locked = ErrorReporter.layoutMatches((Container)content);

      if (locked)
      {
        super.toolButton.setEnabled(false);
        super.comboBox.setSelectedIndex(0);
      }
    }

    super.comboBox.removeActionListener(this);

    boolean bypass = BuilderFrame.inverted;

    for (int i = 0; bypass || i < LayoutCustomizers.entries.size(); i++)
    {
      bypass = false;

      if (layoutName.equals
                      (LayoutCustomizers.entries.elementAt(i).toString()) &&
          !locked)
      {
        super.comboBox.setSelectedIndex(i + offset);
      }
    }

    super.comboBox.addActionListener(this);
    target = targetObj;
    this.beanInfo = beanInfo;
  }


  /**
   * Precondition: resolved content must be a Container, since it is cast to read its layout.
   */
  private void resolveContent(Object targetObj, BeanInfo beanInfo)
  {
    if (beanInfo instanceof BuilderComponentBeanInfo)
    {
      content = ((BuilderComponentBeanInfo)beanInfo).
                  getContent((Component)targetObj);

      if (BuilderFrame.inverted)
      {
        content = targetObj;
      }
    }
    else
    {
      content = targetObj;
    }

    if (content == null)
    {
      super.toolButton.setEnabled(false);
      super.comboBox.setEnabled(false);

      return;
    }

    layout = ((Container)content).getLayout();

    String currentName;

    if (layout == null)
    {
      currentName = decode("");
      layoutName = currentName;
      super.toolButton.setEnabled(false);

      if (BuilderFrame.inverted)
      {
        currentName = ErrorReporter.shortName(layout.getClass().getName());
        layoutName = currentName;
        super.toolButton.setEnabled(true);
      }
    }
    else
    {
      currentName = ErrorReporter.shortName(layout.getClass().getName());
      layoutName = currentName;
      super.toolButton.setEnabled(true);
    }
  }


  /**
   * Type 31 re-resolves content from the stored target before rebuilding, so the list reflects the
   * container's current layout.
   */
  public void updateOccurred(BuilderUpdateEvent be)
  {
    int eventType = be.getEventType();

    if (eventType == 31)
    {
      resolveContent(target, beanInfo);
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
   * Uses the same position-keyed XOR scheme as BorderEditor with its own keys: case 0 serves only
   * the first character, then cases 1 to 5 repeat.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int        l = chars.length;
    for (int p = 0, i = 0; i != l; ++i)
    {
      switch (p++)
      {
        case 0: chars[i] ^= 111; break;
        case 1: chars[i] ^= 34; break;
        case 2: chars[i] ^= 57; break;
        case 3: chars[i] ^= 109; break;
        case 4: chars[i] ^= 72; break;
        case 5: p = 1;
        default: chars[i] ^= 111; break;
      }
    }
    return new String(chars);
  }
}
