package uk.co.dortaza.sspl.jforge;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

class PropertyPanel extends JPanel
        implements PropertyChangeListener, BuilderUpdateListener {
    private Object targetBean;
    private Vector descriptors;
    private PropertyDescriptor[] propertyDescriptors;
    private Vector values;
    private Vector editors;
    private Vector components;
    private Vector labels;
    private Object parentObject;

    public PropertyPanel(Object o, Object parent, BeanInfo[] abeaninfo) {

        BuilderMulticaster.addUpdateListener(this);

        Hashtable hashtable = new Hashtable();
        int i = 0;
        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setBackground(ForgeSettings.controlColor);
        setLayout(new GridLayout(0, 2));
        targetBean = o;
        parentObject = parent;
        descriptors = new Vector();
        editors = new Vector();
        values = new Vector();
        components = new Vector();
        labels = new Vector();
        for(int j = abeaninfo.length - 1; j >= 0; j--) {
            if(abeaninfo[j].getBeanDescriptor() != null)
                add(new JLabel(abeaninfo[j].getBeanDescriptor().getBeanClass().getName()));
            else
                add(new JLabel(decode("")));
            add(new JLabel(""));
            propertyDescriptors = abeaninfo[j].getPropertyDescriptors();
            if(propertyDescriptors != null) {
                for(int k = 0; k < propertyDescriptors.length; k++)
                    if(!hashtable.containsKey(propertyDescriptors[k].getName())) {
                        String name = propertyDescriptors[k].getDisplayName();
                        Class class1 = propertyDescriptors[k].getPropertyType();
                        Method method = propertyDescriptors[k].getReadMethod();
                        Method method1 = propertyDescriptors[k].getWriteMethod();
                        if(method != null && method1 != null) {
                            Object obj = null;
                            Component component = null;
                            try {
                                obj = method.invoke(o, null);
                                PropertyEditor propertyeditor = null;
                                Class class2 = propertyDescriptors[k].getPropertyEditorClass();
                                if(class2 != null)
                                    try {
                                        propertyeditor = (PropertyEditor)class2.newInstance();
                                    } catch(Exception exception2) { }
                                if(propertyeditor == null)
                                    propertyeditor = PropertyEditorManager.findEditor(class1);
                                if(propertyeditor == null) {
                                    propertyDescriptors[k].getReadMethod().getDeclaringClass().getName();
                                    continue;
                                }
                                else {
                                    propertyeditor.setValue(obj);
                                    propertyeditor.addPropertyChangeListener(this);
                                    if(ComponentUtils.hasClass(class1, decode("")))
                                        component = new ColorEditWidget(propertyeditor);
                                    else if(ComponentUtils.hasClass(class1, decode("")))
                                        component = new LayoutEditWidget(o, propertyeditor, abeaninfo[0]);
                                    else if(class1.getName().equals(decode("")) || class1.getName().equals(decode("")) || class1.getName().equals(decode("")))
                                        component = (Component)propertyeditor;
                                    else if(!propertyeditor.isPaintable() || !propertyeditor.supportsCustomEditor())
                                        if(propertyeditor.getTags() != null)
                                            component = new PropertyEditorCombo(this, propertyeditor);
                                        else if(propertyeditor.getAsText() == null) {
                                            System.err.println((new StringBuffer()).append(decode("")).append(name).append(decode("")).toString());
                                            continue;
                                        } else {
                                            propertyeditor.getAsText();
                                            component = new PropertyTextField(this, propertyeditor);
                                        }
                                    else
                                        component = new PropertyEditorSwatch(propertyeditor, method1.getName());
                                    hashtable.put(propertyDescriptors[k].getName(), "");
                                    descriptors.addElement(propertyDescriptors[k]);
                                    i++;
                                    values.addElement(obj);
                                    editors.addElement(propertyeditor);
                                }
                            } catch(InvocationTargetException invocationtargetexception) {
                                ComponentUtils.printLine((new StringBuffer()).append(decode("")).append(name).append(decode("")).append(invocationtargetexception.getTargetException()).toString());
                                invocationtargetexception.getTargetException().printStackTrace();
                                continue;
                            }
                            catch(Exception exception) {
                                ComponentUtils.printLine((new StringBuffer()).append(decode("")).append(name).append(decode("")).append(exception).toString());
                                exception.printStackTrace();
                                continue;
                            }
                            JLabel jlabel = new JLabel(name, JLabel.RIGHT);
                            jlabel.setBorder(new BevelBorder(BevelBorder.RAISED));
                            jlabel.setBackground(ForgeSettings.controlColor);
                            jlabel.setForeground(ForgeSettings.textColor);
                            jlabel.setPreferredSize(new Dimension(162, 22));
                            jlabel.setToolTipText(propertyDescriptors[k].getShortDescription());
                            labels.addElement(jlabel);
                            components.addElement(component);
                            add(jlabel);
                            add(component);
                        }
                    }
            }
        }
        setBounds(0, 0, 305, 23 * abeaninfo.length + 23 * i);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if(propertychangeevent.getSource() instanceof PropertyEditor) {
            PropertyEditor propertyeditor = (PropertyEditor)propertychangeevent.getSource();
            for(int i = 0; i < editors.size(); i++)
                if((PropertyEditor)editors.elementAt(i) == propertyeditor) {
                    PropertyDescriptor propertydescriptor = (PropertyDescriptor)descriptors.elementAt(i);
                    Object obj = propertyeditor.getValue();
                    values.setElementAt(obj, i);
                    Method method = propertydescriptor.getWriteMethod();
                    try {
                        Object aobj[] = new Object[1];
                        aobj[0] = obj;
                        method.invoke(targetBean, aobj);
                    }
                    catch(InvocationTargetException invocationtargetexception) {
                        if(invocationtargetexception.getTargetException() instanceof PropertyVetoException)
                            System.err.println((new StringBuffer()).append(decode("")).append(invocationtargetexception.getTargetException().getMessage()).toString());
                        else
                            System.err.println((new StringBuffer()).append(decode("")).append(propertydescriptor.getName()).append("").append(invocationtargetexception.getTargetException()).toString());
                    }
                    catch(Exception exception) {
                        System.err.println((new StringBuffer()).append(decode("")).append(propertydescriptor.getName()).append("").append(exception).toString());
                    }
                    if(components.elementAt(i) != null && components.elementAt(i) instanceof PropertyEditorSwatch)
                        ((Component)components.elementAt(i)).repaint();
                    break;
                }

        }
        if(targetBean instanceof Component)
            ((Component)targetBean).invalidate();
        else if(parentObject != null)
            ((Component)parentObject).invalidate();
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.POSITION_CHANGE, targetBean));
        refreshValues();
    }

    public void updateOccurred(BuilderUpdateEvent builderupdateevent) {
        if(builderupdateevent.getEventType() == BuilderUpdateEvent.VISUAL_CHANGE || builderupdateevent.getEventType() == BuilderUpdateEvent.POSITION_CHANGE)
            refreshValues();
    }

    private void refreshValues() {
        for(int i = 0; i < descriptors.size(); i++) {
            Object obj = null;
            try {
                Method method = ((PropertyDescriptor)descriptors.elementAt(i)).getReadMethod();
                Object aobj[] = new Object[0];
                obj = method.invoke(targetBean, aobj);
            }
            catch(Exception exception) {
                obj = null;
            }
            if(obj != values.elementAt(i) && (obj == null || !obj.equals(values.elementAt(i)))) {
                values.setElementAt(obj, i);
                if(editors.elementAt(i) != null) {
                    ((PropertyEditor)editors.elementAt(i)).setValue(obj);
                    if(components.elementAt(i) != null)
                        ((Component)components.elementAt(i)).repaint();
                }
            }
        }

    }
    private static String decode(String str) {
        char ac[] = str.toCharArray();
        char ac1[] = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for(int k = 0; k < i; k++) {
            int l = k % j;
            int i1 = ac[k] - ac1[l];
            if(i1 <= 0)
                i1 += 127;
            ac[k] = (char)i1;
        }

        return new String(ac);
    }
}
