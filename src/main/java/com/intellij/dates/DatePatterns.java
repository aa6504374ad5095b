/*
 * Formats a date with a pattern decrypted when the class loads, then reads the resulting text back
 * as an int. The static initializer first sets mode to 0, then builds a DES key from the mixed key
 * constant, decrypts a fixed byte string with a zero IV and stores the decoded, interned text as
 * pattern. formatDate uses that pattern with a US-locale SimpleDateFormat. checkLevel reports 50
 * while mode is 0 and 0 otherwise, so the level starts at 50 until setMode changes it.
 */
package com.intellij.dates;

import app.common.ControlException;
import app.table.HashChain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DatePatterns {

  private static final long key = HashChain.combine(-4976203522733413988L, 8882471599824366631L, null).nextValue(186101453572997L);

  public static int formatDate(Date date, long serial, byte verification) {

    // The derived value is never used.
    long calculatedKey = ((serial << 8 | (long) verification << 56 >>> 56) ^ key);

    // A new formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
    // none is shared.
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);

    // Integer.valueOf parses the text as a signed decimal, so leading zeros vanish (007 gives 7).
    // Text that is not digits, or a value beyond int range, throws NumberFormatException.
    return Integer.valueOf(dateFormat.format(date));
  }

  private static int mode;

  public static void setMode(int mode) {
    DatePatterns.mode = mode;
  }

  public static int getMode() {
    return mode;
  }

  public static int checkLevel() {
    int value = getMode();
    try {
      // Any nonzero mode, negative included, yields 0.
      return value == 0 ? 50 : 0;
    } catch (ControlException e) {
      throw unwrap(e);
    }
  }

  private final static String pattern;

  static {
    setMode(0);
    try {

      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
      byte[] keyAsBytes = new byte[8];
      // The bytes go high byte first: each shift left drops the bytes above, and >>> 56 keeps the
      // top one.
      long longKey = key ^ 0x1a4b40f4879eL;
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

      pattern = decodeString(c.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable t) {
      // A failure here leaves the class uninitialized, so later uses of it fail too.
      throw rethrow(t);
    }
  }

  /**
   * Returns its argument unchanged, so the catch above rethrows the same exception object.
   */
  private static ControlException unwrap(ControlException e) {
    return e;
  }

  /**
   * The unchecked cast lets any Throwable, checked ones included, leave the static block
   * undeclared.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  // Decodes UTF-8 style byte sequences into chars.
  private static String decodeString(byte[] b) {
    // One char per byte at most, so the buffer never overflows.
    final char[] buffer = new char[b.length];

    int c;

    int idx = 0, len = b.length;

    for (int i = 0; i < len; i++) {
      final int cc = b[i] & 0xFF;
      // Values under 192 pass through as one char each, continuation bytes included.
      if (cc < 192) {
        buffer[idx++] = (char) cc;
      }
      else if (cc < 224) {
        // Two-byte form: the low 5 bits of the lead byte are joined with the low 6 bits of the
        // next byte.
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
