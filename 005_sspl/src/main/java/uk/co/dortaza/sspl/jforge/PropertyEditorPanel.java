/*
 * A Swing panel that shows bean properties as rows of a label and an editor, with the rows sorted
 * under checkbox headings. addProperty picks an editor component for each property, wraps it in a
 * PropertyRow, and stores the row twice: in PUnleashed in the order added, and in the
 * CheckBoxGroup under its bean class. The two radio buttons rebuild that grouping from PUnleashed,
 * keyed either by bean class or by property type. refreshLayout then rebuilds the children from
 * the groups. updateEditor and updateEditors point the existing rows at a new target without
 * adding rows.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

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

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;
import uk.co.dortaza.sspl.pub.TableLayout;

class PropertyEditorPanel extends JPanel implements ActionListener
{
	/**
	 * Maps each group key to its rows and a checkbox; it is cleared and refilled from PUnleashed
	 * whenever the grouping changes.
	 */
	private CheckBoxGroup	editors;
	/**
	 * Holds every row in the order addProperty added it; regrouping never clears it, so
	 * updateEditors can match rows by index.
	 */
	private Vector PUnleashed;
	private Border		border = Constants.defaultBorder;
	/**
	 * Width given to every row's label widget in refreshLayout, and returned by getEditorWidth.
	 */
	private final int	labelWidth = 98;
	private final int	rowHeight = 22;
	/**
	 * Starting value of the height that refreshLayout adds up.
	 */
	private final int	headerHeight = 30;
	private final int	buttonHeight = 24;
	private JPanel		radioPanel;
	private JRadioButton	radioFirst;
	private JRadioButton	radioSecond;
	private JButton		button;
	/**
	 * Stays null until setActionListener is called; while it is null, refreshLayout leaves the
	 * button out.
	 */
	private ActionListener	actionListener;

    static String emptyText =  "";


	PropertyEditorPanel()
	{
		this.setBackground(Constants.lightColor);
		this.setLayout(new TableLayout());

		// The button is not added here; only refreshLayout adds it, and only once a listener has
		// been set.
		button = new JButton(decode(""));
		button.setActionCommand(decode(""));
		button.setPreferredSize(new Dimension(270, buttonHeight));
		button.setBackground(Constants.buttonColor);
		button.setForeground(Constants.textColor);
		button.setOpaque(true);
		actionListener = null;

		radioPanel = new JPanel();
		radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		radioPanel.setPreferredSize(new Dimension(270, headerHeight));
		radioPanel.setBackground(Constants.buttonColor);
		radioPanel.setBorder(new LineBorder(Constants.textColor, 3));

		JLabel lble = new JLabel(decode(""));
		lble.setForeground(Constants.textColor);
		radioFirst = new JRadioButton(decode(""));
		radioFirst.setOpaque(false);
		radioFirst.setForeground(Constants.textColor);
		radioSecond = new JRadioButton(decode(""));
		radioSecond.setOpaque(false);
		radioSecond.setForeground(Constants.textColor);
		radioPanel.add(lble);
		radioPanel.add(radioFirst);
		radioPanel.add(radioSecond);

		//radio group
		ButtonGroup group = new ButtonGroup();
		// Putting both buttons in the group means only one can be selected at a time.
		group.add(radioFirst);
		group.add(radioSecond);
		// Selecting radioFirst matches addProperty, which always files new rows under their bean
		// class.
		radioFirst.setSelected(true);
		// Both radio buttons report to actionPerformed, which tells them apart by the event
		// source.
		radioFirst.addActionListener(this);
		radioSecond.addActionListener(this);

		//panel
		this.add(radioPanel, decode(""));

		editors = new CheckBoxGroup(this, this);
		PUnleashed = new Vector();
	}

	static Border borderOf(PropertyEditorPanel panel)
	{
		return panel.border;
	}

	static int getEditorWidth(PropertyEditorPanel panel) {return panel.labelWidth;}
	static int getRowHeight(PropertyEditorPanel panel) {return panel.rowHeight;}

	/**
	 * Refills the groups in PUnleashed order using the chosen key, rebuilds the children, then
	 * revalidates the whole window so its size fits the new content.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if(source == radioFirst)
		{
			// group the rows by bean class
			editors.clear();
			for(int c=0;c <PUnleashed.size();c++)
			{
				PropertyRow row = (PropertyRow) PUnleashed.elementAt(c);
				editors.addEntry(row.beanClass, row);
			}
		}
		else if(source == radioSecond)
		{
			// group the rows by property type
			editors.clear();
			for(int c=0;c <PUnleashed.size();c++)
			{
				PropertyRow row = (PropertyRow) PUnleashed.elementAt(c);
				editors.addEntry(row.propertyType, row);
			}
		}

		refreshLayout();

		// getRoot is null while the panel is not yet in a window, and then only the panel itself
		// has been laid out.
		Component temp = SwingUtilities.getRoot(this);
		if (temp != null)
		{
			temp.invalidate();
			temp.validate();
			temp.repaint();
		}
	}

	/**
	 * The order of the checks decides the editor. Layout and border property types come first,
	 * then an editor that is itself a component, then a paintable editor with a custom editor,
	 * then one with tags, then one with text. If none fits, a message goes to standard error and
	 * no row is added. New rows go under their bean class whichever radio button is selected.
	 */
	void addProperty(Object target, BeanInfo targetInfo, BeanInfo superInfo, PropertyEditor editor, PropertyDescriptor property, String beanName)
	{
		JComponent editorComponent = null;

		// The property type is compared with an encoded class name through
		// ErrorReporter.matchesClassName.
		if(ErrorReporter.matchesClassName(property.getPropertyType(), decode("")))
		{
			editorComponent = new LayoutEditor(this, target, editor, superInfo);
		}
		else if(ErrorReporter.matchesClassName(property.getPropertyType(), decode("")))
		{
			editorComponent = new BorderEditor(this, target, editor, superInfo);
		}
		else if(editor instanceof JComponent)
		{
			editorComponent = (JComponent) editor;
		}
		else if(editor.isPaintable() && editor.supportsCustomEditor())
		{
			editorComponent = new PropertyEditorSwatch(editor, beanName);
		}
		else if(editor.getTags() != null)
		{
			editorComponent = new PropertyEditorComboBox(this, editor);
		}
		else if(editor.getAsText() != null)
		{
			editorComponent = new EditorTextField(this, editor);
		}
		else
		{
			System.err.println(new StringBuffer(decode(""))
							  .append(property.getName())
							  .append(decode("")).toString());
			return;
		}

		// The bean class from targetInfo is both the group key and the value stored in the row.
		Class beanClass = targetInfo.getBeanDescriptor().getBeanClass();
		PropertyRow row = new PropertyRow(this, editorComponent, targetInfo, superInfo, beanClass, property);
		editors.addEntry(beanClass, row);
		// Rows are appended in call order, so the i-th call's row sits at index i for
		// updateEditors.
		PUnleashed.addElement(row);
	}

	/**
	 * Clears all children and adds them back in order: the button if there is a listener, the
	 * radio panel, then each group's checkbox followed by its label and editor pairs. Rows of an
	 * unselected checkbox are sized but not added. maxWidth counts hidden rows as well.
	 */
	void refreshLayout()
	{
		int height = headerHeight;
		int labelWidth = this.labelWidth;
		int maxWidth = 0;
		Vector values = null;
		Vector boxes = null;

		// Every group checkbox gets this size, which matches the 20 added to the height for each
		// one.
		Dimension dim = new Dimension(270, 20);

		removeAll();

		if(actionListener != null)
		{
			add(button, decode(""));
			height += buttonHeight;
		}

		add(radioPanel, decode(""));
		// values and boxes are read as parallel lists: the checkbox at index pd belongs to the
		// group key at index pd.
		values = editors.getItems();
		boxes = editors.getCheckBoxes();
		for(int pd=0;pd<values.size();pd++)
		{
			Object value = values.elementAt(pd);
			Vector items = editors.getValues(value);
			JCheckBox checkBox = (JCheckBox) boxes.elementAt(pd);
			checkBox.setPreferredSize(dim);

			add(checkBox, decode(""));
			height += 20;

			for(int i=0;i < items.size();++i)
			{
				PropertyRow row = (PropertyRow) items.elementAt(i);
				Dimension size = row.component.getPreferredSize();
				if(size.width > maxWidth)
					maxWidth = size.width;

				// The label takes the editor's height, so the label and editor in a row line up.
				row.widget.setPreferredSize(new Dimension(labelWidth, size.height));

				// rows of a collapsed group are not shown
				if(checkBox.isSelected())
				{
					height += size.height;
					add(row.widget, decode(""));
					add(row.component, decode(""));
				}
			}
		}

		// Needed after removeAll and the add calls, or the new children are not laid out or
		// painted.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Listeners build up on the button, because an earlier one is never removed. Passing null
	 * leaves earlier listeners in place but hides the button at the next refreshLayout. The layout
	 * is not rebuilt here.
	 */
	void setActionListener(ActionListener listener)
	{
		actionListener = listener;
		if(actionListener != null)
		{
			button.addActionListener(actionListener);
		}
	}

	/**
	 * Sends a SHUTDOWN event, with this panel as the source, for each row whose editor component
	 * listens for builder updates; other rows are skipped.
	 */
	void fireUpdates()
	{
		for(int elem=0;elem < PUnleashed.size();++elem)
		{
			PropertyRow row = (PropertyRow) PUnleashed.elementAt(elem);
			if(row.component instanceof BuilderUpdateListener)
			{
				BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this, BuilderUpdateEvent.SHUTDOWN, row.component));
			}
		}
	}

	/**
	 * Finds the row by checking that its descriptor is the same object. If rows 2 and 5 both hold
	 * it, cnt ends at 5. If none match, the method does nothing. The dispatch follows the same
	 * order as addProperty. A replaced component shows only after the next refreshLayout.
	 */
	void updateEditor(Object target, PropertyEditor editor, PropertyDescriptor property)
	{
		int cnt = -1;

		// the last row holding this descriptor is the one updated
		for(int i=0;i < PUnleashed.size();i++)
		{
			if(property == (((PropertyRow) PUnleashed.elementAt(i)).descriptor))
			{
				cnt = i;
			}
		}

		if(cnt == -1)
			return;

		PropertyRow row = (PropertyRow) PUnleashed.elementAt(cnt);
		if(row.component instanceof LayoutEditor)
		{
			((LayoutEditor) row.component).retarget(target, row.extraInfo);
		}
		else if(row.component instanceof BorderEditor)
		{
			((BorderEditor) row.component).retarget(target, editor, row.extraInfo);
		}
		else if(editor instanceof JComponent)
		{
			row.component = (JComponent) editor;
		}
		else if(row.component instanceof PropertyEditorSwatch)
		{
			((PropertyEditorSwatch) row.component).setEditor(editor);
		}
		else if(row.component instanceof PropertyEditorComboBox)
		{
			((PropertyEditorComboBox) row.component).setEditor(editor);
		}
		else if(row.component instanceof EditorTextField)
		{
			((EditorTextField) row.component).setEditor(editor);
		}
		else
		{
			System.err.println(new StringBuffer(decode(""))
							  .append(property.getName())
							  .append(decode("")).toString());
		}
	}

	/**
	 * Matches editors[i] and proNames[i] to row i of PUnleashed by position, so the arrays must
	 * follow addProperty's order. proNames is only used in the error message.
	 */
	void updateEditors(Object target, PropertyEditor editors[], String proNames[])
	{
		for(int i=0;i<editors.length;++i)
		{
			PropertyEditor editor = editors[i];
			String beanName = proNames[i];
			PropertyRow row = (PropertyRow) PUnleashed.elementAt(i);
			if(row.component instanceof LayoutEditor)
			{
				((LayoutEditor) row.component).retarget(target, row.extraInfo);
			}
			else if(row.component instanceof BorderEditor)
			{
				((BorderEditor) row.component).retarget(target, editor, row.extraInfo);
			}
			else if(editor instanceof JComponent)
			{
				row.component = (JComponent) editor;
			}
			else if(row.component instanceof PropertyEditorSwatch)
			{
				((PropertyEditorSwatch) row.component).setEditor(editor);
			}
			else if(row.component instanceof PropertyEditorComboBox)
			{
				((PropertyEditorComboBox) row.component).setEditor(editor);
			}
			else if(row.component instanceof EditorTextField)
			{
				((EditorTextField) row.component).setEditor(editor);
			}
			else
			{
				System.err.println(new StringBuffer(decode(""))
								  .append(beanName)
								  .append(decode("")).toString());
			}
		}
	}

	// decodes an encoded string constant, each character xor-ed with a key cycling over five values
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int position = 0;
		do
		{
			int key;
			// The key depends on the position modulo 5; for example, position 7 gives 7 % 5 = 2,
			// so the key is 71.
			switch(position % 5)
			{
				case 0:
					key = 76;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 61;
					break;
			}
			// XOR undoes itself, so applying the same keys again gives back the original
			// characters.
			chars[position] = (char) (key ^ chars[position]);
			position++;
		}
		while(position != chars.length);
		return new String(chars);
	}
}
