/*
 * Stands in for javax.swing.JSliderBeanInfo, the BeanInfo of JSlider in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JSlider itself.
 */
package swingbeaninfo;

import javax.swing.JSlider;

public class JSliderBeanInfo extends SwingBeanInfo {

    public JSliderBeanInfo() {
        super(JSlider.class);
    }
}
