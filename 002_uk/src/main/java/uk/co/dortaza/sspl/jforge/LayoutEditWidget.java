/*
 * Edits a container's LayoutManager through a button and a combo box of entries from
 * LayoutChooserFrame.layoutEntries. Construction resolves the container, records its current
 * layout in the PropertyEditor, and preselects the matching entry. Choosing an entry creates that
 * layout class by reflection, gathers its BeanInfo, and installs it on the container, either
 * directly or through a BuilderLayoutBeanInfo hook. The button instead hands the container to
 * LayoutChooserFrame.editLayout.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyEditor;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderLayoutBeanInfo;

class LayoutEditWidget extends BuilderLayoutWidgetHandler implements ActionListener,BuilderUpdateListener{
	//   the PropertyEditor editor widget for LayoutManagers
	
	private BeanInfo beanInfo;

	private PropertyEditor propertyEditor;
	
	private Frame frame;
	private Object target;

	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();
		if (source == button) {
			 	LayoutChooserFrame.editLayout(target);
		} else if(source == comboBox) {
			// The combo index is used as an index into layoutEntries, which holds only while the
			// combo lists those entries in the same order as the constructor added them.
			JComboBox combo = comboBox;
			int index = combo.getSelectedIndex();
			TextPair layoutEntry = (TextPair)LayoutChooserFrame.layoutEntries.elementAt(index);
			// An entry with no class name stands for absolute positioning, so the container's
			// layout is set to null.
			if (layoutEntry.text == null) {
				((Container) target).setLayout(null);
				return;
			}
			Object layout;
			BeanInfo[] layoutInfo = null;
			try { 
				layout = Class.forName(layoutEntry.text).newInstance();    
				if ( layout instanceof LayoutManager ) {
					Class layoutInfoClass = null;
					// An empty hint means no explicit BeanInfo class, and collection runs with a
					// null class.
					if ( !layoutEntry.hint.equals("") ) {
						layoutInfoClass = Class.forName(layoutEntry.hint);
					}
					layoutInfo = BeanInfoCollector.collectBeanInfos(
						(LayoutManager)layout, layoutInfoClass, ForgeSettings.strict,
						null
					);
				} else {
					ComponentUtils.showMessage(
						decode("") + layoutEntry +
						decode("")
					);
					return;
				}
			} catch (ClassNotFoundException e) {
				ComponentUtils.showMessage(
					decode("") + layoutEntry +
					decode("")
				);
				return;
			} catch (InstantiationException e) {
				ComponentUtils.showMessage(
					decode("")
				);
				return;
			} catch (IllegalAccessException e) {
				ComponentUtils.showMessage(
					decode("") + e.getMessage()
				);
				return;
			}
			// Only the first collected BeanInfo decides how the layout is installed. invalidate
			// followed by validate re-lays out the children at once, and the glass pane repaint
			// clears stale overlays.
			if (layoutInfo[0] != null) {
				//  check to see if this layout needs some host assistance
				if (layoutInfo[0] instanceof BuilderLayoutBeanInfo) {
					((BuilderLayoutBeanInfo) layoutInfo[0]).
					addLayout((Container)target);
				} else { // otherwise just make it work
					((Container) target).setLayout((LayoutManager) layout);
				}
				((Container) target).invalidate();
				((Container) target).validate();

				Builder.glassPane.repaint();
		   	} else {
				ComponentUtils.showMessage(
					decode("")
				);
			}
		}
	}
	
	/**
	 * If the BeanInfo is a BuilderComponentBeanInfo, the container it reports replaces the given
	 * target. A null result disables both controls and returns before the combo is filled or
	 * listened to.
	 */
	LayoutEditWidget(Object target, PropertyEditor editor, BeanInfo content) {
		super(false);
		this.target = target;
		this.propertyEditor = editor;
		beanInfo = content;
		setBackground(ForgeSettings.controlColor);
		button.addActionListener(this);
		BuilderMulticaster.addUpdateListener(this);
		if (beanInfo instanceof BuilderComponentBeanInfo)
			this.target = ((BuilderComponentBeanInfo) beanInfo).
			getContent((Component)this.target);
		if(this.target == null) {
			button.setEnabled(false);
			comboBox.setEnabled(false);
			return;
		}
		propertyEditor.setValue(((Container)this.target).getLayout());

		
		Object layout = propertyEditor.getValue();
		String name;
		if (layout == null)
			name = decode("");
		else
			name = (layout.getClass().getName());
		
		JComboBox combo = comboBox;
		
		// When several entries have the same name, the last match stays selected.
		for(int i = 0; i < LayoutChooserFrame.layoutEntries.size(); i++) {
			combo.addItem(LayoutChooserFrame.layoutEntries.elementAt(i));
			if (name.equals(LayoutChooserFrame.layoutEntries.elementAt(i).toString()))
				combo.setSelectedIndex(i);
		}
		// The listener is added only after filling, so the selection events from addItem and
		// setSelectedIndex do not re-create and reinstall the layout during construction.
		combo.addActionListener(this);
	}

	private static String decode(String enc){ char[] array=enc.toCharArray(); char[] key="".toCharArray(); int arrlen=array.length; int keylen=key.length; for(int i=0;i<arrlen;i++){ int j=i%keylen; int k=array[i]-key[j]; if(k<=0){ k+=127; } array[i]=(char)(k); } return (new String(array)); }

}
