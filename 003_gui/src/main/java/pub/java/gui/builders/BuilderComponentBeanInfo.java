/*
 * Contract for component types a builder handles: create an instance, give its default layout, say
 * whether it supplies its own add and remove of children, expose its children and content
 * container, and produce Java source text.
 */
package pub.java.gui.builders;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

public interface BuilderComponentBeanInfo {

  public Component newInstance();

  public LayoutManager getDefaultLayout();

  public boolean isAddProvided();

  public void addComponent(Component parent, Component child);

  public boolean isRemoveProvided();

  public void removeComponent(Component parent, Component child);

  public Component[] getChildren(Component component);

  public Container getContent(Component component);

  public Component[] getVisibleChildren(Component container);

  public String getJavaConstructorString(Component component);

  public String[] getJavaInitializationStrings(Component component);

}
