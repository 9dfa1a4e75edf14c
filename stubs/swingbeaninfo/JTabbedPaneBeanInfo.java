/*
 * Stands in for javax.swing.JTabbedPaneBeanInfo, the BeanInfo of JTabbedPane in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JTabbedPane itself.
 */
package swingbeaninfo;

import javax.swing.JTabbedPane;

public class JTabbedPaneBeanInfo extends SwingBeanInfo {

    public JTabbedPaneBeanInfo() {
        super(JTabbedPane.class);
    }
}
