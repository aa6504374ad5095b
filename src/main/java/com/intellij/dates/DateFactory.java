/*
 * Builds java.util.Date values from year, month and day in a time zone whose ID is decrypted once,
 * when the class loads. The static initializer turns the mixed key constant into an 8-byte DES
 * key, decrypts a fixed byte string in CBC mode with a zero IV, decodes the bytes into text and
 * stores it as zone. buildDate then makes a US-locale calendar in that zone and hands it to
 * toDate. The tag field is a separate static value with a plain setter and getter.
 */
package com.intellij.dates;

import app.table.HashChain;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFactory {

  /**
   * Static initializers run in textual order, so this runs before the static block below, which
   * needs it.
   */
  private static final long key = HashChain.combine(-7923491657012823305L, -8154911146860515409L, null).nextValue(22014994953119L);

  public static Date buildDate(char seedHigh, int year, short seedMiddle, int month, int day, int seedLow) {

    // The derived value is never used.
    long calculatedKey = ((((long) seedHigh << 48) | ((long) seedMiddle << 48) >>> 16 | ((long) seedLow << 32) >>> 32) ^ key);

    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone), Locale.US);

    return toDate(year, month, day, calendar);
  }

  /**
   * Clearing first resets every field, including time of day and milliseconds, so the result
   * depends only on year, month and day. Month is zero-based as in Calendar, and a lenient
   * calendar rolls overflow forward, so month 12 becomes January of the next year.
   */
  public static Date toDate(int year, int month, int day, Calendar calendar) {
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  private static String tag;

  public static void setTag(String tag) {
    DateFactory.tag = tag;
  }

  public static String getTag() {
    return tag;
  }

  private final static String zone;

  static {
    setTag("");
    try {

      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
      byte[] keyAsBytes = new byte[8];
      // The key bytes are taken high byte first. Shifting left drops the higher bytes and >>> 56
      // keeps one, so 0x0102030405060708 yields 01, 02 and so on up to 08.
      long longKey = key ^ 0x4e59470b5ac7L;
      keyAsBytes[0] = (byte) (longKey >>> 56);
      keyAsBytes[1] = (byte) (longKey << 8 >>> 56);
      keyAsBytes[2] = (byte) (longKey << 16 >>> 56);
      keyAsBytes[3] = (byte) (longKey << 24 >>> 56);
      keyAsBytes[4] = (byte) (longKey << 32 >>> 56);
      keyAsBytes[5] = (byte) (longKey << 40 >>> 56);
      keyAsBytes[6] = (byte) (longKey << 48 >>> 56);
      keyAsBytes[7] = (byte) (longKey << 56 >>> 56);
      SecretKey k = keyFactory.generateSecret(new DESKeySpec(keyAsBytes));

      c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(new byte[8]));

      // intern() makes zone share the canonical String instance for its text.
      zone = decodeString(c.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable t) {
      // Any failure, checked or not, leaves the class uninitialized.
      throw rethrow(t);
    }
  }

  /**
   * Casting to the inferred type lets a checked Throwable be thrown without being declared. The
   * return type only lets callers write throw, and nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  // Decodes UTF-8 style byte sequences into chars.
  private static String decodeString(byte[] b) {
    // Each char uses at least one byte, so b.length chars is always enough room.
    final char[] buffer = new char[b.length];

    int c;

    int idx = 0, len = b.length;

    for (int i = 0; i < len; i++) {
      final int cc = b[i] & 0xFF;
      // Bytes below 192, including stray continuation bytes 128 to 191, are copied as single
      // chars.
      if (cc < 192) {
        buffer[idx++] = (char) cc;
      }
      else if (cc < 224) {
        // Two-byte form: 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9.
        buffer[idx++] = (char)(((cc & 0x1F) << 6) | (b[++i] & 0x3F));
      }
      else if (i < len - 2) {
        c = ((cc & 0xF) << 12) | ((b[++i] & 0x3F) << 6);
        buffer[idx++] = (char)(c | (b[++i] & 0x3F));
      }
    }
    return new String(buffer, 0, idx);
  }
}
