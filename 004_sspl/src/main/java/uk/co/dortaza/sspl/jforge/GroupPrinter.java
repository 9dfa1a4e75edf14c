/*
 * Prints a button group to standard output, placing a label from decodeText in front of the
 * group's string form. decodeText XORs each character with a mask that cycles through five values.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.ButtonGroup;

final class GroupPrinter {

    static void printGroup(ButtonGroup group) {
        System.out.println(decodeText("") + group);
    }

    // Each character is XORed with a mask that repeats every five characters
    private static String decodeText(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;

        do {
            int mask;

            // For example, the character at index 7 uses 7 % 5 = 2, so its mask is 46; running the
            // routine again restores the input because XOR undoes itself.
            switch (i % 5) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 85;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);

        return new String(chars);
    }
}
