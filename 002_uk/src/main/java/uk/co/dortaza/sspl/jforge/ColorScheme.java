/*
 * Serializable holder for a named scheme made of two strings and five colors. The constructor
 * stores every argument as given, with no checks, copies or defaults, so null arguments stay null.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.io.Serializable;

class ColorScheme implements Serializable {
  String label;
  String text;
  Color background;
  Color foreground;
  Color border;
  Color selection;
  Color highlight;

  String name;
  ColorScheme(String name, String label,
              String text, Color background, Color foreground, Color border,
              Color selection, Color highlight) {
    super();
    this.name = name;
    this.label = label;
    this.text = text;
    this.background = background;
    this.foreground = foreground;
    this.border = border;
    this.selection = selection;
    this.highlight = highlight;

  }
}
