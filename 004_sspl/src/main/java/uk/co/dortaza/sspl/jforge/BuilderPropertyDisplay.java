package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JComponent;
import com.sun.java.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;

/**
 * Panel showing the property sheet for a component.
 * @see PropertyEditorBinding
 * @see PropertySheetPanel
 */
public class BuilderPropertyDisplay extends JPanel {

    private PropertySheetPanel settings;
    private PropertyEditorBinding sheet;

    public BuilderPropertyDisplay(Component forComponent, Container builder,
				  BeanInfo[] beans) {
	Class cl = forComponent.getClass();
	boolean created = false;
	String key = cl.getName();
	this.settings = (PropertySheetPanel)ComponentPalette.stateTable.get(key);

	// one property sheet panel is shared by all components of a class
	if (settings == null) {
	    settings = new PropertySheetPanel();
	    ComponentPalette.stateTable.put(key, settings);
	    created = true;
	}

	this.sheet = new PropertyEditorBinding(forComponent, builder, beans, settings, created, null);
	settings.layoutRows();
	this.setLayout(new BorderLayout());
	this.setPreferredSize(settings.getPreferredSize());
	this.add(settings);
    }


    public void shutdown() {

	sheet.detachListeners();
    }
}
