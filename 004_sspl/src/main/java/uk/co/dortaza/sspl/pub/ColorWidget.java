/*
 * Shows a colour as the background of a clickable well next to an update button. Clicking the well
 * loads that colour into a colour tool and shows the tool. The update button, or a matching update
 * event from BuilderMulticaster, copies the tool's current colour back into the well. The
 * constructors attach this object as listener to both child components, and all but the third
 * always join the multicaster, so shutdown should be called before the widget is dropped.
 */
package uk.co.dortaza.sspl.pub;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class ColorWidget
    extends ColorWidgetBase implements ActionListener, MouseListener, BuilderUpdateListener {

    /**
     * Supplied by the constructor or, when null, taken from BuilderAPI.getColorTool(); read on
     * each click, update-button press and matching update event.
     */
    private BuilderColorTool colorTool;

    /**
     * Only the update button's events change the well; once addUpdateButtonActionListener has run,
     * this method no longer receives them.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == updateButton) {
            colourWell.setBackground(colorTool.getColorToEdit());
            colourWell.repaint();
        }
    }

    /**
     * Replaces this widget's own click handling, so clicks stop opening the colour tool; calling
     * it again adds a second listener rather than replacing the first.
     */
    public void addColorWellMouseListener(MouseListener toAdd) {
        colourWell.removeMouseListener(this);
        colourWell.addMouseListener(toAdd);
    }

    public void addUpdateButtonActionListener(ActionListener toAdd) {
        updateButton.removeActionListener(this);
        updateButton.addActionListener(toAdd);
    }
    
    /**
     * Listeners are attached before colorTool is assigned, and a null tool falls back to the
     * shared one from BuilderAPI.
     */
    public ColorWidget(BuilderColorTool ct) {
        super();
        updateButton.addActionListener(this);
        colourWell.addMouseListener(this);
        BuilderMulticaster.addUpdateListener(this);
        if (ct != null) colorTool = ct; else
        colorTool = BuilderAPI.getColorTool();
    }

    public ColorWidget() {
        super();
        updateButton.addActionListener(this);
        colourWell.addMouseListener(this);
        BuilderMulticaster.addUpdateListener(this);
        colorTool = BuilderAPI.getColorTool();
    }

    /**
     * With useEventHandler false the widget never joins the multicaster, so updateOccurred is
     * never called for it and shutdown has nothing to remove.
     */
    public ColorWidget(BuilderColorTool ct, boolean useEventHandler) {
        super();
        updateButton.addActionListener(this);
        colourWell.addMouseListener(this);
        if (useEventHandler) BuilderMulticaster.addUpdateListener(this);
        if (ct != null) colorTool = ct; else
        colorTool = BuilderAPI.getColorTool();
    }

    public Color getColor() {
        return colourWell.getBackground();
    }

    /**
     * The edited colour does not come back here; it reaches the well only through the update
     * button or an update event.
     */
    public void mouseClicked(MouseEvent e) {
        colorTool.setColorToEdit(colourWell.getBackground());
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
        colourWell.setBackground(c);
        colourWell.repaint();
    }

    /**
     * Only the update button is toggled; the well still takes clicks and the panel's own enabled
     * flag is left unchanged.
     */
    public void setEnabled(boolean enabled) {
        updateButton.setEnabled(enabled);
    }

    public void shutdown() {
        BuilderMulticaster.removeUpdateListener(this);
    }

    public boolean updateFiredEvent(ActionEvent e) {
        if (e.getSource() == updateButton) return true; else
        return false;
    }

    public void updateOccurred(BuilderUpdateEvent event) {
        // Reacts only to event type 2 whose target is the very Color object now shown; == compares
        // references, so an equal colour held in a different object does not match.
        if ( (event.getEventType() == 2) &&
           (event.getTarget() instanceof Color)
            && ( (Color) event.getTarget() == colourWell.getBackground())) {
            colourWell.setBackground(colorTool.getColorToEdit());
            colourWell.repaint();
        }
    }
    
}
