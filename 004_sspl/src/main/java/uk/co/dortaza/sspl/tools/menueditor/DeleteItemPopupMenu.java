/*
 * Provides a one-entry popup menu that deletes the menu component currently selected in
 * JMenuBarCustomEditor. Choosing the entry disarms that component, removes it from its parent
 * container, clears the editor's selection and lays the parent out again. The selection is read
 * through static JMenuBarCustomEditor methods, not through the stored editor reference.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-------------------------------------------------
class DeleteItemPopupMenu
    extends JPopupMenu
    implements ActionListener
{
    //-------------------------------------------------
    public void actionPerformed(ActionEvent evt)
    {
	// The selected component is disarmed before it is detached, while it still has a parent.
	JMenuBarCustomEditor.disarmMenu(JMenuBarCustomEditor.getSelectedComponent());

	// The parent must be fetched before removal, since the component has no parent afterwards.
	Container parent = JMenuBarCustomEditor.getSelectedComponent().getParent();
	// The parent is hidden during removal and re-layout, then shown again once it has been
	// validated.
	parent.setVisible(false);
	parent.remove(JMenuBarCustomEditor.getSelectedComponent());
	// Selection is cleared so the editor no longer points at the detached component.
	JMenuBarCustomEditor.setSelectedComponent(null);
	parent.invalidate();
	parent.validate();
	parent.setVisible(true);
    }

    //-------------------------------------------------
    DeleteItemPopupMenu(JMenuBarCustomEditor e)
    {
	editor = e;
	deleteItem = new JMenuItem(decodeString(""));
	// A heavyweight popup is requested.
	setLightWeightPopupEnabled(false);
	deleteItem.addActionListener(this);
	add(deleteItem);
    }

    private JMenuItem deleteItem;
    private JMenuBarCustomEditor editor;

    // XORs each character with a repeating cycle of five mask values
    private static String decodeString(String string)
    {
	char[] chars = string.toCharArray();
	final int length = chars.length;
	char mask = ',';
	int digit = 0;

	for(int i = 0;;)
	{
	    chars[i] ^= mask;

	    if (++i == length)
	    {
		return new String(chars);
	    }

	    // The mask steps through ',', 'M', '\002', '\f' and '9'; when digit reaches 5 the default
	    // branch resets it, so the sixth character uses ',' again.
	    switch(++digit)
	    {
	    case 1: mask = 'M';
		    break;
	    case 2: mask = '\002';
		    break;
	    case 3: mask = '\f';
		    break;
	    case 4: mask = '9';
		    break;
	    default: digit = 0;
		    mask = ',';
	    }
	}
    }
}
