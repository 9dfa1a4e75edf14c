/*
 * Shows the property editors for one component inside a JPanel. The constructor registers a new
 * PropertyEditorPanel under the component's class name, binds it to the component through a
 * PropertyEditorBinder, and sizes itself to the panel's preferred size; shutdown detaches the
 * binder's listeners.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;

import javax.swing.JPanel;

public class BuilderPropertyDisplay extends JPanel
{
	private PropertyEditorBinder propertySheet;
	private PropertyEditorPanel propertyPanel = new PropertyEditorPanel();

	public BuilderPropertyDisplay(Component currentComponent, Container currentContainer, BeanInfo componentBeans[])
	{
		BeanCustomizerPanel.panelsByClass.put(currentComponent.getClass().getName(), propertyPanel);
		propertySheet = new PropertyEditorBinder(currentComponent, currentContainer, componentBeans, propertyPanel, true, null);
		propertyPanel.refreshLayout();
		setLayout(new java.awt.BorderLayout());
		// The preferred size is copied only after refreshLayout has run, so it matches the panel's
		// refreshed layout.
		setPreferredSize(propertyPanel.getPreferredSize());
		add(propertyPanel);
	}
    
	public void shutdown()
	{
		propertySheet.removeListeners();
	}
}
