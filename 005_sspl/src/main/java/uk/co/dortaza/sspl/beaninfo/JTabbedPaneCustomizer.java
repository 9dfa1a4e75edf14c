/*
 * Customizes a JTabbedPane bean in the builder. setObject binds the pane, loads the selected tab
 * into the editing controls, adds a property sheet for the bean, and registers for builder update
 * events. Delete removes the current tab's component, Update writes placement, colours, enabled
 * flag and title, and Next cycles the selection. changeCustomizer re-reads the tab count and
 * selected tab, then enables the controls to match. An EDIT_SHEET_UNCACHED event aimed at this
 * customizer shuts down the colour editors and sheet and unregisters it. COMPONENT_CREATED
 * refreshes the controls.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.jforge.BuilderPropertyDisplay;
import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

public class JTabbedPaneCustomizer
	extends JTabbedPaneCustomizerGui
	implements Customizer, KeyListener, ActionListener, BuilderUpdateListener
	 {

	private BuilderPropertyDisplay propSheet;
	private JTabbedPane component;
	/**
	 * Local mirrors of the pane's tab count and edited tab; currentTab is -1 until setObject runs.
	 */
	private int numberOfTabs = 0;
	private int currentTab = -1;
	private Dimension startDim;
		
	public JTabbedPaneCustomizer() {
			
		super();
		
		this.setBackground(BuilderAPI.getMediumColor());
		
		// Editing stays disabled until changeCustomizer finds at least one tab.
		btnDelete.setEnabled(false);
		btnUpdate.setEnabled(false);		
		btnNext.setEnabled(false);
		foreColor.setEnabled(false);
		backColor.setEnabled(false);
		cbxEnabled.setEnabled(false);
		cboPlacement.setEnabled(false);
		
		btnDelete.addActionListener(this);
		btnUpdate.addActionListener(this);
		btnNext.addActionListener(this);
		
		// The item order gives the indices 0..3 used by both placement switches below.
		cboPlacement.addItem("Top");		
		cboPlacement.addItem("Bottom");		
		cboPlacement.addItem("Left");		
		cboPlacement.addItem("Right");		
				
	}
	
	public void actionPerformed(ActionEvent evt) {

		if(evt.getSource()==btnDelete) {

			// The tab's component is removed through BuilderAPI. currentTab is then taken from the
			// pane's new selection, and the count is decremented locally rather than re-read.
			BuilderAPI.deleteComponent(component.getComponentAt(currentTab));
			component.repaint();
			currentTab = component.getSelectedIndex();
			numberOfTabs--;
			// Next needs at least two tabs to move between; with none left, every editing control
			// is switched off.
			if(numberOfTabs<2) { 
				btnNext.setEnabled(false);
			}
			if(numberOfTabs<1) {
				btnDelete.setEnabled(false);
				btnUpdate.setEnabled(false);
				foreColor.setEnabled(false);
				backColor.setEnabled(false);
				cbxEnabled.setEnabled(false);
				cboPlacement.setEnabled(false);
			}
			component.validate();
			component.repaint();
			
		} else if(evt.getSource()==btnUpdate) {

			if(numberOfTabs>0) {

				// Placement applies to the whole pane, while the colours, enabled flag and title
				// below apply only to currentTab.
				switch(cboPlacement.getSelectedIndex()) {

					case 0:
						component.setTabPlacement(SwingConstants.TOP);
						break;	

					case 1:
						component.setTabPlacement(SwingConstants.BOTTOM);
						break;	

					case 2:
						component.setTabPlacement(SwingConstants.LEFT);
						break;	

					case 3:						
						component.setTabPlacement(SwingConstants.RIGHT);
						break;	
				}
				
				component.setForegroundAt(currentTab,foreColor.getColor());
				component.setBackgroundAt(currentTab,backColor.getColor());
				component.setEnabledAt(currentTab,cbxEnabled.isSelected());
				component.setTitleAt(currentTab,txtTabName.getText());
				component.invalidate();
				component.validate();
				component.repaint();
			}	
		
		} else if(evt.getSource()==btnNext) {
						
			// Wraps around: with 3 tabs, Next moves 0 to 1 to 2 and then back to 0.
			if(currentTab==component.getTabCount()-1) {

				currentTab = 0;
			
			} else {

				currentTab++;

			}
			
			component.setSelectedIndex(currentTab);
			// Reloads the controls from the newly selected tab.
			changeCustomizer();
		}

		customizerChanged();
	}	

	private void changeCustomizer() {
	
		// With no tabs the selected index is -1, and the block below is skipped, so the controls
		// keep their last values.
		currentTab = component.getSelectedIndex();

		numberOfTabs = component.getTabCount();

		if(numberOfTabs > 0) {

			btnDelete.setEnabled(true);
			btnUpdate.setEnabled(true);
			txtTabName.setEnabled(true);
			foreColor.setEnabled(true);
			backColor.setEnabled(true);
			cbxEnabled.setEnabled(true);
			cboPlacement.setEnabled(true);

			txtTabName.setText(component.getTitleAt(currentTab));
			foreColor.setColor(component.getForegroundAt(currentTab));
			backColor.setColor(component.getBackgroundAt(currentTab));
			cbxEnabled.setSelected(component.isEnabledAt(currentTab));
			switch(component.getTabPlacement()) {

				case SwingConstants.TOP:
					cboPlacement.setSelectedIndex(0);
					break;	

				
				case SwingConstants.BOTTOM:
					cboPlacement.setSelectedIndex(1);
					break;	

				
				case SwingConstants.LEFT:
					cboPlacement.setSelectedIndex(2);
					break;	

				
				case SwingConstants.RIGHT:
					cboPlacement.setSelectedIndex(3);
					break;	
			}				
		}
		
		// Next is enabled only when there are two or more tabs.
		if(numberOfTabs > 1) {
			btnNext.setEnabled(true);
		}

	}

	private void customizerChanged() {

	}

	public void keyPressed(KeyEvent e) {}

	public void keyReleased( KeyEvent e ) {

		customizerChanged();

	}

	public void keyTyped(KeyEvent e) {}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		changeCustomizer();		
	}


	/* (non-Javadoc)
	 * @see java.beans.Customizer#setObject(java.lang.Object)
	 */
	public void setObject(Object bean) {
	    // The bean must be a JTabbedPane; any other type throws ClassCastException here.
	    component 	= (JTabbedPane) bean;
		changeCustomizer();		

		BeanInfo[] beans   = BuilderAPI.getBeanInfo((Component)bean);
		// Copies every BeanInfo except the first into filter; for example, three BeanInfos give a
		// filter of beans[1] and beans[2]. An empty array would give a negative size and throw.
		BeanInfo[] filter	   = new BeanInfo[beans.length-1];


		for(int i=1;i<beans.length;i++)	{
			filter[i-1] = beans[i];
	   	}	
		propSheet	= BuilderAPI.getPropertyDisplay((Component)bean, null, filter);
		startDim	= this.getPreferredSize();
		Dimension dim = propSheet.getPreferredSize();
		// The width follows the property sheet plus 5 pixels; the height is 800 plus the current
		// height.
		this.setPreferredSize(new Dimension(dim.width + 5, 800 + this.getSize().height));
		this.add(propSheet, BorderLayout.CENTER);

	   	// The listener stays registered until an EDIT_SHEET_UNCACHED event targets this
	   	// customizer.
	   	BuilderMulticaster.addUpdateListener(this);

	}
	
	public void updateOccurred(BuilderUpdateEvent bue) {

		int type = bue.getEventType();
		switch(type) {

			case BuilderUpdateEvent.EDIT_SHEET_UNCACHED:
				// Other customizers' sheets raise the same event type, so cleanup runs only when
				// the target is this instance.
				if(bue.getTarget()==this)	{
					foreColor.shutdown();
					backColor.shutdown();
					propSheet.shutdown();
		   			BuilderMulticaster.removeUpdateListener(this);
				}
				break;

			case BuilderUpdateEvent.BUILDER_RESET:
				break;

			case BuilderUpdateEvent.COMPONENT_CREATED:
				// A new component may have become a tab, so the count and buttons are refreshed.
				changeCustomizer();
				break;

		}

	
	}

}
