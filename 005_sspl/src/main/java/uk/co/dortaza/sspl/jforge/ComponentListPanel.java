/*
 * Puts a DesignCanvas inside a scroll pane in the content area that ButtonPanel provides. The two
 * inherited buttons act on the first entry of Builder.selection. The top button asks the canvas to
 * show that component, and the bottom button rebuilds its tree from it. When this panel is built,
 * the canvas takes its root from the first child of Builder.contentArea.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

class ComponentListPanel extends ButtonPanel implements ActionListener {
    /**
     * Field initialisers run after the ButtonPanel constructor returns, so contentPanel and the
     * buttons already exist when the constructor body below uses them.
     */
    DesignCanvas list = new DesignCanvas();

    ComponentListPanel(boolean treeMode) {
        JScrollPane scrollPane;

        // In Swing's ScrollPaneConstants, 22 and 32 are the always-visible vertical and horizontal
        // scrollbar policies, and 21 and 31 are the never-visible ones.
        if (treeMode) {
            scrollPane = new JScrollPane(22, 32);
        } else {
            scrollPane = new JScrollPane(21, 31);
        }

        scrollPane.setBounds(0, 0, 20, 20);
        // ButtonPanel gave contentPanel 100x100 bounds, so the pane starts at that size until
        // BorderLayout resizes it.
        scrollPane.setSize(contentPanel.getSize());
        contentPanel.add(scrollPane);
        scrollPane.setViewportView(list);

        topButton.addActionListener(this);
        bottomButton.addActionListener(this);
        topButton.setBackground(Constants.buttonColor);
        bottomButton.setBackground(Constants.buttonColor);
        topButton.setForeground(Constants.textColor);
        bottomButton.setForeground(Constants.textColor);
        buttonPanel.setBackground(Constants.backgroundColor);
        setBackground(Constants.backgroundColor);

        // Only the first child becomes the root. An empty content area gives the canvas a null
        // root.
        Component[] children = Builder.contentArea.getComponents();
        if (children.length > 0) {
            list.setRootComponent(children[0]);
        } else {
            list.setRootComponent(null);
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == topButton) {
            // Builder.selection is read as a vector of ComponentBounds, and only its first element
            // is used. An empty selection makes either button do nothing.
            if (Builder.selection.size() <= 0) return;
            ComponentBounds cb = (ComponentBounds) Builder.selection.elementAt(0);
            list.showComponent(cb.component);
        }

        if (source == bottomButton) {
            if (Builder.selection.size() > 0) {
                ComponentBounds cb = (ComponentBounds) Builder.selection.elementAt(0);
                list.refreshTree(cb.component);
            }
        }
    }

    void refresh() {
        list.dispose();
    }
}
