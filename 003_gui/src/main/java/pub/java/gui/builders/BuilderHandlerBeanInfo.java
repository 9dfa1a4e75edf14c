/*
 * Contract for attaching handlers to a given component.
 */
package pub.java.gui.builders;

import java.awt.Component;

public interface BuilderHandlerBeanInfo {

  public void attachHandlers(Component component);

}
