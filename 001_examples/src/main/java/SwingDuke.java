/*
 * Swaps the label's image and tooltip each time the toggle button fires: when selected it shows
 * the animated image with a stop caption, and when deselected it restores the still image.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class SwingDuke extends SwingDukeGui implements ActionListener
{
    public SwingDuke()
    {
        // The frame listens to its own toggle button, and actionPerformed reads the button's
        // selected state rather than the event.
        btnSwing.addActionListener(this);
    }
    public void actionPerformed(ActionEvent event)
    {
        if (btnSwing.isSelected())
        {
            btnSwing.setText("Stop!");
            ImageIcon anim = new ImageIcon(
                getURL("file:///jforge212/examples/dukemove.gif"));
            lblImage.setIcon(anim);
            // Making the label the icon's observer lets each animation frame repaint the label, so
            // the animation advances.
            anim.setImageObserver(lblImage);
            lblImage.setToolTipText("Duke is swinging!");
        }
        else
        {
            btnSwing.setText("Swing!");
            ImageIcon still = new ImageIcon(
                getURL("file:///jforge212/examples/dukestill.gif"));
            lblImage.setIcon(still);
            still.setImageObserver(lblImage);
            lblImage.setToolTipText("Duke says hi!");
        }
    }
    public static void main(String[] args)
    {
        new SwingDuke().setVisible(true);
    }
}
