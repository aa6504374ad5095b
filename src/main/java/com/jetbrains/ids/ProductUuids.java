/*
 * Fills fourteen UUID fields once, when the class is loaded, by decrypting length-prefixed
 * ciphertext chunks and parsing each plaintext with UUID.fromString. A 64-bit value from HashChain
 * becomes an eight-byte DES key used in CBC mode with a zero IV. Each decrypted chunk goes through
 * decodeUtf8, is interned and stored at the next array index, so chunk order decides which field
 * it fills. Any throwable raised here is rethrown unchanged, so class initialization fails.
 */
package com.jetbrains.ids;

import app.table.HashChain;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ProductUuids {
  public static UUID uuid0;
  
  public static UUID uuid1;
  
  public static UUID uuid2;
  
  public static UUID uuid3;
  
  public static UUID uuid4;
  
  public static UUID uuid5;
  
  public static UUID uuid6;
  
  public static UUID uuid7;
  
  public static UUID uuid8;
  
  public static UUID uuid9;
  
  public static UUID uuid10;
  
  public static UUID uuid11;
  
  public static UUID uuid12;
  
  public static UUID uuid13;
  private static String key;
  
  public static void setKey(String value) { key = value; }
  public static String getKey() { return key; }
  
  // Derives a DES key from the key bank and decrypts the UUID strings with it.
  static  {
    try {
      long keySeed = 0x5fd0fc8e4d81L ^ HashChain.combine(2676199511582115317L, 7021254519777930645L, null).nextValue(116674791347173L);
      // A null key is replaced with an empty string before decryption starts.
      if (getKey() == null)
        setKey(""); 
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // Splits keySeed big-endian: byte i is bits 63-8i down to 56-8i, so 0x0102030405060708 would
      // give bytes 01 through 08.
      keyBytes[0] = (byte)(int)( keySeed >>> 56L);
      for (byte i = 1; i < 8; i++)
        keyBytes[i] = (byte)(int)( keySeed << i * 8 >>> 56L); 
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, secretKeyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[14];
      int count = 0;
      // Each chunk is prefixed by its length; the first length is fixed.
      String encrypted = ""; int length = encrypted.length(); char c = '('; for (int pos = -1; ; c = encrypted.charAt(pos)) {
        // ISO-8859-1 maps each char from 0 to 255 to one byte, so the ciphertext bytes come back
        // unchanged.
        arrayStore(decoded, count++, decodeUtf8(cipher.doFinal(encrypted.substring(++pos, pos + c).getBytes("ISO-8859-1"))).intern());
        if ((pos += c) >= length)
          break;
      }
      // Continues filling decoded from where the first string stopped.
      String encrypted2 = ""; int length2 = encrypted2.length(); char c1 = '('; for (int pos2 = -1; ; c1 = encrypted2.charAt(pos2)) {
        arrayStore(decoded, count++, decodeUtf8(cipher.doFinal(encrypted2.substring(++pos2, pos2 + c1).getBytes("ISO-8859-1"))).intern());
        if ((pos2 += c1) >= length2)
          break;
      }
      String[] decodedStrings = decoded;
      uuid9 = UUID.fromString(decodedStrings[9]);
      uuid5 = UUID.fromString(decodedStrings[5]);
      uuid10 = UUID.fromString(decodedStrings[10]);
      uuid1 = UUID.fromString(decodedStrings[1]);
      uuid7 = UUID.fromString(decodedStrings[7]);
      uuid3 = UUID.fromString(decodedStrings[3]);
      uuid12 = UUID.fromString(decodedStrings[12]);
      uuid6 = UUID.fromString(decodedStrings[6]);
      uuid2 = UUID.fromString(decodedStrings[2]);
      uuid8 = UUID.fromString(decodedStrings[8]);
      uuid11 = UUID.fromString(decodedStrings[11]);
      uuid13 = UUID.fromString(decodedStrings[13]);
      uuid0 = UUID.fromString(decodedStrings[0]);
      uuid4 = UUID.fromString(decodedStrings[4]);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    } 
  }
  
  private static void arrayStore(String[] target, int index, String value) {
    target[index] = value;
  }
  
  // Decodes one-, two- and three-byte UTF-8 style sequences; a three-byte lead too close to the end is skipped.
  private static String decodeUtf8(byte[] bytes) {
    int pos = 0;
    // Each char uses at least one byte, so the byte count bounds the output.
    char[] chars = new char[bytes.length]; int count = 0;
    for (int length = bytes.length; pos < length;) {
      int j;
      if ((j = 255 & bytes[pos++]) < 192) {
        chars[count++] = (char)j;
      } else if (j < 224) {
        // Two-byte form: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
        char c = (char)((char)(j & 0x1F) << '\006');
        j = bytes[pos++];
        c = (char)(c | (char)(j & 0x3F));
        chars[count++] = c;
      } else if (pos < length - 1) {
        char c = (char)((char)(j & 0xF) << '\f');
        j = bytes[pos++];
        c = (char)(c | (char)(j & 0x3F) << '\006');
        j = bytes[pos++];
        c = (char)(c | (char)(j & 0x3F));
        chars[count++] = c;
      } 
    } 
    return new String(chars, 0, count);
  }
  
  /**
   * Generics erasure makes the cast unchecked, so checked throwables pass through, and the return
   * type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }
}
