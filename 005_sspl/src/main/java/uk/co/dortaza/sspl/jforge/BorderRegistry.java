package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

final class BorderRegistry
{
  static java.util.Vector entries = new java.util.Vector();
  
  BorderRegistry()
  {
    entries.addElement(new ListItem(null, null, null));
  } //BorderRegistry()
  
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } //classForName(String)
  
  static Class cachedClass;
  
  static void applyCustomizer(Object o)
  {
    java.beans.BeanInfo[] beaninfo = null;
    Class customizerClass = null;
    java.beans.Customizer customizer = null;
    javax.swing.border.Border border;
    if (o instanceof javax.swing.border.TitledBorder)
    {
      border = ((javax.swing.border.TitledBorder) o).getBorder();
      if (BuilderFrame.inverted)
        border = ((javax.swing.JComponent) o).getBorder();
    }
    else
      border = ((javax.swing.JComponent) o).getBorder();
    if ((beaninfo = findBeanInfos(border)) != null)
    {
      java.beans.BeanDescriptor beandescriptor = 
        beaninfo[0].getBeanDescriptor();
      if ((customizerClass = beandescriptor.getCustomizerClass()) == null)
      {
        Builder.toolbox.showContainerPanel(
          null, border, 
          beaninfo);
        return ;
      }
      try
      {
        customizer = (java.beans.Customizer) customizerClass.newInstance();
      }
      catch (IllegalAccessException illegalaccessexception)
      {
        ErrorReporter.showError(decode(""));
        return ;
      }
      catch (InstantiationException instantiationexception)
      {
        ErrorReporter.showError(decode(""));
        return ;
      }
      Builder.toolbox.showCustomizer(border, customizer);
    }
    else
      ErrorReporter.showError(decode(""));
  } //applyCustomizer(Object)
  
  static java.beans.BeanInfo[] findBeanInfos(javax.swing.border.Border border)
  {
    boolean ok = BuilderFrame.inverted;
    java.beans.BeanInfo[] beaninfo = null;
    String s = null;
    int i = 0;
    boolean flag = ok;
    boolean flag1 = false;
    int hit;

    s = border.getClass().getName();
    
    // look for a registered entry for this border class
    while (true)
    {
      if (flag)
      {
        if (entries.elementAt(i) == null
          || !s.equals(((ListItem) entries.elementAt(i)).name))
        {
          i++;
          flag = false;
          continue;
        }
        flag1 = true;
        if (ok)
        {
          i++;
          flag = false;
          continue;
        }
      }
      else if (!flag1)
      {
        hit = i;
        if (ok)
          break;
        if (hit < entries.size())
        {
          flag = true;
          continue;
        }
      }
      hit = flag1 ? 1 : 0;
      break;
    }
    if (hit != 0)
    {
      String s1 = 
        ((ListItem) entries.elementAt(i)).description;
      if (!s1.equals(""))
      {
        try
        {
          Class class1 = Class.forName(s1);
          beaninfo = BeanInfoCollector.collectBeanInfos(border.getClass(), 
              class1, 
              Constants.showToolbar, 
              (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode(""))));
          if (beaninfo != null)
            return beaninfo;
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
          ErrorReporter.printLine(decode("") + 
              s1 + decode(""));
        }
      }
    }
    beaninfo = BeanInfoCollector.collectBeanInfos(border.getClass(), 
        null, 
        Constants.showToolbar, 
        (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode(""))));
    return beaninfo;
  } //findBeanInfos(javax.swing.border.Border)
  
  static String[][] getEntries()
  {
    boolean ok = BuilderFrame.inverted;
    String[][] as = null;
    as = new String[entries.size() - 1][2];
    int i = 1;
    boolean flag = !ok;
    
    while (true)
    {
      Object obj;
      if (flag)
      {
        if (i < entries.size())
        {
          flag = false;
          continue;
        }
        obj = as;
        if (!ok)
          return (String[][]) obj;
      }
      else
        obj = entries.elementAt(i);
      ListItem listitem = 
        (ListItem) obj;
      as[i - 1][0] = listitem.name;
      as[i - 1][1] = listitem.description;
      i++;
      flag = true;
    }
  } //getEntries()
  
  private static String registerEntry(String s, String s1)
  {
    boolean ok = BuilderFrame.inverted;
    Object obj = null;
    javax.swing.border.Border border;
    try
    {
      border = Session.createBorder(Class.forName(s));
      if (!s1.equals(""))
        obj = (Class.forName(s1)).newInstance();
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      return decode("");
    }
    catch (InstantiationException instantiationexception)
    {
      return decode("");
    }
    catch (IllegalAccessException illegalaccessexception)
    {
      return decode("");
    }
    catch (Exception exception)
    {
      return decode("");
    }
    if (border instanceof javax.swing.border.Border)
    {
      if (s1.equals("") || obj instanceof BeanInfo)
      {
        entries.addElement(new ListItem(s, s1, null));
        if (!ok)
          return null;
      }
      return decode("");
    }
    else
      return decode("");
  } //registerEntry(String, String)
  
  static void loadEntries()
  {
    boolean c1 = BuilderFrame.inverted;
    java.io.LineNumberReader lnr;
    String s = null;
    entries.addElement(new ListItem(null, null, null));
    try
    {
      lnr = new java.io.LineNumberReader(
        new java.io.FileReader(Constants.userHome + 
          decode("")));
    }
    catch (java.io.FileNotFoundException filenotfoundexception)
    {return;}
    catch (java.io.IOException ioexception)
    {return;}
    do // outerloop
    {
      try
      {
        while ((s = lnr.readLine()) != null)
        {
          String s1 = s;
          do
          {
            if ((s1.length()) <= 0)
              break;
            String s2 = s;
            String border = s2.substring(0, 
              s2.indexOf("")).trim();
            String s4 = s;
            String customizer = s4.substring(s4.indexOf(
              "") + 1).trim();
            s1 = registerEntry(border, customizer);
            if (!c1)
            {
              if (s1 == null)
                break;
              s1 = decode("") + s1 + 
                decode("") + border + 
                decode("") + customizer;
              if (c1)
                continue;
              ErrorReporter.printLine(s1);
            }
          }
          while (c1);
        }
        lnr.close();
      }
      catch (java.io.IOException ioexception)
      {return;}
    }
    while (c1);
  } //loadEntries()
  
  static String[][] buildEntries(String[][] as)
  {
    boolean c1 = BuilderFrame.inverted;
    String[] Fields;
    java.util.Vector invalidEntries = new java.util.Vector();
    entries = new java.util.Vector();
    entries.addElement(new ListItem(null, null, null));
    int i = 0;
    boolean flag = !c1;
    while (true)
    {
      String[][] as1;
      if (flag)
      {
        if (i < as.length)
        {
          flag = false;
          continue;
        }
        as1 = new String[invalidEntries.size()][3];
        if (!c1)
        {
          for (int i2 = 0; i2 < invalidEntries.size(); i2++)
            as1[i2] = ((String[]) invalidEntries.elementAt(i2));
          BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(
            new Object(), BuilderUpdateEvent.BUILDER_RELOADED_BORDERS, 
              null));
          return as1;
        }
      }
      else
        as1 = as;
      String border = as1[i][0].trim();
      String customizer = as[i][1].trim();
      String s3 = registerEntry(border, customizer);
      if (s3 != null)
      {
        Fields = new String[3];
        Fields[0] = border;
        Fields[1] = customizer;
        Fields[2] = s3;
        invalidEntries.addElement(Fields);
      }
      i++;
      flag = true;
    }
  } //buildEntries(String[][])
  
  static void saveEntries()
  {
    boolean c1 = BuilderFrame.inverted;
    try
    {
      java.io.FileOutputStream fos = new java.io.FileOutputStream(
        Constants.userHome + decode(""));
      java.io.PrintWriter pw = new java.io.PrintWriter(fos);
      int i = 1;
      boolean flag = !c1;
      while (true)
      {
        Object obj;
        if (flag)
        {
          if (i < entries.size())
          {
            flag = false;
            continue;
          }
          pw.close();
          obj = fos;
          if (!c1)
          {
            ((java.io.FileOutputStream) obj).close();
            return;
          }
        }
        else
          obj = entries.elementAt(i);
        ListItem listitem = 
          (ListItem) obj;
        pw.println(listitem.name + decode("") + 
          listitem.description);
        i++;
        flag = true;
      }
    }
    catch (java.io.FileNotFoundException filenotfoundexception) 
      {}
    catch (java.io.IOException ioexception) {}
  } //saveEntries()
  
  // reverses the XOR scrambling of the string literals
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 117;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    }
    while (i != length);
    return new String(chars);
  } //decode(String)
  
}
