/*
 * Runs a modal dialog that edits one menu component in place: its name, text, separator, sub-menu,
 * check-box, disabled and opaque settings, and its colours. Each check-box change builds a
 * replacement component of the new type. It puts that component at the old one's index in the
 * parent, makes it the active component in JMenuBarCustomEditor and stores it as the new target,
 * so later edits act on it. Key releases in the name and text fields are written straight to the
 * target. A target whose name matches a marker name is first swapped for a fresh JMenuItem. The OK
 * button shuts down both colour widgets, disposes the private colour tool and closes the dialog.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;
import uk.co.dortaza.sspl.pub.BuilderColorTool;
import uk.co.dortaza.sspl.pub.ColorWidget;

//-------------------------------------------------
class MenuItemEditorDialog
    extends JDialog
    implements ActionListener, KeyListener
{
    //-------------------------------------------------
    public void actionPerformed(ActionEvent evt)
    {
	final Object source = evt.getSource();

        if (source == okButton)
	{
	    // OK returns before any target handling, so pressing it never changes the menu.
	    backgroundWidget.shutdown();
	    foregroundWidget.shutdown();

	    colorTool.setVisible(false);
	    ((Frame)colorTool).dispose();
	    dispose();
	    return;
        }


	// A component carrying the marker name, which is also given to each default sub-menu item, is
	// swapped for a fresh JMenuItem. This happens before the check-box handling below, so that
	// handling acts on the new item.
	if ((target.getName() != null) &&
	    target.getName().equals(decodeString("")))
	{
	    int index = indexOfComponent(target);
	    Container parent = target.getParent();
	    target = new JMenuItem();

	    parent.setVisible(false);
	    JMenuBarCustomEditor.insertComponent(parent, target, index);
	    JMenuBarCustomEditor.setActiveComponent(target);
	    parent.invalidate();
	    parent.validate();
	    parent.setVisible(true);
	    parent.repaint();
	}

        // At most one branch below runs per event, chosen by source. Colour events are matched
        // last, through the widgets' own updateFiredEvent test.
        if (source == disabledBox)
	{
            target.setEnabled(!disabledBox.isSelected());
        }
	else
	if (source == opaqueBox)
	{
           ((JComponent)target).setOpaque(opaqueBox.isSelected());
        }
	else
	if (source == subMenuBox)
	{
	    Component replacement;
	    if (subMenuBox.isSelected() == true)
	    {
		// Change this menu item to a menu with a default
		// item
		replacement = new JMenu(((JMenuItem)target).getText());
		replacement.setName(nameField.getText());

		JMenuItem defaultSubMenuItem = new JMenuItem(" ");
		defaultSubMenuItem.setName(decodeString(""));
		defaultSubMenuItem.setOpaque(true);
		defaultSubMenuItem.setBorderPainted(true);
		defaultSubMenuItem.setBorder(new LineBorder(Color.blue));
		((JMenu)replacement).add(defaultSubMenuItem);

		// A menu cannot also be a check-box item, so that option is locked while the sub-menu box
		// is ticked.
		checkBoxMenuItemBox.setEnabled(false);
            }
            else
	    {
		// Change this menu to a menu item

		/////////////////////////////////////////////////////////////////
		// if a menu has items > 1, we warn the user about
		// deleting any of the children of the menu in a dialog
		// if the user cancels out then we must not continue with this
		// process

		if ((target instanceof JMenu) &&
		    (((JMenu)target).getItemCount() > 1))
		{
		    // A menu with more than one item needs confirmation; for example, a menu holding three
		    // items shows the warning before becoming a plain item.
		    int answer = 
			JOptionPane.showConfirmDialog(
			    this,
			    decodeString(""),
			    decodeString(""),
			    JOptionPane.YES_NO_OPTION,
			    JOptionPane.WARNING_MESSAGE,
			    null);
		    // Any answer other than yes ticks the box again and returns at once, leaving the menu
		    // and its children untouched and skipping the final repaint.
		    if (answer != JOptionPane.YES_OPTION)
		    {
		    	subMenuBox.setSelected(true);
		    	return;
		    }
		}

		checkBoxMenuItemBox.setEnabled(true);

                replacement = new JMenuItem(((JMenuItem)target).getText());
		replacement.setName(nameField.getText());

		// The old menu is disarmed before it is replaced.
		JMenuBarCustomEditor.disarmMenu((JMenu)target);
	    }
			
	    // Colours carry over to the replacement unless the target is a separator.
	    if ((target instanceof JSeparator) == false)
	    {
		replacement.setBackground(target.getBackground());
		replacement.setForeground(target.getForeground());
            }
			
            // The index is taken while the target is still in its parent. The active component is
            // cleared before removal and set to the replacement once it is inserted.
            int index = indexOfComponent(target);
            Container parent = target.getParent();
	    JMenuBarCustomEditor.setActiveComponent(null);
	    parent.remove(index);
            parent.setVisible(false);
            JMenuBarCustomEditor.insertComponent(parent, replacement, index);
            parent.invalidate();
            parent.validate();
            parent.setVisible(true);
            parent.repaint();
            
	    target = replacement;
	    JMenuBarCustomEditor.setActiveComponent(target);
        }
	else
	if (source == checkBoxMenuItemBox)
	{
	    // Check-box item and sub-menu are exclusive: ticking this box disables the sub-menu box,
	    // and unticking enables it again.
	    subMenuBox.setEnabled(!checkBoxMenuItemBox.isSelected());

	    Component replacement;
	    if (checkBoxMenuItemBox.isSelected() == true)
	    {
		// Change this menu item to a checkbox menu item
		replacement = new JCheckBoxMenuItem(((JMenuItem)target).getText());
            }
	    else
	    {
		// Change this checkbox menu item to a menu item
                replacement = new JMenuItem(((JMenuItem)target).getText());
	    }

	    replacement.setName(nameField.getText());

	    if ((target instanceof JSeparator) == false)
	    {
		replacement.setBackground(target.getBackground());
		replacement.setForeground(target.getForeground());
            }
			
            int index = indexOfComponent(target);
            Container parent = target.getParent();
	    JMenuBarCustomEditor.setActiveComponent(null);
	    parent.remove(index);
            parent.setVisible(false);
            JMenuBarCustomEditor.insertComponent(parent, replacement, index);
            parent.invalidate();
            parent.validate();
            parent.setVisible(true);
            parent.repaint();
            
	    target = replacement;
	    JMenuBarCustomEditor.setActiveComponent(target);
        }
        else 
	if (source == separatorBox)
	{
	    // Declared as Container so that it can hold either a JSeparator or a JMenuItem. Unlike the
	    // branches above, this one copies no colours.
	    Container replacement;
            if (separatorBox.isSelected() == true)
	    {
		// Change this menu item to a separator
		replacement = new JSeparator();

		// A separator has no name, text, state or sub-menu, so those controls are disabled while
		// it is selected.
		disabledBox.setEnabled(false);
		subMenuBox.setEnabled(false);
		checkBoxMenuItemBox.setEnabled(false);
		nameField.setEnabled(false);
		textField.setEnabled(false);
            }
            else
	    {
		// Change this separator to a menu item
		replacement = new JMenuItem(decodeString(""));	
		textField.setText(decodeString(""));	

		disabledBox.setEnabled(true);
		subMenuBox.setEnabled(true);
		checkBoxMenuItemBox.setEnabled(true);
		nameField.setEnabled(true);
		textField.setEnabled(true);
	    }

            // The same remove, insert, revalidate and reactivate sequence as above puts the new
            // component at the old index.
            int index = indexOfComponent(target);
            Container parent = target.getParent();
	    JMenuBarCustomEditor.setActiveComponent(null);
	    parent.remove(index);
            parent.setVisible(false);
            JMenuBarCustomEditor.insertComponent(parent, replacement, index);
            parent.invalidate();
            parent.validate();
            parent.setVisible(true);
            parent.repaint();
            
	    target = replacement;
	    JMenuBarCustomEditor.setActiveComponent(target);
        }
	else
	if (foregroundWidget.updateFiredEvent(evt) == true)
	{
	    // Both widgets share one colour tool, so its current colour is copied into whichever
	    // widget fired and then applied to the target.
	    foregroundWidget.setColor(colorTool.getColorToEdit());
	    target.setForeground(foregroundWidget.getColor());
	}
	else
	if (backgroundWidget.updateFiredEvent(evt) == true)
	{
	    backgroundWidget.setColor(colorTool.getColorToEdit());
	    target.setBackground(backgroundWidget.getColor());
	}

        // Repaints the target, which is by now the replacement if one was made.
        target.repaint();
    }

    //-------------------------------------------------
    MenuItemEditorDialog(Frame parent, Component component)
    {
        super(parent, decodeString(""), false);

	// Hides the builder's shared colour tool and creates a private one that drives both colour
	// widgets.
	BuilderAPI.getColorTool().setVisible(false);
        colorTool = new BuilderColorTool();
        backgroundWidget = new ColorWidget(colorTool);
        foregroundWidget = new ColorWidget(colorTool);
        target = component;

	okButton.addActionListener(this);
	okButton.setBounds(0, 0, 100, 24);

	panel.setLayout(new FlowLayout(FlowLayout.LEFT));
	panel.add(new JLabel(decodeString("")));
	panel.add(nameField);
	panel.add(new JLabel(decodeString("")));
	panel.add(textField);
	panel.add(separatorBox);
	panel.add(subMenuBox);
	panel.add(disabledBox);
	panel.add(checkBoxMenuItemBox);
	panel.add(opaqueBox);
	panel.add(new JLabel(decodeString("")));
	panel.add(backgroundWidget);
	panel.add(new JLabel(decodeString("")));
	panel.add(foregroundWidget);

	subMenuBox.addActionListener(this);
	disabledBox.addActionListener(this);
	separatorBox.addActionListener(this);
	checkBoxMenuItemBox.addActionListener(this);
	opaqueBox.addActionListener(this);

	nameField.addKeyListener(this);
	textField.addKeyListener(this);

	backgroundWidget.addUpdateButtonActionListener(this);
	foregroundWidget.addUpdateButtonActionListener(this);

	getContentPane().add(okButton, decodeString(""));
	getContentPane().add(panel, decodeString(""));

	// The dialog is modal, so show() at the end of the constructor blocks until the dialog is
	// disposed.
	setModal(true);
	setLocationRelativeTo(parent);

	if (component instanceof JSeparator)
	{
            separatorBox.setEnabled(true);
	    separatorBox.setSelected(true);
	    nameField.setEnabled(false);
	    textField.setEnabled(false);

	    disabledBox.setEnabled(false);
	    subMenuBox.setEnabled(false);
	    checkBoxMenuItemBox.setEnabled(false);
	}
	else
        if (component instanceof JMenuItem)
	{
            // Overridden by the separatorBox.setEnabled call after the branches, so the later
            // value is the one that holds.
            separatorBox.setEnabled(component instanceof JMenu);
            separatorBox.setSelected(false);	

	    checkBoxMenuItemBox.setSelected(
		component instanceof JCheckBoxMenuItem);
            checkBoxMenuItemBox.setEnabled(!(component instanceof JMenu));

            nameField.setEnabled(true);
	    textField.setEnabled(true);

	    nameField.setText(component.getName());
	    textField.setText(((JMenuItem)component).getText());
	}
	else
	{
	    // A component that is neither a separator nor a JMenuItem cannot be edited, so the dialog
	    // is disposed before it is ever shown.
	    dispose();
	    return;
        }

	// Shared by both branches. The separator box ends up enabled only for non-menus: a plain
	// JMenuItem can become a separator, but a JMenu cannot.
	subMenuBox.setSelected(component instanceof JMenu);
        separatorBox.setEnabled(!(component instanceof JMenu));

        disabledBox.setSelected(!component.isEnabled());
	opaqueBox.setSelected(((JComponent)component).isOpaque());

	foregroundWidget.setColor(component.getForeground());
	backgroundWidget.setColor(component.getBackground());

	// Fields are blanked for a component with the marker name, so it starts with empty name and
	// text.
	if ((component.getName() != null) &&
	    component.getName().equals(decodeString("")))
	{
	    nameField.setText("");
	    textField.setText("");
	}
		
	// Width is the text field's preferred width plus 22 pixels; height is fixed at 20 * 13 = 260
	// pixels.
	setSize(textField.getPreferredSize().width + 22, 20 * 13);
	show();
    }

    private final int indexOfComponent(Component component)
    {
        // Finds the position by identity, not equals. If the component is absent the method
        // returns 0, so callers would act on the first slot.
        Component[] all = component.getParent().getComponents();
        for (int i = 0; i < all.length; ++i)
	{
            if ( component == all[i] )
	    {
                return i;
            }
        }
        return( 0 );
    }

    public void keyPressed(KeyEvent evt)
    {
    }

    public void keyReleased(KeyEvent evt)
    {
	final Object source = evt.getSource();

	// A marker-named target is swapped for a fresh item before the keystroke is applied. The field
	// that was not typed into is reset.
	if ((target.getName() != null) &&
	    target.getName().equals(decodeString("")))
	{
	    int index = indexOfComponent(target);
	    Container parent = target.getParent();
	    JMenuBarCustomEditor.setActiveComponent(null);
	    target = new JMenuItem();
            target.setName(decodeString(""));
	    ((JMenuItem)target).setText(decodeString(""));

            if (source == nameField)
	    {
                textField.setText(decodeString(""));
            }
	    else
	    if (source == textField)
	    {
                nameField.setText(decodeString(""));
            }

	    parent.setVisible(false);
	    JMenuBarCustomEditor.insertComponent(parent, target, index);
	    parent.invalidate();
	    parent.validate();
	    parent.setVisible(true);
	    JMenuBarCustomEditor.setActiveComponent(target);
	    parent.repaint();
        }

        if (source == nameField)
	{
            // The name is written on every key release, so it always mirrors the field's contents.
            target.setName(nameField.getText());
        }
	else
        if ((source == textField) && (target instanceof JMenuItem))
	{
	    Component parent = target.getParent();
	    // The parent is hidden and revalidated around the text change so it can resize to fit the
	    // new text.
	    parent.setVisible(false);
	    ((JMenuItem)target).setText(textField.getText());
	    parent.invalidate();
	    parent.validate();
	    parent.setVisible(true);
	}

        target.repaint();
    }

    public void keyTyped(KeyEvent evt)
    {
    }

    /**
     * An AWT Button, placed directly in the content pane apart from the Swing control panel.
     */
    private Button okButton = new Button(decodeString(""));
    private ColorWidget backgroundWidget;
    private ColorWidget foregroundWidget;
    private BuilderColorTool colorTool;
    /**
     * The component being edited. It is reassigned each time a replacement is built, so it always
     * refers to the component now in the menu.
     */
    private Component target;
    private JPanel panel = new JPanel();
    private JTextField nameField = new JTextField(20);
    private JTextField textField = new JTextField(20);
    private JCheckBox subMenuBox = new JCheckBox(decodeString(""));
    private JCheckBox disabledBox = new JCheckBox(decodeString(""));
    private JCheckBox separatorBox = new JCheckBox(decodeString(""));
    private JCheckBox checkBoxMenuItemBox = new JCheckBox(decodeString(""));
    private JCheckBox opaqueBox = new JCheckBox(decodeString(""));

    // XORs each character with a repeating cycle of five mask values
    private static String decodeString(String string)
    {
	char[] chars = string.toCharArray();
	final int length = chars.length;
	// 73 is 'I', the same mask the default branch restores, so the cycle runs 'I', '7', 'X', 'j',
	// '6' and then repeats.
	char mask = 73;
	int digit = 0;

	for(int i = 0;;)
	{
	    chars[i] ^= mask;

	    if (++i == length)
	    {
		return new String(chars);
	    }

	    switch(++digit)
	    {
	    case 1: mask = '7';
		    break;
	    case 2: mask = 'X';
		    break;
	    case 3: mask = 'j';
		    break;
	    case 4: mask = '6';
		    break;
	    default: digit = 0;
		    mask = 'I';
	    }
	}
    }
}
