/*
 * Contract for layout descriptors: install a layout on a container, compare two layouts by
 * settings, supply Java source text, and create new instances.
 */
package pub.java.gui.builders;

import java.awt.Container;
import java.awt.LayoutManager;

public interface BuilderLayoutBeanInfo {

  public void addLayout(Container container);

  public boolean compare(LayoutManager layoutOne, LayoutManager layoutTwo);

  public String getJavaConstructorString(LayoutManager layout);

  public String[] getJavaInitializationStrings(Container container);

  public LayoutManager newInstance();

}
