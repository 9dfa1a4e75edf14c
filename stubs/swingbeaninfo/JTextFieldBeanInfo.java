/*
 * Stands in for javax.swing.JTextFieldBeanInfo, the BeanInfo of JTextField in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JTextField itself.
 */
package swingbeaninfo;

import javax.swing.JTextField;

public class JTextFieldBeanInfo extends SwingBeanInfo {

    public JTextFieldBeanInfo() {
        super(JTextField.class);
    }
}
