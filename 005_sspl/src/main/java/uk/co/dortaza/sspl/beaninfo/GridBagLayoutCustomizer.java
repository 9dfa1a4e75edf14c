/*
 * Customizes a container's GridBagLayout with one tab per component. Each tab holds a
 * GridBagLayoutCustomizerPanel built from that component's current constraints. setObject must run
 * first, since it captures the container, its components and the layout before rebuilding the
 * tabs. Only one property change listener is kept at a time.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GridBagLayoutCustomizer extends JTabbedPane
  implements Customizer
{
  private PropertyChangeListener listener;
  private GridBagLayout layout;
  private GridBagLayoutCustomizerPanel cp;
  private Container container;
  private Component comps[];

  public GridBagLayoutCustomizer()
  {
  }

  /**
   * A single field holds the listener, so each call replaces any earlier one.
   */
  public void addPropertyChangeListener(PropertyChangeListener changeListener)
  {
    listener = changeListener;
  }

  private void changeCustomizer()
  {
    // All existing tabs are dropped, so calling setObject again rebuilds the tabs from scratch.
    removeAll();

    for (int i=0; i<comps.length; i++)
    {
      // Each panel gets a copy of the component's constraints, since getConstraints returns a
      // copy.
      GridBagConstraints gbc = layout.getConstraints(comps[i]);
      cp = new GridBagLayoutCustomizerPanel(layout, gbc, comps[i]);
      Container panel = new JPanel();
      // A left-aligned FlowLayout with 1-pixel gaps keeps the panel at its preferred size at the
      // top left of the tab.
      panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
      panel.add(cp);
      addTab(comps[i].getName(), panel);
    }

    setPreferredSize(null);
    Dimension set = getPreferredSize();
    // The stored preferred size is cleared first, so each rebuild starts from the computed size
    // and adds 60 pixels once.
    set.height = set.height + 60;
    setPreferredSize(set);
  }

  public void removePropertyChangeListener(PropertyChangeListener changeListener)
  {
    // Clears the listener whatever argument is passed.
    listener = null;
  }

  public void setObject(Object bean)
  {
    // The bean must be a Container laid out by GridBagLayout; otherwise one of these casts throws
    // ClassCastException.
    container = (Container)bean;
    comps = container.getComponents();
    layout = (GridBagLayout) container.getLayout();
    changeCustomizer();
  }
}
