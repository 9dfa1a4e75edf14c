/*
 * Tracks names already in use in a static hashtable and builds new names that avoid them. Also
 * holds a few one-line helpers that forward to Builder, OptionsFrame and Session. initialize must
 * run before any other name method, because the table starts out null.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Hashtable;

final class NameRegistry {
    /**
     * Only the keys matter; every value is the same placeholder.
     */
    private static Hashtable names;

    private static int counter;

    static void register(String name) {
        names.put(name, "");
    }

    /**
     * Appends a counter and lowercases the result. For example, with "Button" and "button0" taken,
     * it returns "button1". The check only finds clashes if registered names are lowercase too.
     */
    static String generateUniqueName(String baseName) {
        int n = 0;
        if (baseName == null || baseName.equals("")) {
            baseName = NameRegistry.decodeString("");
        }
        String candidate = new StringBuffer(String.valueOf(baseName))
                .append(n).toString().toLowerCase();
        while (names.containsKey(candidate)) {
            candidate = new StringBuffer(String.valueOf(baseName))
                    .append(n).toString().toLowerCase();
            ++n;
        }
        return candidate;
    }

    /**
     * Keeps the original case and tries the base name itself before base0, base1 and so on. For
     * example, "label" taken and "label0" free gives "label0".
     */
    static String makeUniqueName(String baseName) {
        if (baseName == null || baseName.equals("")) {
            baseName = NameRegistry.decodeString("");
        }
        String candidate = new String(baseName);
        int n = 0;
        while (names.containsKey(candidate)) {
            candidate = new StringBuffer(String.valueOf(baseName))
                    .append(n).toString();
            ++n;
        }
        return candidate;
    }

    static boolean contains(String name) {
        return names.containsKey(name);
    }

    static void unregister(String name) {
        names.remove(name);
    }

    static void initialize() {
        names = new Hashtable();
        counter = 0;
    }

    /**
     * Splits the number into a quotient and remainder by 10000 for OptionsFrame.adjustTime; for
     * example, 123456 becomes 12 and 3456.
     */
    static long decodePacked(long l) {
        long l2 = l / 10000;
        return OptionsFrame.adjustTime(l2,
                l - 10000L * l2);
    }

    static void restoreCurrent(String[][] arrstring) {
        // Afterwards both fields refer to the same array, and the argument is ignored.
        Builder.menuStrings = Builder.toolStrings;
    }

    static void resetBuilder(String[] arrstring) {
        // Defaults are restored before Session.deriveKey runs.
        Builder.restoreDefaults();
        Session.deriveKey();
    }

    // XOR-decodes with a repeating five-value key
    private static String decodeString(String string) {
        // Uses the same five-step rotation as the LayoutCustomizers helper, but with this class's
        // own key sequence.
        char[] arrc = string.toCharArray();
        int n = arrc.length;
        int n2 = 0;
        while (true) {
            int n3 = 0;
            int n4 = 43;
            block8: while (true) {
                arrc[n2] = (char) (n4 ^ arrc[n2]);
                while (true) {
                    ++n3;
                    if (n == ++n2) {
                        return new String(arrc);
                    }
                    switch (n3) {
                    case 1:
                        n4 = 43;
                        continue block8;
                    case 2:
                        n4 = '/';
                        continue block8;
                    case 3:
                        n4 = 59;
                        continue block8;
                    case 4:
                        n4 = 'm';
                        continue block8;
                    case 5:
                    }
                    break;
                }
                break;
            }
        }
    }
}
