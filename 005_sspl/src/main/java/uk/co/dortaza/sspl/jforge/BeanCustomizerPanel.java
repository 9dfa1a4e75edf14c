package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pub.java.gui.builders.BuilderComponentBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

final class BeanCustomizerPanel extends SidebarPanel
    implements ActionListener, ChangeListener, PropertyChangeListener, ListSelectionListener, BuilderUpdateListener
{

    BeanCustomizerPanel()
    {
        super();
        boolean flag = BuilderFrame.inverted;
        BuilderMulticaster.addUpdateListener(this);
        toggleButtons[0].setSelected(true);
        buttonGroup.add(selectionToggle);
        int i = 0;
        int step = flag ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i < toggleButtons.length)
                {
                    step = 0;
                    continue;
                }
                tabbedPane.addTab(decodeString(""), listScrollPane);
                tabbedPane.addTab(decodeString(""), iconScrollPane);
                tabbedPane.addTab(decodeString(""), tabScrollPane);
                tabbedPane.addChangeListener(this);
                loadComponentList(componentList);
                list.setModel(componentList);
                list.setCellRenderer(cellRenderer);
                list.setSelectionMode(0);
                list.addListSelectionListener(this);
                Session.addSwingComponents(components);
                resetSelection();
                Dimension dimension = buttonPanel.getPreferredSize();
                dimension.height = Constants.pageHeight;
                buttonPanel.setPreferredSize(dimension);
                if(!flag)
                    return;
            } else
            {
                buttonGroup.add(toggleButtons[i]);
                toggleButtons[i].addActionListener(this);
            }
            i++;
            step = 1;
        }
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = BuilderFrame.inverted;
        AbstractButton abstractbutton = (AbstractButton)actionevent.getSource();
        if(abstractbutton.getActionCommand().equals(decodeString("")))
        {
            Object obj = panelStack.pop();
            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, obj));
            iconScrollPane.setViewportView((Component)panelStack.peek());
            iconScrollPane.invalidate();
            iconScrollPane.validate();
            iconScrollPane.repaint();
            if(!flag)
                return;
        }
        int i = 0;
        int step = flag ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i >= toggleButtons.length)
                    break;
                step = 0;
            } else
            {
                if(abstractbutton == toggleButtons[i])
                {
                    list.removeListSelectionListener(this);
                    list.clearSelection();
                    list.addListSelectionListener(this);
                    selectedIndex = i;
                    if(i == 0)
                    {
                        mode = 0;
                        if(flag)
                            mode = 1;
                    } else
                    {
                        mode = 1;
                    }
                }
                i++;
                step = 1;
            }
        }
    }

    static void rememberLayout(Component component, LayoutManager layoutmanager)
    {
        Object obj;
        if(layoutmanager == null)
        {
            // a string entry marks a component whose layout was null
            obj = decodeString("");
            if(BuilderFrame.inverted)
                obj = layoutmanager;
        } else
        {
            obj = layoutmanager;
        }
        layoutsByComponent.put(component, obj);
    }

    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public Component createComponent()
    {
        boolean flag = BuilderFrame.inverted;
        if(selectedIndex < toggleButtons.length)
            return Session.createComponent(selectedIndex);
        int i = list.getMinSelectionIndex();
        ListItem listitem = (ListItem)componentList.getElementAt(i);
        Component component;
        BeanInfo abeaninfo[];
        try
        {
            Object obj = Class.forName(listitem.name).newInstance();
            if(!(obj instanceof Component))
            {
                ErrorReporter.showError(new StringBuffer(decodeString("")).append(listitem).append(decodeString("")).toString());
                return null;
            }
            component = (Component)obj;
            Class class1 = null;
            if(!listitem.description.equals(""))
                class1 = Class.forName(listitem.description);
            abeaninfo = BeanInfoCollector.collectBeanInfos(component, class1, Constants.showToolbar, null);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            ErrorReporter.showError(new StringBuffer(decodeString("")).append(listitem).append(decodeString("")).toString());
            return null;
        }
        catch(InstantiationException instantiationexception)
        {
            ErrorReporter.showError(decodeString(""));
            return null;
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            ErrorReporter.showError(new StringBuffer(decodeString("")).append(illegalaccessexception.getMessage()).toString());
            return null;
        }
        if(abeaninfo[0] != null)
        {
            Component component1;
            if(abeaninfo[0] instanceof BuilderComponentBeanInfo)
            {
                component1 = ((BuilderComponentBeanInfo)abeaninfo[0]).newInstance();
                if(flag)
                    component1 = component;
            } else
            {
                component1 = component;
            }
            String s = component1.getClass().getName();
            String s1 = NameRegistry.generateUniqueName(s.substring(s.lastIndexOf("") + 1));
            component1.setName(s1);
            NameRegistry.register(s1);
            if(abeaninfo != null && (abeaninfo[0] instanceof BuilderComponentBeanInfo))
            {
                Container container = ((BuilderComponentBeanInfo)abeaninfo[0]).getContent(component1);
                if(container == null)
                    return component1;
                rememberLayout(component1, container.getLayout());
                if(!flag)
                    return component1;
            }
            if(component instanceof Container)
                rememberLayout(component1, ((Container)component1).getLayout());
            return component1;
        }
        ErrorReporter.showError(decodeString(""));
        return null;
    }

    void showSelectedCustomizer()
    {
        if(Builder.selection.size() < 1)
        {
            iconScrollPane.setViewportView(null);
            iconScrollPane.invalidate();
            iconScrollPane.validate();
            iconScrollPane.repaint();
            return;
        }
        Component component = ((ComponentBounds)Builder.selection.elementAt(0)).component;
        Object obj = hashCodeCache.getValue(component.hashCode());
        if(obj != null)
        {
            selectedHashCode = component.hashCode();
            if(obj instanceof PropertyEditorBinder)
            {
                PropertyEditorPanel propertyeditorpanel = (PropertyEditorPanel)panelsByClass.get(component.getClass().getName());
                if(propertyeditorpanel == null)
                {
                    propertyeditorpanel = new PropertyEditorPanel();
                    panelsByClass.put(component.getClass().getName(), propertyeditorpanel);
                }
                ((PropertyEditorBinder)obj).applyTo(propertyeditorpanel);
                showComponentPanel((PropertyEditorBinder)obj, propertyeditorpanel);
                if(!BuilderFrame.inverted)
                    return;
            }
            pushCustomizer((Customizer)obj, component.getName());
            return;
        }
        BeanInfo abeaninfo[] = getBeanInfos(component);
        if(abeaninfo != null)
        {
            BeanDescriptor beandescriptor = abeaninfo[0].getBeanDescriptor();
            if(beandescriptor == null)
            {
                ErrorReporter.showError(decodeString(""));
                return;
            }
            Class class1 = beandescriptor.getCustomizerClass();
            if(class1 == null)
            {
                selectedHashCode = component.hashCode();
                boolean flag = false;
                PropertyEditorPanel propertyeditorpanel1 = (PropertyEditorPanel)panelsByClass.get(component.getClass().getName());
                if(propertyeditorpanel1 == null)
                {
                    propertyeditorpanel1 = new PropertyEditorPanel();
                    panelsByClass.put(component.getClass().getName(), propertyeditorpanel1);
                    flag = true;
                }
                showBeanPanel(component, abeaninfo, propertyeditorpanel1, flag);
                return;
            }
            Customizer customizer;
            try
            {
                customizer = (Customizer)class1.newInstance();
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                ErrorReporter.showError(decodeString(""));
                return;
            }
            catch(InstantiationException instantiationexception)
            {
                ErrorReporter.showError(decodeString(""));
                return;
            }
            selectedHashCode = component.hashCode();
            showCustomizer(component, customizer);
        } else
        {
            ErrorReporter.showError(decodeString(""));
        }
    }

    void pushCustomizer(Customizer customizer, String s)
    {
        boolean flag = BuilderFrame.inverted;
        int step = flag ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(!panelStack.empty())
                {
                    step = 0;
                    continue;
                }
                panelStack.push(customizer);
                iconScrollPane.setViewportView((Component)customizer);
                iconScrollPane.invalidate();
                iconScrollPane.validate();
                iconScrollPane.repaint();
                if(!flag)
                    return;
            } else
            if(panelStack.size() > 1)
            {
                // panels above the bottom one are announced as they are dropped
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, panelStack.pop()));
                if(!flag)
                {
                    step = 1;
                    continue;
                }
            }
            panelStack.pop();
            step = 1;
        }
    }

    void showCustomizer(Object obj, Customizer customizer)
    {
        String s;
        if(obj instanceof Component)
        {
            s = ((Component)obj).getName();
            if(BuilderFrame.inverted)
                s = obj.getClass().getName();
        } else
        {
            s = obj.getClass().getName();
        }
        customizer.setObject(obj);
        customizer.addPropertyChangeListener(this);
        hashCodeCache.addEntry(obj.hashCode(), customizer);
        pushCustomizer(customizer, s);
    }

    void showBeanPanel(Component component, BeanInfo abeaninfo[], PropertyEditorPanel propertyeditorpanel, boolean flag1)
    {
        PropertyEditorBinder propertyeditorbinder = new PropertyEditorBinder(component, null, abeaninfo, propertyeditorpanel, flag1, null);
        hashCodeCache.addEntry(component.hashCode(), propertyeditorbinder);
        showComponentPanel(propertyeditorbinder, propertyeditorpanel);
    }

    void showComponentPanel(PropertyEditorBinder propertyeditorbinder, PropertyEditorPanel propertyeditorpanel)
    {
        boolean flag = BuilderFrame.inverted;
        int step = flag ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(!panelStack.empty())
                {
                    step = 0;
                    continue;
                }
                propertyeditorpanel.setActionListener(null);
                propertyeditorpanel.refreshLayout();
                panelStack.push(propertyeditorpanel);
                iconScrollPane.setViewportView(propertyeditorpanel);
                iconScrollPane.setMinimumSize(new Dimension(42, 22));
                iconScrollPane.invalidate();
                iconScrollPane.validate();
                iconScrollPane.repaint();
                if(!flag)
                    return;
            } else
            if(panelStack.size() > 1)
            {
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, panelStack.pop()));
                if(!flag)
                {
                    step = 1;
                    continue;
                }
            }
            panelStack.pop();
            step = 1;
        }
    }

    void showCustomizerWithButton(Object obj, Customizer customizer)
    {
        if(obj instanceof Component)
        {
            ((Component)obj).getName();
            if(BuilderFrame.inverted)
                obj.getClass().getName();
        } else
        {
            obj.getClass().getName();
        }
        customizer.setObject(obj);
        customizer.addPropertyChangeListener(this);
        JPanel jpanel1 = new JPanel();
        JPanel jpanel2 = new JPanel();
        JButton jbutton = new JButton(decodeString(""));
        jpanel2.setLayout(new GridLayout(2, 0));
        jpanel2.setPreferredSize(new Dimension(270, 50));
        jbutton.setActionCommand(decodeString(""));
        jbutton.setOpaque(true);
        jbutton.setBackground(Constants.buttonColor);
        jbutton.setForeground(Constants.textColor);
        jbutton.addActionListener(this);
        jpanel1.setLayout(new BorderLayout());
        jpanel1.setBackground(Constants.lightColor);
        jpanel1.add((Component)customizer);
        jpanel2.add(jbutton);
        jpanel1.add(jpanel2, decodeString(""));
        panelStack.push(jpanel1);
        iconScrollPane.setViewportView(jpanel1);
        iconScrollPane.invalidate();
        iconScrollPane.validate();
        iconScrollPane.repaint();
    }

    void showContainerPanel(Container container, Object obj, BeanInfo abeaninfo[])
    {
        PropertyEditorPanel propertyeditorpanel = new PropertyEditorPanel();
        new PropertyEditorBinder(obj, container, abeaninfo, propertyeditorpanel, true, this);
        propertyeditorpanel.setActionListener(this);
        propertyeditorpanel.refreshLayout();
        panelStack.push(propertyeditorpanel);
        iconScrollPane.setViewportView(propertyeditorpanel);
        iconScrollPane.invalidate();
        iconScrollPane.validate();
        iconScrollPane.repaint();
    }

    static BeanInfo[] getBeanInfos(Component component)
    {
        boolean flag = BuilderFrame.inverted;
        BeanInfo abeaninfo[] = (BeanInfo[])beanInfoCache.get(component.getClass());
        if(abeaninfo != null)
            return abeaninfo;
        String s = component.getClass().getName();
        int found = 0;
        int i = 0;
        int step = flag ? 0 : 1;
        int result;
        // looks the component's class up among the registered list items
        while(true)
        {
            if(step == 0)
            {
                if(componentList.getElementAt(i) == null || !s.equals(((ListItem)componentList.getElementAt(i)).name))
                {
                    i++;
                    step = 1;
                    continue;
                }
                found = 1;
                if(flag)
                {
                    i++;
                    step = 1;
                    continue;
                }
            } else
            if(found == 0)
            {
                result = i;
                if(flag)
                    break;
                if(result < componentList.getSize())
                {
                    step = 0;
                    continue;
                }
            }
            result = found;
            break;
        }
        if(result != 0)
        {
            String s1 = ((ListItem)componentList.elementAt(i)).description;
            try
            {
                BeanInfo abeaninfo1[];
                if(!s1.equals(""))
                {
                    Class class1 = Class.forName(s1);
                    abeaninfo1 = BeanInfoCollector.collectBeanInfos(component.getClass(), class1, Constants.showToolbar,
                            fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                    if(flag)
                        abeaninfo1 = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                                fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                } else
                {
                    abeaninfo1 = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                            fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                }
                if(abeaninfo1 != null)
                {
                    beanInfoCache.put(component.getClass(), abeaninfo1);
                    return abeaninfo1;
                }
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                ErrorReporter.printLine(new StringBuffer(decodeString("")).append(s1).append(decodeString("")).toString());
            }
        }
        Class class2 = Session.classOfComponent(component);
        BeanInfo abeaninfo2[];
        if(class2 != null)
        {
            abeaninfo2 = BeanInfoCollector.collectBeanInfos(component.getClass(), class2, Constants.showToolbar,
                    fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
            if(flag)
                abeaninfo2 = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                        fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
        } else
        {
            abeaninfo2 = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                    fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
        }
        if(abeaninfo2 != null)
            beanInfoCache.put(component.getClass(), abeaninfo2);
        return abeaninfo2;
    }

    static LayoutManager getDefaultLayout2(Component component)
    {
        BeanInfo abeaninfo[] = getBeanInfos(component);
        if(abeaninfo != null && (abeaninfo[0] instanceof BuilderComponentBeanInfo))
            return ((BuilderComponentBeanInfo)abeaninfo[0]).getDefaultLayout();
        else
            return Session.layoutOf(component);
    }

    static LayoutManager getLayout2(Component component)
    {
        Object obj = layoutsByComponent.get(component);
        // a string entry stands for a null layout
        if(obj instanceof String)
            return null;
        else
            return (LayoutManager)obj;
    }

    String[][] getComponentTable()
    {
        boolean flag = BuilderFrame.inverted;
        String as[][] = new String[componentList.size()][2];
        int i = 0;
        int step = flag ? 0 : 1;
        while(true)
        {
            Object obj;
            if(step != 0)
            {
                if(i < componentList.size())
                {
                    step = 0;
                    continue;
                }
                obj = as;
                if(!flag)
                    return (String[][])obj;
            } else
            {
                obj = componentList.elementAt(i);
            }
            ListItem listitem = (ListItem)obj;
            as[i][0] = listitem.name;
            as[i][1] = listitem.description;
            i++;
            step = 1;
        }
    }

    Component findSimilarComponent(Component component)
    {
        boolean flag = BuilderFrame.inverted;
        if(component == null)
            return null;
        int i = 0;
        int step = flag ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i >= components.size())
                {
                    // no component of the same class, so look for one whose class it extends
                    int j = 0;
                    int step2 = flag ? 0 : 1;
                    while(true)
                    {
                        if(step2 != 0)
                        {
                            if(j >= components.size())
                                return null;
                            step2 = 0;
                            continue;
                        }
                        Component component2 = (Component)components.elementAt(j);
                        if(component2.getClass().isInstance(component))
                            return component2;
                        j++;
                        step2 = 1;
                    }
                }
                step = 0;
                continue;
            }
            Component component1 = (Component)components.elementAt(i);
            if(component.getClass().getName().equals(component1.getClass().getName()))
                return component1;
            i++;
            step = 1;
        }
    }

    int getDividerPosition()
    {
        return splitPane.getDividerLocation();
    }

    public boolean isModeSelection()
    {
        return mode == 0;
    }

    private String registerComponent(String s, String s1)
    {
        boolean flag = BuilderFrame.inverted;
        Object obj;
        Object obj1;
        try
        {
            obj = Class.forName(s).newInstance();
            if(!s1.equals(""))
                obj1 = Class.forName(s1).newInstance();
            else
                obj1 = BeanInfoCollector.collectBeanInfos(obj.getClass(), null, false,
                        fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))))[0];
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            return decodeString("");
        }
        catch(InstantiationException instantiationexception)
        {
            return decodeString("");
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            return decodeString("");
        }
        catch(Exception exception)
        {
            return decodeString("");
        }
        if(obj instanceof Component)
        {
            if(s1.equals("") || (obj1 instanceof BeanInfo))
            {
                ImageIcon imageicon = null;
                if(obj1 != null)
                {
                    Image image = ((BeanInfo)obj1).getIcon(1);
                    if(image != null)
                        imageicon = new ImageIcon(image);
                }
                if(imageicon == null)
                {
                    URL url;
                    if((obj instanceof JComponent) && !flag)
                        url = getClass().getResource(new StringBuffer(String.valueOf(Constants.homeDirectory)).append(decodeString("")).toString());
                    else
                        url = getClass().getResource(new StringBuffer(String.valueOf(Constants.homeDirectory)).append(decodeString("")).toString());
                    imageicon = new ImageIcon(url);
                }
                componentList.addElement(new ListItem(s, s1, imageicon));
                if(!flag)
                    return null;
            }
            return decodeString("");
        }
        return decodeString("");
    }

    private void loadComponentList(DefaultListModel defaultlistmodel)
    {
        boolean flag = BuilderFrame.inverted;
        LineNumberReader linenumberreader;
        try
        {
            linenumberreader = new LineNumberReader(new FileReader(new StringBuffer(String.valueOf(Constants.userHome)).append(decodeString("")).toString()));
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            return;
        }
        catch(IOException ioexception)
        {
            return;
        }
        do
        {
            try
            {
                String s;
                while((s = linenumberreader.readLine()) != null)
                {
                    String s1 = s;
                    while(s1.length() > 0)
                    {
                        String s2 = s.substring(0, s.indexOf("")).trim();
                        String s3 = s.substring(s.indexOf("") + 1).trim();
                        String s4 = registerComponent(s2, s3);
                        s1 = s4;
                        if(!flag)
                        {
                            if(s1 != null)
                            {
                                s1 = new StringBuffer(decodeString("")).append(s4).append(decodeString("")).append(s2).append(decodeString("")).append(s3).toString();
                                if(!flag)
                                {
                                    ErrorReporter.printLine(s1);
                                    break;
                                }
                                continue;
                            }
                            break;
                        }
                    }
                }
                linenumberreader.close();
            }
            catch(IOException ioexception1)
            {
                return;
            }
        } while(flag);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        Container container = (Container)propertychangeevent.getSource();
        container.invalidate();
        container.validate();
        Builder.glassPane.repaint();
    }

    void reset()
    {
        panelStack = new Stack();
        hashCodeCache = new UpdateQueue(Constants.gridSpacing);
        layoutsByComponent = new Hashtable();
        beanInfoCache = new Hashtable();
        panelsByClass = new Hashtable();
        checkBox.setSelected(false);
        resetSelection();
    }

    void showEditor()
    {
        iconScrollPane.setViewportView(null);
        iconScrollPane.invalidate();
        iconScrollPane.validate();
        iconScrollPane.repaint();
        if(currentEditor != null)
            currentEditor.refresh();
        currentEditor = new ComponentListPanel(false);
        tabScrollPane.setViewportView(currentEditor);
        tabScrollPane.invalidate();
        tabScrollPane.validate();
        tabScrollPane.repaint();
    }

    String[][] buildComponentList(String as[][])
    {
        boolean flag = BuilderFrame.inverted;
        Vector vector = new Vector();
        componentList = new DefaultListModel();
        int i = 0;
        int step = flag ? 0 : 1;
        while(true)
        {
            String as1[][];
            if(step != 0)
            {
                if(i < as.length)
                {
                    step = 0;
                    continue;
                }
                as1 = new String[vector.size()][3];
                if(!flag)
                {
                    // the rows that failed to register, each with its message
                    String as2[][] = as1;
                    int j = 0;
                    int step2 = flag ? 0 : 1;
                    while(true)
                    {
                        Object obj;
                        if(step2 != 0)
                        {
                            if(j < vector.size())
                            {
                                step2 = 0;
                                continue;
                            }
                            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.BUILDER_RELOADED_BEANS, null));
                            list.setModel(componentList);
                            list.repaint();
                            obj = as2;
                            if(!flag)
                                return (String[][])obj;
                        } else
                        {
                            obj = vector.elementAt(j);
                        }
                        as2[j] = (String[])obj;
                        j++;
                        step2 = 1;
                    }
                }
            } else
            {
                as1 = as;
            }
            String s = as1[i][0].trim();
            String s1 = as[i][1].trim();
            String s2 = registerComponent(s, s1);
            if(s2 != null)
            {
                vector.addElement(new String[] {
                    s, s1, s2
                });
            }
            i++;
            step = 1;
        }
    }

    void resetSelection()
    {
        if(!checkBox.isSelected())
        {
            list.clearSelection();
            toggleButtons[0].setSelected(true);
            mode = 0;
            selectedIndex = 0;
        }
    }

    public void stateChanged(ChangeEvent changeevent)
    {
        if(changeevent.getSource() == tabbedPane && tabbedPane.getSelectedIndex() == 1)
            showSelectedCustomizer();
    }

    public void updateOccurred(BuilderUpdateEvent builderupdateevent)
    {
        boolean flag = BuilderFrame.inverted;
        int i = builderupdateevent.getEventType();
        if(i == 41 && builderupdateevent.getTarget() != null && tabbedPane.getSelectedIndex() == 1)
        {
            showSelectedCustomizer();
            if(!flag)
                return;
        }
        if(i == 1 && builderupdateevent.getTarget().hashCode() != selectedHashCode)
        {
            Object obj = builderupdateevent.getTarget();
            hashCodeCache.removeEntry(obj.hashCode());
            if(!flag)
                return;
        }
        if(i == 1 && builderupdateevent.getTarget().hashCode() == selectedHashCode || i == 4 && builderupdateevent.getTarget() == null
                || i == 24)
        {
            if(builderupdateevent.getTarget() != null)
            {
                int step = flag ? 0 : 1;
                while(true)
                {
                    if(step != 0)
                    {
                        if(panelStack.empty())
                            break;
                        step = 0;
                    } else
                    {
                        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, panelStack.pop()));
                        step = 1;
                    }
                }
            }
            iconScrollPane.setViewportView(null);
            iconScrollPane.invalidate();
            iconScrollPane.validate();
            iconScrollPane.repaint();
        }
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        int i = listselectionevent.getFirstIndex();
        selectionToggle.setSelected(true);
        selectedIndex = i + toggleButtons.length;
        mode = 1;
    }

    static void saveComponentList()
    {
        boolean flag = BuilderFrame.inverted;
        try
        {
            FileOutputStream fileoutputstream = new FileOutputStream(new StringBuffer(String.valueOf(Constants.userHome)).append(decodeString("")).toString());
            PrintWriter printwriter = new PrintWriter(fileoutputstream);
            int i = 0;
            int step = flag ? 0 : 1;
            while(true)
            {
                Object obj;
                if(step != 0)
                {
                    if(i < componentList.size())
                    {
                        step = 0;
                        continue;
                    }
                    printwriter.close();
                    obj = fileoutputstream;
                    if(!flag)
                    {
                        ((FileOutputStream)obj).close();
                        return;
                    }
                } else
                {
                    obj = componentList.elementAt(i);
                }
                ListItem listitem = (ListItem)obj;
                printwriter.println(new StringBuffer(String.valueOf(listitem.name)).append(decodeString("")).append(listitem.description).toString());
                i++;
                step = 1;
            }
        }
        catch(FileNotFoundException filenotfoundexception) { }
        catch(IOException ioexception) { }
    }

    // Undoes the XOR applied to the string literals, cycling through five key values.
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int length = ac.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 57;
                break;

            case 1:
                key = 110;
                break;

            case 2:
                key = 79;
                break;

            case 3:
                key = 114;
                break;

            default:
                key = 51;
                break;
            }
            ac[i] = (char)(key ^ ac[i]);
            i++;
        } while(i != length);
        return new String(ac);
    }

    private int selectedIndex;
    private int mode;
    private Stack panelStack = new Stack();
    private UpdateQueue hashCodeCache = new UpdateQueue(Constants.gridSpacing);
    private Vector components = new Vector();
    private ListItemRenderer cellRenderer = new ListItemRenderer();
    private ComponentListPanel currentEditor;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JToggleButton selectionToggle = new JToggleButton();
    static final int MODE_SELECTION = 0;
    static final int MODE_CUSTOMIZE = 1;
    static Hashtable panelsByClass = new Hashtable();
    private static Hashtable beanInfoCache = new Hashtable();
    private static DefaultListModel componentList = new DefaultListModel();
    private static Hashtable layoutsByComponent = new Hashtable();
    static int selectedHashCode;
    static Class fallbackClass;
}
