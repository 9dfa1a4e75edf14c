/*
 * Stands in for javax.swing.JLabelBeanInfo, the BeanInfo of JLabel in the old JDK's dt.jar,
 * gone since JDK 9 (no class can be added to javax.swing today). It reports what the
 * JDK's Introspector finds for javax.swing.JLabel itself.
 */
package swingbeaninfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.JLabel;

public class JLabelBeanInfo extends SimpleBeanInfo {

    // The Introspector's own view of JLabel, skipping every BeanInfo class (so this one too).
    private static BeanInfo swingInfo() {
        try {
            return Introspector.getBeanInfo(JLabel.class, Introspector.IGNORE_ALL_BEANINFO);
        } catch (IntrospectionException e) {
            return new SimpleBeanInfo();
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        return swingInfo().getBeanDescriptor();
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return swingInfo().getPropertyDescriptors();
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        return swingInfo().getEventSetDescriptors();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        return swingInfo().getMethodDescriptors();
    }

    public Image getIcon(int iconKind) {
        return swingInfo().getIcon(iconKind);
    }
}
