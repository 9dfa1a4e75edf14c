/*
 * Stands in for javax.swing.JAppletBeanInfo, the BeanInfo of JApplet in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JApplet itself.
 */
package swingbeaninfo;

import javax.swing.JApplet;

public class JAppletBeanInfo extends SwingBeanInfo {

    public JAppletBeanInfo() {
        super(JApplet.class);
    }
}
