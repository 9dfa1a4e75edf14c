/*
 * Builds a small modal dialog owned by the builder's top frame: two radio buttons for the left/top
 * and right/bottom sides of a split pane, above an OK button. JSplitAddHandler groups the buttons,
 * listens to OK and places the component.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.TableLayout;

class JSplitAddGui extends JDialog {

      /**
       * Returns null when the string is not a well-formed URL, since the exception is swallowed.
       */
      URL getURL(String filename) {
        URL url = null;
        try {
            url = new URL(filename);
        }  catch(MalformedURLException e) {}
        return url;
    }

	JRadioButton btnLeft;
	JRadioButton btnRight;
                    
	JButton btnOK;

	/**
	 * Always returns null.
	 */
	public String getIconPathForComponent(Component comp) {
		return null;
	}
	
      public JSplitAddGui() {
		super(BuilderAPI.getTopFrame(), "", true);

		// This size is replaced by the setBounds call below, so the dialog opens at 180 by 120.
		this.setBounds(0,0,164,117);

		Container splitPanel = this.getContentPane();

		this.setBounds(0,0,180,120);
		this.setName("this");

		btnLeft = new JRadioButton();
		btnLeft.setName("btnLeft");
		btnLeft.setBackground(BuilderAPI.getHighColor());
		btnLeft.setForeground(BuilderAPI.getTextColor());
		btnLeft.setActionCommand("L");
		btnLeft.setText("Left/Top Panel");

		btnRight = new JRadioButton();
		btnRight.setName("btnRight");
		btnRight.setBackground(BuilderAPI.getHighColor());
		btnRight.setForeground(BuilderAPI.getTextColor());
		btnRight.setActionCommand("R");
		btnRight.setText("Right/Bottom Panel");

		btnOK = new JButton();
		btnOK.setName("btnOK");
		btnOK.setBackground(BuilderAPI.getHighColor());
		btnOK.setForeground(BuilderAPI.getTextColor());
		btnOK.setActionCommand("O");
		btnOK.setText("OK");

		JPanel jpopPanel1 = new JPanel();
		jpopPanel1.setLayout(new TableLayout(1));
		jpopPanel1.setBackground(BuilderAPI.getMediumColor());
		jpopPanel1.add(btnLeft,"HEADING");
		jpopPanel1.add(btnRight,"HEADING");
		splitPanel.add(jpopPanel1);
		
		// The radio panel fills the centre of the content pane's BorderLayout, and OK sits at the
		// bottom edge.
		splitPanel.add(btnOK, BorderLayout.SOUTH);
      }


}
