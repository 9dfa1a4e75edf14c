/*
 * Holds one component added to a TableLayout together with its string constraint, which
 * TableLayout reads directly to lay out each row.
 */
package uk.co.dortaza.sspl.pub;

import java.awt.Component;

/** A cell in the layout manager
 */
class LayoutCell {

  private final TableLayout layout;

  Component component;
  String constraint;

  //***************************************************************
  LayoutCell(TableLayout layout, Component component, String constraint) {
    this.layout = layout;
    this.component = component;
    this.constraint = constraint;
  }

} /* end LayoutCell */
