/*
 * Maps each id to a growing list of values and makes one checkbox per distinct id, labelled with
 * id.toString() and wired to the shared listener. Ids are matched by reference. keys, buttons and
 * values are parallel vectors that share the same index for each id.
 */
package uk.co.dortaza.sspl.jforge;

import com.sun.java.swing.JCheckBox;

import java.awt.event.ActionListener;
import java.util.Vector;

class CheckBoxGroup {

    void add(Object id, Object objValue) {

        Vector vtrValue;

        // if this id is there already add new value case

        for (int i=0; i<keys.size(); i++) {
            // Reference equality: an equal but distinct id object becomes a new entry with its own
            // checkbox.
            if (keys.elementAt(i) == id) {
                vtrValue = (Vector)values.elementAt(i);
                vtrValue.addElement(objValue);
                return;
            }
        }

        // else add new id plus value case

        keys.addElement(id);

        JCheckBox chkbox = new JCheckBox(id.toString());
        // Every checkbox gets the same action command.
        chkbox.setActionCommand( decodeString("") );
        chkbox.addActionListener(this.listener);
        buttons.addElement(chkbox);

        vtrValue = new Vector();
        vtrValue.addElement(objValue);

        values.addElement(vtrValue);
    }


    CheckBoxGroup(PropertySheetPanel pnlParent, ActionListener listener) {

        owner = pnlParent;

        this.owner = owner;
        keys = new Vector();
        buttons = new Vector();
        values = new Vector();

        this.listener = listener;
    }

    /**
     * Clears all three vectors together so they stay aligned.
     */
    void clear() {
        keys.removeAllElements();
        buttons.removeAllElements();
        values.removeAllElements();
    }

    /**
     * Returns the live vector; changing it breaks alignment with buttons and values.
     */
    Vector getKeys() {
        return keys;
    }

    /**
     * Null when the id was never added.
     */
    Vector getValues(Object id) {
        for (int i=0; i<keys.size(); i++) {
            if (keys.elementAt(i) == id)
                return (Vector)values.elementAt(i);
        }
        return null;
    }

    Vector getButtons() {
        return buttons;
    }

    // xor each character with a repeating five-value key
    private static String decodeString(String toDecode) {
        // Same XOR scheme as in BuilderUtils, with a different five-value key.
        char[] ch = toDecode.toCharArray();
        int i=0;
        int v=0;

        do {
            v=0;
            switch(i%5) {
                case 0: v = 41; break;
                case 1: v = 22; break;
                case 2: v = 104; break;
                case 3: v = 99; break;
                case 4: v = 55; break;
            }

            ch[i] = (char)(ch[i] ^ v);
            i++;
        } while (i != ch.length);

        return new String(ch);
    }

    private PropertySheetPanel owner;
    /**
     * Parallel vectors indexed alike: key i owns checkbox i and value list i.
     */
    private Vector keys;
    private Vector values;
    private Vector buttons;
    private ActionListener listener;


}
