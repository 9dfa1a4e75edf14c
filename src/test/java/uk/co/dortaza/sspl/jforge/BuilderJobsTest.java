package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/** The jobs of the builder that run here with the hidden strings blank. */
public class BuilderJobsTest {

  /** Edit > Copy: the first selected component goes to the clipboard as a serialized deep copy. */
  @Test
  public void copyPutsTheFirstSelectedComponentOnTheClipboard() {
    JPanel design = new JPanel(null);
    JPanel panel = new JPanel();
    panel.setName("panel1");
    panel.add(new JLabel("Name:"));
    panel.setBounds(10, 20, 120, 40);
    JButton button = new JButton("OK");
    design.add(panel);
    design.add(button);
    Builder.contentArea = design;
    Builder.clipboardData = null;
    Builder.selection = new Vector();
    assertNull(BuilderAPI.getCopiedComponent());

    BuilderAPI.menuCopySelected();
    assertNull(Builder.clipboardData);

    Builder.selection.addElement(new ComponentBounds(panel, panel.getBounds()));
    Builder.selection.addElement(new ComponentBounds(button, button.getBounds()));
    BuilderAPI.menuCopySelected();

    Component copy = BuilderAPI.getCopiedComponent();
    assertTrue(copy instanceof JPanel);
    assertNotSame(panel, copy);
    assertEquals("panel1", copy.getName());
    assertEquals(panel.getBounds(), copy.getBounds());
    assertNull(copy.getParent());
    assertEquals("Name:", ((JLabel) ((JPanel) copy).getComponent(0)).getText());
    assertNotSame(BuilderAPI.getCopiedComponent(), copy);
    assertSame(design, panel.getParent());
    assertEquals(1, panel.getComponentCount());
    assertEquals(2, Builder.selection.size());
  }

  /** BuilderAPI's icon paths: a component that never had an icon property set has none. */
  @Test
  public void iconPathsOfAComponentWithNoPropertySetAreEmpty() {
    assertTrue(BuilderAPI.getIconPathsForComponent(new JLabel("Name:")).isEmpty());
  }
}
