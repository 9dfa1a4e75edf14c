package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

public class GridBagLayoutCustomizer
    extends JTabbedPane
    implements Customizer {

    // Customizer for the GridBagLayout.
    
    private Container target;
    private Component[] components;
    private GridBagLayout layout;
    private GridBagConstraintsEditor cellEditor;
    
    private PropertyChangeListener propertyListener;
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	propertyListener = listener;
    }
    
    // Rebuilds the tabs, one per child component.
    
    private void rebuildTabs() {
	removeAll();
	// Add a tab for each of the children
	GridBagConstraints gbc;
	for (int i = 0; i < components.length; i++) {
	    gbc = layout.getConstraints(components[i]);
	    // Create the GridBagConstraintsEditor
	    cellEditor
		= new GridBagConstraintsEditor(layout, gbc, components[i]);
	    Container panel = new JPanel();
	    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	    panel.add(cellEditor);
	    addTab(components[i].getName(), panel);
	}
    }
    
    // ********** PropertyListener methods **********
    
    public void removePropertyChangeListener(PropertyChangeListener listener){
	propertyListener = null;
    }
    
    // ********** Customizer methods **********
    
    // The setObject method is used to tell us what object we are customizing.
    
    public void setObject(Object obj) {
	target = (Container) obj;
	components = target.getComponents();
	layout = (GridBagLayout) target.getLayout();
	rebuildTabs();
    }
}
