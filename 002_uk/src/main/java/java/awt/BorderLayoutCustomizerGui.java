/*
 * Builds the customizer's fixed widgets: a list panel for constraint rows and two gap text fields,
 * each captioned by two stacked labels. The fields are public so the subclass can attach listeners
 * and fill pnlList. With no layout manager, each child is placed by absolute bounds inside a 241
 * by 202 panel.
 */
package java.awt;

public class BorderLayoutCustomizerGui extends com.sun.java.swing.JPanel {

  /**
   * Holds one row per child; the grid set below stacks them in a single column.
   */
  public com.sun.java.swing.JPanel pnlList;
  public com.sun.java.swing.JTextField txtHGap;
  public com.sun.java.swing.JLabel jlabel3;
  public com.sun.java.swing.JLabel jlabel4;
  public com.sun.java.swing.JLabel jlabel5;
  public com.sun.java.swing.JTextField txtVGap;
  public com.sun.java.swing.JLabel jlabel7;
 
  public BorderLayoutCustomizerGui() {
    Color[] colors = new Color[8];
    colors[0] = new Color(0, 0, 0);
    colors[1] = new Color(255, 0, 0);
    colors[2] = new Color(0, 255, 0);
    colors[3] = new Color(0, 0, 255);
    colors[4] = new Color(255, 255, 255);
    colors[5] = new Color(255, 255, 0);
    colors[6] = new Color(0, 255, 255);
    colors[7] = new Color(255, 0, 255);
    setBounds(0, 0, 241, 202);
    setName("jpanel0");
    setBackground(new Color(174, 178, 195));
    setForeground(new Color(0, 0, 0));
    // With no layout manager, each child below needs explicit bounds to get a position and size.
    setLayout(null);

    pnlList = new com.sun.java.swing.JPanel();
    pnlList.setName("pnlList");
    pnlList.setBounds(1, 41, 230, 131);
    pnlList.setDoubleBuffered(true);
    pnlList.setBackground(new Color(174, 178, 195));
    pnlList.setForeground(new Color(0, 0, 0));
    pnlList.setEnabled(true);
    pnlList.setOpaque(true);
    // Zero rows with one column lets the grid add one row for each panel added.
    pnlList.setLayout(new GridLayout(0,1));
    add(pnlList);

    // Holds the horizontal gap as typed text; the subclass parses it on each key release.
    txtHGap = new com.sun.java.swing.JTextField();
    txtHGap.setName("txtHGap");
    txtHGap.setBounds(70, 11, 43, 25);
    add(txtHGap);
    txtHGap.setDoubleBuffered(false);
    txtHGap.setBackground(new Color(174, 178, 195));
    txtHGap.setForeground(new Color(0, 0, 0));
    txtHGap.setEnabled(true);
    // Zero columns leaves the width to the bounds set above rather than to a column count.
    txtHGap.setColumns(0);
    txtHGap.setScrollOffset(0);
    txtHGap.setLayout(null);

    // jlabel3 and jlabel4 sit one above the other, captioning the horizontal field as "Horizontal"
    // over "Gap".
    jlabel3 = new com.sun.java.swing.JLabel();
    jlabel3.setName("jlabel3");
    jlabel3.setBounds(5, 14, 65, 12);
    add(jlabel3);
    jlabel3.setDoubleBuffered(false);
    jlabel3.setBackground(new Color(174, 178, 195));
    jlabel3.setForeground(new Color(0, 0, 0));
    jlabel3.setEnabled(true);
    jlabel3.setText("Horizontal");
    jlabel3.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
    jlabel3.setHorizontalAlignment(com.sun.java.swing.SwingConstants.LEFT);
    jlabel3.setLayout(null);

    jlabel4 = new com.sun.java.swing.JLabel();
    jlabel4.setName("jlabel4");
    jlabel4.setBounds(33, 25, 30, 13);
    add(jlabel4);
    jlabel4.setDoubleBuffered(false);
    jlabel4.setBackground(new Color(174, 178, 195));
    jlabel4.setForeground(new Color(0, 0, 0));
    jlabel4.setEnabled(true);
    jlabel4.setText("Gap");
    jlabel4.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
    jlabel4.setHorizontalAlignment(com.sun.java.swing.SwingConstants.RIGHT);
    jlabel4.setLayout(null);

    // jlabel5 and jlabel7 do the same for the vertical field on the right.
    jlabel5 = new com.sun.java.swing.JLabel();
    jlabel5.setName("jlabel5");
    jlabel5.setBounds(115, 14, 60, 13);
    add(jlabel5);
    jlabel5.setDoubleBuffered(false);
    jlabel5.setBackground(new Color(174, 178, 195));
    jlabel5.setForeground(new Color(0, 0, 0));
    jlabel5.setEnabled(true);
    jlabel5.setText("Vertical");
    jlabel5.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
    jlabel5.setHorizontalAlignment(com.sun.java.swing.SwingConstants.RIGHT);
    jlabel5.setLayout(null);

    // Vertical gap field, level with txtHGap at y 11.
    txtVGap = new com.sun.java.swing.JTextField();
    txtVGap.setName("txtVGap");
    txtVGap.setBounds(179, 11, 43, 25);
    add(txtVGap);
    txtVGap.setDoubleBuffered(false);
    txtVGap.setBackground(new Color(174, 178, 195));
    txtVGap.setForeground(new Color(0, 0, 0));
    txtVGap.setEnabled(true);
    txtVGap.setColumns(0);
    txtVGap.setScrollOffset(0);
    txtVGap.setLayout(null);

    jlabel7 = new com.sun.java.swing.JLabel();
    jlabel7.setName("jlabel7");
    jlabel7.setBounds(143, 25, 30, 13);
    add(jlabel7);
    jlabel7.setDoubleBuffered(false);
    jlabel7.setBackground(new Color(174, 178, 195));
    jlabel7.setForeground(new Color(0, 0, 0));
    jlabel7.setEnabled(true);
    jlabel7.setText("Gap");
    jlabel7.setVerticalAlignment(com.sun.java.swing.SwingConstants.CENTER);
    jlabel7.setHorizontalAlignment(com.sun.java.swing.SwingConstants.RIGHT);
    jlabel7.setLayout(null);

  }

}
