/*
 * Collects the BeanInfo objects that describe a class and, if asked, its superclasses up to a stop
 * class. getBeanInfos empties the shared static beanInfoList and adds the primary BeanInfo, which
 * is either an instance of an explicit BeanInfo class or one obtained from Introspector, together
 * with its additional BeanInfos. collectSuperBeanInfos then appends the superclass chain, and the
 * list is copied into an array. The stop class is loaded lazily and cached in defaultStopClass. A
 * failure on the primary BeanInfo is reported through BuilderUtils.showError and makes
 * getBeanInfos return null.
 */
package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.util.Vector;

final class BeanInfoLoader
{
    /**
     * Scratch list shared by getBeanInfos and collectSuperBeanInfos. Each getBeanInfos call
     * empties it first, so its contents only hold for the call in progress.
     */
    static Vector	beanInfoList = new Vector();
    /**
     * Stop class used when a caller passes no parentLimit. It is loaded on first need and reused
     * afterwards.
     */
    static Class	defaultStopClass;


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy load
     * inside the conditional expression needs no try block.
     */
    static Class loadClass (String className)
    {
        try {
            return Class.forName (className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

    /**
     * Results come in this order: the primary BeanInfo, then its additional BeanInfos in reverse
     * array order, then each superclass's entries in the same pattern. Example: a primary with
     * additional {A, B} and followParents false gives [primary, B, A].
     */
    static BeanInfo[] getBeanInfos (Class basis, Class beanInfo,
                                    boolean followParents, Class parentLimit)
    {
        BeanInfo[]  infos;

        //  start with an empty beanInfoList
        beanInfoList.removeAllElements ();

        //---------------------------------------------------------------------
        //  Load the parentLimit if not there already.
        //
        if (parentLimit == null)
            parentLimit = defaultStopClass != null
                        ? defaultStopClass
                        : (defaultStopClass = loadClass (decodeString ("")));

        //  Load encountered explicit BeanInfo.
        //
        if (beanInfo != null) {
            try {
                BeanInfo    bi = (BeanInfo)beanInfo.newInstance ();

                beanInfoList.addElement (bi);
                if ((infos = bi.getAdditionalBeanInfo ()) != null)
                    for (int i = infos.length - 1; i >= 0; i--)
                        beanInfoList.addElement (infos[i]);
                // The basis class itself is already covered, so the walk starts at its direct
                // superclass.
                if (followParents)
                    collectSuperBeanInfos (basis.getSuperclass (),
                                           parentLimit);
            }
            catch (java.lang.IllegalAccessException e) {
                BuilderUtils.showError (decodeString (""));
                // Returning null here makes callers such as LayoutCustomizerLoader fall back or
                // report the failure. Whatever beanInfoList already holds is left in place.
                return  null;
            }
            catch (java.lang.InstantiationException e) {
                BuilderUtils.showError (decodeString (""));
                return  null;
            }
        }

        //  Autodiscover component bean info.
        //
        else {
            try {
                //  Get BeanInfo chain.
                //
                BeanInfo    bi = Introspector.getBeanInfo (basis);

                beanInfoList.addElement (bi);
                if ((infos = bi.getAdditionalBeanInfo ()) != null)
                    for (int i = infos.length - 1; i >= 0; i--)
                        beanInfoList.addElement (infos[i]);
                if (followParents)
                    collectSuperBeanInfos (basis.getSuperclass (),
                                           parentLimit);
            }
            catch (java.beans.IntrospectionException e) {
                BuilderUtils.showError (decodeString ("")
                                      + basis);
                return  null;
            }
        }

        // Copies into a fresh array so the caller's result survives the next call, which clears
        // beanInfoList.
        BeanInfo[]  rc = new BeanInfo[beanInfoList.size ()];

        for (int i = 0; i < beanInfoList.size (); i++)
            rc[i] = (BeanInfo)beanInfoList.elementAt (i);
        return  rc;
    }
    private static void collectSuperBeanInfos (Class superClass,
                                               Class parentLimit)
    {
        // Classes are compared by name, so the walk stops at any class whose name matches
        // parentLimit, and that class's own BeanInfo is not collected.
        while (!superClass.getName ().equals (parentLimit.getName ())) {
            BeanInfo[]  infos;

            try {
                BeanInfo    bi = Introspector.getBeanInfo (superClass);

                beanInfoList.addElement (bi);
                if ((infos = bi.getAdditionalBeanInfo ()) != null)
                    for (int i = infos.length -1; i >= 0; i--)
                        beanInfoList.addElement (infos[i]);
                superClass = superClass.getSuperclass ();
            }
            catch (java.beans.IntrospectionException e) {
                BuilderUtils.showError (decodeString ("")
                                      + superClass);
                // An introspection failure ends the walk but keeps the entries gathered so far, so
                // getBeanInfos still returns the partial chain rather than null.
                return;
            }
        }
    }
    /**
     * Describes the runtime class of an existing bean instance by delegating to the Class
     * overload.
     */
    static BeanInfo[] getBeanInfos (Object bean, Class beanInfo,
                                    boolean followParents, Class parentLimit)
    {
        return  (getBeanInfos (bean.getClass (), beanInfo,
                               followParents, parentLimit));
    }

    //  XOR each character with a key cycling every five characters.
    private static String decodeString (String s)
    {
        char[]  cs = s.toCharArray ();
        int     j = cs.length;
        int     k;
        int     i = 0;

        do {
            switch (i % 5) {
            case 0:
                k = 117;
                break;

            case 1:
                k = 44;
                break;

            case 2:
                k = 110;
                break;

            case 3:
                k = 20;
                break;

            default:
                k = 63;
                break;
            }
            // Running the routine twice on the same text restores it, because XOR with the same
            // key is its own inverse.
            cs[i] = (char)(k ^ cs[i]);
            i++;
        } while (j != i);
        return  new String (cs);
    }
}
