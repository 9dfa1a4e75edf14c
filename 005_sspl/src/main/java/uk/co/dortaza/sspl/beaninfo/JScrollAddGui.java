/*
 * Builds a small modal dialog, owned by the builder's top frame, with three radio buttons (main
 * view, row view, column view) above an OK button. Colours come from BuilderAPI. JScrollAddHandler
 * groups the buttons, listens to OK and places the component.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.TableLayout;

class JScrollAddGui extends JDialog {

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

	JRadioButton btnMain;
	JRadioButton btnColumn;
	JRadioButton btnRow;
                    
	JButton btnOK;

	/**
	 * Always returns null.
	 */
	public String getIconPathForComponent(Component comp) {
		return null;
	}
	
      public JScrollAddGui() {
		// The dialog is modal, so a setVisible(true) call blocks until the dialog is hidden, as
		// JScrollAddHandler does after OK.
		super(BuilderAPI.getTopFrame(), "", true);

		Container scrollPanel = getContentPane();
				
		setBounds(0,0,180,150);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setName("this");

		btnMain = new JRadioButton();
		btnMain.setForeground(BuilderAPI.getTextColor());
		btnMain.setBackground(BuilderAPI.getHighColor());
		btnMain.setName("btnMain");
		btnMain.setActionCommand("L");
		btnMain.setText("Main View");

		btnRow = new JRadioButton();
		btnRow.setForeground(BuilderAPI.getTextColor());
		btnRow.setBackground(BuilderAPI.getHighColor());
		btnRow.setName("btnRow");
		btnRow.setActionCommand("R");
		btnRow.setText("Row View");

		btnColumn = new JRadioButton();
		btnColumn.setForeground(BuilderAPI.getTextColor());
		btnColumn.setBackground(BuilderAPI.getHighColor());
		btnColumn.setName("btnColumn");
		// The row and column buttons share the command "R"; JScrollAddHandler tells the choices
		// apart by isSelected, not by action command.
		btnColumn.setActionCommand("R");
		btnColumn.setText("Column View");
		
		btnOK = new JButton();
		btnOK.setBackground(BuilderAPI.getHighColor());
		btnOK.setForeground(BuilderAPI.getTextColor());
		btnOK.setName("btnOK");
		btnOK.setActionCommand("O");
		btnOK.setText("OK");
		
		JPanel jpopPanel1 = new JPanel();
		jpopPanel1.setBackground(BuilderAPI.getMediumColor());
		jpopPanel1.setLayout(new TableLayout(1));
		
		jpopPanel1.add(btnMain,"HEADING");
		jpopPanel1.add(btnRow,"HEADING");
		jpopPanel1.add(btnColumn,"HEADING");
		// Added with no constraint, the radio panel takes the centre of the content pane's
		// BorderLayout, and OK goes below it.
		scrollPanel.add(jpopPanel1);
		
		scrollPanel.add(btnOK, BorderLayout.SOUTH);

      }


}
