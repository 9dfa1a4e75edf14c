/*
 * Serializable record of usage data: a creation time, a label, elapsed and start times, twenty
 * counters, first and last seen times, a launch count and a signature. The constructor fills in
 * the start time, label, signature and first-seen time only when OptionsFrame.isDefaultChoice
 * accepts the id.
 */
package uk.co.dortaza.sspl.jforge;

import java.io.Serializable;
import java.util.Date;

final class LicenseRecord implements Serializable
{
    Date created = new Date();

    String label;

    long elapsed;

    long startTime;

    /**
     * Twenty counters, all starting at zero.
     */
    int[] counters = new int[20];

    long firstSeen;

    long lastSeen;

    int launches;

    String signature;

    LicenseRecord(String id)
    {
        // If the id is rejected, label and signature stay null and the times stay zero; only
        // created and counters are set, by their initialisers.
        if (!OptionsFrame.isDefaultChoice (id))
        {
            return;
        }

        // startTime is taken from created, so both hold the same instant in milliseconds.
        startTime = created.getTime();

        label = decodeString("");

        signature = decodeString("");

        firstSeen = OptionsFrame.getServerTime();
    }

    /**
     * Each character is XORed with a key that repeats every five characters.
     */

    private static String decodeString(String s)
    {
        // Empty input is returned at once, because the do-while below would otherwise touch
        // chars[0] of an empty array.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();

        int length = chars.length;

        int n = 0;

        do
        {
            char xorKey;

            switch (n % 5)
            {
                case 0:

                    xorKey = 'b';

                    break;

                case 1:

                    xorKey = ';';

                    break;

                case 2:

                    xorKey = ')';

                    break;

                case 3:

                    xorKey = ':';

                    break;

                default:

                    xorKey = 'i';

                    break;
            }

            // XOR with the same key gives back the original character, so decoding a result again
            // returns the input.
            chars[n] = (char)(xorKey ^ chars[n]);
        }
        while (++n != length);

        return new String(chars);
    }
}
