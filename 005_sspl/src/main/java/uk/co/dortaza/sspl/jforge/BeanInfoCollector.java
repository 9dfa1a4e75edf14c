/*
 * Gathers the java.beans BeanInfo objects that describe a bean class into one array. It starts
 * with the class's own BeanInfo, taken from a given BeanInfo class or from Introspector, then adds
 * the additional BeanInfos it reports. If asked, it then adds those of each superclass up to a
 * stop class. collectBeanInfos clears the shared static beanInfos vector, addSuperclassBeanInfos
 * appends to it, and the result is copied out at the end, so one collection must finish before the
 * next starts. Failures are shown through ErrorReporter and make the call return null.
 */
package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

final class BeanInfoCollector
{
  /**
   * Working list in collection order. It lives only between the clear at the start of
   * collectBeanInfos and the copy at its end.
   */
  static java.util.Vector beanInfos = new java.util.Vector();
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * ClassNotFoundException handling.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } //classForName(String)
  
  /**
   * Default stop class. It is loaded on the first call that passes a null stopClass and reused
   * after that.
   */
  static Class cachedClass;
  
  /**
   * Result order, with BuilderFrame.inverted false: for class C extending B extending A, with stop
   * class A and show true, it is C's BeanInfo, then C's additional BeanInfos from last to first,
   * then B's BeanInfo and its additional ones; A is left out.
   */
  static BeanInfo[] collectBeanInfos(
      Class beanClass, 
      Class beanInfoClass, 
      boolean show, 
      Class stopClass)
  {
    boolean inverted = BuilderFrame.inverted;
    BeanInfo[] result = null;
    beanInfos.removeAllElements();
    if (stopClass == null)
      stopClass = (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode("")));
    if (beanInfoClass != null)
    {
      try
      {
        // Needs an accessible no-argument constructor; otherwise the error is reported and the
        // whole call returns null.
        BeanInfo beanInfo = (BeanInfo) beanInfoClass.newInstance();
        BeanInfoCollector.beanInfos.addElement(beanInfo);
        BeanInfo[] additional = beanInfo.getAdditionalBeanInfo();
        if (additional != null)
        {
          // Walks from the last index down to zero, so additional BeanInfos are appended in
          // reverse of their array order.
          int i = additional.length - 1;
          boolean flag1 = !inverted;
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
              BeanInfoCollector.beanInfos.addElement(additional[i]);
              i--;
              flag1 = true;
            }
          }
        }
        // Starts at the direct superclass because the class itself is already in the list.
        if (show)
          addSuperclassBeanInfos(beanClass.getSuperclass(), stopClass);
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
        BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
        BeanInfoCollector.beanInfos.addElement(beanInfo);
        BeanInfo[] additional = beanInfo.getAdditionalBeanInfo();
        if (additional != null)
        {
          int j = additional.length - 1;
          boolean flag2 = !inverted;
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
              BeanInfoCollector.beanInfos.addElement(additional[j]);
              j--;
              flag2 = true;
            }
          }
        }
        if (show)
          addSuperclassBeanInfos(beanClass.getSuperclass(), stopClass);
      }
      catch (IntrospectionException introspectionexception)
      {
        ErrorReporter.showError(decode("") + 
            beanClass);
        return null;
      }
    // The copy keeps the caller's array intact when the next call clears the shared vector.
    result = new BeanInfo[BeanInfoCollector.beanInfos.size()];
    int k = 0;
    boolean flag3 = !inverted;
    while (true)
    {
      if (flag3)
      {
        if (k < BeanInfoCollector.beanInfos.size())
        {
          flag3 = false;
          continue;
        }
        if (!inverted)
          return result;
      }
      result[k] = (BeanInfo) BeanInfoCollector.beanInfos.elementAt(k);
      k++;
      flag3 = true;
    }
  } //collectBeanInfos(Class, Class, boolean, Class)
  
  /**
   * Appends BeanInfos for beanClass and each class above it. Before each step it checks whether
   * the class name equals stopClass's name, and the stop class itself is not added. Because the
   * match is by name, stopClass must be on the superclass chain; only that match or an
   * introspection error ends the walk.
   */
  private static void addSuperclassBeanInfos(Class beanClass, Class stopClass)
  {
    boolean inverted = BuilderFrame.inverted;
    boolean flag1 = !inverted;
    while (true)
    {
      if (!flag1)
      {
        try
        {
          BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
          BeanInfoCollector.beanInfos.addElement(beanInfo);
          BeanInfo[] additional = beanInfo.getAdditionalBeanInfo();
          if (additional != null)
          {
            int j = additional.length - 1;
            boolean flag2 = !inverted;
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
                BeanInfoCollector.beanInfos.addElement(additional[j]);
                j--;
                flag2 = true;
              }
            }
          }
          beanClass = beanClass.getSuperclass();
        }
        catch (IntrospectionException introspectionexception)
        {
          ErrorReporter.showError(decode("") + 
              beanClass);
          // An introspection failure ends the walk and keeps whatever was appended before it.
          if (!inverted)
            return ;
        }
        flag1 = true;
        continue;
      }
      // stop once the walk up the hierarchy reaches the limit class
      if (beanClass.getName().equals(stopClass.getName()))
        return ;
      flag1 = false;
    }
  } //addSuperclassBeanInfos(Class, Class)
  
  
  /**
   * Uses the runtime class of bean, so bean must not be null.
   */
  static BeanInfo[] collectBeanInfos(
      Object bean, 
      Class beanInfoClass, 
      boolean show, 
      Class stopClass)
  {
    return collectBeanInfos(bean.getClass(), beanInfoClass, show, stopClass);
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
      // The key is picked by position modulo 5, so positions 0, 5 and 10 share a key. XOR is its
      // own inverse, so the same routine turns either form into the other.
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
