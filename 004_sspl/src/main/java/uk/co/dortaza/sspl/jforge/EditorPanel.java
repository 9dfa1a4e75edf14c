package uk.co.dortaza.sspl.jforge;

import javax.swing.JScrollPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// used to present a tree of components to the user
class EditorPanel extends EditorLayoutPanel
	implements ActionListener
{
	ComponentTreePanel treeView = new ComponentTreePanel();

	// based on which button was pressed, the tree is layed out differently
	public void actionPerformed(ActionEvent actionEvent)
	{
		Object pushedButton;

		// retrieve the incoming source
		pushedButton = actionEvent.getSource();

		// check which button was pressed
		if (pushedButton == topButton)
		{
			// check that a component has been selected
			if (Builder.selection.size() > 0)
			{
				// expand from the first selected component
				treeView.expandTree(((ComponentBounds) Builder.selection.elementAt(0)).component);
			}
		}
		else if (pushedButton == bottomButton)
		{
			// check that a component has been selected
			if (Builder.selection.size() > 0)
			{
				// collapse from the first selected component
				treeView.layoutFrom(((ComponentBounds) Builder.selection.elementAt(0)).component);
			}
		}
	}

	// called to detach the tree view from the builder
	void detach()
	{
		treeView.detachListener();
	}

	// constructs an EditorPanel object
	EditorPanel()
	{
		JScrollPane treeScroll;

		// always show both scroll bars
		treeScroll = new JScrollPane(22, 32);
		treeScroll.setBounds(0, 0, 20, 20);
		treeScroll.setSize(treePanel.getSize());

		treePanel.add(treeScroll);

		treeScroll.setViewportView(treeView);

		topButton.addActionListener(this);

		bottomButton.addActionListener(this);

		topButton.setBackground(Settings.lightColor);
		bottomButton.setBackground(Settings.lightColor);
		topButton.setForeground(Settings.foreground);
		bottomButton.setForeground(Settings.foreground);
		buttonPanel.setBackground(Settings.buttonColor);
		setBackground(Settings.buttonColor);

		// build the tree from the first component on the canvas
		Component components[] = Builder.contentArea.getComponents();

		// check that components have been drawn
		if (components.length > 0)
		{
			treeView.selectComponent(components[0]);
		}
		else
		{
			treeView.selectComponent(null);
		}
	}
}
