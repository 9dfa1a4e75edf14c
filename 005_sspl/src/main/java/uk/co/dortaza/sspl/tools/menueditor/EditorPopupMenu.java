/*
 * Gives the menu editor a one-item popup that removes the currently selected component from its
 * parent and clears the selection, both read and written through static JMenuBarCustomEditor
 * methods at click time.
 */
package uk.co.dortaza.sspl.tools.menueditor;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class EditorPopupMenu extends JPopupMenu implements ActionListener
{
	private final JMenuBarCustomEditor editor;
	private JMenuItem deleteItem;

	EditorPopupMenu( final JMenuBarCustomEditor editor )
	{
		super();
		this.editor = editor;
		this.deleteItem = new JMenuItem( decodeText( "" ) );
		// Uses a heavyweight window for the popup so it can show above heavyweight components.
		this.setLightWeightPopupEnabled( false );
		deleteItem.addActionListener( this );
		this.add( deleteItem );
	}

	public void actionPerformed( final ActionEvent p_e )
	{
		JMenuBarCustomEditor.disarmMenu( JMenuBarCustomEditor.getSelectedComponent() );
		// The parent is taken before removal, because a removed component no longer has one.
		final Container parent = JMenuBarCustomEditor.getSelectedComponent().getParent();
		parent.setVisible( false );
		parent.remove( JMenuBarCustomEditor.getSelectedComponent() );
		JMenuBarCustomEditor.setSelectedComponent( null );
		parent.invalidate();
		parent.validate();
		parent.setVisible( true );
	}

	// XORs each character with a repeating five-value key
	private static String decodeText( String s )
	{
		char[] chars = s.toCharArray();
		for ( int i = 0, j = 0; i < chars.length; i++ )
		{
			// j cycles from 0 to 4 and resets in case 4, so the sixth character reuses the first
			// key value.
			switch ( j++ )
			{
				case 0:
					chars[ i ] ^= 83;
					break;

				case 1:
					chars[ i ] ^= 81;
					break;

				case 2:
					chars[ i ] ^= 6;
					break;

				case 3:
					chars[ i ] ^= 30;
					break;

				case 4:
					chars[ i ] ^= 41;
					j = 0;
			}
		}

		return new String( chars );
	}

}
