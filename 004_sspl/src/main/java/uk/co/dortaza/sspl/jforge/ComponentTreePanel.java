package uk.co.dortaza.sspl.jforge;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.util.Hashtable;
import java.util.Vector;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

// used to display a tree view of the component hierarchy
class ComponentTreePanel extends JPanel
	implements MouseListener, MouseMotionListener, ComponentListener, BuilderUpdateListener
{
	private final int statePropertyEditorDropped = 3;
	private Hashtable componentToNode;
	private Point pressPoint;
	private final int stateDragging = 2;
	private final int labelOffsetY = 10;
	private final int childIndentX = 25;
	private final Color backgroundColor = Color.lightGray;
	private int dragState;
	private int rowIndex;
	private final int rowHeight = 20;
	private final int nodeWidth = 50;
	private Hashtable nodeToComponent;
	private final Color highlightColor = Color.yellow;
	private Graphics offscreenGraphics;
	private Image offscreenImage;
	private java.awt.Point dragPoint;
	private Component rootComponent;
	private final Color selectionColor = Color.red;
	private ComponentNodePanel selectedNode;
	private final int statePressed = 1;
	private int currentY;

	// uses the appropriate root representation to iterate the component tree and add in new nodes
	void buildTree(Component startComponent)

	{
		Component[] components = null;
		BeanInfo[] infoList;

		// create a new node
		createNode(startComponent);

		// check if a root component has not been set before
		if (rootComponent == null)
		{
			// set the root component
			rootComponent = startComponent;
		}

		// find the bean information associated with the start component
		infoList = ComponentPalette.getBeanInfos(startComponent);

		// check if specialized bean information is available for the start component
		if (infoList != null && infoList[0] instanceof BuilderComponentBeanInfo)
		{
			// ask the component for it's children
			components = ((BuilderComponentBeanInfo) infoList[0]).getChildren(startComponent);

			// check if some components were returned
			if (components != null)
			{
				// process all children components contained in the array
				for (int i = 0; i < components.length; i++)
				{
					// check if an invalid component is in the array
					if (components[i] != null)
					{
						buildTree(components[i]);
					}
				}
			}
		}
		// check if the start component is a container
		else if (startComponent instanceof Container)
		{
			// cast the start component to a container
			Container parentComponent = (Container) startComponent;

			// check if the cast succeeded
			if (parentComponent != null)
			{
				// retrieve the children of the container
				components = parentComponent.getComponents();

				// process all the children components
				for (int i = 0; i < components.length; i++)
				{
					buildTree(components[i]);
				}
			}
		}
	}

	// collapses the tree from the start component
	void layoutFrom(Component startComponent)
	{
		// layout this component tree
		layoutTree(startComponent, 0, 0, false, true, false, true);

		// restore the children of the actual root component
		layoutTree(rootComponent, 0, 0, false, true, false, false);
	}

	// part of ComponentListener interface
	public void componentHidden(ComponentEvent componentEvent)
	{
	}

	// part of ComponentListener interface
	public void componentMoved(ComponentEvent componentEvent)
	{
	}

	// part of ComponentListener interface
	public void componentResized(ComponentEvent componentEvent)
	{
		// recreate the offscreen image that is painted to
		offscreenImage = createImage(getSize().width, getSize().height);
		offscreenGraphics = offscreenImage.getGraphics();
	}

	// part of ComponentListener interface
	public void componentShown(ComponentEvent componentEvent)
	{
	}

	// creates a presentation node for a component
	private ComponentNodePanel createNode(Component targetComponent)
	{
		// define a local variable to hold the new node
		ComponentNodePanel newNode;

		// create a new node for the target component
		newNode = new ComponentNodePanel(this, targetComponent);

		// listen for events on the node
		newNode.addMouseListener(this);
		newNode.addMouseMotionListener(this);

		// check if the target supports containment
		if (targetComponent instanceof Container)
		{
			// indicate that the node that represents the component is expandable
			newNode.setExpandable(true);
			newNode.setExpanded(false);
		}
		else
		{
			// indicate that the node that represents the component is not expandable
			newNode.setExpandable(false);
		}

		// add the node to the root component
		add(newNode);

		// map the target component to the new node
		componentToNode.put(targetComponent, newNode);

		// map the new node to the target component
		nodeToComponent.put(newNode, targetComponent);

		// return to caller
		return newNode;
	}

	// sets the root component and builds the tree nodes from it
	void selectComponent(Component selectedComponent)
	{
		// create the nodes from the selected component
		this.rootComponent = selectedComponent;
		layoutTree(selectedComponent, 0, 0, true, true, false, false);
	}

	void drawTree(Component startComponent, Graphics g)
	{
		ComponentNodePanel node;
		Component[] components = null;
		BeanInfo[] infoList;

		// lookup the node that corresponds to the start component
		node = ((ComponentNodePanel) componentToNode.get(startComponent));

		// check if the start component wasn't mapped
		if (node == null)
		{
			// abandon method
			return;
		}

		// retrieve the location of the node
		java.awt.Point nodePosition = node.getLocation();

		// check if the component isn't the root component, then draw the incoming arrow
		if (startComponent != rootComponent)
		{
			g.drawLine(nodePosition.x - 5, nodePosition.y + labelOffsetY, nodePosition.x - 1, nodePosition.y + labelOffsetY);
		}

		if (!node.getExpanded())
		{
			return;
		}

		// find the bean information associated with the start component
		infoList = ComponentPalette.getBeanInfos(startComponent);

		// check if specialized bean information is available for the start component
		if (infoList != null && infoList[0] instanceof BuilderComponentBeanInfo)
		{
			// ask the component for it's children
			components = ((BuilderComponentBeanInfo) infoList[0]).getChildren(startComponent);
		}
		else if (startComponent instanceof Container)
		{
			// retrieve the components contained in the component
			components = ((Container) startComponent).getComponents();
		}

		// check if there are components to process
		if (components != null)
		{
			for (int i = 0; i < components.length; ++i)
			{
				// check if the component is valid
				if (components[i] instanceof Component)
				{
					// place the child node under the parent
					currentY += rowHeight;

					// connect the parent node to the child node
					g.drawLine(nodePosition.x + childIndentX, nodePosition.y + rowHeight, nodePosition.x + childIndentX, currentY + labelOffsetY);
					g.drawLine(nodePosition.x + childIndentX, currentY + labelOffsetY, nodePosition.x + nodeWidth + 5, currentY + labelOffsetY);

					// recurse down the branch
					drawTree(components[i], g);
				}
			}
		}
	}

	public void mouseClicked(MouseEvent mouseEvent)
	{
		Object source;
		ComponentNodePanel node;

		// retrieve the source of the event
		source = mouseEvent.getSource();

		// check if the source is a node
		if (source instanceof ComponentNodePanel)
		{
			// cast the source to a node
			node = (ComponentNodePanel) source;

			if (mouseEvent.getClickCount() > 1)
			{
				// toggle the expanded state of the node
				node.setExpanded(!((ComponentNodePanel) source).getExpanded());

				// layout the tree
				layoutTree(rootComponent, 0, 0, false, true, false, false);
			}
		}
	}

	public void mouseDragged(MouseEvent mouseEvent)
	{
		Object source;

		// set the state to dragging
		dragState = stateDragging;

		// convert the point that the component was dragged on to this panel
		source = mouseEvent.getSource();
		dragPoint = SwingUtilities.convertMouseEvent((Component) source, mouseEvent, this).getPoint();

		// redraw the panel
		repaint();
	}

	// part of MouseListener interface
	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

	// part of MouseListener interface
	public void mouseExited(MouseEvent mouseEvent)
	{
	}

	// part of MouseMotionListener interface
	public void mouseMoved(MouseEvent mouseEvent)
	{
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
		Component source;
		ComponentBounds selectionFrame;
		Component newComponent;
		Component targetComponent;
		BeanInfo[] infoList;

		// retrieve the component that was pressed
		source = (Component) mouseEvent.getSource();

		// invoke System to translate mouse point to this panel
		dragPoint = SwingUtilities.convertMouseEvent(source, mouseEvent, this).getPoint();

		// check if the mouse was pressed in a node
		if (source instanceof ComponentNodePanel)
		{
			// set the state to pressed
			dragState = statePressed;

			// cast the source to a node and store it
			selectedNode = (ComponentNodePanel) source;

			// save the point that the node was initially clicked on
			pressPoint = mouseEvent.getPoint();

			// find the component that represents the node
			targetComponent = (Component) nodeToComponent.get(selectedNode);

			// check if the edit mode is selection
			if (Builder.toolbox.isModeSelection())
			{
				// paint the component as being selected
				selectedNode.setBackground(selectionColor);
				repaint();

				// place the component in the selection frame
				Builder.selection = new Vector();
				selectionFrame = new ComponentBounds(targetComponent);
				Builder.selection.addElement(selectionFrame);

				// notify listeners that a component has been selected
				BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_SELECTED, targetComponent));
			}
			else
			{
				// create the new component
				newComponent = Builder.toolbox.createComponent();
				Builder.toolbox.resetSelection();

				// add the default handlers
				infoList = ComponentPalette.getBeanInfos(newComponent);

				// check if specialized bean information is available for the new component
				if (infoList != null && infoList[0] instanceof BuilderHandlerBeanInfo)
				{
					// add the default event handlers to the component
					((BuilderHandlerBeanInfo) infoList[0]).attachHandlers(newComponent);
				}

				// add the new component to the selected node in the builder
				if (Builder.addComponentTo(targetComponent, newComponent) == 0)
				{
					// failed to add the child component
					dragState = 0;

					// redraw the panel to erase the drag rectangle
					repaint();
					return;
				}

				// create a selection frame around the component
				Builder.selection = new Vector();
				selectionFrame = new ComponentBounds(newComponent);
				Builder.selection.addElement(selectionFrame);
				Builder.selectedComponent = newComponent;

				// add the new component to the tree
				buildTree(newComponent);
				refreshTree();

				// notify listeners that a component has been created
				BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CREATED, newComponent));
			}
		}
		else
		{
			// nothing selected
			dragState = 0;
		}
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
		Component sourceNode;
		Container parentNode;
		Component destinationComponent;
		Component sourceComponent;
		Container oldContainer;
		BeanInfo[] infoList;
		Container newContainer;

		if (dragState == stateDragging)
		{
			// check if a node was originally selected
			if (selectedNode != null)
			{
				// identify the component that the node was dropped on
				sourceNode = SwingUtilities.getDeepestComponentAt(this, dragPoint.x, dragPoint.y);

				// find the component parent of the node
				parentNode = sourceNode != null ? sourceNode.getParent() : null;

				// check if the parent is a node
				if (parentNode instanceof ComponentNodePanel)
				{
					// find the components that match the source and destination
					destinationComponent = (Component) nodeToComponent.get(parentNode);
					sourceComponent = (Component) nodeToComponent.get(selectedNode);

					// check that the root hasn't been selected, the component isn't dropped on itself and
					// the destination isn't part of the dragged tree
					if (sourceComponent != rootComponent && destinationComponent != sourceComponent &&
						destinationComponent instanceof Container &&
						!SwingUtilities.isDescendingFrom(destinationComponent, sourceComponent))
					{
						// retrieve the old parent for the dragged component and remove it
						oldContainer = sourceComponent.getParent();
						infoList = BeanInfoLoader.getBeanInfos(destinationComponent.getClass(), SwingFactory.getComponentClass(destinationComponent), false, null);

						if (infoList != null && infoList[0] instanceof BuilderComponentBeanInfo)
						{
							if (((BuilderComponentBeanInfo) infoList[0]).isAddProvided())
							{
								oldContainer.remove(sourceComponent);

								((BuilderComponentBeanInfo) infoList[0]).addComponent(destinationComponent, sourceComponent);
							}
							else
							{
								// check if the new component can contain children
								newContainer = ((BuilderComponentBeanInfo) infoList[0]).getContent(destinationComponent);

								if (newContainer != null)
								{
									// remove the dragged component from its origin
									oldContainer.remove(sourceComponent);

									newContainer.add(sourceComponent);
								}
								else
								{
									BuilderUtils.showError(decodeText(""));

									// the container being added to can't have components

									dragState = 0;

									// redraw the panel
									repaint();
									return;
								}
							}
						}
						// check if the destination is a plain container
						else if (destinationComponent instanceof Container)
						{
							// remove the dragged component from its origin
							oldContainer.remove(sourceComponent);

							// add the dragged component to its new home
							((Container) destinationComponent).add(sourceComponent);
						}
						else
						{
							BuilderUtils.showError(decodeText(""));

							// the container being added to can't have components

							dragState = 0;

							// redraw the panel
							repaint();
							return;
						}

						// notify listeners that the containment has been restructured
						BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CHANGED, destinationComponent));

						// rebuild the tree
						layoutTree(rootComponent, 0, 0, false, true, false, false);
					}
				}
			}
		}

		if (selectedNode != null)
		{
			selectedNode.applyState();
		}

		// redraw the panel
		repaint();

		// indicate no selected node
		if (dragState == stateDragging)
		{
			dragState = 0;
		}
	}

	void expandTree(Component startComponent)
	{
		layoutTree(startComponent, 0, 0, false, true, true, false);

		// restore the children of the actual root component
		layoutTree(rootComponent, 0, 0, false, true, false, false);
	}

	// paints the tree
	public void paint(Graphics g)
	{
		// check if necessary to create off-screen image
		if (offscreenImage == null)
		{
			offscreenImage = createImage(getSize().width, getSize().height);
		}

		// check if necessary to create off-screen graphics
		if (offscreenGraphics == null && offscreenImage != null)
		{
			offscreenGraphics = offscreenImage.getGraphics();
		}

		// clear the off-screen image
		offscreenGraphics.clearRect(0, 0, getSize().width, getSize().height);

		// paint the contents of the panel background
		super.paint(offscreenGraphics);

		// select a color to paint the tree connections in
		offscreenGraphics.setColor(backgroundColor);

		// used to add a second level of children to tree
		currentY = 0;

		// check if the root component is valid
		if (rootComponent != null)
		{
			// draw the root component
			drawTree(rootComponent, offscreenGraphics);
		}

		// check if a drag is in progress
		if (dragState == stateDragging)
		{
			int dropX;
			int dropY;

			// calculate the offset distance from the selected node at press time to drag
			dropX = dragPoint.x - pressPoint.x;
			dropY = dragPoint.y - pressPoint.y;

			// select the highlight color
			offscreenGraphics.setColor(highlightColor);

			// draw a rectangle the size of the selected node at it's new location
			offscreenGraphics.drawRect(dropX, dropY, nodeWidth, rowHeight - 2);
		}
		else if (Builder.selection.size() > 0)
		{
			ComponentBounds selectionFrame;
			ComponentNodePanel selectedNode;
			Rectangle componentBounds;

			// lookup the node that is selected
			selectionFrame = (ComponentBounds) Builder.selection.elementAt(0);
			selectedNode = (ComponentNodePanel) componentToNode.get(selectionFrame.component);

			// check if a valid component is selected
			if (selectedNode != null && selectedNode.isVisible())
			{
				// retrieve the bounds associated to the component
				componentBounds = selectedNode.getBounds();

				// paint the selection highlight
				offscreenGraphics.setColor(highlightColor);
				offscreenGraphics.drawRect(componentBounds.x, componentBounds.y, componentBounds.width, componentBounds.height);
			}
		}

		// draw the off-screen image to the screen
		g.drawImage(offscreenImage, 0, 0, this);
	}

	// arranges the whole component tree
	void refreshTree()
	{
		// layout and show the whole tree
		layoutTree(rootComponent, 0, 0, false, true, false, false);
	}

	// called when a component has been removed from the tree
	private void onComponentRemoved(Component targetComponent)
	{
		// check if the removed component was the current root
		if (rootComponent == targetComponent)
		{
			// clear the root component reference
			rootComponent = null;
		}

		// remove the component nodes from the tree panel
		removeNode(targetComponent);
	}

	// detaches the tree view from the event multicaster
	void detachListener()
	{
		// detach this standard event listener from the builder
		BuilderMulticaster.removeUpdateListener(this);
	}

	// removes a presentation node for a component
	private void removeNode(Component selectedComponent)
	{
		// retrieve the node that maps to the target component
		Object selectedNode = componentToNode.get(selectedComponent);

		// remove entry from mapping table
		componentToNode.remove(selectedComponent);

		// remove entry from mapping table
		nodeToComponent.remove(selectedNode);

		// remove the node from the tree panel
		remove((Component) selectedNode);
	}

	// builds up the visible presentation for the target component and any children
	private void layoutNode(Component targetComponent, int startX, int startY, boolean addComponents, boolean showComponents,
							boolean expandFlag, boolean closeFlag)
	{
		ComponentNodePanel node;
		Component[] children = null;
		BeanInfo[] infoList;

		// check if nodes should be added from components
		if (addComponents)
		{
			// check if the selected component is not valid
			if (!(targetComponent instanceof Component))
			{
				return;
			}

			// create a mapping between the component and the associated node
			node = createNode(targetComponent);
		}
		else
		{
			// recover the node that represents the target component
			node = (ComponentNodePanel) componentToNode.get(targetComponent);
		}

		// check if the target component doesn't reference a node in the tree
		if (node == null)
		{
			// nothing to assign
			return;
		}

		// display or hide the node
		node.setVisible(showComponents);

		// check if the node should be shown
		if (showComponents)
		{
			// whether or not to show the children depends on the expanded state of the incoming node
			showComponents = node.getExpanded();
		}

		// check if the node should be expanded
		if (expandFlag)
		{
			// expand the node recursively
			node.setExpanded(true);
		}

		// check if the node should be closed
		if (closeFlag)
		{
			// compress the node recursively
			node.setExpanded(false);
		}

		// arrange the position of the component in the tree
		node.setLocation(startX, currentY);

		// adjust the layout of the node
		node.invalidate();
		node.validate();

		// grow the panel to fit the node
		Dimension panelSize = getPreferredSize();

		// check if the node is wider than the panel
		if ((startX + nodeWidth) > panelSize.width)
		{
			// resize the panel
			panelSize.width = (startX + nodeWidth + 2);
		}

		// check if the node is lower than the panel
		if ((startY + rowHeight) > panelSize.height)
		{
			// resize the panel
			panelSize.height = (startY + rowHeight + 2);
		}

		// set the preferred size of the panel
		setPreferredSize(panelSize);

		// set the physical size of the panel
		setSize(panelSize);

		// find the bean information associated with the start component
		infoList = ComponentPalette.getBeanInfos(targetComponent);

		// check if specialized bean information is available for the start component
		if (infoList != null && infoList[0] instanceof BuilderComponentBeanInfo)
		{
			// ask the component for it's children
			children = ((BuilderComponentBeanInfo) infoList[0]).getChildren(targetComponent);

			// check if some components were returned
			if (children != null)
			{
				// process all children components contained in the array
				for (int i = 0; i < children.length; i++)
				{
					// create and layout a node for the target child
					if (children[i] != null)
					{
						// move down a level when showing nodes
						if (showComponents)
						{
							currentY += rowHeight;
						}
						layoutNode(children[i], startX + nodeWidth + 10, currentY, addComponents,
								   showComponents, expandFlag, closeFlag);
					}
				}
			}
		}
		// check if the start component is a container
		else if (targetComponent instanceof Container)
		{
			// retrieve the children of the container
			children = ((Container) targetComponent).getComponents();

			// process all the children components
			for (int i = 0; i < children.length; i++)
			{
				// move down a level when showing nodes
				if (showComponents)
				{
					currentY += rowHeight;
				}

				// use the remembered x, y position for child placement
				layoutNode(children[i], startX + nodeWidth + 10, currentY, addComponents,
						   showComponents, expandFlag, closeFlag);
			}
		}
	}

	// rearranges the target component and all child components in the tree
	private void layoutTree(Component targetComponent, int startX, int startY, boolean addComponents, boolean showComponents,
							boolean expandFlag, boolean closeFlag)
	{
		currentY = 0;

		// check if the component pointer is valid
		if (targetComponent != null)
		{
			layoutNode(targetComponent, startX, startY, addComponents, showComponents, expandFlag, closeFlag);
		}

		// update the bounds of the panel
		invalidate();
		validate();

		// redraw the panel
		repaint();
	}

	// paints without clearing the background first
	public void update(Graphics g)
	{
		paint(g);
	}

	// part of Builder event multicaster interface used to update state
	public void updateOccurred(BuilderUpdateEvent eventObject)
	{
		// check if a new component has been added
		if (eventObject.getEventType() == BuilderUpdateEvent.COMPONENT_CREATED)
		{
			// add the new component to the tree
			buildTree((Component) eventObject.getTarget());

			// arrange the new component in the tree
			refreshTree();
		}
		// check if a component has been removed
		else if (eventObject.getEventType() == BuilderUpdateEvent.COMPONENT_DESTROYED)
		{
			// discard the component from the tree
			onComponentRemoved((Component) eventObject.getTarget());

			// arrange the changed tree
			refreshTree();
		}
		// check if a component has been selected
		else if (eventObject.getEventType() == BuilderUpdateEvent.COMPONENT_SELECTED)
		{
			// check if a component is the target
			if (eventObject.getTarget() != null)
			{
				// derive new selection point
				selectedNode = (ComponentNodePanel) componentToNode.get(((Component) eventObject.getTarget()));
			}
			else
			{
				// no selection
				selectedNode = null;
			}

			// redraw the panel
			repaint();
		}
		// check if the containment of an existing component has been restructured
		else if (eventObject.getEventType() == BuilderUpdateEvent.COMPONENT_CHANGED)
		{
			// respond to the update by refreshing the tree
			refreshTree();
		}
	}

	// constructor that creates a tree view of the component structure
	ComponentTreePanel()
	{
		// remember the component mapping
		componentToNode = new Hashtable();

		// remember the node mapping
		nodeToComponent = new Hashtable();

		// provide a null layout for the tree
		setLayout(null);

		setDoubleBuffered(false);

		// handle mouse events
		addMouseListener(this);

		// handle resize events
		addComponentListener(this);

		// initialize the preferred size
		setPreferredSize(new Dimension(100, 100));

		// set the color of the panel
		setBackground(Settings.shadowColor);

		// install this listener
		BuilderMulticaster.addUpdateListener(this);
	}

	// decodes an obfuscated string with a repeating five character xor key
	private static String decodeText(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;

		do
		{
			int key;

			switch (index % 5)
			{
				case 0:
					key = 104;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 63;
					break;
			}

			chars[index] = (char) (key ^ chars[index]);
			index++;
		}
		while (index != chars.length);

		return new String(chars);
	}
}
