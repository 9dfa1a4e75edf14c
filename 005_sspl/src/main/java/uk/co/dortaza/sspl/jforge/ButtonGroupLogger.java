/*
 * Prints a button group to standard output, after a label the class unmasks with its own
 * five-value XOR routine.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.ButtonGroup;

final class ButtonGroupLogger {
    static final void printGroup(ButtonGroup buttonGroup) {
        System.out.println(decodeString("") + buttonGroup);
    }

    // Reverses the XOR masking applied to string literals.
    private static final String decodeString(final String encoded) {
        char[] s1 = encoded.toCharArray();
        int s = 0;
        do {
            // The mask is chosen by position modulo 5, so positions 0, 5 and 10 share one value,
            // and XOR makes the routine its own inverse on non-empty input.
            switch (s % 5) {
                case 0:
                    s1[s] ^= 33;
                    break;
                case 1:
                    s1[s] ^= 123;
                    break;
                case 2:
                    s1[s] ^= 24;
                    break;
                case 3:
                    s1[s] ^= 38;
                    break;
                default:
                    s1[s] ^= 28;
            }
        } while (++s < s1.length);
        return new String(s1);
    }
}
