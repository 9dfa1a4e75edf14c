/*
 * Asks which side of a JSplitPane a new component should replace, and swaps it in when confirm is
 * pressed. The constructor stores the pane and component, groups the two inherited radio buttons
 * and registers itself on the confirm button. actionPerformed deletes the old side through
 * BuilderAPI, installs the new component and hides the dialog, which releases a caller blocked in
 * the modal setVisible(true).
 */
package uk.co.dortaza.sspl.beaninfo;

import javax.swing.ButtonGroup;
import javax.swing.JSplitPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

class SplitPaneChoiceDialog extends ComponentChoiceDialog implements ActionListener
{

    public void actionPerformed(ActionEvent evt)
    {
        // The first radio button means the left side; any other state replaces the right side.
        if (firstRadioButton.isSelected()) {
            BuilderAPI.deleteComponent(splitPane.getLeftComponent());
            splitPane.setLeftComponent(newComponent);
        }
        else {
            BuilderAPI.deleteComponent(splitPane.getRightComponent());
            splitPane.setRightComponent(newComponent);
        }
        setVisible(false);
    }

    Component newComponent;
    JSplitPane splitPane;

    SplitPaneChoiceDialog(JSplitPane pane, Component component)
    {
        super();

        splitPane = pane;
        newComponent = component;

        // Closing the window does nothing, so pressing confirm is the only way this class hides
        // the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        confirmButton.addActionListener(this);

        ButtonGroup group = new ButtonGroup();
        group.add(firstRadioButton);
        group.add(secondRadioButton);

        // Together with the group, this makes exactly one side selected from the start.
        firstRadioButton.setSelected(true);
    }
}
