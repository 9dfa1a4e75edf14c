package uk.co.dortaza.sspl.jforge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 002's component names: lower-case prefix plus one counter shared by all prefixes, skipping taken names. */
public class BuilderNameGeneratorTest {

  @Test
  public void generatedNamesSkipTakenOnesAndShareOneCounter() {
    BuilderNameGenerator.reset();
    assertEquals("jlabel0", BuilderNameGenerator.generateName("JLabel"));

    BuilderNameGenerator.addName("jlabel1");
    BuilderNameGenerator.addName("jlabel2");
    assertEquals("jlabel3", BuilderNameGenerator.generateName("JLabel"));
    assertEquals("jbutton4", BuilderNameGenerator.generateName("JButton"));

    BuilderNameGenerator.reset();
    assertEquals("panel0", BuilderNameGenerator.generateName("panel"));
  }
}
