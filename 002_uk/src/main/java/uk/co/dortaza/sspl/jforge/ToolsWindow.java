package uk.co.dortaza.sspl.jforge;

import javax.swing.JScrollPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsWindow extends ToolsFrame implements ActionListener {

    bldr21 view = new bldr21();

    public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();

    if(source == btnExpand) {
    if(Builder.bldr14.size() > 0) {
        this.view.bldr4((Component)Builder.bldr14.elementAt(0));
    }
    } else if(source == btnCollapse) {
    if(Builder.bldr14.size() > 0) {
        this.view.bldr1((Component)Builder.bldr14.elementAt(0));
    }
    } else if(source == btnClose) {
    this.setVisible(false);
    }
    }

    ToolsWindow() {
    // View panel scroller
    JScrollPane scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scroller.setBounds(105, 0, 20, 20);
    scroller.setSize(pnlDisplay.getSize());
    pnlDisplay.add(scroller);
    scroller.setViewportView(view);
    // end view panel scroller

    btnExpand.addActionListener(this);
    btnCollapse.addActionListener(this);
    btnClose.addActionListener(this);

    btnExpand.setBackground( bldr29.bldr12 );
    btnCollapse.setBackground( bldr29.bldr12 );
    btnClose.setBackground( bldr29.bldr12) ;

    btnExpand.setForeground( bldr29.bldr10 );
    btnCollapse.setForeground( bldr29.bldr10 );
    btnClose.setForeground( bldr29.bldr10 );

    jpanel6.setBackground( bldr29.bldr11);
    this.setBackground( bldr29.bldr11 );

    this.setTitle( decode("") );

    Component[] comps = Builder.bldr1.getComponents();
    if(comps.length > 0)
        this.view.bldr3(comps[0]);
    else
        this.view.bldr3(null);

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
