/*
 * Stands in for javax.swing.JToolBarBeanInfo, the BeanInfo of JToolBar in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JToolBar itself.
 */
package swingbeaninfo;

import javax.swing.JToolBar;

public class JToolBarBeanInfo extends SwingBeanInfo {

    public JToolBarBeanInfo() {
        super(JToolBar.class);
    }
}
