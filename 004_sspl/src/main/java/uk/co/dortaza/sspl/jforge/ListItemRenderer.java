/*
 * Draws each list row by reconfiguring and returning this one label: a BorderEntry value shows its
 * borderClassName and icon at a 100 by 18 preferred size, and the selection state picks between
 * two pairs of Settings colours. Colours and opacity are set on every call because the same label
 * instance paints every row.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.Icon;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JList;
import com.sun.java.swing.ListCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

class ListItemRenderer extends JLabel implements ListCellRenderer
{
    public Component getListCellRendererComponent( JList list,
					     Object value,
					     int index, boolean isSelected,
					     boolean cellHasFocus )
    {
	if ( value == null )
	{
	    this.setText( decode( "" ) );
	}
	else
	{
	    // Non-null values must be BorderEntry objects; anything else makes the cast throw
	    // ClassCastException.
	    String pkg  =  ((BorderEntry)value).borderClassName;
	    Icon icon   =  ((BorderEntry)value).icon;

	    this.setPreferredSize( new Dimension( 100, 18 ) );
	    this.setText( pkg );
	    this.setIcon( icon );
	}

	setForeground( isSelected ? Settings.accentColor : Settings.foreground );
	setBackground( isSelected ? Settings.shadowColor : Settings.lightColor );
	// JLabel is not opaque by default, and without this the background colour would not be
	// painted.
	setOpaque( true );

	return this;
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
		    letters[ i ] ^= '{';
		    break;

		case 2:
		    letters[ i ] ^= 'l';
		    break;

		case 3:
		    letters[ i ] ^= 'z';
		    break;

		case 4:
		    letters[ i ] ^= '(';
		    break;

		case 5:
		    letters[ i ] ^= 'q';
		    break;
	    }

	    ++i;
	}
	while ( len != i );

	return new String( letters );
    }
}
