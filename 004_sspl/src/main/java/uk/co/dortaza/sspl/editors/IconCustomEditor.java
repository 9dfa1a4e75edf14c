/*
 * Panel that shows an icon preview beside a path field and a button, and pushes a newly loaded
 * icon into its IconEditor. The constructor shows the editor's current icon and, when BuilderAPI
 * reports a selection, prefills the field with the path recorded for the first selected component.
 * Pressing the button parses the field as a URL, records that text as the first selected
 * component's icon path, loads an ImageIcon from it, shows it in the preview and hands it to the
 * editor's setValue, which notifies that editor's listener.
 */
package uk.co.dortaza.sspl.editors;

import com.sun.java.swing.Icon;
import com.sun.java.swing.ImageIcon;
import com.sun.java.swing.JButton;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * Place to edit Icons for components. The icon is loaded from the URL
 * entered in the path field.
 *
 ************************************************************************/
public class IconCustomEditor
  extends JPanel
  implements ActionListener{
  /**
   * Preview of the icon, replaced after each successful button press.
   */
  JLabel iconLabel = new JLabel("");
  JTextField txtPathText = new JTextField();
  /**
   * Receives each loaded icon; set once in the constructor.
   */
  IconEditor editor;

  public void actionPerformed(ActionEvent e){
    URL url;
    try{
      // Text that is not a valid URL throws MalformedURLException here, before any path is
      // recorded or icon set, so the component, preview and editor stay unchanged.
      url = new URL(txtPathText.getText());
        java.awt.Component tempcomp = BuilderAPI.getCurrentSelectedComponents()[0];
        BuilderAPI.setIconPathForComponent( tempcomp, txtPathText.getText() );
        ImageIcon tempIcon = new ImageIcon(url);
        iconLabel.setIcon(tempIcon);
        editor.setValue(tempIcon);
    }catch(MalformedURLException ee){
			// On a bad URL the field is reset instead of keeping the rejected text.
			txtPathText.setText(decryptString(""));
    }
  }

  public IconCustomEditor(IconEditor chosenEditor) {
    editor = chosenEditor;
    setLayout(new FlowLayout( FlowLayout.LEFT, 1, 1));


    setBackground( BuilderAPI.getBaseColor() );
    JLabel lblPathText = new JLabel(decryptString(""));
    lblPathText.setForeground( BuilderAPI.getTextColor() );
    JPanel pnlPath = new JPanel();
    JPanel pnlEditors = new JPanel();
    JPanel pnlButton = new JPanel();
    JButton btnSetIcon = new JButton(decryptString(""));

    // Reads the editor's package-visible field directly, so the preview starts with whatever icon
    // the editor holds, possibly none.
    Icon chosenIcon = chosenEditor.icon;

    iconLabel.setIcon(chosenIcon);
    iconLabel.setPreferredSize(new java.awt.Dimension(100, 100));

  	txtPathText.setText(decryptString(""));
    txtPathText.setPreferredSize(new java.awt.Dimension(200, 22));
    txtPathText.setBackground( BuilderAPI.getHighColor() );
    txtPathText.setForeground( BuilderAPI.getEntryColor() );
    btnSetIcon.addActionListener( this );
    btnSetIcon.setBackground( BuilderAPI.getHighColor() );
    btnSetIcon.setForeground( BuilderAPI.getTextColor() );
    btnSetIcon.setOpaque(true);
    pnlEditors.setPreferredSize(new java.awt.Dimension(320, 100));
    // Zero rows with one column stacks the path row above the button row.
    pnlEditors.setLayout(new GridLayout(0, 1));
    pnlEditors.setBackground( BuilderAPI.getMediumColor() );

    pnlPath.add(lblPathText);
    pnlPath.add(txtPathText);
    pnlPath.setBackground( BuilderAPI.getMediumColor() );
    pnlEditors.add(pnlPath);

    pnlButton.add(btnSetIcon);
    pnlButton.setBackground( BuilderAPI.getMediumColor() );
    pnlEditors.add(pnlButton);

    add(iconLabel);
    add(pnlEditors);

    setPreferredSize(new java.awt.Dimension(455, 110));
    setMinimumSize(new java.awt.Dimension(455, 110));
    // A path recorded earlier for the first selected component overwrites the initial field text
    // set above.
    java.awt.Component[] selectedComponents = BuilderAPI.
      getCurrentSelectedComponents();
    if (selectedComponents != null) {
      String path =
        BuilderAPI.getIconPathForComponent(selectedComponents[0]);
      if (path != null) {
        txtPathText.setText(path);
      }
    }
  }

	// Decodes a string obfuscated with a repeating five-value XOR key.
	private static String decryptString(String s) {
		char[] temp = s.toCharArray();
		// j runs 0 to 4, and case 4 sets it to -1 so the loop increment brings it back to 0;
		// character i therefore uses the constant for i mod 5, and a seven-character input uses
		// cases 0, 1, 2, 3, 4, 0, 1.
		for (int i = 0, j = 0, k = temp.length; i != k; i++, j++) {
			switch (j) {
				case 0:
					temp[i] ^= 12;
					break;
				case 1:
					temp[i] ^= 121;
					break;
				case 2:
					temp[i] ^= 65;
					break;
				case 3:
					temp[i] ^= 76;
					break;
				case 4:
					temp[i] ^= 113;
					j = -1;
					break;
				default:
					break;
			}
		}
		return new String(temp);
	}

}
