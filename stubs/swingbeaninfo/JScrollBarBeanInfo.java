/*
 * Stands in for javax.swing.JScrollBarBeanInfo, the BeanInfo of JScrollBar in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JScrollBar itself.
 */
package swingbeaninfo;

import javax.swing.JScrollBar;

public class JScrollBarBeanInfo extends SwingBeanInfo {

    public JScrollBarBeanInfo() {
        super(JScrollBar.class);
    }
}
