/*
 * A color picker panel tied to the shared Builder.colorTool. The edit button loads the well's
 * background into the tool and shows it, and the update button copies the tool's color back into
 * the well. Handlers are attached only when the constructor gets true; otherwise the buttons do
 * nothing.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Handles the edit and update buttons of a color widget and keeps its
 * color well in step with the color editor.
 */

public class BuilderColorWidgetHandler1 extends ColorPanel implements ActionListener, BuilderUpdateListener{
  public void actionPerformed( ActionEvent event ) {
    if( event.getSource() == btnColorEdit ) {
      Builder.colorTool.setColorToEdit(((Component)pnlColorWell).getBackground());
      Builder.colorTool.setVisible(true);
    }
    else if (event.getSource() == btnColorUpdate) {
      ((Component)pnlColorWell).setBackground(Builder.colorTool.getColorToEdit());
      ((Component)pnlColorWell).repaint();
    }
  }
  public BuilderColorWidgetHandler1( boolean flag ) {
    if (flag) {
      ((AbstractButton) btnColorEdit).addActionListener(this);
      ((AbstractButton) btnColorUpdate).addActionListener(this);
      // Also listens for builder updates, so edits to the well's color in the tool can be applied
      // by updateOccurred.
      BuilderMulticaster.addUpdateListener(this);
    }
  }

  public Color getColor() {
    return ((Component)pnlColorWell).getBackground();
  }

  public void setColor(Color color) {
    ((Component)pnlColorWell).setBackground(color);
  }

  /**
   * super.setEnabled is not called, so only the two buttons change state.
   */
  public void setEnabled(boolean flag) {
    ((AbstractButton) btnColorEdit).setEnabled(flag);
    ((AbstractButton) btnColorUpdate).setEnabled(flag);
  }

  public void updateOccurred(BuilderUpdateEvent event) {
    if (event.getEventType() == BuilderUpdateEvent.VISUAL_CHANGE) {
      if(event.getTarget() instanceof Color) {
        Color color = (Color)event.getTarget();
        // Compares references: only the exact Color instance shown in the well triggers a refresh,
        // and an equal but distinct Color is ignored.
        if( color == ((Component)pnlColorWell).getBackground() ) {
	      ((Component)pnlColorWell).setBackground(Builder.colorTool.getColorToEdit());
	      ((Component)pnlColorWell).repaint();
        }
      }
    }
  }
}
