/*
 * Holds a name, a description and an icon for one list entry. Its display text is the name passed
 * through ErrorReporter.shortName, with a fixed fallback when the name is null.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.Icon;

class ListItem {
    String name;
    String description;
    Icon icon;

    ListItem(String name, String description, Icon icon) {
        this.name = name;
        this.icon = icon;
        this.description = description;
    }

    /**
     * Swing's default list renderers use toString as the cell text, so this decides what each
     * entry shows.
     */
    public String toString() {
        if (name == null) return decode("");
        return ErrorReporter.shortName(name);
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 2 uses key 54, and index 7 gives 7 % 5 = 2, so it uses 54 again.
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
