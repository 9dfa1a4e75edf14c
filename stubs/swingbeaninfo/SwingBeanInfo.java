/*
 * Part of the stand-ins for the old JDK's Swing BeanInfo classes (javax.swing.JFrameBeanInfo and the
 * like, from dt.jar, gone since JDK 9; no class can be added to javax.swing today). Each stand-in
 * reports what the JDK's Introspector finds for its Swing class itself; this is their shared base.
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

public class SwingBeanInfo extends SimpleBeanInfo {

    private final Class swingClass;

    SwingBeanInfo(Class swingClass) {
        this.swingClass = swingClass;
    }

    // The Introspector's own view of the Swing class, skipping every BeanInfo class (so this one too).
    private BeanInfo swingInfo() {
        try {
            return Introspector.getBeanInfo(swingClass, Introspector.IGNORE_ALL_BEANINFO);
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
