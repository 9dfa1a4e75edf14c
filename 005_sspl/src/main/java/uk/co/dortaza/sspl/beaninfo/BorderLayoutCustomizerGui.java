/*
 * Base panel for the BorderLayout customizer: a one-column TableLayout with labelled text fields
 * for horizontal and vertical gap. The fields are public so BorderLayoutCustomizer can attach key
 * listeners and read and write their text. Each label is fixed at 100 pixels wide so the rows line
 * up with the per-child labels the subclass adds later.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.TableLayout;

public class BorderLayoutCustomizerGui extends JPanel {
    /**
     * Gap text is parsed as an integer by the subclass; text that does not parse leaves the layout
     * unchanged.
     */
    public JTextField txtHGap;
    public JTextField txtVGap;
    public BorderLayoutCustomizerGui() {
        this.setName("jpanel0");
        this.setBackground(BuilderAPI.getMediumColor());
        this.setLayout(new TableLayout(1));
            txtHGap = new JTextField();
            txtHGap.setColumns(5);
            txtHGap.setBackground(BuilderAPI.getHighColor());
            txtHGap.setForeground(BuilderAPI.getEntryColor());
            txtHGap.setName("txtHGap");
            JLabel jLabel = new JLabel();
            Dimension d = jLabel.getPreferredSize();
            // Only the width is overridden; the height stays at the label's own preferred height.
            d.width = 100;
            jLabel.setPreferredSize(d);
            jLabel.setForeground(BuilderAPI.getTextColor());
            jLabel.setText("Horizontal Gap: ");
            add(jLabel, "FIELD");
            add(txtHGap, "FIELD");
            txtVGap = new JTextField();
            txtVGap.setColumns(5);
            txtVGap.setBackground(BuilderAPI.getHighColor());
            txtVGap.setForeground(BuilderAPI.getEntryColor());
            txtVGap.setName("txtVGap");
            JLabel jLabel1 = new JLabel();
            d = jLabel1.getPreferredSize();
            d.width = 100;
            jLabel1.setPreferredSize(d);
            jLabel1.setForeground(BuilderAPI.getTextColor());
            jLabel1.setText("Vertical Gap: ");
            add(jLabel1, "FIELD");
            add(txtVGap, "FIELD");
    }
}
