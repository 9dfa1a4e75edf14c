/*
 * Gives the builder JSlider's property list with the orientation descriptor replaced by one bound
 * to the same orientation editor class the scroll-bar bean info uses. All other entries pass
 * through unchanged at their positions. The JSlider class, the editor class, the introspected
 * BeanInfo and its descriptors are each cached in static fields on first use.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import swingbeaninfo.JSliderBeanInfo;

public class BuilderJSliderBeanInfo extends JSliderBeanInfo {

        private static BeanInfo target = null;
        private static PropertyDescriptor props[] = null;
        static Class sliderClass;
        static Class barOrientationEditorClass;

        public BuilderJSliderBeanInfo() {
        	super();
        }

		static Class loadClass(String cname) {
			try {
				return Class.forName(cname);
			}  catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

        @Override
		public PropertyDescriptor[] getPropertyDescriptors() {
        	try{
	            // This braceless if guards only the introspection call; the cache check and the
	            // copy loop run on every call.
	            if (target == null)
		            target = Introspector.getBeanInfo((sliderClass != null) ? sliderClass : (sliderClass = loadClass ("javax.swing.JSlider")));
	            	if (props == null) {
	            		props = target.getPropertyDescriptors();
	            	}

	            	PropertyDescriptor[] pd = new PropertyDescriptor[props.length];
	            	PropertyDescriptor d = null;
	            	for (int i=0; i < props.length; i++)
		            {
	            		if (props[i].getName().equals("orientation")){
	            			// A new descriptor is created, so the cached entry in props keeps its
	            			// original editor.
	            			d = new PropertyDescriptor("orientation", (sliderClass != null) ? sliderClass : (sliderClass = loadClass ("javax.swing.JSlider")));
	            			d.setName("Orientation");
	            			d.setPropertyEditorClass((barOrientationEditorClass != null) ? barOrientationEditorClass : (barOrientationEditorClass= loadClass ("uk.co.dortaza.sspl.editors.JBarOrientationEditor")));
	            			pd[i] = d;
	            		} else {
	            			pd[i] = props[i];
	            		}
		            }
	            	return pd;
            	} catch (IntrospectionException e){
            		// An introspection failure returns null, not an empty array.
            		return null;
            	}
        }
}
