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
    private static bldr12 renderer;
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
            if(Builder.bldr14.size() == 0 || !(Builder.bldr14.elementAt(0) instanceof Container))
                return;
            Container container = (Container)Builder.bldr14.elementAt(0);
            beaninfo = BuilderToolsHandler.bldr0(container);
            if(beaninfo[0] instanceof BuilderComponentBeanInfo)
                container = ((BuilderComponentBeanInfo)beaninfo[0]).getContent(container);
            if(container == null)
            {
                bldr34.bldr0(transform(""));
                return;
            }
            LayoutChooserFrame.editLayout(container);
        }
        else
        if(obj == btnApplyLayout)
        {
            if(Builder.bldr14.size() == 0 || !(Builder.bldr14.elementAt(0) instanceof Container))
                return;
            Container container1 = (Container)Builder.bldr14.elementAt(0);
            beaninfo = BuilderToolsHandler.bldr0(container1);
            if(beaninfo[0] instanceof BuilderComponentBeanInfo)
                container1 = ((BuilderComponentBeanInfo)beaninfo[0]).getContent(container1);
            if(container1 == null)
            {
                bldr34.bldr0(transform(""));
                return;
            }
            int i = super.lstLayouts.getMinSelectionIndex();
            bldr28 ll = (bldr28)layoutModel.getElementAt(i);
            if(ll == null)
            {
                container1.setLayout(null);
                return;
            }
            LayoutManager layoutmanager;
            try
            {
                Object obj1 = Class.forName(ll.bldr0).newInstance();
                if(!(obj1 instanceof LayoutManager))
                {
                    bldr34.bldr0((new StringBuffer()).append(transform("")).append(ll).append(transform("")).toString());
                    return;
                }
                layoutmanager = (LayoutManager)obj1;
                Class class1 = null;
                if(!ll.bldr1.equals(""))
                    class1 = Class.forName(ll.bldr1);
                beaninfo1 = bldr32.bldr0(layoutmanager, class1, bldr29.bldr1, null);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                bldr34.bldr0((new StringBuffer()).append(transform("")).append(ll).append(transform("")).toString());
                return;
            }
            catch(InstantiationException instantiationexception)
            {
                bldr34.bldr0(transform(""));
                return;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                bldr34.bldr0((new StringBuffer()).append(transform("")).append(illegalaccessexception.getMessage()).toString());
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
                Builder.bldr3.repaint();
            }
            else
            {
                bldr34.bldr0(transform(""));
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
        layoutEntries.addElement(new bldr28(null, null));
        super.lstLayouts.setModel(layoutModel);
        super.lstLayouts.setCellRenderer(renderer);
        super.lstLayouts.setSelectionMode(0);
        super.lstLayouts.setSelectedIndex(0);
        getContentPane().setBackground(bldr29.bldr11);
        super.lstLayouts.setBackground(bldr29.bldr12);
        super.btnApplyLayout.setBackground(bldr29.bldr12);
        super.btnApplyLayout.setForeground(bldr29.bldr10);
        super.btnEditLayout.setBackground(bldr29.bldr12);
        super.btnEditLayout.setForeground(bldr29.bldr10);
        super.btnClose.setBackground(bldr29.bldr12);
        super.btnClose.setForeground(bldr29.bldr10);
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
            bldr34.bldr0(transform(""));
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
                        bldr34.bldr0(transform(""));
                        return;
                    }
                    catch(InstantiationException instantiationexception)
                    {
                        bldr34.bldr0(transform(""));
                        return;
                    }
                    LayoutChooserFrame.showCustomizer(container, (Container)customizer);
                }
            }
            else
            {
                bldr34.bldr0(transform(""));
            }
        }
        else
        {
            bldr34.bldr0(transform(""));
        }
    }

    static void showCustomizer(Container container, Container container1)
    {
        ((Customizer)container1).setObject(container);
        bldr3 customizerdialog = new bldr3(Builder.bldr38, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), container1);
        customizerdialog.show();
    }

    static void showLayoutEditor(Container container, BeanInfo abeaninfo[])
    {
        BeanDialog beandialog = new BeanDialog(Builder.bldr38, (new StringBuffer()).append(transform("")).append(container.getName()).toString(), abeaninfo, container.getLayout(), container, true);
        beandialog.show();
    }

    static BeanInfo[] getBeanInfos(LayoutManager layoutmanager)
    {
        BeanInfo beaninfo[] = null;
        String s = layoutmanager.getClass().getName();
        int i = 0;
        int j;
        for(j = 0; i == 0 && j < layoutEntries.size(); j++)
            if(layoutEntries.elementAt(j) != null && s.equals(((bldr28)layoutEntries.elementAt(j)).bldr0))
            {
                i = 1;
                break;
            }

        if(i != 0)
        {
            String s1 = ((bldr28)layoutEntries.elementAt(j)).bldr1;
            if(!s1.equals(""))
            {
                try
                {
                    Class class1 = Class.forName(s1);
                    beaninfo = bldr32.bldr0(layoutmanager.getClass(), class1, bldr29.bldr1, builderClass==null?builderClass=loadClass(transform("")):builderClass);
                    if(beaninfo != null)
                        return beaninfo;
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                    bldr34.bldr1((new StringBuffer()).append(transform("")).append(s1).append(transform("")).toString());
                }
            }
        }
        beaninfo = bldr32.bldr0(layoutmanager.getClass(), null, bldr29.bldr1, builderClass==null?builderClass=loadClass(transform("")):builderClass);
        return beaninfo;
    }

    // Reads pairs of layout manager and bean info class names from the layouts file.
    static void loadLayouts()
    {
        LineNumberReader linenumberreader = null;
        Object obj = null;
        layoutEntries.addElement(new bldr28(null, null));
        try
        {
            linenumberreader = new LineNumberReader(new FileReader((new StringBuffer()).append(bldr29.bldr8).append(transform("")).toString()));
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
                        bldr34.bldr1(transform(""));
                        continue;
                    }
                    catch(InstantiationException instantiationexception)
                    {
                        bldr34.bldr1(transform(""));
                        continue;
                    }
                    catch(IllegalAccessException illegalaccessexception)
                    {
                        bldr34.bldr1(transform(""));
                        continue;
                    }
                    catch(Exception ex)
                    {
                        bldr34.bldr1(transform(""));
                        continue;
                    }
                    if(!(obj1 instanceof LayoutManager))
                    {
                        bldr34.bldr1((new StringBuffer()).append(transform("")).append(s1).toString());
                        continue;
                    }
                    if(!s2.equals("") && !(obj instanceof BeanInfo))
                    {
                        bldr34.bldr1((new StringBuffer()).append(transform("")).append(s2).toString());
                        continue;
                    }
                    layoutEntries.addElement(new bldr28(s1, s2));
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
        Builder.bldr3.repaint();
    }

    static 
    {
        layoutModel = new DefaultListModel();
        layoutEntries = new Vector();
        renderer = new bldr12();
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
