/*
 * Stands in for javax.swing.JComboBoxBeanInfo, the BeanInfo of JComboBox in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JComboBox itself.
 */
package swingbeaninfo;

import javax.swing.JComboBox;

public class JComboBoxBeanInfo extends SwingBeanInfo {

    public JComboBoxBeanInfo() {
        super(JComboBox.class);
    }
}
