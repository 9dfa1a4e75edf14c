/*
 * Checks what the source writer gets from the BoxLayout and GridBagLayout BeanInfos and from
 * StringEditor. That covers the installed layout and its lines of code, whether one layout still
 * matches another, and a String property written as an escaped literal.
 */
package uk.co.dortaza.sspl.beaninfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

import uk.co.dortaza.sspl.editors.StringEditor;

/** What the layout BeanInfos and the String editor give the source writer. */
public class LayoutBeanInfoJavaStringsTest {

  /**
   * Names matter here, because the written lines use each component's name as its variable.
   */
  private static JButton named(String name) {
    JButton button = new JButton("x");
    button.setName(name);
    return button;
  }

  // a GridBagLayout after a layout pass, its panel wider than needed by extraWidth
  private static GridBagLayout laidOut(String text, double weightx, int extraWidth) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = weightx;
    panel.add(new JButton(text), gbc);
    // The panel gets its preferred size plus extraWidth and is then laid out, so the GridBagLayout
    // computes its layout for that width.
    panel.setSize(panel.getPreferredSize().width + extraWidth, panel.getPreferredSize().height);
    panel.doLayout();
    return (GridBagLayout) panel.getLayout();
  }

  @Test
  public void boxLayoutIsWrittenVerticalOnItsContainerWithEachChildAdded() {
    BoxLayoutBeanInfo info = new BoxLayoutBeanInfo();
    JPanel panel = new JPanel();
    panel.setName("panel1");
    info.addLayout(panel);
    BoxLayout installed = (BoxLayout) panel.getLayout();
    assertEquals(BoxLayout.Y_AXIS, installed.getAxis());
    assertSame(panel, installed.getTarget());
    panel.add(named("ok"));
    panel.add(named("cancel"));
    // The layout variable is the container's name plus Layout, and each child is added in the
    // order it joined.
    assertArrayEquals(new String[] {
        "BoxLayout panel1Layout = new BoxLayout(panel1,BoxLayout.Y_AXIS);",
        "panel1.setLayout(panel1Layout);",
        "panel1.add(ok);",
        "panel1.add(cancel);" }, info.getJavaInitializationStrings(panel));
  }

  @Test
  public void compareTellsWhetherTheLayoutStillMatches() {
    BoxLayoutBeanInfo box = new BoxLayoutBeanInfo();
    JPanel panel = new JPanel();
    BoxLayout one = new BoxLayout(panel, BoxLayout.Y_AXIS);
    assertTrue(box.compare(one, one));
    // BoxLayouts match only when they are the same object, even with the same target and axis.
    assertFalse(box.compare(one, new BoxLayout(panel, BoxLayout.Y_AXIS)));

    GridBagLayoutBeanInfo gridBag = new GridBagLayoutBeanInfo();
    assertTrue(gridBag.newInstance() instanceof GridBagLayout);
    assertTrue(gridBag.compare(new GridBagLayout(), new GridBagLayout()));
    assertTrue(gridBag.compare(laidOut("a", 1.0, 0), laidOut("a", 1.0, 0)));
    // origin, then grid dimensions, then weights must match
    assertFalse(gridBag.compare(laidOut("a", 0.0, 0), laidOut("a", 0.0, 100)));
    assertFalse(gridBag.compare(new GridBagLayout(), laidOut("a", 0.0, 0)));
    // The longer text widens the column, so the grid dimensions differ.
    assertFalse(gridBag.compare(laidOut("a", 0.0, 0), laidOut("a longer text", 0.0, 0)));
    assertFalse(gridBag.compare(laidOut("a", 0.0, 0), laidOut("a", 1.0, 0)));
    assertFalse(gridBag.compare(new GridBagLayout(), one));
  }

  @Test
  public void stringPropertyIsWrittenAsAJavaLiteral() {
    StringEditor editor = new StringEditor();
    editor.setValue("Say \"Hi\" to C:\\temp");
    // Quotes and backslashes each get a backslash, and the whole value is wrapped in quotes.
    assertEquals("\"Say \\\"Hi\\\" to C:\\\\temp\"", editor.getJavaInitializationString());
  }
}
