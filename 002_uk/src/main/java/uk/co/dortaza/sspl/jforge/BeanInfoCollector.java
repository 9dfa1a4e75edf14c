/*
 * Gathers the BeanInfo objects for a bean class into one flat array. The class's own info comes
 * first, taken either from a supplied BeanInfo class or from the Introspector. Its additional
 * infos follow, and then, if asked, the same for each superclass up to a stopper class. Results
 * build up in the shared static beanInfoList, which each collectBeanInfos call clears at its
 * start. Failures are reported through ComponentUtils.showMessage.
 */
package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Vector;

final class BeanInfoCollector {
  /**
   * Cached stopper class, loaded on first use when a caller passes no stopper, and reused
   * afterwards.
   */
  static Class objectClass;
  /**
   * Scratch list shared by collectBeanInfos and collectSuperBeanInfos; its contents matter only
   * between the clear and the final copy.
   */
  static Vector beanInfoList = new Vector();

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
   * stopper lookup needs no try block.
   */
  static Class loadClass(String className) {
    Class _class = null;
    try {
      _class = Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
    return _class;
  }
  /**
   * Order of the result: own info, then its additional infos in reverse array order, then
   * superclass entries walking upward. Example: own info with additional infos [A, B] and
   * wantSuperInfo false yields [own, B, A]. Returns null on any instantiation or introspection
   * failure.
   */
  static BeanInfo[] collectBeanInfos(Class beanClass, Class beanInfoClass, boolean wantSuperInfo, Class stopperClass) {
    BeanInfo _beanInfo = null;
    BeanInfo[] _beanInfos = null;
    beanInfoList.removeAllElements();
    if (stopperClass == null) {
      stopperClass = (objectClass != null) ? objectClass : (objectClass = loadClass(decode("")));
    }
    if (beanInfoClass != null) {
      try {

        // A supplied beanInfoClass is built through its no-argument constructor instead of asking
        // the Introspector.
        _beanInfo = (BeanInfo)beanInfoClass.newInstance();
        beanInfoList.addElement(_beanInfo);
        _beanInfos = _beanInfo.getAdditionalBeanInfo();
        if (_beanInfos != null) {
          // Walks from the last index down, so additional infos are stored in reverse.
          for (int i = _beanInfos.length-1; i >= 0; i--) {
            beanInfoList.addElement(_beanInfos[i]);
          }
        }

        if (wantSuperInfo) {
          // Starts at the superclass because the bean class itself is already in the list.
          collectSuperBeanInfos(beanClass.getSuperclass(), stopperClass);
        }
      }
      catch (IllegalAccessException ae) {
        ComponentUtils.showMessage(decode(""));
        return null;
      }
      catch (InstantiationException ie) {
        ComponentUtils.showMessage(decode(""));
        return null;
      }
    }
    else {
      try {
        _beanInfo = Introspector.getBeanInfo(beanClass);
        beanInfoList.addElement(_beanInfo);
        _beanInfos = _beanInfo.getAdditionalBeanInfo();
        if (_beanInfos != null) {
          for (int i = _beanInfos.length-1; i >= 0; i--) {
            beanInfoList.addElement(_beanInfos[i]);
          }
        }

        if (wantSuperInfo) {
          collectSuperBeanInfos(beanClass.getSuperclass(), stopperClass);
        }
      }
      catch (IntrospectionException ie) {
        ComponentUtils.showMessage(new StringBuffer(decode("")).append(beanClass).toString());
        return null;
      }
    }

    // Copies the shared list into a fresh array so the caller's result survives the clear done by
    // the next call.
    _beanInfos = new BeanInfo[beanInfoList.size()];
    for (int i = 0; i < beanInfoList.size(); i++) {
      _beanInfos[i] = (BeanInfo)beanInfoList.elementAt(i);
    }
    return _beanInfos;
  }
  /**
   * Climbs from superClass, adding each class's info and its reversed additional infos, until it
   * reaches a class whose name equals the stopper's; the stopper itself is not introspected. Names
   * are compared, not Class objects. On an introspection error it shows a message and stops, and
   * entries already added stay in the list for the caller.
   */
  private static void collectSuperBeanInfos(Class superClass, Class stopperClass) {
    BeanInfo _beanInfo = null;
    BeanInfo[] _beanInfos = null;
    while (!(superClass.getName().equals(stopperClass.getName()))) {
      try {

        _beanInfo = Introspector.getBeanInfo(superClass);
        beanInfoList.addElement(_beanInfo);
        _beanInfos = _beanInfo.getAdditionalBeanInfo();
        if (_beanInfos != null) {
          for (int i = _beanInfos.length-1; i >= 0; i--) {
            beanInfoList.addElement(_beanInfos[i]);
          }
        }

        superClass = superClass.getSuperclass();
      }
      catch (IntrospectionException ie) {

        ComponentUtils.showMessage(new StringBuffer(decode("")).append(superClass).toString());
        return;
      }
    }
  }
  /**
   * Overload that uses the runtime class of beanObject.
   */
  static BeanInfo[] collectBeanInfos(Object beanObject, Class beanInfoClass, boolean wantSuperInfo, Class stopperClass) {
    return collectBeanInfos(beanObject.getClass(), beanInfoClass, wantSuperInfo, stopperClass);
  }
  // Undoes the character shift applied to encoded string literals.
  private static String decode(String encoded)
  {
      char[] _chars = encoded.toCharArray();
      char[] _key = "".toCharArray();

      int _blen = _chars.length;
      int _dlen = _key.length;
      int _idx  = 0;

      for (int _ix = 0; _ix < _blen; _ix++)
      {
          _idx = _ix % _dlen;
          int _c = _chars[_ix] - _key[_idx];
          if (_c <= 0) _c += 127;
          _chars[_ix] = (char)_c;
      }
      return(new String(_chars));
  }
}
