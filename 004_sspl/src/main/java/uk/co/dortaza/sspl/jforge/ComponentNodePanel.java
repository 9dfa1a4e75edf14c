package uk.co.dortaza.sspl.jforge;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.beans.BeanInfo;

// used to visually represent a component in the hierarchy
class ComponentNodePanel extends JPanel
{
	private Color backgroundColor;
	private boolean expandable;
	private JLabel nameLabel;
	private final Color collapsedColor;
	private boolean expanded;
	private final Color expandedColor;
	private JLabel toggleLabel;
	private String toggleText;
	private ComponentTreePanel owner;

	// retrieves the expandable state of the node
	boolean getExpandable()
	{
		// return to caller
		return expandable;
	}

	// retrieves the expanded state of the node
	boolean getExpanded()
	{
		// return to caller
		return expanded;
	}

	// changes the state of the node
	void applyState()
	{
		toggleLabel.setBackground(backgroundColor);
		toggleLabel.setText(toggleText);
	}

	// changes whether the node should be expandable or not
	void setExpandable(boolean value)
	{
		// check if the node becomes expandable
		if (value)
		{
			backgroundColor = collapsedColor;
			toggleText = "+";
			toggleLabel.setOpaque(true);
		}
		else
		{
			backgroundColor = collapsedColor;
			toggleText = "+";
			toggleLabel.setOpaque(false);
		}

		// remember the incoming value
		expandable = value;
		toggleLabel.setBackground(backgroundColor);
		toggleLabel.setText(toggleText);
	}

	// changes the expanded state of the node
	void setExpanded(boolean value)
	{
		// check if the node can't be expanded
		if (!expandable)
		{
			// nothing to change
			return;
		}

		// check if the node should be expanded
		if (value)
		{
			backgroundColor = expandedColor;
			toggleText = "-";
		}
		else
		{
			backgroundColor = collapsedColor;
			toggleText = "+";
		}

		// show the new state
		toggleLabel.setBackground(backgroundColor);
		toggleLabel.setText(toggleText);
		toggleLabel.setOpaque(true);

		// remember the incoming value
		expanded = value;
	}

	// constructor for a ComponentNodePanel object
	ComponentNodePanel(ComponentTreePanel parentPanel, Component selectedComponent)
	{
		// remember the qualifying panel
		owner = parentPanel;

		owner = parentPanel;

		expandedColor = Color.blue;
		collapsedColor = Color.green;

		// create the state labels
		nameLabel = new JLabel(selectedComponent.getName());

		toggleLabel = new JLabel("+");
		expanded = false;
		expandable = false;
		backgroundColor = collapsedColor;
		toggleText = "+";

		// use no gaps
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		toggleLabel.setBackground(backgroundColor);
		nameLabel.setForeground(Color.white);
		setOpaque(false);

		// add the labels to the panel
		add(nameLabel);

		add(toggleLabel);

		// calculate the size of the node
		Dimension labelSize = nameLabel.getPreferredSize();
		Dimension toggleSize = toggleLabel.getPreferredSize();
		setSize(new Dimension(labelSize.width + toggleSize.width + 20, labelSize.height));

		// retrieve the bean information associated with the component to create node
		BeanInfo[] infoList = ComponentPalette.getBeanInfos(selectedComponent);

		// see if there is bean information for the component
		if (infoList != null)
		{
			// get the small color image of the bean information
			Image componentImage = infoList[0].getIcon(BeanInfo.ICON_COLOR_16x16);

			// check if the component returned a valid image
			if (componentImage != null)
			{
				// add the image to the name label
				nameLabel.setIcon(new ImageIcon(componentImage));
			}
		}
	}
}
