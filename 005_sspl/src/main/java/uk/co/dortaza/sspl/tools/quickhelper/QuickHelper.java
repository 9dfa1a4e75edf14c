/*
 * Shows short help for the first selected design component in a read-only text area and keeps it
 * current. The frame registers with BuilderMulticaster when built and removes itself once the
 * window is closed. Selection, destruction and reset events each rebuild the text through
 * showHelp. The text is a heading of name and class, then the bean's description and one line per
 * visible property, taken from the builder's BeanInfo or else from the Introspector.
 */
package uk.co.dortaza.sspl.tools.quickhelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

/** The Quick Helper (Tools > Quick Helper): a small window of short help
 * about the selected component, from its BeanInfo's bean descriptor and
 * property descriptions. It follows the selection.
 */
public class QuickHelper extends JFrame implements BuilderUpdateListener {

  private JTextArea helpText = new JTextArea(14, 40);

  /** Create and show the Quick Helper.
   */
  //***************************************************************
  public QuickHelper() {
    super("Quick Helper");
    helpText.setEditable(false);
    helpText.setLineWrap(true);
    helpText.setWrapStyleWord(true);
    getContentPane().add(new JScrollPane(helpText), BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Closing disposes the frame, which fires windowClosed; removing the listener there stops a
    // closed helper from being updated.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent ev) {
        BuilderMulticaster.removeUpdateListener(QuickHelper.this);
      }
    });
    BuilderMulticaster.addUpdateListener(this);
    // Filling the text here means the frame opens already showing the current selection.
    showHelp();
    pack();
    setLocationRelativeTo(BuilderAPI.getTopFrame());
    setVisible(true);
  } /* end constructor */

  /** Follow the selection.
   * @param updateEvent The update event that has occurred.
   */
  //***************************************************************
  public void updateOccurred(BuilderUpdateEvent updateEvent) {
    int type = updateEvent.getEventType();
    if (type == BuilderUpdateEvent.COMPONENT_SELECTED
        || type == BuilderUpdateEvent.COMPONENT_WAS_SELECTED
        || type == BuilderUpdateEvent.COMPONENT_DESTROYED
        || type == BuilderUpdateEvent.BUILDER_RESET)
      showHelp();
  } /* end updateOccurred */

  /** Write the help for the first selected component.
   */
  //***************************************************************
  private void showHelp() {
    Component[] selected = BuilderAPI.getCurrentSelectedComponents();
    // An empty selection or a null first slot shows a fixed message instead.
    if (selected.length == 0 || selected[0] == null) {
      helpText.setText("No component selected.");
      return;
    }
    Component component = selected[0];
    StringBuffer text = new StringBuffer();
    // A component without a name shows as null in the heading, because StringBuffer appends a null
    // String as that word.
    text.append(component.getName()).append(" (").append(component.getClass().getName()).append(")\n");
    BeanInfo info = beanInfoOf(component);
    if (info != null) {
      BeanDescriptor bean = info.getBeanDescriptor();
      // A feature's short description falls back to its name when none was set, so a text equal to
      // the name counts as no description.
      if (bean != null && bean.getShortDescription() != null
          && !bean.getShortDescription().equals(bean.getName()))
        text.append(bean.getShortDescription()).append('\n');
      PropertyDescriptor[] properties = info.getPropertyDescriptors();
      if (properties != null && properties.length > 0) {
        text.append("\nProperties:\n");
        for (int i = 0; i < properties.length; i++) {
          if (properties[i].isHidden())
            continue;
          text.append("  ").append(properties[i].getDisplayName());
          String description = properties[i].getShortDescription();
          // Without a real description the line shows the property's type name instead, such as
          // java.awt.Color. An indexed property with no plain accessor has a null type and gets
          // its name alone.
          if (description != null && !description.equals(properties[i].getDisplayName()))
            text.append(": ").append(description);
          else if (properties[i].getPropertyType() != null)
            text.append(": ").append(properties[i].getPropertyType().getName());
          text.append('\n');
        }
      }
    }
    helpText.setText(text.toString());
    // Moving the caret to 0 scrolls the view back to the top of the new text.
    helpText.setCaretPosition(0);
  } /* end showHelp */

  /** The builder's BeanInfo of a component, or the Introspector's.
   * @param component The component.
   * @return Its BeanInfo, or null.
   */
  //***************************************************************
  private static BeanInfo beanInfoOf(Component component) {
    BeanInfo[] infos = BuilderAPI.getBeanInfo(component);
    // The builder's first BeanInfo wins, and the Introspector is asked only if the builder gives
    // none. A failure there yields null, which leaves only the heading.
    if (infos != null && infos.length > 0 && infos[0] != null)
      return infos[0];
    try {
      return Introspector.getBeanInfo(component.getClass());
    }
    catch (IntrospectionException ex) {
      return null;
    }
  } /* end beanInfoOf */

} /* end QuickHelper */
