/*
 * Places one component in a scroll pane's main view, column header or row header, using the
 * inherited radio buttons and OK button. The constructor groups the radios, preselects the view
 * and hooks OK to actionPerformed. That method passes the chosen slot's current view to
 * BuilderAPI.deleteComponent, installs the component there and hides the dialog.
 */
package uk.co.dortaza.sspl.beaninfo;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class ScrollPlacementDialog extends ChoiceDialog implements ActionListener {

    JScrollPane scrollPane;
    Component component;
    
    public void actionPerformed(ActionEvent ae) {

        JViewport vp = scrollPane.getViewport();
        JViewport chp = scrollPane.getColumnHeader();
        JViewport rhp = scrollPane.getRowHeader();

        if (viewButton.isSelected()) {

            BuilderAPI.deleteComponent(vp.getView());
            vp.setView(component);

        } else if (columnHeaderButton.isSelected()) {

            // Header viewports are null until a header is first set, hence the checks. The main
            // viewport is used without one.
            if (chp != null) BuilderAPI.deleteComponent(chp.getView());
            scrollPane.setColumnHeaderView(component);

        } else {

            if (rhp != null) BuilderAPI.deleteComponent(rhp.getView());
            scrollPane.setRowHeaderView(component);
        }

        setVisible(false);
      }
    
    ScrollPlacementDialog(JScrollPane sp, Component compon) {

        scrollPane = sp;
        component = compon;

        // Closing the dialog from its title bar does nothing, so pressing OK is how the user
        // dismisses it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        okButton.addActionListener(this);

        ButtonGroup bg = new ButtonGroup();
        bg.add(viewButton);
        bg.add(columnHeaderButton);
        bg.add(rowHeaderButton);
        viewButton.setSelected(true);
    }
}
