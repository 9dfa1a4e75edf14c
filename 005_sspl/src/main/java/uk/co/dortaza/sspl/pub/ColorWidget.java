package uk.co.dortaza.sspl.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class ColorWidget extends ToolPanel
	implements ActionListener, MouseListener,
	BuilderUpdateListener
	{

	private BuilderColorTool colorTool;
	public final Component colorButton;
	/*
	 * The colour widget allows the user to choose a colour
	 * either interactively (by clicking the well)
	 * or by "pressing" (i.e. setting colour to the current colour
	 * in the editing tool)
	 */
	public ColorWidget() {
		super();
		button.addActionListener(this);
		panel.addMouseListener(this);
		BuilderMulticaster.addUpdateListener(this);
		colorTool = BuilderAPI.getColorTool();
		colorButton= button;
	}

	public ColorWidget(BuilderColorTool cTool) {
		super();
		button.addActionListener(this);
		panel.addMouseListener(this);
		BuilderMulticaster.addUpdateListener(this);
		if (cTool != null)
			colorTool=cTool;
		else
			colorTool = BuilderAPI.getColorTool();
		colorButton= button;
	}

	public ColorWidget(BuilderColorTool cTool, boolean auto_update) {
		super();
		button.addActionListener(this);
		panel.addMouseListener(this);
		if (auto_update)
			BuilderMulticaster.addUpdateListener(this);
		if (cTool != null)
			colorTool=cTool;
		else
			colorTool = BuilderAPI.getColorTool();
		colorButton= button;
	}

	public void actionPerformed(ActionEvent e) {
	/*
	 * User chose to press the "update" button
	 */
			if (e.getSource()==button)  {
				panel.setBackground(colorTool.getColorToEdit());
				panel.repaint();
			}
	}

	public void addColorWellMouseListener(MouseListener ml) {
		/*
		 * Allows the removal of the default action
		 * and the addition of user-defined action
		 * when the colour well is clicked
		 */
			panel.removeMouseListener(this);
			panel.addMouseListener(ml);
	}

	public void addUpdateButtonActionListener(ActionListener al) {
	/*
	 * Allows the removal of the default action and the
	 * addition of user-defined action when the update
	 * button is pressed
	 */
			button.removeActionListener(this);
			button.addActionListener(al);
	}

	public Color getColor()
	{
		return panel.getBackground();
	}

	public void mouseClicked(MouseEvent e) {
	/*
	 * User chose to click the colour well
	 */
			colorTool.setColorToEdit(panel.getBackground());
			colorTool.setVisible(true);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void setColor(Color c) {
		panel.setBackground(c);
		panel.repaint();
	}

	public void setEnabled(boolean restore) {
		button.setEnabled(restore);
	}

	public void shutdown() {
		BuilderMulticaster.removeUpdateListener(this);
	}


	public boolean updateFiredEvent(ActionEvent e)
	{
		return e.getSource()==button;
	}

public void updateOccurred(BuilderUpdateEvent e) {

		if (e.getEventType()==BuilderUpdateEvent.OBJECT_CHANGED)   {
			if (e.getTarget() instanceof Color)   {
				Color c = (Color)e.getTarget();
				if (c==panel.getBackground())   {
				/*
				 * If this panel contains the colour that has changed
				 * then set this panel to the new edit colour
				 */
					panel.setBackground(colorTool.getColorToEdit());
					panel.repaint();
				}
			}
		}

	if ((e.getEventType() == BuilderUpdateEvent.SHUTDOWN)
		&& (e.getTarget() == this)) {
			shutdown();
		}

	}

}
