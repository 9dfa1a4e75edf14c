/*
 * Lets a user edit the tabs of a tabbed pane one at a time. setObject must run first: it binds the
 * pane, fills the controls and adds a property display. Its buttons then delete the selected tab,
 * write the control values onto it, or step to the next tab. Builder update events refresh the
 * controls, and a shutdown event addressed to this customizer releases its widgets and removes its
 * listener.
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.SwingConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.jforge.BuilderPropertyDisplay;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

public class JTabbedPaneCustomizer
    extends JTabbedPaneCustomizerGui
    implements Customizer, KeyListener, ActionListener, BuilderUpdateListener {

    // Implements the Customizer for JTabbedPane.
    
    private JTabbedPane tabbedPane;
    /**
     * Index of the tab shown in the controls; it is re-read from the pane in updateControls and
     * after a delete.
     */
    private int selectedIndex = -1;
    /**
     * Cached tab count that drives which buttons are enabled; a delete lowers it by one rather
     * than re-reading it.
     */
    private int tabCount = 0;
    private BuilderPropertyDisplay propertyDisplay;
    
    public void actionPerformed(ActionEvent ae) {
	// The selected tab is deleted through BuilderAPI rather than removed from the pane directly,
	// and then the new selection is read back.
	if (ae.getSource() == middleButton) {
	    // Delete this tab
	    Component target = tabbedPane.getComponentAt(selectedIndex);
	    BuilderAPI.deleteComponent(target);
	    tabbedPane.repaint();
	    selectedIndex = tabbedPane.getSelectedIndex();
	    tabCount--;
	    // With one tab left there is nothing to step to, so the next-tab button is disabled.
	    if (tabCount < 2)
		rightButton.setEnabled(false);
	    if (tabCount < 1) {
		middleButton.setEnabled(false);
		leftButton.setEnabled(false);
		topColorWidget.setEnabled(true);
		bottomColorWidget.setEnabled(true);
		checkBox.setEnabled(true);
		comboBox.setEnabled(true);
	    }
	    tabbedPane.validate();
	    tabbedPane.repaint();
	} else if (ae.getSource() == leftButton) {
	    if (tabCount > 0) {
		// Combo index maps to placement as 0 top, 1 bottom, 2 left, 3 right, matching the order
		// used in updateControls.
		switch (comboBox.getSelectedIndex()) {
		case 0:
		    tabbedPane.setTabPlacement(SwingConstants.TOP);
		    break;
		case 1:
		    tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
		    break;
		case 2:
		    tabbedPane.setTabPlacement(SwingConstants.LEFT);
		    break;
		case 3:
		    tabbedPane.setTabPlacement(SwingConstants.RIGHT);
		    break;
		}
		tabbedPane.setForegroundAt(selectedIndex,
					   topColorWidget.getColor());
		tabbedPane.setBackgroundAt(selectedIndex,
					   bottomColorWidget.getColor());
		tabbedPane.setEnabledAt(selectedIndex, checkBox.isSelected());
		tabbedPane.setTitleAt(selectedIndex, textField.getText());
		tabbedPane.invalidate();
		tabbedPane.validate();
		tabbedPane.repaint();
	    }
	} else if (ae.getSource() == rightButton) {
	    // Stepping wraps around: with 3 tabs and index 2 selected, the next index is 0.
	    if (selectedIndex == tabbedPane.getTabCount() - 1)
		selectedIndex = 0;
	    else
		selectedIndex++;
	    tabbedPane.setSelectedIndex(selectedIndex);
	    updateControls();
	}
	apply();
    }
    
    /**
     * Reloads the index and the count from the pane, then copies the selected tab's title,
     * colours, enabled flag and placement into the controls when at least one tab exists.
     */
    private void updateControls() {
	selectedIndex = tabbedPane.getSelectedIndex();
	tabCount = tabbedPane.getTabCount();
	if (tabCount > 0) {
	    // Then enable all the controls
	    middleButton.setEnabled(true);
	    leftButton.setEnabled(true);
	    textField.setEnabled(true);
	    topColorWidget.setEnabled(true);
	    bottomColorWidget.setEnabled(true);
	    checkBox.setEnabled(true);
	    comboBox.setEnabled(true);
	    // Then set all the values up
	    textField.setText(tabbedPane.getTitleAt(selectedIndex));
	    topColorWidget.setColor(tabbedPane.getForegroundAt(selectedIndex));
	    bottomColorWidget.setColor(tabbedPane
					   .getBackgroundAt(selectedIndex));
	    checkBox.setSelected(tabbedPane.isEnabledAt(selectedIndex));
	    switch (tabbedPane.getTabPlacement()) {
	    case SwingConstants.TOP:
		comboBox.setSelectedIndex(0);
		break;
	    case SwingConstants.LEFT:
		comboBox.setSelectedIndex(2);
		break;
	    case SwingConstants.BOTTOM:
		comboBox.setSelectedIndex(1);
		break;
	    case SwingConstants.RIGHT:
		comboBox.setSelectedIndex(3);
		break;
	    }
	}
	// The next-tab button is only enabled here and is never disabled, so disabling is left to the
	// delete path.
	if (tabCount > 1)
	    rightButton.setEnabled(true);
    }
    
    private void apply() {
	/* empty */
    }
    
    /**
     * Every editing control starts disabled until setObject supplies a pane with tabs.
     */
    public JTabbedPaneCustomizer() {
	setBackground(BuilderAPI.getMediumColor());
	// Set the initial state of the buttons
	middleButton.setEnabled(false);
	leftButton.setEnabled(false);
	rightButton.setEnabled(false);
	topColorWidget.setEnabled(false);
	bottomColorWidget.setEnabled(false);
	checkBox.setEnabled(false);
	comboBox.setEnabled(false);
	// Add action listeners to the buttons
	middleButton.addActionListener(this);
	leftButton.addActionListener(this);
	rightButton.addActionListener(this);
	// The four items are added in the order that the placement combo indices rely on.
	comboBox.addItem(decryptString(""));
	comboBox.addItem(decryptString(""));
	comboBox.addItem(decryptString(""));
	comboBox.addItem(decryptString(""));
    }
    
    public void keyPressed(KeyEvent ke) {
	/* empty */
    }
    
    public void keyReleased(KeyEvent ke) {
	apply();
    }
    
    public void keyTyped(KeyEvent ke) {
	/* empty */
    }
    
    public void propertyChange(PropertyChangeEvent pce) {
	updateControls();
    }
    
    // The setObject method is used to tell us what object we are
    // customizing.
    
    public void setObject(Object obj) {
	this.tabbedPane = (JTabbedPane) obj;
	updateControls();
	// Add a property editor
	BeanInfo[] beanInfo = BuilderAPI.getBeanInfo((Component) obj);
	// Copies every BeanInfo except the first one into the array handed to the property display.
	BeanInfo[] nonContainerInfo = new BeanInfo[beanInfo.length - 1];
	for (int i = 1; i < beanInfo.length; i++)
	    nonContainerInfo[i - 1] = beanInfo[i];
	propertyDisplay
	    = BuilderAPI.getPropertyDisplay((Component) obj, null,
					    nonContainerInfo);
	// Set up the property editor
	Dimension preferredSize = propertyDisplay.getPreferredSize();
	// Widens the display's preferred width by 5 and stacks its preferred height on the
	// customizer's current height.
	setPreferredSize(new Dimension(preferredSize.width + 5,
				       preferredSize.height
					   + getSize().height));
	add(propertyDisplay, decryptString(""));
	// Registration is undone only by an update event of type 5 whose target is this customizer.
	BuilderMulticaster.addUpdateListener(this);
    }
    
    public void updateOccurred(BuilderUpdateEvent event) {
	// Type 5 for this customizer shuts down the widgets, type 0 refreshes the controls, and type
	// 77 and any other type are ignored.
	switch (event.getEventType()) {
	case 5:
	    if (event.getTarget() == this) {
		topColorWidget.shutdown();
		bottomColorWidget.shutdown();
		propertyDisplay.shutdown();
		BuilderMulticaster.removeUpdateListener(this);
	    }
	    break;
	case 77:
	    break;
	case 0:
	    updateControls();
	    break;
	}
    }
    
    /**
     * Uses the same five-key repeating XOR scheme as the other decoders, with its own key values.
     */
    private static String decryptString(String string) {
	char[] c = string.toCharArray();
	int length = c.length;
	int i = 0;
    restart:
	for (;;) {
	    int keyIndex = 0;
	    int key = 58;
	    char[] target = c;
	    int position = i;
	xor:
	    for (;;) {
		target[position] = (char) (key ^ target[position]);
		for (;;) {
		    i++;
		    keyIndex++;
		    if (length == i)
			return new String(c);
		    switch (keyIndex) {
		    case 1:
			key = 65;
			target = c;
			position = i;
			continue xor;
		    case 2:
			key = 127;
			target = c;
			position = i;
			continue xor;
		    case 3:
			key = 15;
			target = c;
			position = i;
			continue xor;
		    case 4:
			key = 19;
			target = c;
			position = i;
			continue xor;
		    case 5:
			continue restart;
		    default:
			continue;
		    }
		}
	    }
	}
    }
}
