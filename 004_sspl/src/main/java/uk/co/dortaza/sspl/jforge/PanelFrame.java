/*
 * Hosts one EditorPanel in a 500 by 300 window with a button that hides the frame. refreshPanel
 * swaps in a new EditorPanel, calling detach on the old one before removing it, then lays out and
 * repaints the content pane so the new child is shown.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JFrame;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelFrame extends JFrame implements ActionListener
{
    JButton closeButton;
    EditorPanel panel;

    public void actionPerformed( ActionEvent e )
    {
	setVisible( false );
    }

    PanelFrame()
    {
	closeButton  = new JButton( decode( "" ) );
	panel = new EditorPanel();

	setSize( 500, 300 );
	setTitle( decode( "" ) );
	getContentPane().add( panel );
	getContentPane().add( closeButton, decode( "" ) );

	closeButton.addActionListener( this );
    }

    void refreshPanel()
    {
	Container pane = this.getContentPane();
	panel.detach();
	pane.remove( panel );
	panel = new EditorPanel();
	pane.add( panel );

	// Adding to a container that is already shown does not lay it out again, so it is invalidated
	// and validated before the repaint.
	pane.invalidate();
	pane.validate();
	pane.repaint();
    }

    // XORs each character with a key that cycles every five positions.
    private static String decode( String data )
    {
	char[] letters = data.toCharArray();
	int len = letters.length;
	int i = 0;

	do
	{
	    switch ( ( i % 5 ) + 1 )
            {
		case 1:
		    letters[ i ] ^= 'k';
		    break;

		case 2:
		    letters[ i ] ^= 'T';
		    break;

		case 3:
		    letters[ i ] ^= '2';
		    break;

		case 4:
		    letters[ i ] ^= 0x4;
		    break;

		case 5:
		    letters[ i ] ^= '\"';
		    break;
	    }

	    ++i;
	}
	while ( len != i );

	return new String( letters );
    }
}
