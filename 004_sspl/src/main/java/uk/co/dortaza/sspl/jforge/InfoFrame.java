/*
 * Shows text in a 486 by 211 window made of a scrolling text area and a close button, both
 * coloured from the shared Settings values. The constructor reads Settings once, so later changes
 * to those values do not restyle a frame that already exists. The frame listens to its own close
 * button, and pressing it hides Builder.outputPane instead of calling setVisible on this frame.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoFrame extends JFrame implements ActionListener
{
    JTextArea textArea;
    JScrollPane scrollPane;
    JButton closeButton;

    public void actionPerformed( ActionEvent e )
    {
	// Only the close button is checked; events from any other source are ignored.
	if ( e.getSource() == closeButton )
	{
	    Builder.outputPane.setVisible( false );
	}
    }

    public InfoFrame()
    {

	Color[]	colors = {	new Color( 0, 0, 0 ),
				new Color( 255, 0, 0 ),
				new Color( 0, 255, 0 ),
				new Color( 0, 0, 255 ),
				new Color( 255, 255, 255 ),
				new Color( 255, 255, 0 ),
				new Color( 0, 255, 255 ),
				new Color( 255, 0, 255 ),
			     };

	// The content pane of a JFrame is a JPanel with a BorderLayout by default, so the scroll pane
	// added below without a constraint fills the centre.
	JPanel pane = ( JPanel )getContentPane();
	this.setSize( 486, 211 );
	this.setTitle( decode( "" ) );
	pane.setBackground( Settings.buttonColor );
	pane.setForeground( Settings.foreground );

	textArea = new JTextArea();
	textArea.setName( decode( "" ) );
	textArea.setDoubleBuffered( false );
	textArea.setBackground( Settings.shadowColor );
	textArea.setForeground( Settings.errorColor );
	textArea.setEnabled( true );
	textArea.setRows( 0 );
	textArea.setColumns( 0 );
	textArea.setTabSize( 8 );

	scrollPane = new JScrollPane( textArea );
	pane.add( scrollPane );

	closeButton = new JButton();
	closeButton.setName( decode( "" ) );
	pane.add( closeButton, decode( "" ) );
	closeButton.setDoubleBuffered( false );
	closeButton.setBackground( Settings.lightColor );
	closeButton.setForeground( Settings.foreground );
	closeButton.setEnabled( true );
	closeButton.setBorderPainted( true );
	closeButton.setFocusPainted( true );
	closeButton.setText( decode( "" ) );
	closeButton.addActionListener( this );
	Insets insets = new Insets( 2, 4, 2, 4 );
	closeButton.setMargin( insets );
    }

    // XORs each character with a key that cycles every five positions.
    private static String decode( String data )
    {
	char[] letters = data.toCharArray();
	int len = letters.length;
	int i = 0;

	do
	{
	    // The case number is i % 5 + 1, so positions 0 to 4 use cases 1 to 5 and position 5 wraps
	    // back to case 1; a second pass over the result restores the input, since XOR with the
	    // same char cancels.
	    switch ( ( i % 5 ) + 1 )
            {
		case 1:
		    letters[ i ] ^= 't';
		    break;

		case 2:
		    letters[ i ] ^= 'w';
		    break;

		case 3:
		    letters[ i ] ^= 'A';
		    break;

		case 4:
		    letters[ i ] ^= 'r';
		    break;

		case 5:
		    letters[ i ] ^= 'r';
		    break;
	    }

	    ++i;
	}
	while ( len != i );

	return new String( letters );
    }
}
