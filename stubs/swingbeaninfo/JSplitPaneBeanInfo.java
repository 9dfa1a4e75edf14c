/*
 * Stands in for javax.swing.JSplitPaneBeanInfo, the BeanInfo of JSplitPane in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JSplitPane itself.
 */
package swingbeaninfo;

import javax.swing.JSplitPane;

public class JSplitPaneBeanInfo extends SwingBeanInfo {

    public JSplitPaneBeanInfo() {
        super(JSplitPane.class);
    }
}
