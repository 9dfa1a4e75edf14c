/*
 * Lets a user edit a BorderLayout inside a builder. setObject reads the container's layout and
 * children, fills the gap fields and builds one row of five radio buttons per child. Every key
 * release in a gap field and every button click calls customizerChanged, which writes the gaps
 * back, re-adds each child under its selected constraint and notifies the one stored listener.
 * setObject must run before any such event, since layout, container, cp and comps are null until
 * then.
 */
package java.awt;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JRadioButton;
import com.sun.java.swing.text.JTextComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class BorderLayoutCustomizer extends BorderLayoutCustomizerGui
    implements Customizer, KeyListener, ActionListener {

  private PropertyChangeListener listener;
  private BorderLayout           layout;
  private Container              container;
  // the 'ConstraintPanel' are manufactured on the fly and added to the pnlList
  private ConstraintPanel       cp[];
  /**
   * Snapshot of the container's children; its order holds even after customizerChanged re-adds
   * them and so changes the container's own child order.
   */
  private Component             comps[];

  /* The ConstraintPanel is a panel with a JLabel and 5 JRadioButtons
   * for the component name and BorderLayout constraint, respectively.
   */
  private static class ConstraintPanel extends JPanel {
    JLabel        compName;
    /**
     * Index order C, N, S, E, W is the constraint index used by changeCustomizer and
     * customizerChanged.
     */
    JRadioButton  compCons[];
    private BorderLayoutCustomizer outer;

    ConstraintPanel(BorderLayoutCustomizer blCustomizer, String name) {
        outer = blCustomizer;
        compName = new JLabel();
        compCons = new JRadioButton[5];
        compCons[0] = new JRadioButton("C");
        compCons[1] = new JRadioButton("N");
        compCons[2] = new JRadioButton("S");
        compCons[3] = new JRadioButton("E");
        compCons[4] = new JRadioButton("W");
        setSize(270,21);
        compName.setPreferredSize(new Dimension(75, 21));
        compName.setText(name);
        compName.setToolTipText(name);
        setLayout(new FlowLayout());
        add(compName);
        for ( int i=0 ; i < compCons.length; i++) {
            add(compCons[i]);
        }
    }
  }

  // Handles button clicks, deselecting all others in the same group
  private class BLButtonGroup implements ActionListener {

    /**
     * buttons[g] holds the buttons of group g; one button can belong to several groups.
     */
    Vector   buttons[];
    ActionListener listener;
    int numGroups;

    BLButtonGroup(int groups) {
      numGroups = groups;
      buttons = new Vector[groups];
      for (int i=0; i<groups; i++)
        buttons[i] = new Vector();
    }

    void add(AbstractButton b, int index) {
      buttons[index].addElement(b);
      b.addActionListener(this);
    }

    void addActionListener(ActionListener a) {
      listener = a;
    }

    /**
     * Clears every other button in each group that holds the source, then forwards the event. With
     * two children there are seven groups: clicking child 1's N clears child 1's other buttons
     * (group 6) and child 0's N (group 1).
     */
    public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      AbstractButton b;
      for (int i=0; i<numGroups; i++) {
        if (buttons[i].contains(src)) {
          for (int j=0; j<buttons[i].size(); j++) {
            b = (AbstractButton)buttons[i].elementAt(j);
            if (b != src)
              b.setSelected(false);
          }
        }
      }
      if (listener != null)
        listener.actionPerformed(e);
    }
  }


  public BorderLayoutCustomizer() {
      txtHGap.addKeyListener(this);
      txtVGap.addKeyListener(this);
  }

  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    listener = pcl;
  }

  /**
   * Clears the single stored listener whatever is passed.
   */
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    listener = null;
  }

  public void setObject(Object theBean) {
    container = (Container) theBean;
    layout = (BorderLayout)container.getLayout();
    changeCustomizer();
  }

  private void changeCustomizer() {
    txtHGap.setText(String.valueOf(layout.getHgap()));
    txtVGap.setText(String.valueOf(layout.getVgap()));
    comps = container.getComponents();
    cp = new ConstraintPanel[comps.length];
    // Groups 0 to 4 are one per constraint, groups 5 and up one per child.
    int num = 5 + comps.length;
    BLButtonGroup blg = new BLButtonGroup(num);
    blg.addActionListener(this);

    for (int i = 0 ; i < comps.length; i++) {
      cp[i] = new ConstraintPanel(this, comps[i].getName());

      for ( int j = 0; j < 5; j++) {
          /* Each button is grouped both by its component and by its
          * constraint: one constraint per component, and only one
          * component per constraint.
          */
          blg.add(cp[i].compCons[j], i+5);
          blg.add(cp[i].compCons[j], j);

      }
      // Preselects the button for the child's current slot; a child in no slot starts with nothing
      // selected.
      if (layout.center == comps[i]) {
          cp[i].compCons[0].setSelected(true);
      } else if (layout.north == comps[i]) {
          cp[i].compCons[1].setSelected(true);
      } else if (layout.south == comps[i]) {
          cp[i].compCons[2].setSelected(true);
      } else if (layout.east == comps[i]) {
          cp[i].compCons[3].setSelected(true);
      } else if (layout.west == comps[i]) {
          cp[i].compCons[4].setSelected(true);
      }
      pnlList.add(cp[i]);
    }
    // Gives each row 21 pixels of height.
    pnlList.setSize(280,21*comps.length);
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Runs on every key release, so the gaps update while typing.
   */
  public void keyReleased(KeyEvent e) {
    customizerChanged();
  }

  public void keyTyped(KeyEvent e) {
  }

  public void actionPerformed(ActionEvent e) {
    customizerChanged();
  }

  private void customizerChanged() {
      try {
        // A gap text that does not parse skips the rest of the gap update, so when the horizontal
        // one fails the vertical one is not applied either.
        layout.setHgap(Integer.parseInt(txtHGap.getText()));
        layout.setVgap(Integer.parseInt(txtVGap.getText()));

      } catch (NumberFormatException e) {
       // Ignore.
      }

      // Now move the components according to their constraints
      for (int i = 0 ; i < cp.length; i++) {
          // Removing first takes the child out of its old slot before add places it under the new
          // constraint string; a child with no button selected is left where it is.
          if (cp[i].compCons[0].isSelected()) {
              container.remove(comps[i]);
              container.add(comps[i], "Center");
          } else if (cp[i].compCons[1].isSelected()) {
              container.remove(comps[i]);
              container.add(comps[i], "North");
          } else if (cp[i].compCons[2].isSelected()) {
              container.remove(comps[i]);
              container.add(comps[i], "South");
          } else if (cp[i].compCons[3].isSelected()) {
              container.remove(comps[i]);
              container.add(comps[i], "East");
          } else if (cp[i].compCons[4].isSelected()) {
              container.remove(comps[i]);
              container.add(comps[i], "West");
          }
      }

    // A null property name signals that the container may have changed in any way.
    if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(container, null, null, null));
  }

}
