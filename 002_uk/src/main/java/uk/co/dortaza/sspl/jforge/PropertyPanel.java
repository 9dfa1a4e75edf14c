/*
 * Builds a two-column grid that edits the readable and writable properties of a bean, and keeps
 * the grid and the bean in step in both directions. The constructor walks the given BeanInfo array
 * and picks a PropertyEditor and a widget for each property. It records descriptor, current value,
 * editor, widget and label in parallel Vectors that share one index. An editor's change reaches
 * propertyChange, which calls the setter, invalidates the bean or its parent, broadcasts a
 * position change and calls refreshValues. Builder update events also lead to refreshValues, which
 * re-reads every getter and pushes changed values back into the editors.
 */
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
    /**
     * Index i in descriptors, values, editors, components and labels always refers to the same
     * shown property.
     */
    private Vector descriptors;
    /**
     * Scratch field holding the descriptors of the BeanInfo currently being processed by the
     * constructor.
     */
    private PropertyDescriptor[] propertyDescriptors;
    /**
     * The last value read from or written to each property; refreshValues compares against it to
     * detect changes.
     */
    private Vector values;
    private Vector editors;
    private Vector components;
    private Vector labels;
    /**
     * Invalidated instead of the bean when the bean is not a Component.
     */
    private Object parentObject;

    public PropertyPanel(Object bean, Object parent, BeanInfo[] beanInfos) {

        BuilderMulticaster.addUpdateListener(this);

        Hashtable shownProperties = new Hashtable();
        int propertyCount = 0;
        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setBackground(ForgeSettings.controlColor);
        // Any number of rows of two cells, so each header and each property adds exactly two
        // components.
        setLayout(new GridLayout(0, 2));
        targetBean = bean;
        parentObject = parent;
        descriptors = new Vector();
        editors = new Vector();
        values = new Vector();
        components = new Vector();
        labels = new Vector();
        // Walks from the last BeanInfo to the first. Because shownProperties is keyed by property
        // name, a name found in several BeanInfos gets one row, under the first one visited here.
        for(int j = beanInfos.length - 1; j >= 0; j--) {
            if(beanInfos[j].getBeanDescriptor() != null)
                add(new JLabel(beanInfos[j].getBeanDescriptor().getBeanClass().getName()));
            else
                add(new JLabel(decode("")));
            // Fills the second cell of the header row.
            add(new JLabel(""));
            propertyDescriptors = beanInfos[j].getPropertyDescriptors();
            if(propertyDescriptors != null) {
                for(int k = 0; k < propertyDescriptors.length; k++)
                    if(!shownProperties.containsKey(propertyDescriptors[k].getName())) {
                        String name = propertyDescriptors[k].getDisplayName();
                        Class propertyType = propertyDescriptors[k].getPropertyType();
                        Method readMethod = propertyDescriptors[k].getReadMethod();
                        Method writeMethod = propertyDescriptors[k].getWriteMethod();
                        // Properties lacking either a getter or a setter get no row.
                        if(readMethod != null && writeMethod != null) {
                            Object value = null;
                            Component component = null;
                            try {
                                // A null argument array means the getter is called with no
                                // arguments.
                                value = readMethod.invoke(bean, null);
                                PropertyEditor propertyeditor = null;
                                // A custom editor class from the descriptor is tried first. If it
                                // fails to instantiate, the failure is ignored and
                                // PropertyEditorManager is asked for an editor by type.
                                Class editorClass = propertyDescriptors[k].getPropertyEditorClass();
                                if(editorClass != null)
                                    try {
                                        propertyeditor = (PropertyEditor)editorClass.newInstance();
                                    } catch(Exception exception2) { }
                                if(propertyeditor == null)
                                    propertyeditor = PropertyEditorManager.findEditor(propertyType);
                                // With no editor at all, the property is left out.
                                if(propertyeditor == null) {
                                    propertyDescriptors[k].getReadMethod().getDeclaringClass().getName();
                                    continue;
                                }
                                else {
                                    // The value is seeded before this panel starts listening, so
                                    // seeding never reaches propertyChange and never calls the
                                    // setter.
                                    propertyeditor.setValue(value);
                                    propertyeditor.addPropertyChangeListener(this);
                                    // Widget choice: types matched by ComponentUtils.hasClass get
                                    // ColorEditWidget or LayoutEditWidget. Three type names use
                                    // the editor itself as the component. Editors that are not
                                    // paintable or offer no custom editor get a combo if they have
                                    // tags, a text field if they have text, or are skipped with a
                                    // message. Paintable editors with a custom editor get a
                                    // swatch.
                                    if(ComponentUtils.hasClass(propertyType, decode("")))
                                        component = new ColorEditWidget(propertyeditor);
                                    else if(ComponentUtils.hasClass(propertyType, decode("")))
                                        component = new LayoutEditWidget(bean, propertyeditor, beanInfos[0]);
                                    else if(propertyType.getName().equals(decode("")) || propertyType.getName().equals(decode("")) || propertyType.getName().equals(decode("")))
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
                                        component = new PropertyEditorSwatch(propertyeditor, writeMethod.getName());
                                    // Bookkeeping happens only once a widget exists, which keeps
                                    // the parallel Vectors the same length; propertyCount later
                                    // sets the panel height.
                                    shownProperties.put(propertyDescriptors[k].getName(), "");
                                    descriptors.addElement(propertyDescriptors[k]);
                                    propertyCount++;
                                    values.addElement(value);
                                    editors.addElement(propertyeditor);
                                }
                            } catch(InvocationTargetException invocationtargetexception) {
                                // A getter that throws is logged with its underlying cause, and
                                // the property is skipped.
                                ComponentUtils.printLine((new StringBuffer()).append(decode("")).append(name).append(decode("")).append(invocationtargetexception.getTargetException()).toString());
                                invocationtargetexception.getTargetException().printStackTrace();
                                continue;
                            }
                            catch(Exception exception) {
                                // Any other failure, such as a cast of the editor to Component
                                // that fails, also skips the property.
                                ComponentUtils.printLine((new StringBuffer()).append(decode("")).append(name).append(decode("")).append(exception).toString());
                                exception.printStackTrace();
                                continue;
                            }
                            // The label goes in the left cell and its tooltip is the descriptor's
                            // short description.
                            JLabel nameLabel = new JLabel(name, JLabel.RIGHT);
                            nameLabel.setBorder(new BevelBorder(BevelBorder.RAISED));
                            nameLabel.setBackground(ForgeSettings.controlColor);
                            nameLabel.setForeground(ForgeSettings.textColor);
                            nameLabel.setPreferredSize(new Dimension(162, 22));
                            nameLabel.setToolTipText(propertyDescriptors[k].getShortDescription());
                            labels.addElement(nameLabel);
                            components.addElement(component);
                            add(nameLabel);
                            add(component);
                        }
                    }
            }
        }
        // Allows 23 pixels per header row and per property row. For example, 2 BeanInfos and 5
        // shown properties give 23*2 + 23*5 = 161 pixels, at a width of 305.
        setBounds(0, 0, 305, 23 * beanInfos.length + 23 * propertyCount);
    }

    /**
     * Finds the source editor by identity in editors and uses its index to reach the descriptor,
     * stored value and widget.
     */
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if(propertychangeevent.getSource() instanceof PropertyEditor) {
            PropertyEditor propertyeditor = (PropertyEditor)propertychangeevent.getSource();
            for(int i = 0; i < editors.size(); i++)
                if((PropertyEditor)editors.elementAt(i) == propertyeditor) {
                    PropertyDescriptor propertydescriptor = (PropertyDescriptor)descriptors.elementAt(i);
                    Object value = propertyeditor.getValue();
                    // The stored value is updated before the setter runs. If the setter rejects or
                    // alters the value, the refreshValues call at the end re-reads the getter,
                    // sees a difference and resets the editor.
                    values.setElementAt(value, i);
                    Method writeMethod = propertydescriptor.getWriteMethod();
                    try {
                        Object args[] = new Object[1];
                        args[0] = value;
                        writeMethod.invoke(targetBean, args);
                    }
                    catch(InvocationTargetException invocationtargetexception) {
                        // A veto prints only its message; other setter failures print the property
                        // name and the cause.
                        if(invocationtargetexception.getTargetException() instanceof PropertyVetoException)
                            System.err.println((new StringBuffer()).append(decode("")).append(invocationtargetexception.getTargetException().getMessage()).toString());
                        else
                            System.err.println((new StringBuffer()).append(decode("")).append(propertydescriptor.getName()).append("").append(invocationtargetexception.getTargetException()).toString());
                    }
                    catch(Exception exception) {
                        System.err.println((new StringBuffer()).append(decode("")).append(propertydescriptor.getName()).append("").append(exception).toString());
                    }
                    // Only swatches are repainted here, since they draw the editor's value
                    // themselves.
                    if(components.elementAt(i) != null && components.elementAt(i) instanceof PropertyEditorSwatch)
                        ((Component)components.elementAt(i)).repaint();
                    break;
                }

        }
        // Forces a relayout of the edited bean or, when the bean is not a Component, of its
        // parent.
        if(targetBean instanceof Component)
            ((Component)targetBean).invalidate();
        else if(parentObject != null)
            ((Component)parentObject).invalidate();
        // Tells builder listeners the bean changed, then refreshes this panel directly.
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.POSITION_CHANGE, targetBean));
        refreshValues();
    }

    public void updateOccurred(BuilderUpdateEvent builderupdateevent) {
        // All other event types are ignored.
        if(builderupdateevent.getEventType() == BuilderUpdateEvent.VISUAL_CHANGE || builderupdateevent.getEventType() == BuilderUpdateEvent.POSITION_CHANGE)
            refreshValues();
    }

    /**
     * Re-reads every getter, treating a getter that throws as returning null.
     */
    private void refreshValues() {
        for(int i = 0; i < descriptors.size(); i++) {
            Object value = null;
            try {
                Method readMethod = ((PropertyDescriptor)descriptors.elementAt(i)).getReadMethod();
                Object args[] = new Object[0];
                value = readMethod.invoke(targetBean, args);
            }
            catch(Exception exception) {
                value = null;
            }
            // A value counts as changed only if it differs by reference and is not equal. A stored
            // Integer 5 against a newly read Integer 5 stays unchanged; a stored 5 against a null
            // read from a failing getter pushes null into the editor.
            if(value != values.elementAt(i) && (value == null || !value.equals(values.elementAt(i)))) {
                // Stored before the editor is updated. If setValue fires a change back into
                // propertyChange, the nested refresh then finds no difference and stops.
                values.setElementAt(value, i);
                if(editors.elementAt(i) != null) {
                    ((PropertyEditor)editors.elementAt(i)).setValue(value);
                    if(components.elementAt(i) != null)
                        ((Component)components.elementAt(i)).repaint();
                }
            }
        }

    }
    /**
     * Same decoding as in AboutDialog: key characters are subtracted cyclically, and results of
     * zero or below are raised by 127.
     */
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
