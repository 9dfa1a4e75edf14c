/*
 * Stands in for javax.swing.JFrameBeanInfo, the BeanInfo of JFrame in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JFrame itself.
 */
package swingbeaninfo;

import javax.swing.JFrame;

public class JFrameBeanInfo extends SwingBeanInfo {

    public JFrameBeanInfo() {
        super(JFrame.class);
    }
}
