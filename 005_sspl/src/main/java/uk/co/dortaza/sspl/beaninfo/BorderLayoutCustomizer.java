/*
 * Swing customizer that edits a container's BorderLayout through gap text fields and a row of
 * C/N/S/E/W radio buttons for each child. setObject must come first: it captures the container and
 * its layout, then changeCustomizer fills the fields and builds the rows. A key release in a gap
 * field, or a radio click forwarded by BLButtonGroup, runs customizerChanged. That method writes
 * the gaps back, re-adds each child under its chosen region, relays out the container and notifies
 * the single stored PropertyChangeListener.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BorderLayoutCustomizer extends BorderLayoutCustomizerGui implements Customizer, KeyListener, ActionListener {
    /**
     * Holds at most one listener; each add replaces the previous one.
     */
    private PropertyChangeListener listener;
    private BorderLayout layout;
    private Container container;
    /**
     * cp and comps are parallel arrays, so row i edits child i. Both are rebuilt in
     * changeCustomizer.
     */
    private ConstraintPanel[] cp;
    private Component[] comps;

    public BorderLayoutCustomizer() {
        // The gap fields come from the superclass. Radio buttons get their listener later, in
        // changeCustomizer.
        txtHGap.addKeyListener(this);
        txtVGap.addKeyListener(this);
    }
    public void actionPerformed(ActionEvent e) {
        customizerChanged();
    }
    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        listener = propertyChangeListener;
    }
    private void changeCustomizer() {
        // Gap fields show the layout's current values, and the child list is taken at this moment.
        txtHGap.setText(String.valueOf(layout.getHgap()));
        txtVGap.setText(String.valueOf(layout.getVgap()));
        comps = container.getComponents();
        cp = new ConstraintPanel[comps.length];
        for(int i = 0; i < comps.length; i++) {
            cp[i] = new ConstraintPanel(this);
        }

        // Groups 0-4 keep each position taken by one component only;
        // group 5+j keeps one position per component.
        BLButtonGroup bl = new BLButtonGroup(5 + comps.length);
        // Actions forwarded by the group reach actionPerformed and then customizerChanged.
        bl.addActionListener(this);
        for(int j=0;j<comps.length;j++) {
          for(int i=0;i<5;i++) {
            bl.add(cp[j].compCons[i], 5+j);
            bl.add(cp[j].compCons[i], i);
          }
          // Setting the selection this way fires no ActionEvent, so building the rows does not
          // trigger customizerChanged. A child in no region gets no button selected.
          if(BuilderAPI.getNamedFieldValue("center", layout) == comps[j]) {
              cp[j].compCons[0].setSelected(true);
          } else if(BuilderAPI.getNamedFieldValue("north", layout) == comps[j]) {
              cp[j].compCons[1].setSelected(true);
          } else if(BuilderAPI.getNamedFieldValue("south", layout) == comps[j]) {
              cp[j].compCons[2].setSelected(true);
          } else if(BuilderAPI.getNamedFieldValue("east", layout) == comps[j]) {
              cp[j].compCons[3].setSelected(true);
          } else if(BuilderAPI.getNamedFieldValue("west", layout) == comps[j]) {
              cp[j].compCons[4].setSelected(true);
          }
        }
        for(int i = 0; i < comps.length; i++) {
            JLabel name = new JLabel(comps[i].getName());
            Dimension d = name.getPreferredSize();
            // The 100-pixel width matches the gap labels in BorderLayoutCustomizerGui, so names
            // and rows line up in one column.
            d.width = 100;
            name.setPreferredSize(d);
            name.setForeground(BuilderAPI.getTextColor());
            name.setToolTipText(comps[i].getName());
            add(name, "FIELD");
            add(cp[i], "FIELD");
        }
    }
    private void customizerChanged() {
        try {
            // hgap is applied before vgap is parsed. Valid hgap text with empty or non-numeric
            // vgap text still updates hgap, and the exception is ignored.
            layout.setHgap(Integer.parseInt(txtHGap.getText()));
            layout.setVgap(Integer.parseInt(txtVGap.getText()));
        } catch(NumberFormatException nfe) {}
        for(int i = 0; i < cp.length; i++) {
            if(cp[i].compCons[0].isSelected()) {
                // Each child is removed and then re-added with the BorderLayout constraint string,
                // so the layout records it under the chosen region. A child with no selected
                // button is left where it is.
                container.remove(comps[i]);
                container.add(comps[i], "Center");
            } else if(cp[i].compCons[1].isSelected()) {
                container.remove(comps[i]);
                container.add(comps[i], "North");
            } else if(cp[i].compCons[2].isSelected()) {
                container.remove(comps[i]);
                container.add(comps[i], "South");
            } else if(cp[i].compCons[3].isSelected()) {
                container.remove(comps[i]);
                container.add(comps[i], "East");
            } else if(cp[i].compCons[4].isSelected()) {
                container.remove(comps[i]);
                container.add(comps[i], "West");
            }
        }
        // Relays out and repaints the container so new regions and gaps appear at once.
        container.invalidate();
        container.validate();
        container.repaint();
        // The event's source is the container, and its null property name signals an unspecified
        // change.
        if(listener != null) listener.propertyChange(new PropertyChangeEvent(container, null, null, null));
    }
    @Override
    public void keyPressed(KeyEvent e) {
    }
    @Override
    public void keyReleased(KeyEvent e) {
        customizerChanged();
    }
    @Override
    public void keyTyped(KeyEvent e) {
    }
    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // Clears the stored listener whatever the argument is.
        listener = null;
    }
    @Override
    public void setObject(Object o) {
        // The object must be a Container using a BorderLayout, otherwise the casts throw
        // ClassCastException.
        container = (Container)o;
        layout = (BorderLayout)(container).getLayout();
        changeCustomizer();
    }
    /**
     * Row of five radio buttons for one child. The index order 0=C, 1=N, 2=S, 3=E, 4=W is what
     * changeCustomizer and customizerChanged rely on.
     */
    private static class ConstraintPanel extends JPanel {
        private final BorderLayoutCustomizer outer;
        JLabel compName;
        JRadioButton[] compCons;

        ConstraintPanel(BorderLayoutCustomizer outer) {
            this.outer = outer;
            compName = new JLabel();
            compCons = new JRadioButton[5];
            compCons[0] = new JRadioButton("C");
            compCons[1] = new JRadioButton("N");
            compCons[2] = new JRadioButton("S");
            compCons[3] = new JRadioButton("E");
            compCons[4] = new JRadioButton("W");
            // GridLayout(1, 0) keeps all five buttons in a single row of equal cells.
            setLayout(new GridLayout(1, 0));
            for(int i = 0; i < compCons.length; i++) {
                compCons[i].setBackground(BuilderAPI.getHighColor());
                compCons[i].setForeground(BuilderAPI.getTextColor());
                add(compCons[i]);
            }
        }
    }
/**
 * Unlike ButtonGroup, a button can belong to several groups. On any action it deselects every
 * other button in each group that contains the source, then forwards the event to one listener.
 */
private class BLButtonGroup implements ActionListener {
  Vector[] buttons;
  ActionListener listener;
  int numGroups;
  BLButtonGroup(int ng) {
   numGroups = ng;
   buttons = new Vector[ng];
   for(int i=0;i<ng;i++) buttons[i] = new Vector();
  }
  public void actionPerformed(ActionEvent ae) {
    Object o = ae.getSource();
    for(int i=0;i<numGroups;i++) {
     // Vector.contains uses equals, which for these buttons is identity.
     if(buttons[i].contains(o)) {
      for(int j=0;j<buttons[i].size();j++) {
       AbstractButton a = (AbstractButton)buttons[i].elementAt(j);
       // Clicking child 0's N deselects child 1's N (group 1) and child 0's C, S, E and W (group
       // 5).
       if(a != o) a.setSelected(false);
      }
     }
    }
    if(listener != null) listener.actionPerformed(ae);
  }
  void add(AbstractButton b,int group) {
   buttons[group].addElement(b);
   b.addActionListener(this);
  }
  void addActionListener(ActionListener listener) {
    // Only one forward target is kept; a later call replaces it.
    this.listener = listener;
  }
}
}
