/*
 * Builds a fixed Swing form for editing one tab of a tabbed pane: a tab-name field, an enabled
 * check box, a placement combo with its label, foreground and background ColorWidget pickers, and
 * Update, Delete and Next buttons carrying the action commands "U", "D" and "N". The constructor
 * creates each control, places it in the inner panel top through GridBagLayout, and then docks top
 * at the north of this panel. For each control it calls createConstraint to fill one shared
 * GridBagConstraints. The constructor attaches no listeners and adds no combo items, so code using
 * the form works through the protected fields and the action commands.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.ColorWidget;

public class JTabbedPaneCustomizerGui  extends  JPanel
{
	/**
	 * Inner panel holding every control; it is added at BorderLayout.NORTH, so it keeps its
	 * preferred height of 230 and is stretched only in width.
	 */
	protected JPanel top;

	protected JTextField txtTabName;
        protected JButton btnUpdate;
	protected JButton btnDelete;
	protected JButton btnNext;
	
	protected JCheckBox cbxEnabled;
	
	protected JComboBox cboPlacement;
	
	/**
	 * Foreground and background pickers, on grid rows 4 and 5 below the placement row, each
	 * spanning all four columns.
	 */
	protected ColorWidget foreColor;
	protected ColorWidget backColor;


	/** Construct the gui. */
	public JTabbedPaneCustomizerGui()
	{
		// Absolute bounds only hold until a parent layout manager places this panel; the preferred
		// and minimum size of 295 by 210 is what such a layout reads.
		this.setBounds(0, 0, 250, 240);
		this.setBounds(new Rectangle(0, 0, 250, 240));
    	    this.setPreferredSize(new Dimension(295,210));
    	    this.setName("this");
	    this.setMinimumSize(new Dimension(295,210));
	    this.setSize(new Dimension(250,240));
	    
	    top = new JPanel();
	    top.setBounds(new Rectangle(0,0,250,230));
	    top.setPreferredSize(new Dimension(295, 230));
	    top.setName("top");
	    top.setOpaque(false);
	    top.setMinimumSize(new Dimension(295, 210));
	    // The setBounds, setLocation and setSize calls on each child are replaced once top's
	    // GridBagLayout runs, so the grid cells and insets set further down decide where the
	    // controls really sit.
	    top.setSize(new Dimension(250,230));


	txtTabName = new javax.swing.JTextField();
	txtTabName.setName("txtTabName");
	txtTabName.setLocation(new Point(10, 30));
	txtTabName.setSize(new Dimension(230, 25));
	txtTabName.setMinimumSize(new Dimension(230, 25));
	txtTabName.setBounds(new Rectangle(10, 30, 230, 25));
	txtTabName.setPreferredSize(new Dimension(230, 25));
	txtTabName.setBackground(BuilderAPI.getMediumColor());
	txtTabName.setForeground(BuilderAPI.getEntryColor());
	txtTabName.setLayout(null);
	
	btnUpdate = new javax.swing.JButton();
	btnUpdate.setName("btnUpdate");
	btnUpdate.setLocation(new Point(5, 205));
	btnUpdate.setSize(new Dimension(75, 25));
	btnUpdate.setMinimumSize(new Dimension(75, 25));
	btnUpdate.setBounds(new Rectangle(5, 205, 75, 25));
	btnUpdate.setActionCommand("U");
	btnUpdate.setPreferredSize(new Dimension(75, 25));
	btnUpdate.setMaximumSize(new Dimension(73, 23));
	btnUpdate.setMargin(new Insets(0, 0, 0, 0));
	btnUpdate.setBackground(BuilderAPI.getHighColor());
        btnUpdate.setForeground(BuilderAPI.getTextColor());
	btnUpdate.setText("Update");


	btnDelete = new javax.swing.JButton();
	btnDelete.setName("btnDelete");
	btnDelete.setLocation(new Point(94, 205));
	btnDelete.setSize(new Dimension(75, 25));
	btnDelete.setMinimumSize(new Dimension(75, 25));
	btnDelete.setBounds(new Rectangle(94, 205, 75, 25));
	btnDelete.setActionCommand("D");
	btnDelete.setPreferredSize(new Dimension(75, 25));
	btnDelete.setMaximumSize(new Dimension(69, 23));
	btnDelete.setMargin(new Insets(0, 0, 0, 0));
	btnDelete.setBackground(BuilderAPI.getHighColor());
        btnDelete.setForeground(BuilderAPI.getTextColor());
	btnDelete.setText("Delete");
 

	btnNext = new javax.swing.JButton();
	btnNext.setName("btnNext");
	btnNext.setLocation(new Point(183, 205));
	btnNext.setSize(new Dimension(57, 25));
	btnNext.setMinimumSize(new Dimension(57, 25));
	btnNext.setBounds(new Rectangle(183, 205, 57, 25));
	btnNext.setActionCommand("N");
	btnNext.setPreferredSize(new Dimension(57, 25));
	btnNext.setMaximumSize(new Dimension(57, 23));
	btnNext.setMargin(new Insets(0, 0, 0, 0));
	btnNext.setBackground(BuilderAPI.getHighColor());
        btnNext.setForeground(BuilderAPI.getTextColor());
	btnNext.setText("Next");
 
	cbxEnabled = new javax.swing.JCheckBox();
	cbxEnabled.setName("cbxEnabled");
	cbxEnabled.setLocation(new Point(10, 65));
	cbxEnabled.setSize(new Dimension(95, 25));
	cbxEnabled.setMinimumSize(new Dimension(95, 25));
	cbxEnabled.setBounds(new Rectangle(10, 65, 95, 25));
	cbxEnabled.setActionCommand("E");
	cbxEnabled.setPreferredSize(new Dimension(95, 25));
	cbxEnabled.setMaximumSize(new Dimension(95, 23));
	cbxEnabled.setText("Tab Enabled");
	// 2 is SwingConstants.LEFT, which puts the text to the left of the box.
	cbxEnabled.setHorizontalTextPosition(2);
	cbxEnabled.setBackground(BuilderAPI.getHighColor());
        cbxEnabled.setForeground(BuilderAPI.getTextColor());
        
        cboPlacement = new JComboBox();
        cboPlacement.setBounds(new Rectangle(115, 95, 120, 25));
        cboPlacement.setMaximumSize(new Dimension(32767, 20));
        cboPlacement.setPreferredSize(new Dimension(120, 25));
        cboPlacement.setLocation(new Point(115, 95));
        cboPlacement.setName("cboPlacement");
        cboPlacement.setBorder(null);
        cboPlacement.setMinimumSize(new Dimension(120, 25));
        cboPlacement.setSize(new Dimension(120, 25));
	cboPlacement.setBackground(BuilderAPI.getHighColor());
        cboPlacement.setForeground(BuilderAPI.getTextColor());
        
        
        foreColor = new ColorWidget();
	foreColor.setBounds(new Rectangle(9, 135, 228, 25));
	foreColor.setMaximumSize(new Dimension(77, 23));
	foreColor.setPreferredSize(new Dimension(228, 25));
	foreColor.setLocation(new Point(9, 135));
	foreColor.setName("foreColor");
	foreColor.setMinimumSize(new Dimension(228, 25));
	foreColor.setSize(new Dimension(228, 25));
 

	backColor = new ColorWidget();
	backColor.setBounds(new Rectangle(9, 170, 228, 25));
	backColor.setMaximumSize(new Dimension(77, 23));
	backColor.setPreferredSize(new Dimension(228, 25));
	backColor.setLocation(new Point(9, 170));
	backColor.setName("backColor");
	backColor.setMinimumSize(new Dimension(228, 25));
	backColor.setSize(new Dimension(228, 25));
 

	jlabel9 = new JLabel();
	jlabel9.setBounds(new Rectangle(10, 10, 85, 20));
	jlabel9.setMaximumSize(new Dimension(58, 15));
	jlabel9.setText("Tab Name");
	jlabel9.setForeground(BuilderAPI.getTextColor());
	jlabel9.setPreferredSize(new Dimension(73, 20));
	jlabel9.setLocation(new Point(10, 10));
	jlabel9.setName("jlabel9");
	jlabel9.setMinimumSize(new Dimension(85, 20));
	jlabel9.setSize(new Dimension(85, 20));
	
	jlabel1 = new JLabel();
	jlabel1.setBounds(new Rectangle(10, 95, 105, 25));
	jlabel1.setMaximumSize(new Dimension(83, 15));
	jlabel1.setText("Tab Placement");
	jlabel1.setPreferredSize(new Dimension(93, 25));
	jlabel1.setLocation(new Point(10, 95));
	jlabel1.setName("jlabel1");
	jlabel1.setMinimumSize(new Dimension(105, 25));
	jlabel1.setSize(new Dimension(105, 25));


	// Grid used below: row 0 the Tab Name label, row 1 the name field, row 2 the check box, row 3
	// the placement label in columns 0-1 and the combo in 2-3, rows 4 and 5 the colour pickers,
	// row 6 Update, Delete (columns 1-2) and Next.
	GridBagLayout     gridBag = new GridBagLayout();
        top.setLayout(gridBag);
        // One constraints object serves every control: GridBagLayout.setConstraints keeps its own
        // copy, and createConstraint reassigns every field it sets, so nothing from the previous
        // control carries over.
        GridBagConstraints constraints = new GridBagConstraints();

        top.add(txtTabName);
        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, ipadx, ipady, the
        // insets as top, right, bottom, left, then fill and anchor; fill 2 (HORIZONTAL) stretches
        // the field across all four columns.
        createConstraint(constraints,0,1,4,1,0,17,0,0,0,10,5,10,2,GridBagConstraints.NORTHEAST);
        gridBag.setConstraints(txtTabName,constraints);

	top.add(btnUpdate);
	createConstraint(constraints,0,6,1,1,0,0,0,0,5,2,0,5,0,GridBagConstraints.EAST);
	gridBag.setConstraints(btnUpdate,constraints);

	top.add(btnDelete);
	// Non-zero weightx lets the columns this button spans take spare width, which keeps Update at
	// the left and Next at the right of the row.
	createConstraint(constraints,1,6,2,1,100,0,0,0,5,2,0,3,0,GridBagConstraints.CENTER);
	gridBag.setConstraints(btnDelete,constraints);

        top.add(btnNext);
	createConstraint(constraints,3,6,1,1,0,0,0,0,5,10,0,3,0,GridBagConstraints.EAST);
	gridBag.setConstraints(btnNext,constraints);

        top.add(cbxEnabled);
	// Non-zero weighty on several rows shares out any height top has beyond what the grid needs
	// among those rows, instead of GridBagLayout centring the whole grid.
	createConstraint(constraints,0,2,2,1,0,16,0,0,5,10, 2,10,0,GridBagConstraints.NORTHEAST);
	gridBag.setConstraints(cbxEnabled,constraints);
        
        top.add(cboPlacement);
	// With fill 0 (NONE) and anchor NORTHWEST, the combo keeps its preferred width of 120 and
	// stays pinned to the left, beside its label, while its columns take a share of spare width.
	createConstraint(constraints,2,3,2,1,59,18,0,0,3,15,7,0,0,GridBagConstraints.NORTHWEST);
	gridBag.setConstraints(cboPlacement,constraints);
        
        top.add(foreColor);
	createConstraint(constraints,0,4,4,1,0,17,0,0,8,13,5,9,2,GridBagConstraints.NORTHEAST);
	gridBag.setConstraints(foreColor,constraints);
        
        top.add(backColor);
	createConstraint(constraints,0,5,4,1,0,16,0,0,5,13,5,9,2,GridBagConstraints.NORTHEAST);
	gridBag.setConstraints(backColor,constraints);

        top.add(jlabel9);
	createConstraint(constraints,0,0,2,1,0,0,0,0,10,20,0,10,0,GridBagConstraints.EAST);
	gridBag.setConstraints(jlabel9,constraints);
        
        top.add(jlabel1);
 	createConstraint(constraints,0,3,2,1,0,18,0,0,3,0,7,10,0,GridBagConstraints.NORTHEAST);
	gridBag.setConstraints(jlabel1,constraints);

	// Only top is added to this panel, at NORTH with no gaps, so any height beyond top's preferred
	// 230 stays empty below it.
	BorderLayout layout = new BorderLayout();
	setLayout(layout);
        layout.setHgap(0);
        layout.setVgap(0);
        
	add(top, BorderLayout.NORTH);
	}
	
	/**
	 * Copies every argument into constraints. The insets arguments come in top, right, bottom, left order
	 * but Insets takes top, left, bottom, right, so they are reordered. For example, 0,10,5,2
	 * becomes new Insets(0,2,5,10).
	 */
	private void createConstraint(GridBagConstraints constraints,int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int ipadx,int ipady,int top,int right,int bottom,int left,int fill,int anchor)
	{
	constraints.gridx = gridx;
	constraints.gridy = gridy;
	constraints.gridwidth = gridwidth;
	constraints.gridheight = gridheight;
	constraints.weightx = weightx;
	constraints.weighty = weighty;
	constraints.ipadx = ipadx;
	constraints.ipady = ipady;
	constraints.insets = new Insets(top,left,bottom,right);
	constraints.fill    = fill;
	constraints.anchor = anchor;
	}

	/**
	 * Ignores both arguments and returns a one-row array whose single entry is null.
	 */
	public String[][] getIconPathForComponent(Component c,String name)
	{
		String[][] icons = { { null } };

		return icons;
	}
	/**
	 * Scans rows of name and value pairs and returns the second entry of the first row whose first
	 * entry is the same String object as name, compared by ==, or null when no row matches.
	 */
	private String getReference(String references[][],String name)
	{
		for (int i = 0; i < references.length; i++) if (references[i][0] == name) return references[i][1];
		return null;
	}
	URL getURL (String ref)
	{
		try 
		{
			if (ref   == null) return new URL("file://");
			return new URL(ref);
		}
		catch (MalformedURLException e)
		{
	
		}
		return null;
	}
	
	/**
	 * Labels for the name field on row 0 and the placement combo on row 3; the constructor creates
	 * them like the other controls.
	 */
	protected JLabel  jlabel9;
        protected JLabel  jlabel1;
}
