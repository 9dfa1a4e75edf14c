/*
 * Stands in for javax.swing.JLabelBeanInfo, the BeanInfo of JLabel in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JLabel itself.
 */
package swingbeaninfo;

import javax.swing.JLabel;

public class JLabelBeanInfo extends SwingBeanInfo {

    public JLabelBeanInfo() {
        super(JLabel.class);
    }
}
