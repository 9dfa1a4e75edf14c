package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

final class BeanInfoCollector
{
  static java.util.Vector beanInfos = new java.util.Vector();
  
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
  
  static BeanInfo[] collectBeanInfos(
      Class class1, 
      Class class2, 
      boolean show, 
      Class class3)
  {
    boolean flag = BuilderFrame.inverted;
    BeanInfo[] beaninfo = null;
    beanInfos.removeAllElements();
    if (class3 == null)
      class3 = (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode("")));
    if (class2 != null)
    {
      try
      {
        BeanInfo beaninfo1 = (BeanInfo) class2.newInstance();
        BeanInfoCollector.beanInfos.addElement(beaninfo1);
        BeanInfo[] beaninfo2 = beaninfo1.getAdditionalBeanInfo();
        if (beaninfo2 != null)
        {
          int i = beaninfo2.length - 1;
          boolean flag1 = !flag;
          while (true)
          {
            if (flag1)
            {
              if (i < 0)
                break;
              flag1 = false;
            }
            else
            {
              BeanInfoCollector.beanInfos.addElement(beaninfo2[i]);
              i--;
              flag1 = true;
            }
          }
        }
        if (show)
          addSuperclassBeanInfos(class1.getSuperclass(), class3);
      }
      catch (IllegalAccessException illegalaccessexception)
      {
        ErrorReporter.showError(decode(""));
        return null;
      }
      catch (InstantiationException instantiationexception)
      {
        ErrorReporter.showError(decode(""));
        return null;
      }
    }
    else
      try
      {
        BeanInfo beaninfo3 = Introspector.getBeanInfo(class1);
        BeanInfoCollector.beanInfos.addElement(beaninfo3);
        BeanInfo[] beaninfo4 = beaninfo3.getAdditionalBeanInfo();
        if (beaninfo4 != null)
        {
          int j = beaninfo4.length - 1;
          boolean flag2 = !flag;
          while (true)
          {
            if (flag2)
            {
              if (j < 0)
                break;
              flag2 = false;
            }
            else
            {
              BeanInfoCollector.beanInfos.addElement(beaninfo4[j]);
              j--;
              flag2 = true;
            }
          }
        }
        if (show)
          addSuperclassBeanInfos(class1.getSuperclass(), class3);
      }
      catch (IntrospectionException introspectionexception)
      {
        ErrorReporter.showError(decode("") + 
            class1);
        return null;
      }
    beaninfo = new BeanInfo[BeanInfoCollector.beanInfos.size()];
    int k = 0;
    boolean flag3 = !flag;
    while (true)
    {
      if (flag3)
      {
        if (k < BeanInfoCollector.beanInfos.size())
        {
          flag3 = false;
          continue;
        }
        if (!flag)
          return beaninfo;
      }
      beaninfo[k] = (BeanInfo) BeanInfoCollector.beanInfos.elementAt(k);
      k++;
      flag3 = true;
    }
  } //collectBeanInfos(Class, Class, boolean, Class)
  
  private static void addSuperclassBeanInfos(Class class1, Class class2)
  {
    boolean flag = BuilderFrame.inverted;
    boolean flag1 = !flag;
    while (true)
    {
      if (!flag1)
      {
        try
        {
          BeanInfo beaninfo = Introspector.getBeanInfo(class1);
          BeanInfoCollector.beanInfos.addElement(beaninfo);
          BeanInfo[] beaninfo1 = beaninfo.getAdditionalBeanInfo();
          if (beaninfo1 != null)
          {
            int j = beaninfo1.length - 1;
            boolean flag2 = !flag;
            while (true)
            {
              if (flag2)
              {
                if (j < 0)
                  break;
                flag2 = false;
              }
              else
              {
                BeanInfoCollector.beanInfos.addElement(beaninfo1[j]);
                j--;
                flag2 = true;
              }
            }
          }
          class1 = class1.getSuperclass();
        }
        catch (IntrospectionException introspectionexception)
        {
          ErrorReporter.showError(decode("") + 
              class1);
          if (!flag)
            return ;
        }
        flag1 = true;
        continue;
      }
      // stop once the walk up the hierarchy reaches the limit class
      if (class1.getName().equals(class2.getName()))
        return ;
      flag1 = false;
    }
  } //addSuperclassBeanInfos(Class, Class)
  
  
  static BeanInfo[] collectBeanInfos(
      Object obj, 
      Class class1, 
      boolean flag, 
      Class class2)
  {
    return collectBeanInfos(obj.getClass(), class1, flag, class2);
  } //collectBeanInfos(Object, Class, boolean, Class)
  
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
          key = 89;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 100;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 109;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    }
    while (i != length);
    return new String(chars);
  } //decode(String)
  
}
