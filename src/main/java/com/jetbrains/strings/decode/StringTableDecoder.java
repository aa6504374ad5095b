/*
 * Decrypts a small table of strings with DES/CBC when the class loads, fetches a BigInteger
 * reflectively, and runs an asymmetric engine over a shared TableSource. setup must run before
 * decrypt: it fills context and random, and decrypt reads both. decrypt turns the input bytes into
 * a BigInteger and passes it through arithmetic.process. When the context is an RsaKeyPair with an
 * exponent, it instead takes a randomized reflective path and checks the result. decodeString
 * lazily decrypts table entries for error messages, with cached results and per-thread cipher
 * objects. The static strings array is shared by every instance and gates most branches.
 */
package com.jetbrains.strings.decode;

import app.table.HashChain;
import runtime.reflect.Invoker;

import com.intellij.ide.b.z;
import com.jetbrains.platform.core.security.crypto.cipher.AsymmetricEngine;
import com.jetbrains.platform.core.security.crypto.cipher.InputSource;
import com.jetbrains.platform.core.security.crypto.cipher.SecureRandoms;
import com.jetbrains.platform.core.security.crypto.cipher.params.RsaKeyPair;
import com.jetbrains.platform.core.security.crypto.cipher.params.SessionContext;
import com.jetbrains.platform.core.security.crypto.cipher.params.ValueCodec;
import com.jetbrains.platform.core.security.crypto.math.ModularArithmetic;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringTableDecoder
  implements AsymmetricEngine
{
  private static final String[] decodedStrings;
  static {
    try {
      // The seed feeds both the DES key below and Invoker.method, so one value ties the table and
      // the reflective lookup together.
      long l1 = HashChain.combine(-2184845798578369512L, 7873605312028226608L, null).nextValue(213043113703619L) ^ 0x2257BEC282D8L;

      // Publishing a non-null five-slot array right away makes getStrings non-null from class
      // load, which the null checks in setup and decrypt depend on.
      String[] arrayOfString1 = new String[5];
      threadCiphers = new HashMap(13);

      setStrings(arrayOfString1);

      Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory localSecretKeyFactory1 = SecretKeyFactory.getInstance("DES");
      // The DES key is the eight bytes of the derived seed, most significant first
      byte[] arrayOfByte1 = new byte[8];
      arrayOfByte1[0] = ((byte)(int)(l1 >>> 56));
      for (int i = 1; i < 8; i++) {
        arrayOfByte1[i] = ((byte)(int)(l1 << i * 8 >>> 56));
      }

      // Mode 2 is Cipher.DECRYPT_MODE; the IV is all zero bytes, matching the one decodeString
      // builds per thread.
      localCipher.init(2, localSecretKeyFactory1
        .generateSecret(new DESKeySpec(arrayOfByte1)), new IvParameterSpec(new byte[8]));

      // Each chunk's length is stored in the character that follows it
      String[] arrayOfString = new String[2];
      int i1 = 0;
      String str1 = "";
      int k = "".length();
      char m = 'P';
      int i2 = -1;
      while (true) {
        i2++;
        String str2 = str1.substring(i2, i2 + m);
        // Each decrypted chunk is turned back into chars and interned; i1 fills the two-slot
        // result in order, so the data must hold exactly as many chunks as slots.
        arrayOfString[(i1++)] = bytesToString(localCipher.doFinal(str2.getBytes("ISO-8859-1"))).intern();
        if ((i2 += m) >= k) break;
        m = str1.charAt(i2);
      }

      decodedStrings = arrayOfString;
      decodedCache = new String[2];

      // Reflective call with a null receiver, so the resolved method must be static; an
      // InvocationTargetException is unwrapped so the real cause propagates.
      Object[] arrayOfObject = Invoker.packLong(1L);
      Method localMethod = Invoker.method(5431470080568262340L, l1);
      BigInteger localBigInteger;
      try {
        localBigInteger = (BigInteger)localMethod.invoke(null, arrayOfObject);
      }
      catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      }
      modulus = localBigInteger;
    }
    catch (Throwable thrown) {
      // Any failure escapes the initializer; the JVM wraps a non-Error in
      // ExceptionInInitializerError and the class cannot be used afterwards.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Identity pass-through; setup rethrows the caught exception unchanged.
   */
  private static IllegalStateException _destruct(IllegalStateException paramIllegalStateException)
  {
    return paramIllegalStateException;
  }
  

  /**
   * Reads modified-UTF-8-style bytes: below 0xC0 a single char, 0xC0–0xDF a two-byte form, and
   * 0xE0 and up a three-byte form. For example C3 A9 gives (3<<6)|0x29 = 0xE9, and E2 82 AC gives
   * 0x20AC. The char array is sized to the byte count, and only the first i chars are kept.
   */
  private static String bytesToString(byte[] paramArrayOfByte)
  {
    char[] arrayOfChar = new char[paramArrayOfByte.length];
    int i = 0;
    for (int j = 0; j < arrayOfChar.length; j++) {
      int k;
      if ((k = 0xFF & paramArrayOfByte[j]) < 192) {
        arrayOfChar[(i++)] = ((char)k);
      }
      else if (k < 224) {
        arrayOfChar[(i++)] = ((char)(((char)(k & 0x1F) << '\006') | (char)(paramArrayOfByte[(++j)] & 0x3F)));
      }
      else if (j < arrayOfChar.length - 2) {
        arrayOfChar[(i++)] = ((char)(((char)(k & 0xF) << '\f') | (char)(paramArrayOfByte[(++j)] & 0x3F) << '\006' | (char)(paramArrayOfByte[(++j)] & 0x3F)));
      }
    }
    return new String(arrayOfChar, 0, i);
  }
  
  /**
   * Parallel to decodedStrings: slot i holds the decrypted form of entry i, or null until first
   * use.
   */
  private static final String[] decodedCache;
  /**
   * Maps a thread id to {Cipher, SecretKeyFactory, IvParameterSpec}, so each thread reuses its own
   * Cipher rather than sharing one across threads.
   */
  private static final Map threadCiphers;
  private static final BigInteger modulus;
  private static String[] strings;
  private static String decodeString(int paramInt, long paramLong) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException
  {
    // The index is mixed from both arguments; it must come out as 0 or 1, or the array access
    // throws.
    int i = paramInt ^ (int)(paramLong & 0x7FFF) ^ 0x1C10;
    Object[] arrayOfObject;
    if (decodedCache[i] == null) {
      // Cipher objects are kept per thread
      try {
        Long localLong = Long.valueOf(Thread.currentThread().getId());
        arrayOfObject = (Object[])threadCiphers.get(localLong);
        if (arrayOfObject == null) {
          arrayOfObject = new Object[3];
          arrayOfObject[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
          arrayOfObject[1] = SecretKeyFactory.getInstance("DES");
          arrayOfObject[2] = new IvParameterSpec(new byte[8]);
          threadCiphers.put(localLong, arrayOfObject);
        }
      }
      catch (Exception localException) {
        throw new RuntimeException("com/jetbrains/a/a/a/a/b/d/b", localException);
      }
      
      // Builds the second-stage DES key from the caller's long, most significant byte first, so
      // each message's key comes from the call site's derived value.
      byte[] arrayOfByte1 = new byte[8];
      arrayOfByte1[0] = ((byte)(int)(paramLong >>> 56));
      for (int j = 1; j < 8; j++) {
        arrayOfByte1[j] = ((byte)(int)(paramLong << j * 8 >>> 56));
      }
      byte[] arrayOfByte2 = decodedStrings[i].getBytes("ISO-8859-1");
      
      ((Cipher)arrayOfObject[0]).init(2, ((SecretKeyFactory)arrayOfObject[1]).generateSecret(new DESKeySpec(arrayOfByte1)), (IvParameterSpec)arrayOfObject[2]);
      decodedCache[i] = bytesToString(((Cipher)arrayOfObject[0]).doFinal(arrayOfByte2));
    }
    return decodedCache[i];
  }
  
  private TableSource arithmetic = new TableSource();
  /**
   * Sets up the arithmetic first, then chooses context and random. With paramInt > 0 and a
   * non-null table, a SessionContext supplies both parameters and random. It returns early for an
   * RsaKeyPair when paramShort or paramChar is positive, and for other parameters when paramChar
   * is positive. Otherwise the input itself is cast to ValueCodec. In every other case random ends
   * as a new SecureRandoms instance when the table is non-null and the context check passes, and
   * as null otherwise.
   */
  public void setup(int paramInt, boolean paramBoolean, InputSource paramI, char paramChar, short paramShort) { String[] arrayOfString = getStrings();
    
    try
    {
      arithmetic.init(paramBoolean, paramI);
      boolean bool = paramI instanceof SessionContext;
      if (paramInt > 0 && arrayOfString != null)
      {
        if (bool) {
          SessionContext localSData = (SessionContext)paramI;
          context = ((ValueCodec)localSData.getParameters());
          if (context instanceof RsaKeyPair) {
            random = localSData.getRandom();
            if (paramShort > 0 || paramChar > '\0') {
              return;
            }
          } else {
            random = null;
            if (paramChar > '\0') {
              return;
            }
          }
        } else {
          context = ((ValueCodec)paramI);
        }
        // Reached only on the paramInt > 0 path; otherwise bool still means only "input was a
        // SessionContext" and context keeps its earlier value.
        bool = context instanceof RsaKeyPair;
      }

      if (bool)
      {
        random = SecureRandoms.create();
        if (arrayOfString != null) {
          return;
        }
      }
      random = null;
    }
    catch (IllegalStateException localIllegalStateException) {
      throw _destruct(localIllegalStateException);
    }
  }
  
  public static void setStrings(String[] paramArrayOfString) {
    strings = paramArrayOfString;
  }
  
  public static String[] getStrings() {
    return strings;
  }
  private SecureRandom random; private ValueCodec context;
  /**
   * Packs paramInt1 into bits 63–32, the low 16 bits of paramInt2 into 31–16, and paramChar into
   * 15–0, then XORs and re-splits as a 16/16/32-bit triple. With all-zero inputs the arguments are
   * 0x0000, 0x378E and 0x92915262.
   */
  public int hashFirst(int paramInt1, int paramInt2, char paramChar) { long l = ((long)paramInt1 << 32 | (long)paramInt2 << 48 >>> 32 | (long)paramChar << '0' >>> 48) ^ 0x378E92915262L;
    
    return arithmetic.inputSize((short)(int)(l >>> 48), (char)(int)(l << '\020' >>> 48), (int)(l << ' ' >>> 32));
  }
  
  /**
   * Same packing as hashFirst with a different mask, re-split as 32/16/16 bits for outputSize.
   */
  public int hashSecond(int paramInt1, int paramInt2, char paramChar) { long l = ((long)paramInt1 << 32 | (long)paramInt2 << 48 >>> 32 | (long)paramChar << '0' >>> 48) ^ 0x38FCED421BB2L;
    
    return arithmetic.outputSize((int)(l >>> 32), (char)(int)(l << 32 >>> 48), (char)(int)(l << 48 >>> 48)); }
  
  public byte[] decrypt(byte[] paramArrayOfByte, long paramLong, int paramInt1, byte paramByte, int paramInt2) {
    try {
    // Shifts paramLong up one byte and puts paramByte's low 8 bits underneath; each group below
    // XORs this with a mask and slices out fixed bit ranges as arguments.
    long l = paramLong << 8 | (long)paramByte << 56 >>> 56;
    
    int i = (int)((l ^ 0x2EC613D39FAAL) >>> 32);
    
    int j = (int)((l ^ 0x2EC613D39FAAL) << 32 >>> 40);
    int k = (int)((l ^ 0x2EC613D39FAAL) << 56 >>> 56);
    
    int m = (int)((l ^ 0x40F062A39BEAL) >>> 48);
    int n = (int)((l ^ 0x40F062A39BEAL) << 16 >>> 48);
    int i1 = (int)((l ^ 0x40F062A39BEAL) << 32 >>> 32);
    
    int i2 = (int)((l ^ 0x14B287D53A6FL) >>> 48);
    int i3 = (int)((l ^ 0x14B287D53A6FL) << 16 >>> 32);
    int i4 = (int)((l ^ 0x14B287D53A6FL) << 48 >>> 48);
    
    long l1 = (l ^ 0xEEF96BF172FL) >>> 32;
    int l2 = (int)((l ^ 0xEEF96BF172FL) << 32 >>> 32);
    
    String[] localObject1 = getStrings();
    
    // A non-null table with no context means setup never assigned one.
    if (localObject1 != null && context == null) {
      throw new IllegalStateException(decodeString(17123, 0x3516AE43D81B2DDAL ^ l));
    }
    BigInteger localBigInteger1 = arithmetic.toBigInteger((char)i2, paramArrayOfByte, paramInt1, paramInt2, i3, (short)i4);
    
    BigInteger result;
    if (localObject1 != null && context instanceof RsaKeyPair) {
      RsaKeyPair localRsaKeyPair = (RsaKeyPair)context;
      BigInteger localBigInteger2 = localRsaKeyPair.getExponent();
      if (localBigInteger2 != null) {
        // Key pairs with an exponent go through a randomized path whose result is checked afterwards
        BigInteger localBigInteger3 = localRsaKeyPair.getModulus();

        // A random factor is drawn using the loaded modulus and a bound computed from the key's
        // modulus. The input is combined with that factor raised by the exponent and reduced
        // before processing. Afterwards the result is combined with a value derived from the same
        // factor and reduced again.
        Object[] boundArgs = Invoker.pack(modulus);
        Method boundMethod = Invoker.method(-907614305990356549L, l);
        BigInteger bound;
        try {
          bound = (BigInteger)boundMethod.invoke(localBigInteger3, boundArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }
        BigInteger localBigInteger4 = ModularArithmetic.randomInRange(i, modulus, bound, j, (byte)k, random);

        Object[] poweredArgs = Invoker.pack(localBigInteger2, localBigInteger3);
        Method poweredMethod = Invoker.method(-927999269391679460L, l);
        Object powered;
        try {
          powered = poweredMethod.invoke(localBigInteger4, poweredArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        Object[] productArgs = Invoker.pack(localBigInteger1);
        Method productMethod = Invoker.method(-929828332753868400L, l);
        Object product;
        try {
          product = productMethod.invoke(powered, productArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        Object[] reducedArgs = Invoker.pack(localBigInteger3);
        Method reducedMethod = Invoker.method(-908580717894181215L, l);
        BigInteger reduced;
        try {
          reduced = (BigInteger)reducedMethod.invoke(product, reducedArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        BigInteger processed = arithmetic.process(l1, reduced, l2);

        Object[] inverseArgs = Invoker.pack(localBigInteger3);
        Method inverseMethod = Invoker.method(-908948431058574407L, l);
        BigInteger inverse;
        try {
          inverse = (BigInteger)inverseMethod.invoke(localBigInteger4, inverseArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        Object[] combinedArgs = Invoker.pack(inverse);
        Method combinedMethod = Invoker.method(-929828332753868400L, l);
        Object combined;
        try {
          combined = combinedMethod.invoke(processed, combinedArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        Object[] resultArgs = Invoker.pack(localBigInteger3);
        Method resultMethod = Invoker.method(-908580717894181215L, l);
        try {
          result = (BigInteger)resultMethod.invoke(combined, resultArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        // The result is raised with the same exponent and modulus and compared with the original
        // input BigInteger; any mismatch aborts with an IllegalStateException rather than
        // returning bytes.
        Object[] checkArgs = Invoker.pack(localBigInteger2, localBigInteger3);
        Method checkMethod = Invoker.method(-927999269391679460L, l);
        Object check;
        try {
          check = checkMethod.invoke(result, checkArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }

        Object[] matchArgs = Invoker.pack(check);
        Method matchMethod = Invoker.method(-904973972961981855L, l);
        boolean matches;
        try {
          matches = (Boolean)matchMethod.invoke(localBigInteger1, matchArgs);
        } catch (InvocationTargetException localException) {
          throw localException.getTargetException();
        }
        if (!matches) {
          throw new IllegalStateException(decodeString(4492, 0x2043665629C87EB4L ^ l));
        }
      } else {
        result = arithmetic.process(l1, localBigInteger1, l2);
      }
    } else {
      result = arithmetic.process(l1, localBigInteger1, l2);
    }
    byte[] arrayOfByte = arithmetic.toBytes((short)m, (short)n, result, i1);
    // Replaces the shared table with a new one-element array, still non-null, so later calls by
    // every instance keep taking the non-null branches.
    if ((paramLong >= 0L) && (z.an() == null)) setStrings(new String[1]);
    return arrayOfByte;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The cast to T is erased, so checked exceptions pass through undeclared; the RuntimeException
   * return type only lets callers write throw, and the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
