/*
 * Opens an editor for a container's layout manager and keeps the registry that maps layout class
 * names to BeanInfo class names. loadLayoutRegistry fills layoutRegistry from a file under the
 * install directory and checks each line by instantiating its classes. getLayoutBeanInfos looks up
 * a layout's class in that registry and asks BeanInfoLoader for an explicit BeanInfo chain,
 * falling back to plain introspection. customizeLayout then shows either the layout's Customizer
 * or a property panel built from those BeanInfos. Registered entries can only be found after the
 * registry has been loaded.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Vector;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

final class LayoutCustomizerLoader
{
    /**
     * Holds BorderEntry objects, with the placeholder added by loadLayoutRegistry at index 0.
     * Lookups match entries by their borderClassName.
     */
    static Vector	layoutRegistry = new Vector ();
    /**
     * Stop class for superclass walks. It is loaded lazily on the first lookup and then reused by
     * both BeanInfoLoader calls below.
     */
    static Class        defaultStopClass;


    /**
     * Wraps the checked lookup failure in an Error so the call can sit inside the lazy-init
     * expressions.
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

    static void customizeLayout (Component c, LayoutManager lm)
    {
        // Only a Container carries a layout, so anything else is reported and ignored.
        if (!(c instanceof Container)) {
            BuilderUtils.showError  (decodeString (""));
            return;
        }
        Container       customizedContainer = (Container)c;
        BeanInfo[]      infos = getLayoutBeanInfos (lm);

        if (infos != null) {
            // infos[0] is the most specific BeanInfo, either the registered one or the layout
            // class's own, so its descriptor decides whether a Customizer exists.
            Class           customizerClass = infos[0].getBeanDescriptor ().getCustomizerClass ();

            //  No customizer - apply the bean infos directly.
            //
            if (customizerClass == null) {
                // Without a customizer class, the toolbox shows a generic panel for the container,
                // driven by the whole BeanInfo chain.
                Builder.toolbox.showContainerPanel (customizedContainer,
                                                        lm,
                                                        infos);
                return;
            }
            Customizer      customizer;

            try {
                // The customizer class needs an accessible no-argument constructor. If
                // instantiation fails, the error is reported and nothing is shown.
                customizer = (Customizer)customizerClass.newInstance ();
            }
            catch (java.lang.IllegalAccessException e) {
                BuilderUtils.showError (decodeString (""));
                return;
            }
            catch (java.lang.InstantiationException e) {
                BuilderUtils.showError (decodeString (""));
                return;
            }
            Builder.toolbox.showCustomizerWithButton (customizedContainer,
                                                   customizer);
            return;
        }
        // Reached only when no BeanInfo could be obtained at all.
        BuilderUtils.showError (decodeString (""));
    }

    static BeanInfo[] getLayoutBeanInfos (LayoutManager lm)
    {
        String      layoutClassName = lm.getClass ().getName ();
        int         i = 0;
        boolean     found = false;

        // Linear search by class name. The break leaves i on the matching index because it skips
        // the loop's increment.
        for (i = 0; !found
                    && i < layoutRegistry.size(); i++) {
            if (   layoutRegistry.elementAt (i) != null
                && layoutClassName.equals (((BorderEntry)layoutRegistry.elementAt (i)).borderClassName)) {
                found = true;
                break;
            }
        }
        if (found) {
            // The matched entry's customizerClassName is treated as the name of a BeanInfo class
            // for this layout.
            String  beanInfoClassName =
                          ((BorderEntry)layoutRegistry.elementAt (i)).customizerClassName;

            // if a bean info class is registered then load it
            if (   !beanInfoClassName.equals ("")) {
                try {
                    Class   beanInfoClass = Class.forName (beanInfoClassName);
                    // Settings.strict decides whether superclass BeanInfos are gathered as well.
                    BeanInfo[]  infos = BeanInfoLoader.getBeanInfos (lm.getClass (),
                                                       beanInfoClass,
                                                       Settings.strict,
                                                       defaultStopClass != null
                                                       ? defaultStopClass
                                                       : (defaultStopClass = loadClass (decodeString (""))));
                    // A null result means the registered BeanInfo could not be instantiated.
                    // Control then drops to the introspection fallback below instead of returning
                    // null.
                    if (infos != null)
                        return  infos;
                }
                catch (ClassNotFoundException e) {
                    // A missing class is only logged, and the introspection fallback below is used
                    // instead.
                    BuilderUtils.printMessage (decodeString ("")
                                                             + beanInfoClassName
                                                             + decodeString (""));
                }
            }
        }
        //  otherwise fall back to introspection of the layout class
        return  BeanInfoLoader.getBeanInfos (lm.getClass (),
                                           null,
                                           Settings.strict,
                                           defaultStopClass != null
                                           ? defaultStopClass
                                           : (defaultStopClass =  loadClass (decodeString (""))));
    }

    /**
     * Appends to layoutRegistry without clearing it, so each call adds another placeholder and
     * another copy of the file's entries. If the file cannot be opened, the registry keeps only
     * the placeholder.
     */
    static void loadLayoutRegistry ()
    {
        //  empty entry at index 0
        layoutRegistry.addElement (new BorderEntry (null, null, null));
        LineNumberReader    reader;
        String              s = null;
        // obj and overrideObj live outside the loop. Every accepted line reassigns obj, and
        // overrideObj is only examined on lines that name an override, where it has just been set.
        Object              obj = null;
        Object              overrideObj = null;

        try {
            reader = new LineNumberReader (
                             new FileReader (Settings.installDir
                                            + decodeString ("")));
        }
        catch (java.io.FileNotFoundException e) {
            return;
        }
        catch (java.io.IOException e) {
            return;
        }
        try {
            while ((s = reader.readLine ()) != null)
                if (s.length () > 0) {
                    // Each non-empty line is split at the separator position into a root layout
                    // class name and an override class name that follows it.
                    String      root = s.substring (0, s.indexOf (""));
                    String      override = s.substring (s.indexOf ("") + 1);
                    boolean     overridden = false;

                    try {
                        if (!override.equals ("")) {

                            // The override class is instantiated first. If it is a
                            // BuilderLayoutBeanInfo, it supplies the layout instance itself
                            // through its own newInstance.
                            Class   cl = Class.forName (override);
                            overrideObj = cl.newInstance ();
                            overridden = true;
                        }
                        if (overrideObj instanceof BuilderLayoutBeanInfo
                            && overridden)
                            obj = ((BuilderLayoutBeanInfo)overrideObj).newInstance ();
                        else
                            overridden = false;
						if (!overridden) {
							try {
                            	// The root class needs an accessible no-argument constructor. A
                            	// NoSuchMethodError is caught here so a bad entry skips only its
                            	// own line.
                            	Class   cl = Class.forName (root);
                            	obj = cl.newInstance ();
							}
							catch (java.lang.NoSuchMethodError e) {
								BuilderUtils.printMessage (decodeString ("")
																		   + root);
								continue;
							}
						}
                   }
                    catch (ClassNotFoundException e) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + root
                                                                 + " "
                                                                 + override);
                        continue;
                    }
                    catch (InstantiationException e) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + root
                                                                 + " "
                                                                 + override);
                        continue;
                    }
                    catch (IllegalAccessException e) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + root
                                                                 + " "
                                                                 + override);
                        continue;
                    }
                    catch (Exception e) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + root
                                                                 + " "
                                                                 + override);
                        continue;
                    }
                    // An entry is kept only when the created instance really is a LayoutManager.
                    if (!(obj instanceof LayoutManager)) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + root);
                        continue;
                    }
                    // A line whose override produced a valid layout is still rejected if the
                    // override object is not a BeanInfo.
                    if ((   !override.equals ("")
                         && !(overrideObj instanceof BeanInfo)
                        )
                       ) {
                        BuilderUtils.printMessage (decodeString ("")
                                                                 + override);
                        continue;
                    }
                    // Entries store the class names, not the instances created to check them.
                    layoutRegistry.addElement (new BorderEntry (root, override, null));
                }
            // A read error jumps past this close and ends loading silently, keeping the entries
            // added so far.
            reader.close ();
        }
        catch (java.io.IOException e) {
        }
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
                k = 124;
                break;

            case 1:
                k = 113;
                break;

            case 2:
                k = 28;
                break;

            case 3:
                k = 89;
                break;

            default:
                k = 65;
                break;
            }
            // Same scheme as the other classes here, but with this class's own five keys.
            cs[i] = (char)(k ^ cs[i]);
            i++;
        } while (j != i);
        return  new String (cs);
    }
}
