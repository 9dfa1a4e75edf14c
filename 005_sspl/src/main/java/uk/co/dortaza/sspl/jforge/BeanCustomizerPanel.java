/*
 * Keeps the sidebar panel that picks what kind of component to place and shows an editor for the
 * one selected in the builder. A fixed row of toggle buttons selects built-in kinds, and a list
 * selects user-registered bean classes. That list is read from a file under the user's home and
 * can be rebuilt or saved again. For the selected component it shows either a bean Customizer or a
 * PropertyEditorPanel inside iconScrollPane, tracked on a stack that is popped as edits end.
 * Editors are cached by component hash code and bean infos by class, and BuilderUpdateEvents clear
 * both and empty the stack. Several paths branch on the static flag BuilderFrame.inverted, and the
 * comments below describe them with that flag false.
 */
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

/**
 * Listens to its own toggle buttons, the tab switcher, customizers, the component list and the
 * builder's update multicaster, and funnels each into the shared mode, selection and panel-stack
 * state.
 */
final class BeanCustomizerPanel extends SidebarPanel
    implements ActionListener, ChangeListener, PropertyChangeListener, ListSelectionListener, BuilderUpdateListener
{

    /**
     * Registers for builder updates before anything else, so events fired while the list loads
     * already reach updateOccurred.
     */
    BeanCustomizerPanel()
    {
        super();
        boolean inverted = BuilderFrame.inverted;
        BuilderMulticaster.addUpdateListener(this);
        // The first toggle button starts selected, matching the mode 0 and selectedIndex 0 that
        // resetSelection sets at the end.
        toggleButtons[0].setSelected(true);
        // selectionToggle joins the same ButtonGroup, so selecting it from valueChanged deselects
        // every real toggle button.
        buttonGroup.add(selectionToggle);
        int i = 0;
        // With the flag false, the loop enters the else branch once per toggle button and wires
        // it, then runs the setup below after the last one and returns.
        int step = inverted ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i < toggleButtons.length)
                {
                    step = 0;
                    continue;
                }
                // Tab order matters: index 1 is iconScrollPane, which stateChanged and
                // updateOccurred test for before showing an editor.
                tabbedPane.addTab(decodeString(""), listScrollPane);
                tabbedPane.addTab(decodeString(""), iconScrollPane);
                tabbedPane.addTab(decodeString(""), tabScrollPane);
                tabbedPane.addChangeListener(this);
                // componentList is filled from the saved file before it becomes the list's model.
                loadComponentList(componentList);
                list.setModel(componentList);
                list.setCellRenderer(cellRenderer);
                // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so valueChanged and
                // createComponent only ever deal with one row.
                list.setSelectionMode(0);
                list.addListSelectionListener(this);
                // Session fills the components vector that findSimilarComponent later searches.
                Session.addSwingComponents(components);
                resetSelection();
                Dimension dimension = buttonPanel.getPreferredSize();
                // Only the height is forced; the width keeps the preferred value computed from the
                // buttons.
                dimension.height = Constants.pageHeight;
                buttonPanel.setPreferredSize(dimension);
                if(!inverted)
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

    /**
     * Handles two kinds of source: the button built in showCustomizerWithButton, which steps back
     * one editor, and the tool toggle buttons, which change selectedIndex and mode.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean inverted = BuilderFrame.inverted;
        AbstractButton button = (AbstractButton)actionevent.getSource();
        if(button.getActionCommand().equals(decodeString("")))
        {
            // The popped panel is announced as uncached, then the panel now on top is shown; this
            // relies on a panel pushed by showCustomizerWithButton lying above another one.
            Object poppedPanel = panelStack.pop();
            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, poppedPanel));
            iconScrollPane.setViewportView((Component)panelStack.peek());
            iconScrollPane.invalidate();
            iconScrollPane.validate();
            iconScrollPane.repaint();
            if(!inverted)
                return;
        }
        int i = 0;
        int step = inverted ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i >= toggleButtons.length)
                    break;
                step = 0;
            } else
            {
                if(button == toggleButtons[i])
                {
                    // The listener is detached while the selection is cleared, so valueChanged
                    // does not run and switch back to mode 1 with selectionToggle selected.
                    list.removeListSelectionListener(this);
                    list.clearSelection();
                    list.addListSelectionListener(this);
                    selectedIndex = i;
                    // Only the first button gives mode 0 (MODE_SELECTION); for example, clicking
                    // toggleButtons[2] sets selectedIndex 2 and mode 1.
                    if(i == 0)
                    {
                        mode = 0;
                        if(inverted)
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

    /**
     * Records the layout a component started with so getLayout2 can return it. A null layout is
     * stored as a String marker because a Hashtable cannot hold null values.
     */
    static void rememberLayout(Component component, LayoutManager layoutmanager)
    {
        Object layoutEntry;
        if(layoutmanager == null)
        {
            // a string entry marks a component whose layout was null
            layoutEntry = decodeString("");
            if(BuilderFrame.inverted)
                layoutEntry = layoutmanager;
        } else
        {
            layoutEntry = layoutmanager;
        }
        layoutsByComponent.put(component, layoutEntry);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be used inside the lazy fallbackClass expressions without a try block.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Builds the component the current tool places. Returns null after reporting an error when the
     * class cannot be loaded or instantiated, is not a Component, or has no usable bean info.
     */
    public Component createComponent()
    {
        boolean inverted = BuilderFrame.inverted;
        // Indexes below the toggle-button count stand for built-in kinds, which Session creates;
        // higher ones come from the list.
        if(selectedIndex < toggleButtons.length)
            return Session.createComponent(selectedIndex);
        // The list row is read from the list itself, not from selectedIndex, so this path needs a
        // row to be selected.
        int i = list.getMinSelectionIndex();
        ListItem listitem = (ListItem)componentList.getElementAt(i);
        Component component;
        BeanInfo beanInfos[];
        try
        {
            // Needs a public no-argument constructor; the resulting instance is also what the bean
            // infos are collected for.
            Object instance = Class.forName(listitem.name).newInstance();
            if(!(instance instanceof Component))
            {
                ErrorReporter.showError(new StringBuffer(decodeString("")).append(listitem).append(decodeString("")).toString());
                return null;
            }
            component = (Component)instance;
            Class beanInfoClass = null;
            // An empty description means no bean-info class was registered, so the collector
            // receives null for it.
            if(!listitem.description.equals(""))
                beanInfoClass = Class.forName(listitem.description);
            beanInfos = BeanInfoCollector.collectBeanInfos(component, beanInfoClass, Constants.showToolbar, null);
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
        if(beanInfos == null)
            return null;
        if(beanInfos[0] != null)
        {
            Component newComponent;
            // A BuilderComponentBeanInfo supplies its own fresh instance, and the reflective
            // instance then only served to collect the bean infos.
            if(beanInfos[0] instanceof BuilderComponentBeanInfo)
            {
                newComponent = ((BuilderComponentBeanInfo)beanInfos[0]).newInstance();
                if(inverted)
                    newComponent = component;
            } else
            {
                newComponent = component;
            }
            String className = newComponent.getClass().getName();
            // The name is derived from the class name through NameRegistry and registered at once,
            // so the next component of that class gets a different name.
            String uniqueName = NameRegistry.generateUniqueName(className.substring(className.lastIndexOf("") + 1));
            newComponent.setName(uniqueName);
            NameRegistry.register(uniqueName);
            if(beanInfos != null && (beanInfos[0] instanceof BuilderComponentBeanInfo))
            {
                // For these bean infos the layout that is remembered is the one of the content
                // container, not of the component itself; with no content container, no layout is
                // remembered.
                Container container = ((BuilderComponentBeanInfo)beanInfos[0]).getContent(newComponent);
                if(container == null)
                    return newComponent;
                rememberLayout(newComponent, container.getLayout());
                if(!inverted)
                    return newComponent;
            }
            // In this branch newComponent is the same object as component, so the instanceof test
            // guards the cast.
            if(component instanceof Container)
                rememberLayout(newComponent, ((Container)newComponent).getLayout());
            return newComponent;
        }
        ErrorReporter.showError(decodeString(""));
        return null;
    }

    /**
     * Shows an editor for the first component in Builder.selection, or clears the view when
     * nothing is selected. It prefers a cached editor and builds one otherwise.
     */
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
        // The cache is keyed by hashCode, so an equal hash code from another object would return
        // that object's editor.
        Object cachedEditor = hashCodeCache.getValue(component.hashCode());
        if(cachedEditor != null)
        {
            selectedHashCode = component.hashCode();
            if(cachedEditor instanceof PropertyEditorBinder)
            {
                // Property panels are shared per class name, so the cached binder re-applies its
                // bindings to the shared panel before it is shown.
                PropertyEditorPanel propertyeditorpanel = (PropertyEditorPanel)panelsByClass.get(component.getClass().getName());
                if(propertyeditorpanel == null)
                {
                    propertyeditorpanel = new PropertyEditorPanel();
                    panelsByClass.put(component.getClass().getName(), propertyeditorpanel);
                }
                ((PropertyEditorBinder)cachedEditor).applyTo(propertyeditorpanel);
                showComponentPanel((PropertyEditorBinder)cachedEditor, propertyeditorpanel);
                if(!BuilderFrame.inverted)
                    return;
            }
            // Any cached entry that is not a binder is taken to be a Customizer, as showCustomizer
            // is the only other method that adds entries.
            pushCustomizer((Customizer)cachedEditor, component.getName());
            return;
        }
        // Only the first bean info's descriptor is consulted for a customizer class.
        BeanInfo beanInfos[] = getBeanInfos(component);
        if(beanInfos != null)
        {
            BeanDescriptor beandescriptor = beanInfos[0].getBeanDescriptor();
            if(beandescriptor == null)
            {
                ErrorReporter.showError(decodeString(""));
                return;
            }
            Class customizerClass = beandescriptor.getCustomizerClass();
            if(customizerClass == null)
            {
                selectedHashCode = component.hashCode();
                // panelCreated is true only the first time a class is seen, and it is passed on as
                // the binder's bindToPanel flag.
                boolean panelCreated = false;
                PropertyEditorPanel classPanel = (PropertyEditorPanel)panelsByClass.get(component.getClass().getName());
                if(classPanel == null)
                {
                    classPanel = new PropertyEditorPanel();
                    panelsByClass.put(component.getClass().getName(), classPanel);
                    panelCreated = true;
                }
                showBeanPanel(component, beanInfos, classPanel, panelCreated);
                return;
            }
            Customizer customizer;
            try
            {
                // The customizer needs a public no-argument constructor; either failure is
                // reported and nothing is shown.
                customizer = (Customizer)customizerClass.newInstance();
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
            // selectedHashCode marks which component's editor is on screen, and updateOccurred
            // compares event targets with it.
            selectedHashCode = component.hashCode();
            showCustomizer(component, customizer);
        } else
        {
            ErrorReporter.showError(decodeString(""));
        }
    }

    /**
     * Empties panelStack and leaves the given customizer as its only entry and as the view;
     * displayName is not read here.
     */
    void pushCustomizer(Customizer customizer, String displayName)
    {
        boolean inverted = BuilderFrame.inverted;
        int step = inverted ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                // With the flag false, each pass pops one panel while the stack is non-empty and
                // pushes once it is empty. For example, with three panels two uncached events
                // fire, the bottom panel is popped silently, and the stack ends with size 1.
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
                if(!inverted)
                    return;
            } else
            if(panelStack.size() > 1)
            {
                // panels above the bottom one are announced as they are dropped
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, panelStack.pop()));
                if(!inverted)
                {
                    step = 1;
                    continue;
                }
            }
            panelStack.pop();
            step = 1;
        }
    }

    /**
     * Binds the customizer to the bean and caches it under the bean's hash code, so reselecting
     * the bean reuses it through pushCustomizer.
     */
    void showCustomizer(Object bean, Customizer customizer)
    {
        String displayName;
        if(bean instanceof Component)
        {
            displayName = ((Component)bean).getName();
            if(BuilderFrame.inverted)
                displayName = bean.getClass().getName();
        } else
        {
            displayName = bean.getClass().getName();
        }
        customizer.setObject(bean);
        // propertyChange then revalidates whatever the customizer reports as the event source.
        customizer.addPropertyChangeListener(this);
        hashCodeCache.addEntry(bean.hashCode(), customizer);
        pushCustomizer(customizer, displayName);
    }

    /**
     * Builds the binder that links the bean's properties to the panel, caches it, and shows the
     * panel as the only stack entry.
     */
    void showBeanPanel(Component component, BeanInfo beanInfos[], PropertyEditorPanel propertyeditorpanel, boolean bindToPanel)
    {
        PropertyEditorBinder propertyeditorbinder = new PropertyEditorBinder(component, null, beanInfos, propertyeditorpanel, bindToPanel, null);
        hashCodeCache.addEntry(component.hashCode(), propertyeditorbinder);
        showComponentPanel(propertyeditorbinder, propertyeditorpanel);
    }

    /**
     * Empties panelStack the same way pushCustomizer does, then shows the property panel as the
     * single entry.
     */
    void showComponentPanel(PropertyEditorBinder propertyeditorbinder, PropertyEditorPanel propertyeditorpanel)
    {
        boolean inverted = BuilderFrame.inverted;
        int step = inverted ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(!panelStack.empty())
                {
                    step = 0;
                    continue;
                }
                // Top-level sheets drop any action listener; showContainerPanel instead sets this
                // one on its own panels.
                propertyeditorpanel.setActionListener(null);
                propertyeditorpanel.refreshLayout();
                panelStack.push(propertyeditorpanel);
                iconScrollPane.setViewportView(propertyeditorpanel);
                // The minimum size lets the split pane shrink this view down to 42 by 22 pixels.
                iconScrollPane.setMinimumSize(new Dimension(42, 22));
                iconScrollPane.invalidate();
                iconScrollPane.validate();
                iconScrollPane.repaint();
                if(!inverted)
                    return;
            } else
            if(panelStack.size() > 1)
            {
                BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.EDIT_SHEET_UNCACHED, panelStack.pop()));
                if(!inverted)
                {
                    step = 1;
                    continue;
                }
            }
            panelStack.pop();
            step = 1;
        }
    }

    /**
     * Unlike pushCustomizer, this pushes on top of the current stack without clearing it, so the
     * button added here can pop back to the editor underneath through actionPerformed.
     */
    void showCustomizerWithButton(Object bean, Customizer customizer)
    {
        if(bean instanceof Component)
        {
            ((Component)bean).getName();
            if(BuilderFrame.inverted)
                bean.getClass().getName();
        } else
        {
            bean.getClass().getName();
        }
        customizer.setObject(bean);
        customizer.addPropertyChangeListener(this);
        JPanel customizerPanel = new JPanel();
        JPanel buttonRow = new JPanel();
        JButton jbutton = new JButton(decodeString(""));
        // GridLayout(2, 0) fixes two rows and lets the column count follow the number of buttons.
        buttonRow.setLayout(new GridLayout(2, 0));
        buttonRow.setPreferredSize(new Dimension(270, 50));
        jbutton.setActionCommand(decodeString(""));
        jbutton.setOpaque(true);
        jbutton.setBackground(Constants.buttonColor);
        jbutton.setForeground(Constants.textColor);
        // The button's action reaches actionPerformed, whose pop-and-peek path returns to the
        // previous panel.
        jbutton.addActionListener(this);
        customizerPanel.setLayout(new BorderLayout());
        customizerPanel.setBackground(Constants.lightColor);
        customizerPanel.add((Component)customizer);
        buttonRow.add(jbutton);
        customizerPanel.add(buttonRow, decodeString(""));
        // Only the wrapper panel goes onto the stack, so that path pops the wrapper together with
        // the customizer inside it.
        panelStack.push(customizerPanel);
        iconScrollPane.setViewportView(customizerPanel);
        iconScrollPane.invalidate();
        iconScrollPane.validate();
        iconScrollPane.repaint();
    }

    /**
     * Opens a nested property sheet for a bean held in a container and stacks it over the current
     * one without clearing the stack. Its binder is not cached, so each call builds a fresh panel.
     */
    void showContainerPanel(Container container, Object bean, BeanInfo beanInfos[])
    {
        PropertyEditorPanel propertyeditorpanel = new PropertyEditorPanel();
        // The binder is kept only through the panel it fills, and it receives this panel so it can
        // call back into it.
        new PropertyEditorBinder(bean, container, beanInfos, propertyeditorpanel, true, this);
        propertyeditorpanel.setActionListener(this);
        propertyeditorpanel.refreshLayout();
        panelStack.push(propertyeditorpanel);
        iconScrollPane.setViewportView(propertyeditorpanel);
        iconScrollPane.invalidate();
        iconScrollPane.validate();
        iconScrollPane.repaint();
    }

    /**
     * Finds bean infos for the component's class, first from the cache, then from a registered
     * list item, then from the class Session provides. A non-null result is cached per Class; null
     * is returned when every source fails.
     */
    static BeanInfo[] getBeanInfos(Component component)
    {
        boolean inverted = BuilderFrame.inverted;
        BeanInfo cachedInfos[] = (BeanInfo[])beanInfoCache.get(component.getClass());
        if(cachedInfos != null)
            return cachedInfos;
        String className = component.getClass().getName();
        int found = 0;
        int i = 0;
        int step = inverted ? 0 : 1;
        int result;
        // looks the component's class up among the registered list items
        while(true)
        {
            // The walk sets found to 1 and stops with i on the first row whose name equals the
            // class name; if no row matches, result ends as 0. For example, with rows A, B, C and
            // class B, it stops with i = 1 and result 1.
            if(step == 0)
            {
                if(componentList.getElementAt(i) == null || !className.equals(((ListItem)componentList.getElementAt(i)).name))
                {
                    i++;
                    step = 1;
                    continue;
                }
                found = 1;
                if(inverted)
                {
                    i++;
                    step = 1;
                    continue;
                }
            } else
            if(found == 0)
            {
                result = i;
                if(inverted)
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
            // A registered description names a bean-info class, and an empty one makes the
            // collector work without it.
            String beanInfoClassName = ((ListItem)componentList.elementAt(i)).description;
            try
            {
                BeanInfo listedInfos[];
                if(!beanInfoClassName.equals(""))
                {
                    Class beanInfoClass = Class.forName(beanInfoClassName);
                    // fallbackClass is loaded the first time any collector call needs it and then
                    // reused from the static field.
                    listedInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), beanInfoClass, Constants.showToolbar,
                            fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                    if(inverted)
                        listedInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                                fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                } else
                {
                    listedInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                            fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
                }
                if(listedInfos != null)
                {
                    // The cache is keyed by Class object, so two classes with the same name from
                    // different loaders get separate entries.
                    beanInfoCache.put(component.getClass(), listedInfos);
                    return listedInfos;
                }
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A bean-info class that cannot be found is only printed, and the lookup falls
                // through to the Session-provided class below.
                ErrorReporter.printLine(new StringBuffer(decodeString("")).append(beanInfoClassName).append(decodeString("")).toString());
            }
        }
        Class builtInInfoClass = Session.classOfComponent(component);
        BeanInfo beanInfos[];
        if(builtInInfoClass != null)
        {
            beanInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), builtInInfoClass, Constants.showToolbar,
                    fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
            if(inverted)
                beanInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                        fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
        } else
        {
            beanInfos = BeanInfoCollector.collectBeanInfos(component.getClass(), null, Constants.showToolbar,
                    fallbackClass != null ? fallbackClass : (fallbackClass = loadClass(decodeString(""))));
        }
        // Null results are not cached, so a failing class is looked up again on every call.
        if(beanInfos != null)
            beanInfoCache.put(component.getClass(), beanInfos);
        return beanInfos;
    }

    /**
     * Prefers the default layout from a BuilderComponentBeanInfo and otherwise asks Session for
     * one.
     */
    static LayoutManager getDefaultLayout2(Component component)
    {
        BeanInfo beanInfos[] = getBeanInfos(component);
        if(beanInfos != null && (beanInfos[0] instanceof BuilderComponentBeanInfo))
            return ((BuilderComponentBeanInfo)beanInfos[0]).getDefaultLayout();
        else
            return Session.layoutOf(component);
    }

    static LayoutManager getLayout2(Component component)
    {
        // A component never passed to rememberLayout has no entry, so the cast receives null and
        // null is returned.
        Object layoutEntry = layoutsByComponent.get(component);
        // a string entry stands for a null layout
        if(layoutEntry instanceof String)
            return null;
        else
            return (LayoutManager)layoutEntry;
    }

    /**
     * Copies each registered row into a two-column table of class name and bean-info class name;
     * an empty list gives an empty table.
     */
    String[][] getComponentTable()
    {
        boolean inverted = BuilderFrame.inverted;
        String table[][] = new String[componentList.size()][2];
        int i = 0;
        int step = inverted ? 0 : 1;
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
                obj = table;
                if(!inverted)
                    return (String[][])obj;
            } else
            {
                obj = componentList.elementAt(i);
            }
            ListItem listitem = (ListItem)obj;
            table[i][0] = listitem.name;
            table[i][1] = listitem.description;
            i++;
            step = 1;
        }
    }

    /**
     * Returns a component from the components vector that matches the given one: first one with
     * the same class name, else one whose class the given component is an instance of, else null.
     */
    Component findSimilarComponent(Component component)
    {
        boolean inverted = BuilderFrame.inverted;
        if(component == null)
            return null;
        // The exact-name pass runs over the whole vector before the second pass, so if components
        // holds a JPanel followed by a subclass MyPanel, a MyPanel finds the MyPanel entry and not
        // the earlier JPanel.
        int i = 0;
        int step = inverted ? 0 : 1;
        while(true)
        {
            if(step != 0)
            {
                if(i >= components.size())
                {
                    // no component of the same class, so look for one whose class it extends
                    int j = 0;
                    int step2 = inverted ? 0 : 1;
                    while(true)
                    {
                        if(step2 != 0)
                        {
                            if(j >= components.size())
                                return null;
                            step2 = 0;
                            continue;
                        }
                        Component baseCandidate = (Component)components.elementAt(j);
                        // isInstance is true when the given component's class extends or
                        // implements the candidate's class.
                        if(baseCandidate.getClass().isInstance(component))
                            return baseCandidate;
                        j++;
                        step2 = 1;
                    }
                }
                step = 0;
                continue;
            }
            Component candidate = (Component)components.elementAt(i);
            // Classes are compared by name, so same-named classes from different loaders still
            // match.
            if(component.getClass().getName().equals(candidate.getClass().getName()))
                return candidate;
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
        // Compares with MODE_SELECTION; every other mode value counts as not selecting.
        return mode == 0;
    }

    /**
     * Tries to load and register one bean class with its optional bean-info class, appending a
     * ListItem on success. Returns null on success and an error string otherwise, which
     * buildComponentList and loadComponentList use as the success test.
     */
    private String registerComponent(String className, String beanInfoClassName)
    {
        boolean inverted = BuilderFrame.inverted;
        Object instance;
        Object beanInfo;
        try
        {
            // Instantiating the class up front both checks that it is a Component and lets the
            // icon be chosen by type.
            instance = Class.forName(className).newInstance();
            // A named bean-info class is instantiated directly; without one, the first collected
            // BeanInfo is used. A null collector result is caught below with the other failures.
            if(!beanInfoClassName.equals(""))
                beanInfo = Class.forName(beanInfoClassName).newInstance();
            else
                beanInfo = BeanInfoCollector.collectBeanInfos(instance.getClass(), null, false,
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
        if(instance instanceof Component)
        {
            // When a bean-info class is named, the object must really be a BeanInfo before it is
            // used for an icon.
            if(beanInfoClassName.equals("") || (beanInfo instanceof BeanInfo))
            {
                ImageIcon imageicon = null;
                if(beanInfo != null)
                {
                    // 1 is BeanInfo.ICON_COLOR_16x16; a bean info without that icon falls back to
                    // a bundled resource.
                    Image image = ((BeanInfo)beanInfo).getIcon(1);
                    if(image != null)
                        imageicon = new ImageIcon(image);
                }
                if(imageicon == null)
                {
                    URL url;
                    // JComponents and other components get different default icon resources under
                    // Constants.homeDirectory.
                    if((instance instanceof JComponent) && !inverted)
                        url = getClass().getResource(new StringBuffer(String.valueOf(Constants.homeDirectory)).append(decodeString("")).toString());
                    else
                        url = getClass().getResource(new StringBuffer(String.valueOf(Constants.homeDirectory)).append(decodeString("")).toString());
                    imageicon = new ImageIcon(url);
                }
                componentList.addElement(new ListItem(className, beanInfoClassName, imageicon));
                if(!inverted)
                    return null;
            }
            return decodeString("");
        }
        return decodeString("");
    }

    /**
     * Fills the model from a file under the user's home, one class per line. A missing or
     * unopenable file is silently ignored and leaves the list empty.
     */
    private void loadComponentList(DefaultListModel defaultlistmodel)
    {
        boolean inverted = BuilderFrame.inverted;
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
                String line;
                while((line = linenumberreader.readLine()) != null)
                {
                    String message = line;
                    // Runs once for a non-empty line and not at all for an empty one, so blank
                    // lines are skipped.
                    while(message.length() > 0)
                    {
                        String className = line.substring(0, line.indexOf("")).trim();
                        String beanInfoClassName = line.substring(line.indexOf("") + 1).trim();
                        // Each line is split at a separator into a class name and a bean-info
                        // class name, both trimmed before registration.
                        String error = registerComponent(className, beanInfoClassName);
                        message = error;
                        if(!inverted)
                        {
                            if(message != null)
                            {
                                // The printed message combines the error and both names from the
                                // line; reading then moves on to the next line.
                                message = new StringBuffer(decodeString("")).append(error).append(decodeString("")).append(className).append(decodeString("")).append(beanInfoClassName).toString();
                                if(!inverted)
                                {
                                    ErrorReporter.printLine(message);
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
        } while(inverted);
    }

    /**
     * Invoked by customizers added in showCustomizer and showCustomizerWithButton, and relies on
     * their event source being a Container.
     */
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        Container container = (Container)propertychangeevent.getSource();
        container.invalidate();
        container.validate();
        // The glass pane is repainted so the builder's overlay follows the new size.
        Builder.glassPane.repaint();
    }

    /**
     * Discards every cached editor, layout, bean info and shared panel and starts an empty panel
     * stack. componentList is static and not touched here, so the registered classes survive.
     */
    void reset()
    {
        panelStack = new Stack();
        hashCodeCache = new UpdateQueue(Constants.gridSpacing);
        layoutsByComponent = new Hashtable();
        beanInfoCache = new Hashtable();
        panelsByClass = new Hashtable();
        // Clearing checkBox first lets resetSelection go back to the selection tool.
        checkBox.setSelected(false);
        resetSelection();
    }

    /**
     * Clears the editor view and replaces the panel in tabScrollPane with a new
     * ComponentListPanel, letting the old one refresh first.
     */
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

    /**
     * Rebuilds componentList from rows of class name and bean-info class name and returns the rows
     * that failed, each as class, bean-info class and error. For example, three rows with the
     * second failing give a one-row result.
     */
    String[][] buildComponentList(String entries[][])
    {
        boolean inverted = BuilderFrame.inverted;
        Vector failures = new Vector();
        // A fresh model is filled while the list keeps showing the old one until setModel below.
        componentList = new DefaultListModel();
        int i = 0;
        int step = inverted ? 0 : 1;
        while(true)
        {
            String as1[][];
            if(step != 0)
            {
                if(i < entries.length)
                {
                    step = 0;
                    continue;
                }
                as1 = new String[failures.size()][3];
                if(!inverted)
                {
                    // the rows that failed to register, each with its message
                    String failedRows[][] = as1;
                    int j = 0;
                    int step2 = inverted ? 0 : 1;
                    while(true)
                    {
                        Object obj;
                        if(step2 != 0)
                        {
                            if(j < failures.size())
                            {
                                step2 = 0;
                                continue;
                            }
                            // Listeners hear of the reload before the list switches to the new
                            // model.
                            BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.BUILDER_RELOADED_BEANS, null));
                            list.setModel(componentList);
                            list.repaint();
                            obj = failedRows;
                            if(!inverted)
                                return (String[][])obj;
                        } else
                        {
                            obj = failures.elementAt(j);
                        }
                        failedRows[j] = (String[])obj;
                        j++;
                        step2 = 1;
                    }
                }
            } else
            {
                as1 = entries;
            }
            String className = as1[i][0].trim();
            String beanInfoClassName = entries[i][1].trim();
            String error = registerComponent(className, beanInfoClassName);
            if(error != null)
            {
                failures.addElement(new String[] {
                    className, beanInfoClassName, error
                });
            }
            i++;
            step = 1;
        }
    }

    /**
     * Goes back to the first toggle button and selection mode, unless checkBox is selected, in
     * which case the current tool is kept.
     */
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
        // Index 1 is the iconScrollPane tab, so the editor is built only when that tab is shown.
        if(changeevent.getSource() == tabbedPane && tabbedPane.getSelectedIndex() == 1)
            showSelectedCustomizer();
    }

    /**
     * Reacts to builder events by number. 41 with a target rebuilds the editor while tab 1 is
     * showing. 1 for a component that is not displayed drops its cached editor. 1 for the
     * displayed component, 4 without a target, and 24 clear the view.
     */
    public void updateOccurred(BuilderUpdateEvent builderupdateevent)
    {
        boolean inverted = BuilderFrame.inverted;
        int eventType = builderupdateevent.getEventType();
        if(eventType == 41 && builderupdateevent.getTarget() != null && tabbedPane.getSelectedIndex() == 1)
        {
            showSelectedCustomizer();
            if(!inverted)
                return;
        }
        // Only the cache entry goes; the displayed editor and the stack stay as they are.
        if(eventType == 1 && builderupdateevent.getTarget().hashCode() != selectedHashCode)
        {
            Object target = builderupdateevent.getTarget();
            hashCodeCache.removeEntry(target.hashCode());
            if(!inverted)
                return;
        }
        if(eventType == 1 && builderupdateevent.getTarget().hashCode() == selectedHashCode || eventType == 4 && builderupdateevent.getTarget() == null
                || eventType == 24)
        {
            // With a target, every stacked panel is popped and announced as uncached, including
            // the bottom one that pushCustomizer pops silently.
            if(builderupdateevent.getTarget() != null)
            {
                int step = inverted ? 0 : 1;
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

    /**
     * Maps a list row into the index space after the toggle buttons; with four toggle buttons, for
     * example, row 2 would give selectedIndex 6, which createComponent then sends down the list
     * path.
     */
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        int i = listselectionevent.getFirstIndex();
        // Selecting the hidden group member deselects every visible toggle button.
        selectionToggle.setSelected(true);
        selectedIndex = i + toggleButtons.length;
        mode = 1;
    }

    /**
     * Writes one line per registered item joining its class name and bean-info class name. Any
     * file error is swallowed and leaves nothing reported.
     */
    static void saveComponentList()
    {
        boolean inverted = BuilderFrame.inverted;
        try
        {
            FileOutputStream fileoutputstream = new FileOutputStream(new StringBuffer(String.valueOf(Constants.userHome)).append(decodeString("")).toString());
            PrintWriter printwriter = new PrintWriter(fileoutputstream);
            int i = 0;
            int step = inverted ? 0 : 1;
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
                    // The PrintWriter is closed before the stream it wraps.
                    printwriter.close();
                    obj = fileoutputstream;
                    if(!inverted)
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
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and key
            // 79, and index 5 reuses 57.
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
            // XOR is its own inverse, so applying the same key sequence twice restores the input.
            ac[i] = (char)(key ^ ac[i]);
            i++;
        } while(i != length);
        return new String(ac);
    }

    /**
     * Below toggleButtons.length this is a built-in kind; at or above it, it is a list row plus
     * toggleButtons.length.
     */
    private int selectedIndex;
    /**
     * Holds MODE_SELECTION or MODE_CUSTOMIZE, read through isModeSelection.
     */
    private int mode;
    /**
     * Editors shown in iconScrollPane; the top entry is the visible one.
     */
    private Stack panelStack = new Stack();
    /**
     * Cached Customizers and PropertyEditorBinders keyed by component hash code.
     */
    private UpdateQueue hashCodeCache = new UpdateQueue(Constants.gridSpacing);
    /**
     * Filled by Session.addSwingComponents and searched by findSimilarComponent.
     */
    private Vector components = new Vector();
    private ListItemRenderer cellRenderer = new ListItemRenderer();
    private ComponentListPanel currentEditor;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JToggleButton selectionToggle = new JToggleButton();
    static final int MODE_SELECTION = 0;
    static final int MODE_CUSTOMIZE = 1;
    /**
     * PropertyEditorPanels shared by all components of one class name.
     */
    static Hashtable panelsByClass = new Hashtable();
    private static Hashtable beanInfoCache = new Hashtable();
    /**
     * Static, so every panel instance and saveComponentList see the same registered rows.
     */
    private static DefaultListModel componentList = new DefaultListModel();
    private static Hashtable layoutsByComponent = new Hashtable();
    /**
     * Hash code of the component whose editor was last shown, compared in updateOccurred.
     */
    static int selectedHashCode;
    /**
     * Loaded on first use by the bean-info lookups and kept for later calls.
     */
    static Class fallbackClass;
}
