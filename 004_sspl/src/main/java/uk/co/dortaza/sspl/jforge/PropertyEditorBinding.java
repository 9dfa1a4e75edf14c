/*
 * Binds a target object's read/write bean properties to PropertyEditors and keeps both sides in
 * step. The constructor walks the BeanInfo chain, picks an editor for each property, seeds it with
 * the current value and registers the property with a PropertyEditorPanel. Editor changes arrive
 * through propertyChange, which calls the setter, revalidates the affected view and broadcasts
 * COMPONENT_CHANGED through BuilderMulticaster. Builder-wide update events in turn make
 * refreshValues pull fresh values back into the editors. detachListeners ends the binding's
 * participation in those events.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

class PropertyEditorBinding
implements PropertyChangeListener, BuilderUpdateListener
{
    /**
     * Array copy of the bound editors, built at the end of the constructor and handed to the panel
     * by updateEditors. propertyNames is aligned with it.
     */
    PropertyEditor[]            propertyEditors;

    String[]                    propertyNames;

    private JButton             button;

    /**
     * Descriptors of the BeanInfo currently being scanned; only meaningful while the constructor
     * runs.
     */
    private PropertyDescriptor  pds[];

    private Object              target;

    /**
     * Revalidated after a change when the target is not itself a Component, so it must then be a
     * Component or null.
     */
    private Object              container;

    /**
     * Parallel lists: editors.elementAt(i) edits the property pds2.elementAt(i), and
     * tvs.elementAt(i) holds the last value seen for that property.
     */
    private Vector              editors = new Vector (),

                                pds2 = new Vector ();

    /**
     * Static, so every binding shares it and each new binding clears it. It only serves to skip
     * duplicate names while one constructor runs.
     */
    private static Hashtable    boundNames = new Hashtable ();

    /**
     * Computed once, when the class loads. detachListeners compares it with Builder.startTime.
     */
    private static long         creationTime = SwingFactory.decodeSerial (Builder.expiryBase);

    private Vector              tvs = new Vector ();

    

    //  edits target of o or container of o to be revalidated on change
    PropertyEditorBinding (Object   o,
                           Object   container,
                           BeanInfo bis[],
                           PropertyEditorPanel      pSP,
                           boolean                 newBeanInfo,
                           ActionListener          l) 
    {
        boundNames.clear ();
        BuilderMulticaster.addUpdateListener (this);
        target = o;
        this.container = container;
        pds2.removeAllElements ();
        editors.removeAllElements ();
        tvs.removeAllElements ();

        //  Slightly complicated init because hierarchical designation
        //  of PropertyDescriptors exists in bis[]
        for (int i = bis.length - 1; i >= 0 ; i--) {
            // A name is bound the first time it is seen, and the loop runs from the last BeanInfo
            // to the first. A property described by several BeanInfos is therefore taken from the
            // one with the highest index in bis.
            BeanInfo    bi = bis[i];

            pds = bi.getPropertyDescriptors ();

            //  iterate through current set, drawing info from the latest beanInfo
            //  descriptor subclass
            if (pds == null)
                continue;
            for (int j = 0; j < pds.length; j++) {
                PropertyDescriptor  pd = pds[j];

                if (boundNames.containsKey (pd.getName ()))
                    continue;
                String              pn = pd.getDisplayName ();    // unused
                Method              rM = pd.getReadMethod (),     // Can be null
                                    wM = pd.getWriteMethod ();    // Can be null

                //  only read/write properties are editable
                if (   rM == null
                    || wM == null)
                    continue;
                PropertyEditor      pE = null;

                // Properties with no available editor are silently left off the sheet.
                pE = findEditor (pd);
                if (pE != null) {
                    try {
                        // If the getter or setValue throws, the property is logged and skipped
                        // before anything is recorded, so the parallel lists stay aligned.
                        Object  tv = rM.invoke (o, null);

                        pE.setValue (tv);
                        tvs.addElement (tv);
                        editors.addElement (pE);
                    }
                    catch (Exception e) {
                        System.out.println (decodeString ("")
                                              + pd.getName ()
                                              + ""
                                              + e);
                        continue;
                    }

                    // newBeanInfo chooses between adding a new row to the panel, which also
                    // receives bis[0], and updating an existing row's editor.
                    if (newBeanInfo)
                        pSP.addProperty (target,
                                         bi,
                                         bis[0],
                                         pE,
                                         pd,
                                         wM.getName ());
                    else
                        pSP.updateEditor (target,
                                          pE,
                                          pd);
                    // The listener and the name binding are set only after the panel has taken the
                    // editor.
                    pE.addPropertyChangeListener (this);
                    boundNames.put (pd.getName (), "");
                    pds2.addElement (pd);
                }
            }
        }
        int len = pds2.size ();

        propertyEditors = new PropertyEditor[len];
        propertyNames = new String[len];
        // Copies the parallel Vectors into the arrays that updateEditors hands to the panel.
        for (int i = 0; i < pds2.size (); i++) {
            propertyEditors[i] = (PropertyEditor)editors.elementAt (i);
            propertyNames[i] = ((PropertyDescriptor)pds2.elementAt (i)).getName ();
        }
    }

    /**
     * Tries the descriptor's own editor class first, then PropertyEditorManager for the property
     * type. A custom editor that fails to instantiate just falls through, and null means no editor
     * exists.
     */
    private PropertyEditor findEditor (PropertyDescriptor p)
    {
        PropertyEditor      pE = null;

        try {
            // 1. If the descriptor has its own editor return one of those.
            Class ec = p.getPropertyEditorClass ();

            if (ec != null) {
                try {
                    pE = (PropertyEditor)(ec.newInstance ());
                }
                catch (Exception ex) {                 //  accept failure
                }
            }

            // 2. Otherwise ask the PropertyEditorManager for the property type.
            if (pE == null)
                pE = PropertyEditorManager.findEditor (p.getPropertyType ());
            return pE;
        }
        catch (Exception e) {
            return null;
        }
    }

    Object getTarget ()
    {
        return  target;
    }

    public void propertyChange (PropertyChangeEvent directedEvent)
    {
        if (directedEvent.getSource () instanceof PropertyEditor) {
            PropertyEditor              pe = (PropertyEditor)directedEvent.getSource ();
            int                         i;

            // Editors are matched by identity to find the property whose setter receives the new
            // value.
            for (i = 0; i < editors.size (); i++)
                if ((PropertyEditor)editors.elementAt (i) == pe) {
                    PropertyDescriptor  pd = (PropertyDescriptor)pds2.elementAt (i);
                    Object              value = pe.getValue ();

                    // tvs is updated before the setter runs. If the setter throws or the change is
                    // vetoed, the refreshValues call at the end finds the getter's value differs
                    // and pushes it back into the editor.
                    tvs.setElementAt (value, i);
                    Method              wM = pd.getWriteMethod ();

                    try {
                        Object[]        params = {value};

                        params[0] = value;
                        wM.invoke (target,
                                   params);
                    }
                    catch (InvocationTargetException e) {
                        if (e.getTargetException () instanceof PropertyVetoException)
                            System.err.println (decodeString ("")
                                                          + e.getTargetException ().getMessage ());
                        else
                            System.err.println (decodeString ("")
                                                          + pd.getName ()
                                                          + ""
                                                          + e.getTargetException ());
                    }
                    catch (Exception e) {
                        System.err.println (decodeString ("")
                                                          + pd.getName ()
                                                          + ""
                                                          + e);
                    }
                    break;
                }
        }
        // This part runs for every event, including events whose source is not a bound editor.
        if (target instanceof Component) {  //  revalidate a component view object

            //  Make sure dialog issued changes are applied to decorator bounds
            //
            for (int i = 0; i < Builder.selection.size (); i++) {
                // Selection entries for the target get fresh bounds from the glass pane, so the
                // selection decorations follow size or position changes made through editors.
                ComponentBounds cb = (ComponentBounds)Builder.selection.elementAt (i);

                if (cb.component == target)
                    cb.bounds = Builder.glassPane.boundsRelativeTo ((Component)target);
            }

            Container   parent = ((Component)target).getParent ();

            // A target not yet placed in a container has nothing to relayout, and returning here
            // also skips the broadcast and the refresh below.
            if (parent == null)
                return;
            parent.invalidate ();
            parent.validate ();
        }
        else if (container != null) {    //  revalidate a component view object - props dialog

            ((Component)container).invalidate ();
            ((Component)container).validate ();
        }
        // Other listeners learn through the builder-wide multicaster that the target has changed.
        BuilderMulticaster.fireUpdateEvent (
                   new BuilderUpdateEvent (
                          this,
                          BuilderUpdateEvent.COMPONENT_CHANGED,
                          target
                          ));

		//  The change may have affected other properties, so refresh
		//  all editors from the target's current values.
		//
		refreshValues ();
    }

    /**
     * The target must be a Component here because of the cast.
     */
    void updateEditors (PropertyEditorPanel      pSP)
    {
        pSP.updateEditors ((Component)target,
                           propertyEditors,
                           propertyNames);
    }

    void detachListeners ()
    {
        // Editors that themselves listen for builder updates are unregistered first.
        for (int i = 0; i < editors.size (); i++) {
            PropertyEditor  element = (PropertyEditor)editors.elementAt (i);

            if (element instanceof BuilderUpdateListener)
                BuilderMulticaster.removeUpdateListener ((BuilderUpdateListener)element);
        }
        // When Builder.registered is false and Builder.startTime minus creationTime exceeds
        // Builder.expiryWindow, the method returns here and this binding stays registered with
        // BuilderMulticaster.
        if (   !Builder.registered
            && (Builder.startTime - creationTime) > Builder.expiryWindow)
            return;
        BuilderMulticaster.removeUpdateListener (this);
    }

    public void updateOccurred (BuilderUpdateEvent bUE)
    {
        // EDIT_SHEET_UNCACHED and COMPONENT_DESTROYED detach only when the event targets this
        // binding. BUILDER_RESET detaches every binding, change events refresh the values, and
        // other event types are ignored.
        switch (bUE.getEventType ()) {

        //  target status changed
        case BuilderUpdateEvent.OBJECT_CHANGED:
        case BuilderUpdateEvent.COMPONENT_CHANGED:
            refreshValues ();
            break;

        //  this binding removed - detach all listeners
        case BuilderUpdateEvent.EDIT_SHEET_UNCACHED:
            if (bUE.getTarget () == this) {
                detachListeners ();
                return;
            }
            break;

        case BuilderUpdateEvent.BUILDER_RESET:
        case BuilderUpdateEvent.COMPONENT_DESTROYED:
            if (   bUE.getEventType () == BuilderUpdateEvent.COMPONENT_DESTROYED
                && bUE.getTarget () != this
               )
               return;
            detachListeners ();
            break;
        }
    }

	/**
	 * A failing getter counts as null. A value reaches the editor only when it differs both by
	 * reference and by equals. Example: an old value "a" followed by an equal "a" causes no
	 * update, while "a" followed by null does, since tv == null passes the test.
	 */
	void refreshValues ()
	{
        //  reflect any changes of the target's property values
        //
        for (int i = 0; i < pds2.size (); i++) {
            Object  tv;

            try {
                tv = ((PropertyDescriptor)pds2.elementAt (i)).getReadMethod ().invoke (target, new Object[0]);
            }
            catch (Exception e) {
                tv = null;
            }
            if (   tv != tvs.elementAt (i)
                && (   tv == null
                    || !tv.equals (tvs.elementAt (i)))
               ) {
                tvs.setElementAt (tv, i);
                // Exceptions from an editor's setValue are ignored so one editor cannot stop the
                // rest of the refresh.
                if (editors.elementAt (i) != null)
                    try {
                        ((PropertyEditor)editors.elementAt (i)).setValue (tv);
                    }
                    catch (Exception e) {
                    }
            }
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
                k = 25;
                break;

            case 1:
                k = 43;
                break;

            case 2:
                k = 50;
                break;

            case 3:
                k = 24;
                break;

            default:
                k = 37;
                break;
            }
            // The key depends only on the character's position modulo five.
            cs[i] = (char)(k ^ cs[i]);
            i++;
        } while (j != i);
        return  new String (cs);
    }
}
