/*
 * Builds a Swing property sheet for a bean, with one row of label and editor per property, grouped
 * under check boxes that show or hide each group's rows. addProperty picks an editor component for
 * each property and records the row both in the flat rows list and in a PropertyGroups registry.
 * layoutRows rebuilds the visible children from that registry, and the two mode radio buttons
 * regroup every row by one of two keys before laying out again. updateEditor and updateEditors
 * swap or refresh the editors of existing rows, and layoutRows must run afterwards for replaced
 * components to appear.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

import uk.co.dortaza.sspl.pub.ColorWidget;

class PropertySheetPanel extends JPanel implements ActionListener
{
	/**
	 * Static accessors let collaborating classes read the shared border and sizing values of a
	 * given panel.
	 */
	static Border getBorder(PropertySheetPanel p) {return p.border;}
	static int getEditorWidth(PropertySheetPanel p) {return p.editorWidth;}
	static int getRowHeight(PropertySheetPanel p) {return p.rowHeight;}
    static String emptyString="";
 	/**
 	 * Fixed pixel sizes: baseHeight matches the 30-pixel mode panel and buttonHeight matches the
 	 * 24-pixel add button, so layoutRows can total the panel height.
 	 */
 	private final int rowHeight = 22;
 	private final int baseHeight = 30;
 	private final int editorWidth = 98;
 	private final int buttonHeight = 24;
	private PropertyGroups rowRegistry;
    private JButton addButton;
    private Border border;
    private ActionListener listener;
	/**
	 * Every row in insertion order, regardless of grouping; updateEditors pairs its arrays with
	 * this list by position.
	 */
	private Vector rows;
	private JRadioButton alternateRadio;
	private JRadioButton defaultRadio;
	private JPanel modePanel;

	/**
	 * The add button is created here but is only put on the panel by layoutRows once a listener is
	 * set.
	 */
	PropertySheetPanel()
	{
		border = Settings.defaultBorder;

        setBackground(Settings.backgroundColor);
        setLayout(new FlowLayout(FlowLayout.LEFT,0,0));

        addButton = new JButton(decodeString(""));
        addButton.setActionCommand(decodeString(""));
        addButton.setPreferredSize(new Dimension(270, 24));
        addButton.setBackground(Settings.lightColor);
        addButton.setForeground(Settings.foreground);
        addButton.setOpaque(true);

		listener = null;
		
		modePanel = new JPanel();
		modePanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		modePanel.setPreferredSize(new Dimension(270, 30));
		modePanel.setBackground(Settings.lightColor);
		modePanel.setBorder(new LineBorder(Settings.foreground, 3));
	
		JLabel label = new JLabel(decodeString(""));	
		label.setForeground(Settings.foreground);
		defaultRadio = new JRadioButton(decodeString(""));
		defaultRadio.setForeground(Settings.foreground);
		alternateRadio = new JRadioButton(decodeString(""));
		alternateRadio.setForeground(Settings.foreground);
		modePanel.add(label);
		modePanel.add(defaultRadio);
		modePanel.add(alternateRadio);
		ButtonGroup group = new ButtonGroup();
		group.add(defaultRadio);
		group.add(alternateRadio);
		// The default grouping starts selected, so the first radio event that changes anything is
		// a switch to the alternate grouping.
		defaultRadio.setSelected(true);
		defaultRadio.addActionListener(this);
		alternateRadio.addActionListener(this);
		
		add(modePanel);
		
        rowRegistry = new PropertyGroups(this, this);
		rows = new Vector();
	}


	/**
	 * Each non-null call adds another listener to the add button without removing earlier ones; a
	 * null listener also makes layoutRows leave the button off the panel.
	 */
	void setListener(ActionListener l)
	{
		listener = l;
		if (l != null)
		{
        	addButton.addActionListener(l);
		}
	}

	/**
	 * Only ColorWidget editors receive shutdown; other editor types are left as they are.
	 */
	void shutdownWidgets()
	{
		for (int i = 0; i < rows.size(); i++)
		{
			PropertyRow r = (PropertyRow) rows.elementAt(i);
			if (r.editor instanceof ColorWidget)
			{
				((ColorWidget) r.editor).shutdown();
			}
		}
	}


	/**
	 * Finds the row whose descriptor is the same object as prop; if several match, the last one
	 * wins, and no match returns silently.
	 */
	void updateEditor(Object source, 
                      PropertyEditor editor, 
                      PropertyDescriptor prop)
	{
		int index = -1;
		for (int i = 0; i < rows.size(); i++)
		{
			PropertyRow row = (PropertyRow)rows.elementAt(i);
			if (prop == row.descriptor)
			{
				index = i;
			}
		}
		if (index == -1)
		{
			return;
		}

		PropertyRow row = (PropertyRow) rows.elementAt(index);
		// Layout and border choosers are rebuilt rather than updated, and these checks come first,
		// so such rows are rebuilt even when the new editor is itself a component.
		if (row.editor instanceof LayoutChooser)
		{
			row.editor = new LayoutChooser(this, source, editor, row.beanInfo);
			return;
		}
		if (row.editor instanceof BorderChooser)
		{
			row.editor = new BorderChooser(this, source, editor, row.beanInfo);
			return;
		}
		if (editor instanceof JComponent)
		{
			// The replaced component stays on the panel until the next layoutRows call.
			row.editor = (JComponent) editor;
			return;
		}
		if (row.editor instanceof PropertyEditorButton)
		{
			PropertyEditorButton sed = (PropertyEditorButton) row.editor;
			sed.setEditor(editor);
			return;
		}
		if (row.editor instanceof PropertyEditorCombo)
		{
			PropertyEditorCombo ed = (PropertyEditorCombo) row.editor;
			ed.setEditor(editor);
			return;
		}
		if (row.editor instanceof PropertyEditorField)
		{
			PropertyEditorField ted = (PropertyEditorField) row.editor;
			ted.setEditor(editor);
			return;
		}
		System.err.println(decodeString("") + prop.getName() + 
                           decodeString(""));
	}



	/**
	 * Pairs editors[i] and names[i] with the i-th entry of rows, so both arrays must be no longer
	 * than rows and names at least as long as editors, or the lookup throws.
	 */
	void updateEditors(Object source, 
                      PropertyEditor[] editors,
                      String[] names)
	{
		for (int i = 0; i < editors.length; i++)
		{
			PropertyEditor ed = editors[i];
			String name = names[i];
			PropertyRow row = (PropertyRow) rows.elementAt(i);
			if (row.editor instanceof LayoutChooser)
			{
				row.editor = new LayoutChooser(this, source, ed, row.beanInfo);
				continue;
			}
			if (row.editor instanceof BorderChooser)
			{
				row.editor = new BorderChooser(this, source, ed, row.beanInfo);
				continue;
			}
			if (ed instanceof JComponent)
			{
				row.editor = (JComponent)ed;
				continue;
			}
			if (row.editor instanceof PropertyEditorButton)
			{
				PropertyEditorButton sed = (PropertyEditorButton)row.editor;
				sed.setEditor(ed);
				continue;
			}
			if (row.editor instanceof PropertyEditorCombo)
			{
				PropertyEditorCombo ted = (PropertyEditorCombo) row.editor;
				ted.setEditor(ed);
				continue;
			}
			if (row.editor instanceof PropertyEditorField)
			{
				PropertyEditorField ted = (PropertyEditorField) row.editor;
				ted.setEditor(ed);
				continue;
			}
			System.err.println(decodeString( "") + name + 
	                           decodeString( ""));
		}
	}


	/**
	 * Chooses the editor by priority: layout type, border type, an editor that is already a
	 * component, a paintable editor with a custom editor as a button, one with tags as a combo,
	 * then one with text as a field.
	 */
	void addProperty(Object source, 
                     BeanInfo bi, 
                     PropertyEditor editor,
					 PropertyDescriptor prop, 
                     String name)
	{

		JComponent c = null;

		if (BuilderUtils.isNamedClass(prop.getPropertyType(),
							 decodeString("")))
		{
			c = (JComponent)new LayoutChooser(this, source, editor, bi);
		}
		else
            if (BuilderUtils.isNamedClass(prop.getPropertyType(),
                                 decodeString("")))
			{
				c = (JComponent)new BorderChooser(this, source, editor, bi);
			}
		else
            if (editor instanceof JComponent)
			{
				c = (JComponent) editor;
			}
		else
            if (editor.isPaintable() &&
                editor.supportsCustomEditor() ) 
			{
				c = (JComponent)new PropertyEditorButton(editor, name);
			}
		else
            if (editor.getTags()  != null)
			{
				c = (JComponent) new PropertyEditorCombo(this, editor);
			}
		else
            if (editor.getAsText() != null)
			{
				c = (JComponent) new PropertyEditorField(this, editor);
			}
		else
		{
			// A property that fits none of the cases is reported and gets no row at all.
			System.err.println(decodeString( "") + prop.getName() + 
                               decodeString( ""));
			return;
		}
		// Rows are grouped initially by the bean class taken from the BeanInfo.
		Class clazz = bi.getBeanDescriptor().getBeanClass();
		PropertyRow r = new PropertyRow(this, c, bi, clazz, prop);
		rowRegistry.add(clazz, r);
		rows.addElement(r); 
	}

	// Rebuilds the panel: one check box per group, followed by the group's rows when it is selected.
	void layoutRows()
	{
		// The height tally starts at baseHeight for the mode panel, then adds buttonHeight, 20 per
		// check box and each visible editor's height; with the button shown, two groups, and only
		// the first open with two 22-pixel editors, y = 30+24+20+22+22+20 = 138.
		int y = baseHeight, sizey = 20;
		Dimension d;
		Dimension ds = new Dimension(300, 20);
		int maxwidth = 0;
		removeAll();
		if (listener != null)
		{
			add(addButton);
			y = y + buttonHeight;
		}

		add(modePanel);
		
		Vector vvk = rowRegistry.keys();
		
		// Keys and check boxes are read in parallel by index, so the registry must return them in
		// matching order and count.
		Vector vvbv = rowRegistry.checkBoxes();

		for (int j = 0; j < vvk.size(); j++)
		{
			Object k = (Object) vvk.elementAt(j);
			Vector v = rowRegistry.rowsFor((Object) k);
			JCheckBox cbox = (JCheckBox)(vvbv.elementAt(j));
			cbox.setPreferredSize(ds);
			cbox.setBackground(Settings.backgroundColor);
			add(cbox);
			y=y+sizey;
			for (int i = 0; i < v.size(); i++)
			{
				PropertyRow r = (PropertyRow) v.elementAt(i);
				d = r.editor.getPreferredSize();
				// Widths of rows in collapsed groups still count, so the panel width does not
				// change when a group is toggled.
				if (d.width > maxwidth)
				{
					maxwidth = d.width;
				}

				// Labels get a fixed width and the editor's height, so each label lines up with
				// its editor.
				r.label.setPreferredSize(new Dimension(editorWidth, d.height));
				if (cbox.isSelected())
				{
					y = y + d.height;
					JPanel p = new JPanel();
					p.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
					p.setBackground(Settings.lightColor);
					p.add(r.label);
					p.add(r.editor);
					add(p);
				}
			}
		}
		// Every editor is widened to the widest preferred width; because that width is then set as
		// the preferred size, later layouts read it back and the width never shrinks while the
		// editors stay the same.
		for (int i = 0; i < rows.size(); i++)
		{
			PropertyRow r = (PropertyRow)rows.elementAt(i);
			d = r.editor.getPreferredSize();
			d.width = maxwidth;
			r.editor.setPreferredSize(d);
		}

		// The extra pixel in each dimension is added to the tallied size.
		setPreferredSize(new Dimension(maxwidth + 1, y + 1));
		setMaximumSize(new Dimension(maxwidth + 1, y + 1));
		invalidate();
		validate();
		repaint();
	}


	/**
	 * A radio event rebuilds the registry from rows in order, using either each row's groupKey or
	 * its alternateGroupKey; any other source only lays the rows out again.
	 */
	public void actionPerformed(ActionEvent ev)
	{			
		Object source = ev.getSource();
		if (source  == defaultRadio)
		{
			rowRegistry.clear();
			for (int i = 0 ; i < rows.size(); i++)
			{
				PropertyRow r = (PropertyRow)rows.elementAt(i);
				rowRegistry.add(r.groupKey, r);
			}
		}
		else
		if (source == alternateRadio)
		{
			rowRegistry.clear();
			for (int i = 0 ; i < rows.size(); i++)
			{
				PropertyRow r = (PropertyRow)rows.elementAt(i);
				rowRegistry.add(r.alternateGroupKey, r);
			}		
		}		
		layoutRows();
		// The whole window is revalidated so its size follows the panel's new preferred size.
		Component c = SwingUtilities.getRoot(this);
		if (c != null)
		{
			c.invalidate();
			c.validate();
			c.repaint();
		}
	}

	// Undoes the XOR masking of string constants, cycling through a five-value key.
	private static String decodeString(String s) 
    {
        char [] carray = s.toCharArray();
        int len = carray.length;  
        // tog starts at 1 and is incremented before the switch, so the first character takes case
        // 2, then 3, 4, default and 1, and the cycle repeats every five characters.
        int o = 0, pos = 0, tog = 1;
        do
        {
            if (tog++ > 4) tog = 1;
            switch (tog) 
            {
                case 2 : 
                    carray[o] = (char)((125 ^ carray[o])); o++; 
                    break;
                case 3 : 
                    carray[o] = (char)(( 1 ^ carray[o])); o++;
                    break;
                case 4 : 
                    carray[o] = (char)((49 ^ carray[o])); o++; 
                    break;
                case 1 : 
                    carray[o] = (char)((28 ^ carray[o])); o++; 
                    break;
                default : 
                    carray[o] = (char)((14 ^ carray[o])); o++;
                    break;
            }
            pos++;
        } while (len != pos);
        return new String(carray);
    }	
}
