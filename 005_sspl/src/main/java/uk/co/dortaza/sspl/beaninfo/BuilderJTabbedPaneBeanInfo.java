/*
 * Adapts JTabbedPane for a GUI builder. Children are added as tabs, listed in tab order, and only
 * the selected tab is reported as visible. getJavaInitializationStrings writes the pane's tab
 * set-up through BuilderAPI. It generates each tab's component before the lines that add and style
 * that tab, and returns no lines itself. getBeanDescriptor loads the pane class and its customizer
 * class once and caches them in static fields for later calls.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.LayoutManager;
import java.beans.BeanDescriptor;
import java.util.Vector;

import javax.swing.JTabbedPane;
import swingbeaninfo.JTabbedPaneBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.editors.StringEditor;
import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJTabbedPaneBeanInfo extends JTabbedPaneBeanInfo
  implements BuilderComponentBeanInfo
{

  public BuilderJTabbedPaneBeanInfo()
  {
  }

  /**
   * Selecting the child right after adding it makes the new tab the one shown, so
   * getVisibleChildren reports it next.
   */
  public void addComponent(Component parent, Component child)
  {
    ((JTabbedPane)parent).add(child);
    ((JTabbedPane)parent).setSelectedComponent(child);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lookup
   * can sit inside the lazy field-assigning expressions in getBeanDescriptor.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public Component[] getChildren(Component parent)
  {
    Vector v = new Vector();
    JTabbedPane pane = (JTabbedPane)parent;
    // The array has one slot per tab, in tab index order, so a pane with no tabs gives a
    // zero-length array.
    Component kids[] = new Component[pane.getTabCount()];
    
    for (int i=0; i<pane.getTabCount(); i++)
    {
      kids[i] = pane.getComponentAt(i);
    }

    return kids;
  }

  public Container getContent(Component parent)
  {
    return ((Container)parent); 
  }

  public LayoutManager getDefaultLayout()
  {
    // The default layout is whatever a freshly built JTabbedPane installs.
    return ((new JTabbedPane()).getLayout());
  }

  public Image getIcon(int type)
  {
    JTabbedPaneBeanInfo info = new JTabbedPaneBeanInfo();
    return info.getIcon(type);
  }

  public String getJavaConstructorString(Component who)
  {
    return null;
  }

  public String[] getJavaInitializationStrings(Component who)
  {
    JTabbedPane pane = (JTabbedPane)who;
    String name = pane.getName();

    // The pane itself goes to BuilderAPI before any tab lines, so the per-tab lines below follow
    // it in the output.
    BuilderAPI.generatePartComponent(pane, BuilderAPI.getBeanInfo(pane), name, 1);

    // Tab placement is written as its integer value rather than a constant name.
    BuilderAPI.addJavaSourceLine(name + ".setTabPlacement(" + pane.getTabPlacement() +");");

    for (int i=0; i<pane.getTabCount(); i++)
    {
      Component c = pane.getComponentAt(i);

      // Tabs whose content is null produce no lines, but the other tabs still use the pane's own
      // index i in their setEnabledAt and colour lines.
      if (c != null)
      {
        // The child's code is generated first, so the variable named by c.getName() exists before
        // addTab refers to it.
        BuilderAPI.generateComponent(c);
  
        BuilderAPI.addJavaSourceLine("");
        // The title is passed through StringEditor.escape before it is placed between the quotes
        // of the generated string literal.
        BuilderAPI.addJavaSourceLine(name + ".addTab(\""+ StringEditor.escape(pane.getTitleAt(i))+ "\", "+ c.getName()+");");
        BuilderAPI.addJavaSourceLine(name + ".setEnabledAt(" + i + ", "+ pane.isEnabledAt(i)+ ");");
        BuilderAPI.addJavaSourceLine(name + ".setForegroundAt(" + i + ", " + BuilderAPI.generateColor(pane.getForegroundAt(i)) + ");");
        BuilderAPI.addJavaSourceLine(name + ".setBackgroundAt(" + i + ", " + BuilderAPI.generateColor(pane.getBackgroundAt(i)) + ");");
      }
    }

    // Every line has already been emitted through BuilderAPI, so the returned array is empty.
    return new String[0];
  }

  public Component[] getVisibleChildren(Component parent)
  {
    Component comp[] = new Component[1];
    // Only the selected tab counts as visible; when no tab is selected, the single slot holds
    // null.
    comp[0] = ((JTabbedPane)parent).getSelectedComponent();
    return comp;
  }

  public boolean isAddProvided()
  {
    return true;
  }

  public boolean isRemoveProvided()
  {
    return false;
  }

  public Component newInstance()
  {
    return new JTabbedPane();
  }

  public void removeComponent(Component parent, Component child)
  {
  }

  /**
   * Filled lazily by getBeanDescriptor and shared by all instances.
   */
  static Class jTabbedPaneClass;
  static Class jTabbedPaneCustomizerClass;

  public BeanDescriptor getBeanDescriptor()
  {
    // Once the pane class is cached, only the customizer class may still need loading.
    if (jTabbedPaneClass != null)
    {
      return new BeanDescriptor(
        jTabbedPaneClass, jTabbedPaneCustomizerClass != null ? jTabbedPaneCustomizerClass : (jTabbedPaneCustomizerClass = classForName("uk.co.dortaza.sspl.beaninfo.JTabbedPaneCustomizer")));
    }

    // On the first call both classes are loaded and stored, so later calls take the branch above.
    return new BeanDescriptor(
      jTabbedPaneClass = classForName("javax.swing.JTabbedPane"), jTabbedPaneCustomizerClass != null ? jTabbedPaneCustomizerClass : (jTabbedPaneCustomizerClass = classForName("uk.co.dortaza.sspl.beaninfo.JTabbedPaneCustomizer")));
  }
}
