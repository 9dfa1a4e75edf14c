/*
 * Lets a custom editor report whether it may be shut down.
 */
package pub.java.gui.builders;

public interface BuilderCustomEditorInterface {

  public boolean isEditorReadyToShutdown();

}
