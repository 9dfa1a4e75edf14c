/*
 * Stands in for javax.swing.JScrollPaneBeanInfo, the BeanInfo of JScrollPane in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JScrollPane itself.
 */
package swingbeaninfo;

import javax.swing.JScrollPane;

public class JScrollPaneBeanInfo extends SwingBeanInfo {

    public JScrollPaneBeanInfo() {
        super(JScrollPane.class);
    }
}
