/*
 * Stands in for javax.swing.JTableBeanInfo, the BeanInfo of JTable in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JTable itself.
 */
package swingbeaninfo;

import javax.swing.JTable;

public class JTableBeanInfo extends SwingBeanInfo {

    public JTableBeanInfo() {
        super(JTable.class);
    }
}
