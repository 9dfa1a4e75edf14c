/*
 * Builds the fixed form that JTabbedPaneCustomizer extends: one outer panel holding an upper panel
 * of controls and an empty lower panel, all placed with absolute coordinates under null layouts.
 * The subclass registers itself on the four buttons and reads txtTabName as the tab title when
 * adding or renaming a tab. Every control is created and placed in the constructor, so the
 * protected fields are set before the subclass constructor body runs after super().
 */
package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JCheckBox;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class JTabbedPaneCustomizerGui extends JPanel
{

    protected JPanel jpanel1;
    /**
     * Holds the title text; the subclass copies it into the tabbed pane on Add and Update, and
     * refills it from the selected tab.
     */
    protected JTextField txtTabName;
    protected JLabel jlabel3;
    /**
     * The subclass tells these buttons apart by event source rather than by action command, so the
     * shared "jbutton" command on Add and Delete does not matter.
     */
    protected JButton btnAdd;
    protected JButton btnDelete;
    protected JButton btnUpdate;
    protected JButton btnNextTab;
    protected JCheckBox cbxEnabled;
    protected JComboBox jcombobox12;
    protected JLabel jlabel9;
    protected JLabel jlabelxx;
    protected JLabel JLabel4;
    protected JPanel jpanel8;

    public JTabbedPaneCustomizerGui()
    {
        // Each entry is a hex string parsed base 16 into a packed RGB int; Color(int) reads red
        // from bits 16-23, green from 8-15 and blue from 0-7, so short strings only fill the low
        // channels.
        Color colAvail[] = new Color[11];
        	colAvail[0]=new Color(Integer.parseInt("666699", 16));
	colAvail[1]=new Color(Integer.parseInt("CCCCCC", 16));
	colAvail[2]=new Color(Integer.parseInt("0", 16));
	colAvail[3]=new Color(Integer.parseInt("0", 16));
	colAvail[4]=new Color(Integer.parseInt("FF0000", 16));
	colAvail[5]=new Color(Integer.parseInt("FF00", 16));
	colAvail[6]=new Color(Integer.parseInt("FF", 16));
	colAvail[7]=new Color(Integer.parseInt("FFFFFF", 16));
	colAvail[8]=new Color(Integer.parseInt("FFFF00", 16));
	colAvail[9]=new Color(Integer.parseInt("00FFFF", 16));
	colAvail[10]=new Color(Integer.parseInt("FF00FF", 16));


	// The bounds are set, then set again as a Rectangle, then as location and size; with the same
	// values each time, the last call decides nothing new.
	setBounds(10, 10, 205, 340);
	setName("jpanel0");
	setBounds(new Rectangle(10, 10, 205, 340));
	setPreferredSize(new Dimension(205, 340));
	setLocation(new Point(10, 10));
	setName("jpanel0");
	setBackground(new Color(Integer.parseInt("828282", 16)));
	setMinimumSize(new Dimension(205, 340));
	setSize(new Dimension(205, 340));
	// With a null layout only each child's bounds place it; the preferred, minimum and maximum
	// sizes set below are ignored here.
	setLayout(null);
	// Upper panel spans y 5 to 270 (5 + 265), leaving a gap before the lower panel that starts at
	// y 275.
	jpanel1 = new JPanel();
		jpanel1.setBounds(new Rectangle(5, 5, 195, 265));
	// The 1x1 preferred size has no effect on placement, because the parent's null layout uses the
	// 195x265 size set below.
	jpanel1.setPreferredSize(new Dimension(1, 1));
	jpanel1.setLocation(new Point(5, 5));
	jpanel1.setName("jpanel1");
	jpanel1.setMinimumSize(new Dimension(1, 1));
	jpanel1.setSize(new Dimension(195, 265));
	jpanel1.setLayout(null);
	txtTabName = new JTextField();
	txtTabName.setName("txtTabName");
	txtTabName.setLocation(new Point(7, 29));
	txtTabName.setSize(new Dimension(176, 25));
		txtTabName.setBounds(new Rectangle(7, 29, 176, 25));
	txtTabName.setLayout(null);
		jpanel1.add(txtTabName);
	jlabel3 = new JLabel();
		// The 60-pixel bounds width wins over the 48-pixel preferred width, because the null
		// layout of jpanel1 uses bounds only.
		jlabel3.setBounds(new Rectangle(7, 16, 60, 13));
	jlabel3.setMaximumSize(new Dimension(48, 13));
	jlabel3.setText("Tab Name");
	jlabel3.setPreferredSize(new Dimension(48, 13));
	jlabel3.setForeground(new Color(Integer.parseInt("0", 16)));
	jlabel3.setLocation(new Point(7, 16));
	jlabel3.setName("jlabel3");
	jlabel3.setMinimumSize(new Dimension(48, 13));
	jlabel3.setSize(new Dimension(60, 13));
	jlabel3.setLayout(null);
		jpanel1.add(jlabel3);
	// The four buttons form a two-by-two grid: columns at x 8 and 100, rows at y 58 and 85, each
	// 83x23, so the right column ends at x 183, inside the 195-wide panel.
	btnAdd = new JButton();
	btnAdd.setName("btnAdd");
	btnAdd.setLocation(new Point(8, 58));
	btnAdd.setSize(new Dimension(83, 23));
	btnAdd.setMinimumSize(new Dimension(53, 23));
		btnAdd.setBounds(new Rectangle(8, 58, 83, 23));
	btnAdd.setActionCommand("jbutton");
	btnAdd.setPreferredSize(new Dimension(53, 23));
	btnAdd.setMaximumSize(new Dimension(53, 23));
	btnAdd.setText("Add");
	jpanel1.add(btnAdd);
	btnDelete = new JButton();
	btnDelete.setName("btnDelete");
	btnDelete.setLocation(new Point(100, 58));
	btnDelete.setSize(new Dimension(83, 23));
	btnDelete.setMinimumSize(new Dimension(71, 23));
		btnDelete.setBounds(new Rectangle(100, 58, 83, 23));
	btnDelete.setActionCommand("jbutton");
	btnDelete.setPreferredSize(new Dimension(71, 23));
	btnDelete.setMaximumSize(new Dimension(71, 23));
	btnDelete.setText("Delete");
	jpanel1.add(btnDelete);
	btnUpdate = new JButton();
	btnUpdate.setName("btnUpdate");
	btnUpdate.setLocation(new Point(8, 85));
	btnUpdate.setSize(new Dimension(83, 23));
	btnUpdate.setMinimumSize(new Dimension(71, 23));
		btnUpdate.setBounds(new Rectangle(8, 85, 83, 23));
	btnUpdate.setActionCommand("U");
	btnUpdate.setPreferredSize(new Dimension(71, 23));
	btnUpdate.setMaximumSize(new Dimension(71, 23));
	btnUpdate.setText("Update");
	jpanel1.add(btnUpdate);
	btnNextTab = new JButton();
	btnNextTab.setName("btnNextTab");
	btnNextTab.setLocation(new Point(100, 85));
	btnNextTab.setSize(new Dimension(83, 23));
	btnNextTab.setMinimumSize(new Dimension(83, 23));
		btnNextTab.setBounds(new Rectangle(100, 85, 83, 23));
	btnNextTab.setActionCommand("N");
	btnNextTab.setPreferredSize(new Dimension(83, 23));
	btnNextTab.setMaximumSize(new Dimension(83, 23));
	btnNextTab.setText("Next Tab");
	jpanel1.add(btnNextTab);
	// Its 87-pixel bounds width is used, not the 93-pixel preferred width, under the null layout.
	cbxEnabled = new JCheckBox();
	cbxEnabled.setName("cbxEnabled");
	cbxEnabled.setLocation(new Point(7, 117));
	cbxEnabled.setSize(new Dimension(87, 23));
	cbxEnabled.setMinimumSize(new Dimension(93, 23));
		cbxEnabled.setBounds(new Rectangle(7, 117, 87, 23));
	cbxEnabled.setActionCommand("T");
	cbxEnabled.setPreferredSize(new Dimension(93, 23));
	cbxEnabled.setMaximumSize(new Dimension(93, 23));
	cbxEnabled.setText("Tab Enabled");
	jpanel1.add(cbxEnabled);
	jcombobox12 = new JComboBox();
		jcombobox12.setBounds(new Rectangle(100, 115, 80, 25));
	jcombobox12.setLocation(new Point(100, 115));
	jcombobox12.setName("jcombobox12");
	jcombobox12.setSize(new Dimension(80, 25));
	jpanel1.add(jcombobox12);
	jlabel9 = new JLabel();
		// The three colour labels sit 40 pixels apart (y 145, 185, 225), each 15 high.
		jlabel9.setBounds(new Rectangle(5, 145, 180, 15));
	jlabel9.setMaximumSize(new Dimension(114, 13));
	jlabel9.setText("Tab Foreground Colour");
	jlabel9.setPreferredSize(new Dimension(114, 13));
	jlabel9.setLocation(new Point(5, 145));
	jlabel9.setName("jlabel9");
	jlabel9.setMinimumSize(new Dimension(114, 13));
	jlabel9.setSize(new Dimension(180, 15));
	jlabel9.setLayout(null);
		jpanel1.add(jlabel9);
	jlabelxx = new JLabel();
		jlabelxx.setBounds(new Rectangle(5, 185, 175, 15));
	jlabelxx.setMaximumSize(new Dimension(126, 13));
	jlabelxx.setText("Tab Background Colour");
	jlabelxx.setPreferredSize(new Dimension(126, 13));
	jlabelxx.setLocation(new Point(5, 185));
	jlabelxx.setName("jlabelxx");
	jlabelxx.setMinimumSize(new Dimension(126, 13));
	jlabelxx.setSize(new Dimension(175, 15));
	jlabelxx.setLayout(null);
		jpanel1.add(jlabelxx);
	JLabel4 = new JLabel();
		JLabel4.setBounds(new Rectangle(5, 225, 175, 15));
	JLabel4.setMaximumSize(new Dimension(126, 13));
	JLabel4.setText("Panel Background Colour");
	JLabel4.setPreferredSize(new Dimension(126, 13));
	JLabel4.setLocation(new Point(5, 225));
	JLabel4.setName("JLabel4");
	JLabel4.setMinimumSize(new Dimension(126, 13));
	JLabel4.setSize(new Dimension(175, 15));
	JLabel4.setLayout(null);
		jpanel1.add(JLabel4);
	// Children are added to jpanel1 before jpanel1 is added here; the order only affects stacking,
	// not position.
	add(jpanel1);
	// Lower panel spans y 275 to 335 (275 + 60), inside the 340-high outer panel; no children are
	// added to it here.
	jpanel8 = new JPanel();
		jpanel8.setBounds(new Rectangle(5, 275, 195, 60));
	jpanel8.setPreferredSize(new Dimension(1, 1));
	jpanel8.setLocation(new Point(5, 275));
	jpanel8.setName("jpanel8");
	jpanel8.setMinimumSize(new Dimension(1, 1));
	jpanel8.setSize(new Dimension(195, 60));
	jpanel8.setLayout(null);
	add(jpanel8);
    }
}
