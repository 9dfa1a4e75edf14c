/*
 * Groups values under keys and gives each distinct key one check box. Three vectors stay aligned
 * by index: the keys, their check boxes and each key's list of values. addEntry either appends to
 * an existing key's list or adds a new key, box and one-element list together. clear empties all
 * three at once, which keeps the alignment.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

class CheckBoxGroup {
	private final PropertyEditorPanel owner;
	private Vector items;
	private Vector checkBoxes;
	private Vector valueLists;
	private ActionListener listener;

	CheckBoxGroup(PropertyEditorPanel owner, ActionListener listener) {
		this.owner = owner;
		items = new Vector();
		checkBoxes = new Vector();
		valueLists = new Vector();
		this.listener = listener;
	}

	void addEntry(Object key, Object value) {
    	boolean inverted = BuilderFrame.inverted;

    	for( int i = 0;
    		 i < items.size();
     		 i++ ) {
    
	    	// Keys match by identity (==), not equals. Adding key k with 1 and then the same k
	    	// with 2 gives one box with [1, 2], but an equal yet distinct key gets a second box.
	    	if( items.elementAt(i) == key ) {
		    	((Vector)valueLists.elementAt(i)).addElement(value);
		    	return;
	    	}
		}
	   
		items.addElement(key);
		JCheckBox checkBox = new JCheckBox(key.toString());
    	checkBox.setBackground(Constants.buttonColor);
    	checkBox.setOpaque(true);
		checkBox.setActionCommand(
				decrypt(
					""));
		// Every box shares the group's one listener.
		checkBox.addActionListener(listener);
		checkBoxes.addElement(checkBox);

		Vector temp = new Vector();
		temp.addElement(value);
		valueLists.addElement(temp);
		
		if( inverted == true ) {};
	}
	
	void clear() {
		items.removeAllElements();
		checkBoxes.removeAllElements();
		valueLists.removeAllElements();
	}
	
	Vector getItems() {
		return items;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller change the group; an unknown
	 * key gives null.
	 */
	Vector getValues(Object key) {
		boolean inverted = BuilderFrame.inverted;
		
    	for( int i = 0;
    		 i < items.size();
    		 i++ ) {

	    	if( items.elementAt(i) == key ) {
		    	return (Vector)valueLists.elementAt(i);
	    	}

		}
		
		if( inverted == true ) {};
		
		return null;
	}
	
	Vector getCheckBoxes() {
		return checkBoxes;
	}
	

	// XORs each character with a repeating five-character key.
	private static String decrypt(String ciphered) {
		char[] cryptedtxt = ciphered.toCharArray();
		int len = cryptedtxt.length;
		char xorconst[] = {'\u0033','\u003B','\u0031','\u0010','\u004B'};
		int a = 0;
		int b = 0;
		while (len > a) {
			if (b >= xorconst.length) {
				b = 0;
			}
			// b cycles 0 to 4 while a walks the text, so character 7 uses key entry 2; applying
			// the same XOR twice restores the input.
			cryptedtxt[a] = (char)((short)cryptedtxt[a] ^ (short)xorconst[b]);
			a++;
			b++;
		}
		return new String(cryptedtxt);
	}
}
