/*
 * Builds the tool window's base layout: a button panel with expand, collapse and close buttons,
 * plus an empty display panel, both placed in the content pane's BorderLayout. The widgets are
 * public fields so a subclass can attach listeners and content after this constructor has run.
 * Names, labels and layout positions come from decode.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;

class ToolsFrame extends JFrame {
    // declare GUI components
    public JButton btnExpand;

    public JButton btnCollapse;

    public JButton btnClose;

    public JPanel jpanel6;

    public JPanel pnlDisplay;

    public Container contentPane;

    // end declare GUI components

    ToolsFrame() {
    setBounds(  5,  4, 477, 334);
    setName( decode("") );
    setBackground( ForgeSettings.darkColor );
    setEnabled( true);

        contentPane = getContentPane();

    // button panel
    jpanel6 = new JPanel();
    jpanel6.setName( decode("") );
    jpanel6.setDoubleBuffered(true);
    jpanel6.setBackground(  ForgeSettings.panelColor );
    jpanel6.setForeground( new Color(0, 0, 0) );
    jpanel6.setEnabled(true);
    jpanel6.setOpaque(true);

    // expand button
    btnExpand = new JButton();
    btnExpand.setName(decode(""));
    // FlowLayout recomputes button positions when the panel is laid out, so these bounds only hold
    // until then.
    btnExpand.setBounds(0, 0, 95, 25);
    btnExpand.setDoubleBuffered(false);
    btnExpand.setBackground(ForgeSettings.controlColor);
    btnExpand.setForeground(ForgeSettings.textColor);
    btnExpand.setEnabled( true );
    btnExpand.setBorderPainted( true );
    btnExpand.setFocusPainted( true );
    btnExpand.setText( decode("") );

    // Gives each button a narrow margin of 2 pixels above and below and 4 at the sides, used by
    // all three buttons.
    Insets bcMargin = new Insets(2,4,2,4);
    btnExpand.setMargin(bcMargin);
    // end expand button

    // collapse button
    btnCollapse = new JButton();
    btnCollapse.setName(decode(""));
    btnCollapse.setBounds(0, 25, 95, 25);
    btnCollapse.setDoubleBuffered(false);
    btnCollapse.setBackground(ForgeSettings.controlColor);
    btnCollapse.setForeground(ForgeSettings.textColor);
    btnCollapse.setEnabled( true );
    btnCollapse.setBorderPainted( true );
    btnCollapse.setFocusPainted( true );
    btnCollapse.setText( decode("") );

    Insets cbMargin = new Insets(2,4,2,4);
    btnCollapse.setMargin(cbMargin);
    // end collapse button

    // close button
    btnClose = new JButton();
    btnClose.setName( decode("") );
    btnClose.setBounds(0, 50, 95, 25);
    btnClose.setDoubleBuffered( false );
    btnClose.setBackground( ForgeSettings.controlColor );
    btnClose.setForeground( ForgeSettings.textColor );
    btnClose.setEnabled( true );
    btnClose.setBorderPainted( true );
    btnClose.setFocusPainted( true );
    btnClose.setText( decode("") );
    Insets cbcMargin = new Insets(2,4,2,4);
    btnClose.setMargin(cbcMargin);
    // end close button

    jpanel6.setLayout(new FlowLayout());
    jpanel6.add(btnExpand);
    jpanel6.add(btnCollapse);
    jpanel6.add(btnClose);
    // end button panel

        contentPane.setLayout(new BorderLayout());
        contentPane.add(jpanel6, decode(""));

    // component panel
    pnlDisplay = new JPanel();
    pnlDisplay.setName( decode("") );
    // The 364 by 303 size matters before layout, since ToolsWindow sizes its scroll pane from it
    // in its constructor.
    pnlDisplay.setBounds(99, 0, 364, 303);
    pnlDisplay.setDoubleBuffered(true);
    pnlDisplay.setBackground( ForgeSettings.darkColor );
    pnlDisplay.setForeground( new Color(0, 0, 0) );
    pnlDisplay.setEnabled(true);
    pnlDisplay.setOpaque(true);

    pnlDisplay.setLayout(new BorderLayout());
    // end component panel
    contentPane.add(pnlDisplay, decode(""));
    }

    /**
     * Same scheme as elsewhere: subtracts the key character cyclically and adds 127 to any result
     * of zero or less.
     */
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
