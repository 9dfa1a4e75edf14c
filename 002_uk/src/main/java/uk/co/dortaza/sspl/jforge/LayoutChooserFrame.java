/*
 * Lets the user choose a layout manager for the selected container, apply it, or edit the current
 * layout's properties. loadLayouts fills the static layoutEntries and layoutModel from a file of
 * layout class names paired with bean info class names, and the constructor shows that model in
 * the list inherited from LayoutListFrame. Applying creates the chosen class by reflection and
 * installs it. Editing looks up the layout's bean info with getBeanInfos and opens either its
 * customizer or a BeanDialog. The lists are static, so every instance and every static method
 * shares them.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.DefaultListModel;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

final class LayoutChooserFrame
extends LayoutListFrame
implements PropertyChangeListener, ActionListener
{
    /**
     * One renderer is shared by every instance's list.
     */
    private static ListLabelRenderer renderer;
    /**
     * Set on the first getBeanInfos call that needs it and reused after that.
     */
    static Class builderClass;
    /**
     * Model behind lstLayouts; the constructor adds a null element, which the apply action treats
     * as meaning no layout manager.
     */
    private static DefaultListModel layoutModel;
    /**
     * Holds TextPair entries whose text is a layout manager class name and whose hint is a bean
     * info class name, where an empty hint means no explicit bean info class.
     */
    static Vector layoutEntries;

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        BeanInfo containerInfos[] = null;
        BeanInfo layoutInfos[] = null;
        if(source == btnEditLayout)
        {
            // Only the first selected component counts, and it must be a Container; otherwise the
            // click does nothing.
            if(Builder.selection.size() == 0 || !(((ComponentBounds)Builder.selection.elementAt(0)).component instanceof Container))
                return;
            Container container = (Container)((ComponentBounds)Builder.selection.elementAt(0)).component;
            containerInfos = BuilderToolsHandler.getBeanInfo(container);
            // If the component's first BeanInfo is a BuilderComponentBeanInfo, the layout belongs
            // to the container that getContent returns rather than to the component itself, and a
            // null result stops the action with a message.
            if(containerInfos[0] instanceof BuilderComponentBeanInfo)
                container = ((BuilderComponentBeanInfo)containerInfos[0]).getContent(container);
            if(container == null)
            {
                ComponentUtils.showMessage(transform(""));
                return;
            }
            LayoutChooserFrame.editLayout(container);
        }
        else
        if(source == btnApplyLayout)
        {
            if(Builder.selection.size() == 0 || !(((ComponentBounds)Builder.selection.elementAt(0)).component instanceof Container))
                return;
            Container targetContainer = (Container)((ComponentBounds)Builder.selection.elementAt(0)).component;
            containerInfos = BuilderToolsHandler.getBeanInfo(targetContainer);
            if(containerInfos[0] instanceof BuilderComponentBeanInfo)
                targetContainer = ((BuilderComponentBeanInfo)containerInfos[0]).getContent(targetContainer);
            if(targetContainer == null)
            {
                ComponentUtils.showMessage(transform(""));
                return;
            }
            // The list is in single selection mode, so the lowest selected index is the one
            // selected entry.
            int selectedIndex = super.lstLayouts.getMinSelectionIndex();
            TextPair selectedEntry = (TextPair)layoutModel.getElementAt(selectedIndex);
            // Choosing the null entry removes any layout manager from the container.
            if(selectedEntry == null)
            {
                targetContainer.setLayout(null);
                return;
            }
            LayoutManager layoutmanager;
            try
            {
                // Each apply builds a new layout instance from the class name using its
                // no-argument constructor.
                Object layoutObject = Class.forName(selectedEntry.text).newInstance();
                if(!(layoutObject instanceof LayoutManager))
                {
                    ComponentUtils.showMessage((new StringBuffer()).append(transform("")).append(selectedEntry).append(transform("")).toString());
                    return;
                }
                layoutmanager = (LayoutManager)layoutObject;
                Class beanInfoClass = null;
                // An empty hint passes a null bean info class, so collectBeanInfos has no explicit
                // class to use.
                if(!selectedEntry.hint.equals(""))
                    beanInfoClass = Class.forName(selectedEntry.hint);
                layoutInfos = BeanInfoCollector.collectBeanInfos(layoutmanager, beanInfoClass, ForgeSettings.strict, null);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                ComponentUtils.showMessage((new StringBuffer()).append(transform("")).append(selectedEntry).append(transform("")).toString());
                return;
            }
            catch(InstantiationException instantiationexception)
            {
                ComponentUtils.showMessage(transform(""));
                return;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                ComponentUtils.showMessage((new StringBuffer()).append(transform("")).append(illegalaccessexception.getMessage()).toString());
                return;
            }
            // When no first BeanInfo comes back, a message is shown and the container keeps its
            // old layout.
            if(layoutInfos[0] != null)
            {
                // A BuilderLayoutBeanInfo installs the layout itself through addLayout, so the
                // layoutmanager just created is not set on the container in that branch.
                if(layoutInfos[0] instanceof BuilderLayoutBeanInfo)
                    ((BuilderLayoutBeanInfo)layoutInfos[0]).addLayout(targetContainer);
                else
                    targetContainer.setLayout(layoutmanager);
                // Invalidating and then validating forces the container to lay out its children
                // again, and repainting the glass pane keeps the builder's overlay in step with
                // the new positions.
                targetContainer.invalidate();
                targetContainer.validate();
                Builder.glassPane.repaint();
            }
            else
            {
                ComponentUtils.showMessage(transform(""));
            }
        }
        else
        if(source == btnClose)
            setVisible(false);
    }

    LayoutChooserFrame()
    {
        super.btnApplyLayout.addActionListener(this);
        super.btnEditLayout.addActionListener(this);
        super.btnClose.addActionListener(this);
        // The null model element and the blank TextPair go in first, so the "no layout" choice
        // sits at index 0 and is selected by default.
        layoutModel.addElement(null);
        layoutEntries.addElement(new TextPair(null, null));
        super.lstLayouts.setModel(layoutModel);
        super.lstLayouts.setCellRenderer(renderer);
        // Mode 0 is single selection.
        super.lstLayouts.setSelectionMode(0);
        super.lstLayouts.setSelectedIndex(0);
        getContentPane().setBackground(ForgeSettings.darkColor);
        super.lstLayouts.setBackground(ForgeSettings.controlColor);
        super.btnApplyLayout.setBackground(ForgeSettings.controlColor);
        super.btnApplyLayout.setForeground(ForgeSettings.textColor);
        super.btnEditLayout.setBackground(ForgeSettings.controlColor);
        super.btnEditLayout.setForeground(ForgeSettings.textColor);
        super.btnClose.setBackground(ForgeSettings.controlColor);
        super.btnClose.setForeground(ForgeSettings.textColor);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the call can sit
     * inside the expressions in getBeanInfos.
     */
    static Class loadClass(String name) {
    	try {
    		return Class.forName(name);
    	}
    	catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

    /**
     * Needs a Container whose layout manager is not null, and each failure case shows a message
     * instead. The bean descriptor of the first BeanInfo decides the editor: with no customizer
     * class the properties open in a BeanDialog, otherwise the customizer is created with its
     * no-argument constructor and shown in a BuilderDialog.
     */
    static void editLayout(Object target)
    {
        if(!(target instanceof Container))
        {
            ComponentUtils.showMessage(transform(""));
            return;
        }
        Container container = (Container)target;
        BeanInfo beaninfo[] = null;
        Customizer customizer = null;
        LayoutManager layoutmanager = null;
        layoutmanager = container.getLayout();
        if(layoutmanager != null)
        {
            beaninfo = getBeanInfos(layoutmanager);
            if(beaninfo != null)
            {
                Class customizerClass = beaninfo[0].getBeanDescriptor().getCustomizerClass();
                if(customizerClass == null)
                {
                    LayoutChooserFrame.showLayoutEditor(container, beaninfo);
                }
                else
                {
                    try
                    {
                        customizer = (Customizer)customizerClass.newInstance();
                    }
                    catch(IllegalAccessException illegalaccessexception)
                    {
                        ComponentUtils.showMessage(transform(""));
                        return;
                    }
                    catch(InstantiationException instantiationexception)
                    {
                        ComponentUtils.showMessage(transform(""));
                        return;
                    }
                    // The customizer instance is also used as a Container, because the dialog
                    // hosts it as a component.
                    LayoutChooserFrame.showCustomizer(container, (Container)customizer);
                }
            }
            else
            {
                ComponentUtils.showMessage(transform(""));
            }
        }
        else
        {
            ComponentUtils.showMessage(transform(""));
        }
    }

    static void showCustomizer(Container container, Container customizer)
    {
        ((Customizer)customizer).setObject(container);
        BuilderDialog customizerdialog = new BuilderDialog(Builder.mainFrame, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), customizer);
        customizerdialog.show();
    }

    static void showLayoutEditor(Container container, BeanInfo layoutInfos[])
    {
        // The layout manager is the bean, the container is the content, and exit is true, so the
        // dialog scrolls and is at most 400 high.
        BeanDialog beandialog = new BeanDialog(Builder.mainFrame, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), layoutInfos, container.getLayout(), container, true);
        beandialog.show();
    }

    /**
     * Looks for an entry whose text matches the layout's class name exactly, so a subclass of a
     * listed layout does not match. After the break, j still holds the matching index because the
     * loop increment is skipped. A match with a non-empty hint tries that bean info class first.
     * If the class is not found, or collectBeanInfos returns null, the method falls back to
     * collecting with no explicit class.
     */
    static BeanInfo[] getBeanInfos(LayoutManager layoutmanager)
    {
        BeanInfo beaninfo[] = null;
        String layoutClassName = layoutmanager.getClass().getName();
        int found = 0;
        int j;
        for(j = 0; found == 0 && j < layoutEntries.size(); j++)
            if(layoutEntries.elementAt(j) != null && layoutClassName.equals(((TextPair)layoutEntries.elementAt(j)).text))
            {
                found = 1;
                break;
            }

        if(found != 0)
        {
            String beanInfoClassName = ((TextPair)layoutEntries.elementAt(j)).hint;
            if(!beanInfoClassName.equals(""))
            {
                try
                {
                    Class beanInfoClass = Class.forName(beanInfoClassName);
                    // builderClass is loaded at most once and then reused by later calls and by
                    // the fallback below.
                    beaninfo = BeanInfoCollector.collectBeanInfos(layoutmanager.getClass(), beanInfoClass, ForgeSettings.strict, builderClass==null?builderClass=loadClass(transform("")):builderClass);
                    if(beaninfo != null)
                        return beaninfo;
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                    ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(beanInfoClassName).append(transform("")).toString());
                }
            }
        }
        beaninfo = BeanInfoCollector.collectBeanInfos(layoutmanager.getClass(), null, ForgeSettings.strict, builderClass==null?builderClass=loadClass(transform("")):builderClass);
        return beaninfo;
    }

    // Reads pairs of layout manager and bean info class names from the layouts file.
    static void loadLayouts()
    {
        LineNumberReader linenumberreader = null;
        Object beanInfo = null;
        // The blank entry is added before the file is opened, so it stays even when the file is
        // missing or cannot be opened and the method returns with no layouts.
        layoutEntries.addElement(new TextPair(null, null));
        try
        {
            linenumberreader = new LineNumberReader(new FileReader((new StringBuffer()).append(ForgeSettings.configDir).append(transform("")).toString()));
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            return;
        }
        catch(IOException ioexception)
        {
            return;
        }
        try
        {
            String line;
            // Empty lines are skipped.
            while((line = linenumberreader.readLine()) != null)
                if(line.length() > 0)
                {
                    String layoutClassName = line.substring(0, line.indexOf(""));
                    String beanInfoClassName = line.substring(line.indexOf("") + 1);
                    Object layoutObject;
                    try
                    {
                        // Both classes are created only to check them and the instances are thrown
                        // away; any failure prints a message and skips just that line.
                        layoutObject = Class.forName(layoutClassName).newInstance();
                        if(!beanInfoClassName.equals(""))
                            beanInfo = Class.forName(beanInfoClassName).newInstance();
                    }
                    catch(ClassNotFoundException classnotfoundexception)
                    {
                        ComponentUtils.printLine(transform(""));
                        continue;
                    }
                    catch(InstantiationException instantiationexception)
                    {
                        ComponentUtils.printLine(transform(""));
                        continue;
                    }
                    catch(IllegalAccessException illegalaccessexception)
                    {
                        ComponentUtils.printLine(transform(""));
                        continue;
                    }
                    catch(Exception ex)
                    {
                        ComponentUtils.printLine(transform(""));
                        continue;
                    }
                    // A class that is not a LayoutManager, or a named bean info that is not a
                    // BeanInfo, rejects the line.
                    if(!(layoutObject instanceof LayoutManager))
                    {
                        ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(layoutClassName).toString());
                        continue;
                    }
                    if(!beanInfoClassName.equals("") && !(beanInfo instanceof BeanInfo))
                    {
                        ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(beanInfoClassName).toString());
                        continue;
                    }
                    // The same TextPair object goes into both layoutEntries and layoutModel, so
                    // the list shows exactly the accepted entries.
                    layoutEntries.addElement(new TextPair(layoutClassName, beanInfoClassName));
                    layoutModel.addElement(layoutEntries.lastElement());
                }
            linenumberreader.close();
        }
        catch(IOException ex)
        {
            // A read error stops loading but keeps every entry added before it.
            return;
        }
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        // The event source is assumed to be a Container, which is laid out again and repainted as
        // in the apply action.
        Container container = (Container)pce.getSource();
        container.invalidate();
        container.validate();
        Builder.glassPane.repaint();
    }

    /**
     * Creates the shared model, entry list and renderer once, when the class is initialised,
     * before any constructor or static method runs.
     */
    static 
    {
        layoutModel = new DefaultListModel();
        layoutEntries = new Vector();
        renderer = new ListLabelRenderer();
    }
	// Decodes a string by subtracting a repeating key, wrapping values at 127.
	private static String transform(String in) {
		   char[] c = in.toCharArray();
		   char[] m = "".toCharArray();
		   int len = c.length;
		   int ml = m.length;
		   for (int i=0; i<len; i++)
		      {
		      int ii = i % ml;
		      int chi = c[i] - m[ii];
		      if (chi <= 0)
		         chi += 127;
		      c[i] = (char) chi;
		      }
		   return new String(c);
		}
}
