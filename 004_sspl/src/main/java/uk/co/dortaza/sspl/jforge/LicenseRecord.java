/*
 * Holds timestamps, a counter, flags, two strings and a 20-slot int table as one serializable
 * object. The constructor always allocates the table. It fills in the start time, the strings and
 * checkedAt only when SettingsDialog.isPlaceholder accepts the argument.
 */
package uk.co.dortaza.sspl.jforge;

import java.io.Serializable;
import java.util.Date;

// Serializable record of timestamps, two decoded strings and a table of ints.

final class LicenseRecord implements Serializable
{
  String serial;
  String holder;
  long startedAt;
  long checkedAt;
  long expiresAt;
  long  counter;
  int[] checksums;
  int flags;
  /**
   * Set when the object is created, before the constructor body runs, so startedAt below copies
   * this creation time.
   */
  Date created = new Date();

  LicenseRecord(String s)
  {
    checksums = new int[20];
    if (!SettingsDialog.isPlaceholder(s)) return;
    startedAt = created.getTime();
    holder = decode("");
    serial = decode("");
    checkedAt = SettingsDialog.nextTick();
  }

  // Undoes the XOR scrambling of string constants, cycling through five keys.
  private static String decode(String code)
  {
    char[] unscrambled = code.toCharArray();
    int length = unscrambled.length;
    int offset = 0;
    int escape = 0;
    do
    {
      int tickets = 31;
      switch (escape++)
      {
      case 0: tickets = 31; break;
      case 1: tickets = 118; break;
      case 2: tickets = 32; break;
      case 3: tickets = 106; break;
      case 4: escape = 0; tickets = 96; break;
      }
      unscrambled[offset] = (char)(unscrambled[offset] ^ tickets);
    }
    while (length != ++offset);
    return new String(unscrambled);
  }
}
