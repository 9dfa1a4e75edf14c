package examples;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderHandlerBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
*
* BeanInfo for java.awt.Panel that delegates its descriptors to the
* Panel's own BeanInfo and routes mouse events on design-time
* instances to the Builder.
*
*/
public class PanelBeanInfo extends SimpleBeanInfo
	   implements BuilderHandlerBeanInfo, MouseListener, MouseMotionListener
{

	/**
	* The BeanInfo of java.awt.Panel.
	*/
	BeanInfo panelBeanInfo;

	/**
	*
	* Looks up the BeanInfo of java.awt.Panel; it stays null if
	* introspection fails.
	*
	*/
	public PanelBeanInfo()
	{
		try
		{
			// The class is cached in a static field, so the name lookup runs only on first use.
			// The assignment inside the conditional fills the cache.
			panelBeanInfo = Introspector.getBeanInfo(panelClass != null ? panelClass
						   : (panelClass = classForName("java.awt.Panel")));
		} catch (IntrospectionException e)
		{
		}
	}

	static Class panelClass;

	/**
	*
	* Get Delegate BeanInfo's descriptor.
	*
	*/
	public BeanDescriptor getBeanDescriptor()
	{
		// Null, as with SimpleBeanInfo, leaves the Introspector to its own analysis.
		if (panelBeanInfo == null) return null;
		return panelBeanInfo.getBeanDescriptor();
	}

	/**
	*
	* Get Delegate BeanInfo's Properties.
	*
	*/
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if (panelBeanInfo == null) return null;
		return panelBeanInfo.getPropertyDescriptors();
	}

	Component comp;
	// Implement BuilderHandlerBeanInfo.
	/**
	*
	* Disables the component and registers this object for its
	* mouse and mouse motion events, remembering the component
	* so the events can be passed on to the Builder.
	*
	*/
	public void attachHandlers(Component component)
	{
		component.setEnabled(false);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		// Only the last attached component is kept, and only presses pass it on. Releases and
		// drags send just the event.
		comp = component;
	}

	/**
	 * Clicks, entries, exits and plain moves are ignored.
	 */
	public void mouseClicked(MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
		BuilderAPI.mousePressed(event,comp);
	}

	public void mouseReleased(MouseEvent event)
	{
		BuilderAPI.mouseReleased(event);
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mouseDragged(MouseEvent event)
	{
		BuilderAPI.mouseDragged(event);
	}

	public void mouseMoved(MouseEvent event)
	{
	}

	/**
	*
	* Convert ClassNotFoundException into NoClassDefFoundError.
	*
	*/
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			// An Error needs no handler. The constructor catches only IntrospectionException, so a
			// missing class ends construction.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
