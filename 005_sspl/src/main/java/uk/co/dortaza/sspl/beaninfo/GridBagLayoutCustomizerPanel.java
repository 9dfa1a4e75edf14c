/*
 * Edits the GridBagConstraints of one component in a GridBagLayout through labelled text fields
 * and two combo boxes. The constructor fills each control from the given constraints. It then
 * registers this panel as key listener on every text field and as action listener on both combos.
 * Each key release or combo selection runs customizerChanged, which copies the controls into the
 * layout's constraints for the component, re-lays out the component's parent and fires a
 * COMPONENT_CHANGED builder update event. The getAnchor/getAnchorIndex and getFill/getFillIndex
 * pairs convert between combo positions and GridBagConstraints constants.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class GridBagLayoutCustomizerPanel
	extends JPanel
	implements	ActionListener,
				KeyListener {

		/**
		 * The position of each name here is the index that getAnchor and getAnchorIndex use, so
		 * both switches must follow this order; reordering only the array makes the combo apply a
		 * different anchor than it shows.
		 */
		private String[] anchorValues = { 
			"Center", 
			"North", 
			"NorthEast", 
			"East", 
			"SouthEast", 
			"South", 
			"SouthWest", 
			"West", 
		"NorthWest" };

	/**
	 * As with anchorValues, this order must match the indices in getFill and getFillIndex.
	 */
	private String[] fillValues	= { 
			"None", 
			"Both", 
			"Horizontal", 
		"Vertical" };

	/**
	 * customizerChanged parses these fields back into the constraints; the constructor seeds them
	 * from the starting constraints.
	 */
	private JTextField 	gridx	 		= new JTextField(10);
	private JTextField 	gridy	 		= new JTextField(10);
	private JTextField 	gridwidth		= new JTextField(10);
	private JTextField 	gridheight		= new JTextField(10);
	private JTextField 	ipadx	 		= new JTextField(10);
	private JTextField 	ipady	 		= new JTextField(10);
	private JTextField 	weightx			= new JTextField(10);
	private JTextField 	weighty			= new JTextField(10);
	/**
	 * The four inset fields are narrower and sit two to a row at the bottom of the panel.
	 */
	private JTextField	insetT			= new JTextField(4);
	private JTextField	insetL			= new JTextField(4);
	private JTextField	insetB			= new JTextField(4);
	private JTextField	insetR			= new JTextField(4);
	private JComboBox   anchor          = new JComboBox<>(anchorValues);
	private JComboBox	fill			= new JComboBox<>(fillValues);
	/**
	 * The layout and component whose constraints customizerChanged reads and rewrites on every
	 * edit.
	 */
	private GridBagLayout layout;
	private Component	  component;

	GridBagLayoutCustomizerPanel(GridBagLayout layout, GridBagConstraints constraint, Component c) {

		this.layout		= layout;
		this.component	= c;

		// GridLayout(0,1) gives one column whose rows grow with each add; with 13 rows added
		// below, each row gets an equal share of the 308-pixel height, about 23 pixels.
		this.setPreferredSize(new Dimension(250, 308));
		this.setLayout(new GridLayout(0,1,0,0));

		JPanel gridxPanel = new JPanel();
		// Each row splits into two equal cells, label left and field right. Adding the label
		// before setLayout in the later rows still works, because GridLayout places children in
		// add order at layout time.
		gridxPanel.setLayout(new GridLayout(1,2));
		gridxPanel.add(new JLabel("Grid X:"));
		gridxPanel.add(gridx);
		gridx.setText(String.valueOf(constraint.gridx));
		gridx.addKeyListener(this);
		this.add(gridxPanel);

		JPanel gridyPanel = new JPanel();
		gridyPanel.add(new JLabel("Grid Y:"));
		gridyPanel.setLayout(new GridLayout(1,2));
		gridyPanel.add(gridy);
		gridy.setText(String.valueOf(constraint.gridy));
		gridy.addKeyListener(this);
		this.add(gridyPanel);

		JPanel gridwidthPanel = new JPanel();
		gridwidthPanel.add(new JLabel("Grid Width:"));
		gridwidthPanel.setLayout(new GridLayout(1,2));
		gridwidthPanel.add(gridwidth);
		gridwidth.setText(String.valueOf(constraint.gridwidth));
		gridwidth.addKeyListener(this);
		this.add(gridwidthPanel);

		JPanel gridHeightPanel = new JPanel();
		gridHeightPanel.add(new JLabel("Grid Height:"));
		gridHeightPanel.setLayout(new GridLayout(1,2));
		gridHeightPanel.add(gridheight);
		gridheight.setText(String.valueOf(constraint.gridheight));
		gridheight.addKeyListener(this);
		this.add(gridHeightPanel);

		JPanel ipadxPanel = new JPanel();
		ipadxPanel.add(new JLabel("Internal Padding X:"));
		ipadxPanel.setLayout(new GridLayout(1,2));
		ipadxPanel.add(ipadx);
		ipadx.setText(String.valueOf(constraint.ipadx));
		ipadx.addKeyListener(this);
		this.add(ipadxPanel);

		JPanel ipadyPanel = new JPanel();
		ipadyPanel.add(new JLabel("Internal Padding Y:"));
		ipadyPanel.setLayout(new GridLayout(1,2));
		ipadyPanel.add(ipady);
		ipady.setText(String.valueOf(constraint.ipady));
		ipady.addKeyListener(this);
		this.add(ipadyPanel);
		
		JPanel weightxPanel = new JPanel();
		weightxPanel.add(new JLabel("Weight X:"));
		weightxPanel.setLayout(new GridLayout(1,2));
		weightxPanel.add(weightx);
		// weightx is a double, so a zero weight shows as "0.0".
		weightx.setText(String.valueOf(constraint.weightx));
		weightx.addKeyListener(this);
		this.add(weightxPanel);
		
		JPanel weightyPanel = new JPanel();
		weightyPanel.add(new JLabel("Weight Y:"));
		weightyPanel.setLayout(new GridLayout(1,2));
		weightyPanel.add(weighty);
		weighty.setText(String.valueOf(constraint.weighty));
		weighty.addKeyListener(this);
		this.add(weightyPanel);
		
		JPanel anch = new JPanel();
		anch.add(new JLabel("Anchor:"));
		anch.setLayout(new GridLayout(1,2));
		anch.add(anchor);
		// The selection is set before the listener is added, so filling the combo does not trigger
		// customizerChanged during construction; the same holds for fill below.
		anchor.setSelectedIndex(getAnchorIndex(constraint.anchor));
		anchor.addActionListener(this);
		this.add(anch);
		
		JPanel fillPanel = new JPanel();
		fillPanel.add(new JLabel("Fill:"));
		fillPanel.setLayout(new GridLayout(1,2));
		fillPanel.add(fill);
		fill.setSelectedIndex(getFillIndex(constraint.fill));
		fill.addActionListener(this);
		this.add(fillPanel);
		
		JPanel insets	= new JPanel();
		insets.add(new JLabel("Insets"));
		this.add(insets);

		// The four inset values are shown two per row, top and right first, then bottom and left.
		Insets inset		= constraint.insets;

		JPanel panelTR	= new JPanel();
		panelTR.setLayout(new GridLayout(1,4));

			JPanel tp		= new JPanel();
			tp.add(new JLabel("Top:"));
			tp.add(insetT);
			insetT.setText(String.valueOf(inset.top));
			insetT.addKeyListener(this);
			panelTR.add(tp);

			JPanel rp		= new JPanel();
			rp.add(new JLabel("Rgt:"));
			rp.add(insetR);
			insetR.setText(String.valueOf(inset.right));
			insetR.addKeyListener(this);
			panelTR.add(rp);

		this.add(panelTR);

		JPanel panelBL	= new JPanel();
		panelBL.setLayout(new GridLayout(1,4));
	
			JPanel bp		= new JPanel();
			bp.add(new JLabel("Btm:"));
			bp.add(insetB);
			insetB.setText(String.valueOf(inset.bottom));
			insetB.addKeyListener(this);
			panelBL.add(bp);

			JPanel lp		= new JPanel();
			lp.add(new JLabel("Lft:"));
			lp.add(insetL);
			insetL.setText(String.valueOf(inset.left));
			insetL.addKeyListener(this);
			panelBL.add(lp);

		this.add(panelBL);

	}

	/**
	 * Called when either combo box changes selection.
	 */
	public void actionPerformed(ActionEvent e) {
		customizerChanged();
	}

	/**
	 * GridBagLayout.getConstraints returns a copy, so nothing changes in the layout until
	 * setConstraints stores c back.
	 */
	private void customizerChanged() {

		GridBagConstraints c = layout.getConstraints(component);

		// All numeric fields are parsed in one try block, so a bad value stops at that field. For
		// example, if ipadx holds "x", gridx through gridheight are already set on c, while ipadx,
		// ipady, the weights and insets keep their old values.
		try	{

			c.gridx		= Integer.parseInt(gridx.getText());
			c.gridy		= Integer.parseInt(gridy.getText());
			c.gridwidth	= Integer.parseInt(gridwidth.getText());
			c.gridheight= Integer.parseInt(gridheight.getText());
			c.ipadx		= Integer.parseInt(ipadx.getText());
			c.ipady		= Integer.parseInt(ipady.getText());
			// Double.valueOf accepts text such as "0.5" or "1e-1"; anything else throws
			// NumberFormatException and is handled like a bad integer.
			c.weightx	= Double.valueOf(weightx.getText()).doubleValue();
			c.weighty	= Double.valueOf(weighty.getText()).doubleValue();

			// A new Insets object is built and assigned, rather than changing the fields of the
			// Insets c already holds.
			Insets inset= new Insets(0,0,0,0);
			inset.top	= Integer.parseInt(insetT.getText());
			inset.right	= Integer.parseInt(insetR.getText());
			inset.bottom= Integer.parseInt(insetB.getText());
			inset.left	= Integer.parseInt(insetL.getText());

			c.insets	= inset;

		}catch(NumberFormatException nfe) {}

		// Anchor and fill come from combo indices, so they are applied even when a text field
		// failed to parse.
		c.anchor 	= getAnchor(anchor.getSelectedIndex());
		c.fill		= getFill(fill.getSelectedIndex());

		layout.setConstraints(component, c);

		Component cont	= component.getParent();

		

		// The parent is null while the component is not in a container. Otherwise invalidate and
		// validate re-run the layout, so the new constraints show at once.
		if(cont!=null)	{

			cont.invalidate();
			cont.validate();
			cont.repaint();

		}

	// Tells other builder listeners that this component's layout settings changed; it runs on
	// every edit, including ones where parsing failed.
	BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.COMPONENT_CHANGED, component));

	}

	/**
	 * Maps a combo index to an anchor constant. An index outside 0..8, such as -1 when nothing is
	 * selected, falls back to CENTER.
	 */
	int getAnchor(int anch)	{

		switch(anch)	{

			case 0:
				return GridBagConstraints.CENTER;

			case 1:
				return GridBagConstraints.NORTH;

			case 2:
				return GridBagConstraints.NORTHEAST;

			case 3:
				return GridBagConstraints.EAST;

			case 4:
				return GridBagConstraints.SOUTHEAST;

			case 5:
				return GridBagConstraints.SOUTH;

			case 6:
				return GridBagConstraints.SOUTHWEST;

			case 7:
				return GridBagConstraints.WEST;

			case 8:
				return GridBagConstraints.NORTHWEST;

		}

		return GridBagConstraints.CENTER;

	}

	/**
	 * Reverse of getAnchor. Any constant not listed, for example PAGE_START or FIRST_LINE_START,
	 * selects index 0, so the next edit writes CENTER over it.
	 */
	int getAnchorIndex(int anch)	{

		switch(anch)	{

			case GridBagConstraints.CENTER:
				return 0;

			case GridBagConstraints.NORTH:
				return 1;

			case GridBagConstraints.NORTHEAST:
				return 2;

			case GridBagConstraints.EAST:
				return 3;

			case GridBagConstraints.SOUTHEAST:
				return 4;

			case GridBagConstraints.SOUTH:
				return 5;

			case GridBagConstraints.SOUTHWEST:
				return 6;

			case GridBagConstraints.WEST:
				return 7;

			case GridBagConstraints.NORTHWEST:
				return 8;

		}

		return 0;

	}

	/**
	 * Maps a combo index to a fill constant; an index outside 0..3 gives NONE.
	 */
	int getFill(int f)	{

		switch(f)	{

			case 0:
				return GridBagConstraints.NONE;

			case 1:
				return GridBagConstraints.BOTH;

			case 2:
				return GridBagConstraints.HORIZONTAL;

			case 3:
				return GridBagConstraints.VERTICAL;

		}

		return GridBagConstraints.NONE;

	}

	/**
	 * Reverse of getFill; any unlisted value selects index 0, "None".
	 */
	int getFillIndex(int f)	{

		switch(f)	{

			case GridBagConstraints.NONE:
				return 0;

			case GridBagConstraints.BOTH:
				return 1;

			case GridBagConstraints.HORIZONTAL:
				return 2;

			case GridBagConstraints.VERTICAL:
				return 3;

		}

		return 0;

	}

	public void keyPressed(KeyEvent e) {}

	/**
	 * Fires after every keystroke, so the layout follows the text as it is typed; partial input
	 * such as "-" fails to parse and leaves the later fields unapplied.
	 */
	public void keyReleased(KeyEvent e) {	

		customizerChanged();

	}

	public void keyTyped(KeyEvent e) {}

}
