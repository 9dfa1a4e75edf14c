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
    private static ListLabelRenderer renderer;
    static Class builderClass;
    private static DefaultListModel layoutModel;
    static Vector layoutEntries;

    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        BeanInfo beaninfo[] = null;
        BeanInfo beaninfo1[] = null;
        if(obj == btnEditLayout)
        {
            if(Builder.selection.size() == 0 || !(((ComponentBounds)Builder.selection.elementAt(0)).component instanceof Container))
                return;
            Container container = (Container)((ComponentBounds)Builder.selection.elementAt(0)).component;
            beaninfo = BuilderToolsHandler.getBeanInfo(container);
            if(beaninfo[0] instanceof BuilderComponentBeanInfo)
                container = ((BuilderComponentBeanInfo)beaninfo[0]).getContent(container);
            if(container == null)
            {
                ComponentUtils.showMessage(transform(""));
                return;
            }
            LayoutChooserFrame.editLayout(container);
        }
        else
        if(obj == btnApplyLayout)
        {
            if(Builder.selection.size() == 0 || !(((ComponentBounds)Builder.selection.elementAt(0)).component instanceof Container))
                return;
            Container container1 = (Container)((ComponentBounds)Builder.selection.elementAt(0)).component;
            beaninfo = BuilderToolsHandler.getBeanInfo(container1);
            if(beaninfo[0] instanceof BuilderComponentBeanInfo)
                container1 = ((BuilderComponentBeanInfo)beaninfo[0]).getContent(container1);
            if(container1 == null)
            {
                ComponentUtils.showMessage(transform(""));
                return;
            }
            int i = super.lstLayouts.getMinSelectionIndex();
            TextPair ll = (TextPair)layoutModel.getElementAt(i);
            if(ll == null)
            {
                container1.setLayout(null);
                return;
            }
            LayoutManager layoutmanager;
            try
            {
                Object obj1 = Class.forName(ll.text).newInstance();
                if(!(obj1 instanceof LayoutManager))
                {
                    ComponentUtils.showMessage((new StringBuffer()).append(transform("")).append(ll).append(transform("")).toString());
                    return;
                }
                layoutmanager = (LayoutManager)obj1;
                Class class1 = null;
                if(!ll.hint.equals(""))
                    class1 = Class.forName(ll.hint);
                beaninfo1 = BeanInfoCollector.collectBeanInfos(layoutmanager, class1, ForgeSettings.strict, null);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                ComponentUtils.showMessage((new StringBuffer()).append(transform("")).append(ll).append(transform("")).toString());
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
            if(beaninfo1[0] != null)
            {
                if(beaninfo1[0] instanceof BuilderLayoutBeanInfo)
                    ((BuilderLayoutBeanInfo)beaninfo1[0]).addLayout(container1);
                else
                    container1.setLayout(layoutmanager);
                container1.invalidate();
                container1.validate();
                Builder.glassPane.repaint();
            }
            else
            {
                ComponentUtils.showMessage(transform(""));
            }
        }
        else
        if(obj == btnClose)
            setVisible(false);
    }

    LayoutChooserFrame()
    {
        super.btnApplyLayout.addActionListener(this);
        super.btnEditLayout.addActionListener(this);
        super.btnClose.addActionListener(this);
        layoutModel.addElement(null);
        layoutEntries.addElement(new TextPair(null, null));
        super.lstLayouts.setModel(layoutModel);
        super.lstLayouts.setCellRenderer(renderer);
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

    static Class loadClass(String name) {
    	try {
    		return Class.forName(name);
    	}
    	catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

    static void editLayout(Object obj)
    {
        if(!(obj instanceof Container))
        {
            ComponentUtils.showMessage(transform(""));
            return;
        }
        Container container = (Container)obj;
        BeanInfo beaninfo[] = null;
        Customizer customizer = null;
        LayoutManager layoutmanager = null;
        layoutmanager = container.getLayout();
        if(layoutmanager != null)
        {
            beaninfo = getBeanInfos(layoutmanager);
            if(beaninfo != null)
            {
                Class class1 = beaninfo[0].getBeanDescriptor().getCustomizerClass();
                if(class1 == null)
                {
                    LayoutChooserFrame.showLayoutEditor(container, beaninfo);
                }
                else
                {
                    try
                    {
                        customizer = (Customizer)class1.newInstance();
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

    static void showCustomizer(Container container, Container container1)
    {
        ((Customizer)container1).setObject(container);
        BuilderDialog customizerdialog = new BuilderDialog(Builder.mainFrame, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), container1);
        customizerdialog.show();
    }

    static void showLayoutEditor(Container container, BeanInfo abeaninfo[])
    {
        BeanDialog beandialog = new BeanDialog(Builder.mainFrame, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), abeaninfo, container.getLayout(), container, true);
        beandialog.show();
    }

    static BeanInfo[] getBeanInfos(LayoutManager layoutmanager)
    {
        BeanInfo beaninfo[] = null;
        String s = layoutmanager.getClass().getName();
        int i = 0;
        int j;
        for(j = 0; i == 0 && j < layoutEntries.size(); j++)
            if(layoutEntries.elementAt(j) != null && s.equals(((TextPair)layoutEntries.elementAt(j)).text))
            {
                i = 1;
                break;
            }

        if(i != 0)
        {
            String s1 = ((TextPair)layoutEntries.elementAt(j)).hint;
            if(!s1.equals(""))
            {
                try
                {
                    Class class1 = Class.forName(s1);
                    beaninfo = BeanInfoCollector.collectBeanInfos(layoutmanager.getClass(), class1, ForgeSettings.strict, builderClass==null?builderClass=loadClass(transform("")):builderClass);
                    if(beaninfo != null)
                        return beaninfo;
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                    ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(s1).append(transform("")).toString());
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
        Object obj = null;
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
            String s;
            while((s = linenumberreader.readLine()) != null)
                if(s.length() > 0)
                {
                    String s1 = s.substring(0, s.indexOf(""));
                    String s2 = s.substring(s.indexOf("") + 1);
                    Object obj1;
                    try
                    {
                        obj1 = Class.forName(s1).newInstance();
                        if(!s2.equals(""))
                            obj = Class.forName(s2).newInstance();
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
                    if(!(obj1 instanceof LayoutManager))
                    {
                        ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(s1).toString());
                        continue;
                    }
                    if(!s2.equals("") && !(obj instanceof BeanInfo))
                    {
                        ComponentUtils.printLine((new StringBuffer()).append(transform("")).append(s2).toString());
                        continue;
                    }
                    layoutEntries.addElement(new TextPair(s1, s2));
                }
            linenumberreader.close();
        }
        catch(IOException ex)
        {
            return;
        }
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        Container container = (Container)pce.getSource();
        container.invalidate();
        container.validate();
        Builder.glassPane.repaint();
    }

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
