/*
 * Checks two layout BeanInfos of this package: the FlowLayout one as the Introspector finds it
 * through the search path, with its alignment editor, and the GridLayout one built directly.
 */
package pub.java.gui.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.junit.Test;

/** The layout BeanInfos as a builder finds them through the BeanInfo search path. */
public class LayoutBeanInfoTest {

  /**
   * Finds a descriptor by exact name; a missing one fails the test and names the property.
   */
  private static PropertyDescriptor find(final BeanInfo info, final String name) {
    for (final PropertyDescriptor descriptor : info.getPropertyDescriptors()) {
      if (descriptor.getName().equals(name)) {
        return descriptor;
      }
    }
    throw new AssertionError("no property " + name);
  }

  @Test
  public void flowLayoutAlignmentIsEditedThroughItsNamedEditor() throws Exception {
    final String[] path = Introspector.getBeanInfoSearchPath();
    // Only this package is searched, so the Introspector takes FlowLayout's BeanInfo from here.
    Introspector.setBeanInfoSearchPath(new String[] { "pub.java.gui.beans" });
    try {
      // The Introspector caches BeanInfo per class, so the cache is cleared after each change of
      // path.
      Introspector.flushCaches();
      final BeanInfo info = Introspector.getBeanInfo(FlowLayout.class);
      final PropertyDescriptor alignment = find(info, "Alignment");
      assertEquals(LRJustificationEditor.class, alignment.getPropertyEditorClass());
      final PropertyEditor editor = (PropertyEditor) alignment.getPropertyEditorClass().newInstance();
      editor.setAsText("RIGHT");
      // The editor maps the text RIGHT to FlowLayout.RIGHT and writes it back as a qualified
      // constant.
      assertEquals(FlowLayout.RIGHT, ((Integer) editor.getValue()).intValue());
      assertEquals("FlowLayout.RIGHT", editor.getJavaInitializationString());
    } finally {
      // The old path and a cleared cache are restored in finally, so other tests see the default
      // search.
      Introspector.setBeanInfoSearchPath(path);
      Introspector.flushCaches();
    }
  }

  @Test
  public void gridLayoutDescribesItsGapsAndGrid() {
    final GridLayoutBeanInfo info = new GridLayoutBeanInfo();
    final PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
    assertEquals(4, descriptors.length);
    assertEquals("Columns", descriptors[3].getName());
    assertEquals("setColumns", descriptors[3].getWriteMethod().getName());
    assertEquals(GridLayout.class, info.getBeanDescriptor().getBeanClass());
    assertTrue(info.newInstance() instanceof GridLayout);
    assertEquals("new GridLayout(1,1)", info.getJavaConstructorString(info.newInstance()));
  }
}
