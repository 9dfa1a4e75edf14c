package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The registry that keeps every component name of the design unique. */
public class NameRegistryTest {

  @Test
  public void newComponentsGetTheirClassNameLowerCasedAndTheNextFreeNumber() {
    // as Builder names a new or pasted component: generate from the class name, then register
    NameRegistry.initialize();
    String first = NameRegistry.generateUniqueName("JButton");
    assertEquals("jbutton0", first);
    NameRegistry.register(first);
    assertTrue(NameRegistry.contains("jbutton0"));
    String second = NameRegistry.generateUniqueName("JButton");
    assertEquals("jbutton1", second);
    NameRegistry.register(second);
    assertEquals("jbutton2", NameRegistry.generateUniqueName("JBUTTON"));
    // a new design starts with no names taken
    NameRegistry.initialize();
    assertFalse(NameRegistry.contains("jbutton0"));
    assertEquals("jbutton0", NameRegistry.generateUniqueName("JButton"));
  }

  @Test
  public void aGivenNameIsKeptWhileFreeAndNumberedOnceTaken() {
    // as a loaded design's or the source writer's names go through makeUniqueName
    NameRegistry.initialize();
    assertEquals("okButton", NameRegistry.makeUniqueName("okButton"));
    NameRegistry.register("okButton");
    assertEquals("okButton0", NameRegistry.makeUniqueName("okButton"));
    NameRegistry.register("okButton0");
    assertEquals("okButton1", NameRegistry.makeUniqueName("okButton"));
    // a deleted component frees its name
    NameRegistry.unregister("okButton");
    assertFalse(NameRegistry.contains("okButton"));
    assertTrue(NameRegistry.contains("okButton0"));
    assertEquals("okButton", NameRegistry.makeUniqueName("okButton"));
  }
}
