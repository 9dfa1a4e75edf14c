/*
 * Tree view of the built component hierarchy with expand, collapse and close controls. The view's
 * root is the first child of Builder.contentArea at construction time; the expand and collapse
 * buttons act on the first component in Builder.selection, and close only hides the window.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JScrollPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsWindow extends ToolsFrame implements ActionListener {

    static ToolsWindow instance;

    BuilderTreePanel view = new BuilderTreePanel();

    public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();

    // Expand and collapse do nothing when the selection is empty.
    if(source == btnExpand) {
    if(Builder.selection.size() > 0) {
        this.view.expand(((ComponentBounds)Builder.selection.elementAt(0)).component);
    }
    } else if(source == btnCollapse) {
    if(Builder.selection.size() > 0) {
        this.view.collapse(((ComponentBounds)Builder.selection.elementAt(0)).component);
    }
    } else if(source == btnClose) {
    // Hides the window rather than disposing it, so the same frame and tree view can be shown
    // again.
    this.setVisible(false);
    }
    }

    ToolsWindow() {
    // View panel scroller
    JScrollPane scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scroller.setBounds(105, 0, 20, 20);
    // Runs after ToolsFrame's constructor, so pnlDisplay has its 364 by 303 bounds; its
    // BorderLayout later resizes the scroller anyway.
    scroller.setSize(pnlDisplay.getSize());
    pnlDisplay.add(scroller);
    scroller.setViewportView(view);
    // end view panel scroller

    btnExpand.addActionListener(this);
    btnCollapse.addActionListener(this);
    btnClose.addActionListener(this);

    // Reapplies the shared colors; the button panel is switched from the panel color to the dark
    // color.
    btnExpand.setBackground( ForgeSettings.controlColor );
    btnCollapse.setBackground( ForgeSettings.controlColor );
    btnClose.setBackground( ForgeSettings.controlColor) ;

    btnExpand.setForeground( ForgeSettings.textColor );
    btnCollapse.setForeground( ForgeSettings.textColor );
    btnClose.setForeground( ForgeSettings.textColor );

    jpanel6.setBackground( ForgeSettings.darkColor);
    this.setBackground( ForgeSettings.darkColor );

    this.setTitle( decode("") );

    // Takes a snapshot at construction; later changes to the content area are not picked up here,
    // and an empty area gives a null root.
    Component[] comps = Builder.contentArea.getComponents();
    if(comps.length > 0)
        this.view.setRoot(comps[0]);
    else
        this.view.setRoot(null);

    view.repaint();
    }

    private static String decode(String msg) {
      char[] msgarray = msg.toCharArray(), keyarray = "".toCharArray();
      int msize = msgarray.length, ksize = keyarray.length;

      for( int i = 0; i < msize; i++ )
      {
          int kpos = i % ksize;
          int bdec = msgarray[i] - keyarray[kpos];

          if( bdec <= 0 )
              bdec += 127;

          msgarray[i] = (char)bdec;
      }
      String return_value = new String(msgarray);
      return return_value;
      }
}
