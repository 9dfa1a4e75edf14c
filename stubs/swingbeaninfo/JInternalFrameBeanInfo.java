/*
 * Stands in for javax.swing.JInternalFrameBeanInfo, the BeanInfo of JInternalFrame in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JInternalFrame itself.
 */
package swingbeaninfo;

import javax.swing.JInternalFrame;

public class JInternalFrameBeanInfo extends SwingBeanInfo {

    public JInternalFrameBeanInfo() {
        super(JInternalFrame.class);
    }
}
