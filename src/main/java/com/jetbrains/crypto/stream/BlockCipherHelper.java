/*
 * Sizes a key value in whole bytes and turns a BigInteger into a byte array of a requested length,
 * either trimming leading bytes or left-padding with zeros. The byte encoding itself comes from a
 * method looked up in MethodTable. The lookup key is built from the caller's two words and the
 * class seed, so callers must pass those words unchanged. A static ready flag, switched on in the
 * static initializer and readable by other classes, selects the trimming branch.
 */
package com.jetbrains.crypto.stream;

import app.runtime.MethodTable;
import app.table.HashChain;

import com.jetbrains.crypto.core.impl.protocol.keys.source.KeyValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class BlockCipherHelper {
    private static final long seed;

    private static boolean ready;

    static {
        seed = HashChain.combine(1751788205186001875L, -8743646033928388207L, null).nextValue(15805355875467L);

        if (!isReady()) setReady(true);

    }

    /**
     * Rounds the bit length up to whole bytes: 1024 bits gives 128, 1025 gives 129, and 0 gives 0.
     */
    public int blockBytes(KeyValue cipher) {
        return (cipher.bitLength() + 7) / 8;
    }

    public byte[] toFixedBytes(BigInteger value, int fixedLength, int keyHigh, long keyLow) {
        try {
            // keyHigh fills the upper 32 bits and only the low 32 bits of keyLow are kept; for
            // example, keyHigh 1 and keyLow 2 give 0x0000000100000002 before the XOR with seed.
            long key1 = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ seed;
            boolean flag = isReady();
            Object[] args = MethodTable.noArgs();
            Method method = MethodTable.resolve(-7813093553214490387L, key1);
            byte[] bytes;
            try {
                bytes = (byte[]) method.invoke(value, args);
            } catch (InvocationTargetException ex) {
                // Unwraps the reflective wrapper so callers see the encoder's own exception.
                throw ex.getTargetException();
            }
            // Longer encodings keep their trailing bytes, shorter ones are left-padded with zeros
            if (flag && fixedLength < bytes.length) {
                byte[] res = new byte[fixedLength];
                System.arraycopy(bytes, bytes.length - res.length, res, 0, res.length);
                return res;
            }
            // With flag set, this line is reached only when fixedLength is at least bytes.length.
            // A negative keyHigh then drops the limit to 1, so only a one-byte request returns the
            // array as is.
            int limit = flag && keyHigh < 0 ? 1 : bytes.length;
            if (fixedLength <= limit) return bytes;
            byte[] res = new byte[fixedLength];
            // Zero-pads on the left: a 3-byte encoding asked for as 5 bytes is copied to index 2,
            // leaving indexes 0 and 1 zero.
            System.arraycopy(bytes, 0, res, res.length - bytes.length, bytes.length);
            return res;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void setReady(boolean ready) {
        BlockCipherHelper.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }
    public static boolean isPending() { return !isReady(); }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
