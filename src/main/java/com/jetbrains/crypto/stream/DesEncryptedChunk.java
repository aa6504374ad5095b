/*
 * Builds a sequence element from a key source and an optional byte payload. When the identifier
 * chosen at construction matches, the source's two keys are encoded through PendingCipherWriter,
 * followed by the payload bytes, and the sequence is wrapped. Construction runs validate, which
 * picks PRIMARY or SECONDARY from CipherSource checks. When neither applies it throws with a
 * message decrypted in the static initializer. Both validate and build read BlockCipherHelper's
 * ready flag, and validate throws whenever that flag is off.
 */
package com.jetbrains.crypto.stream;

import app.table.HashChain;

import com.intellij.ide.state.Holder;
import com.jetbrains.crypto.core.impl.protocol.encoding.BytesElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.Element;
import com.jetbrains.crypto.core.impl.protocol.encoding.ElementBuilder;
import com.jetbrains.crypto.core.impl.protocol.encoding.Identifier;
import com.jetbrains.crypto.core.impl.protocol.encoding.SequenceElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.WrappedElement;
import com.jetbrains.crypto.core.impl.protocol.keys.source.CipherSource;
import com.jetbrains.crypto.core.impl.protocol.keys.source.KeySource;
import com.jetbrains.crypto.core.impl.protocol.util.ByteArrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptedChunk extends ElementBuilder implements Node {
    private KeySource source;
    private byte[] data;
    private Identifier identifier = null;
    private static Holder[] holders;

    /**
     * Per-class value mixed into both the static DES key and the constructor's key packing.
     */
    private static final long seed = HashChain.combine(3193190804388928370L, 1038587999572887352L, null).nextValue(16320155948763L);
    static {
        try {
            Holder[] initialHolders = new Holder[2];
            // key0 alone fixes the DES key below, so changing seed or this constant changes the
            // decrypted message.
            long key0 = seed ^ 0x250223f75adL;
            setHolders(initialHolders);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            // DES key bytes are the big-endian bytes of the derived key
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (key0 >>> 56);
            // Shifting left by i*8 and then right by 56 isolates byte i; for example,
            // 0x0102030405060708 yields the key bytes 01 through 08.
            for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (key0 << i * 8 >>> 56);
            SecretKey skey = skf.generateSecret(new DESKeySpec(keyBytes));
            // CBC decryption uses an eight-byte zero IV.
            cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(new byte[8]));

            // The plaintext is decoded with decodeUtf8 and interned, and it becomes the exception
            // message that validate throws.
            message = decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        } catch (Throwable t) { throw rethrow(t); }
    }

    public DesEncryptedChunk(KeySource source, int firstWord, int secondWord, byte[] data) {
        super();
        // Packs firstWord into the high 32 bits with the low 32 bits of secondWord below it, then
        // splits the XORed value into a 32-bit high part and two 16-bit parts for validate.
        long key1 = ((long) firstWord << 32 | (long) secondWord << 32 >>> 32) ^ seed ^ 0x580a66a7da52L;
        int high = (int) (key1 >>> 32);
        int middle = (int) (key1 << 32 >>> 48);
        int low = (int) (key1 << 48 >>> 48);
        this.source = source;
        // Kept for build, which adds it as a BytesElement only when it is not null.
        this.data = ByteArrays.copy(data);
        validate(high, middle, (char) low);
    }

    private void validate(int high, int middle, char low) {
        // Reassembles the three parts into one 64-bit value and XORs it with another constant to
        // get a 16-bit, 16-bit and 32-bit check triple for matchesSecondary.
        long key1 = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ seed ^ 0x2f7604293c53L;
        int checkFirst = (int) (key1 >>> 48);
        int checkSecond = (int) (key1 << 16 >>> 48);
        int checkThird = (int) (key1 << 32 >>> 32);
        boolean pending = BlockCipherHelper.isPending();
        boolean matches = CipherSource.matchesPrimary(source);
        // With the helper ready, a primary match returns with PRIMARY before any secondary check
        // runs.
        if (!pending) {
            if (matches) {
                this.identifier = PRIMARY;
                return;
            }
            if (middle < 0) {
                this.identifier = SECONDARY;
                return;
            }
            matches = CipherSource.matchesSecondary((char) checkFirst, (char) checkSecond, checkThird, source);
        }
        // While the helper is pending, matches still holds the primary result. Even when it is
        // true, control falls through to the throw, so construction always fails in that state.
        if (matches) {
            this.identifier = SECONDARY;
            if (!pending) return;
        }
        throw new IllegalArgumentException(message);
    }

    @Override
    public Element build(char channel, int sequence, short flags) {
        // Every nested call receives its own arguments unpacked from the packed key
        long key1 = (long) channel << 48 | (long) sequence << 32 >>> 16 | (long) flags << 48 >>> 48;
        // Each constant gives one nested call its own argument set. The add, sequence and wrap
        // constants are the same ones KeyExchangeBuilder and SaltedKeyBuilder use.
        long key3 = key1 ^ 0x10df47b2c30dL;
        long key4 = key1 ^ 0x665165b92fc1L;
        long key5 = key1 ^ 0x550ce866f835L;
        long key6 = key1 ^ 0x7172ec665594L;
        int buildChar = (int) (key1 >>> 48);
        int buildInt = (int) (key1 << 16 >>> 32);
        int buildShort = (int) (key1 << 48 >>> 48);
        int addHigh = (int) (key3 >>> 32);
        int addLow = (int) (key3 << 32 >>> 32);
        int seqChar = (int) (key4 >>> 48);
        int seqShort = (int) (key4 << 16 >>> 48);
        int seqInt = (int) (key4 << 32 >>> 32);
        int wrapInt = (int) (key5 >>> 32);
        long wrapLong = key5 << 32 >>> 32;
        int matchByte = (int) (key6 >>> 56);
        int matchInt = (int) (key6 << 8 >>> 32);
        int matchTail = (int) (key6 << 40 >>> 40);
        boolean pending = BlockCipherHelper.isPending();
        SequenceElement packet = new SequenceElement(3, (char) seqChar, (short) seqShort, seqInt);
        // The SECONDARY check runs only when the primary one fails and the helper is ready.
        boolean matched = identifier.matches((byte) matchByte, matchInt, PRIMARY, matchTail);
        if (!pending && !matched) matched = identifier.matches((byte) matchByte, matchInt, SECONDARY, matchTail);
        if (matched) {
            // Both keys use the same build arguments and are added in source order: firstKey, then
            // secondKey.
            packet.add(addHigh, new PendingCipherWriter(source.firstKey()).build((char) buildChar, buildInt, (short) buildShort), addLow);
            packet.add(addHigh, new PendingCipherWriter(source.secondKey()).build((char) buildChar, buildInt, (short) buildShort), addLow);
        }
        // The payload goes last, after any key entries, so a sequence holds zero to three entries.
        if (data != null) packet.add(addHigh, new BytesElement(data), addLow);
        WrappedElement result = new WrappedElement(wrapInt, wrapLong, packet);
        // When a Holder instance exists, the helper flag is left untouched.
        if (Holder.instance() != null) return result;
        BlockCipherHelper.setReady(!pending);
        return result;
    }

    public static void setHolders(Holder[] holders) {
        DesEncryptedChunk.holders = holders;
    }

    public static Holder[] getHolders() {
        return holders;
    }

    private static String decodeUtf8(byte[] bytes) {
        // Each char consumes at least one byte, so bytes.length chars always suffice and i ends as
        // the real count.
        char[] chars = new char[bytes.length];
        int i = 0;
        // Two-byte sequences combine five and six bits; for example, C3 A9 gives 0xE9. A lead of
        // 0xE0 or above is decoded as three bytes only when two more bytes follow, otherwise it is
        // skipped.
        for (int bytesIndex = 0; bytesIndex < bytes.length; bytesIndex++) {
            // Bytes below 0xC0 map straight to one char, so continuation bytes 0x80 to 0xBF that
            // stand alone pass through as their own values.
            if ((0xff&bytes[bytesIndex]) < 0xC0) chars[i++] = (char) (0xff & bytes[bytesIndex]);
            else if ((0xff&bytes[bytesIndex]) < 0xE0) chars[i++] = (char) (((char) (0xff&bytes[bytesIndex] & 0x1F) << 6) | (char) (bytes[++bytesIndex] & 0x3F));
            else if (bytesIndex < bytes.length - 2) chars[i++] = (char) (((char) (bytes[bytesIndex] & 0xF) << 12) | (char) ((bytes[++bytesIndex] & 0x3F) << 6) | (char) (bytes[++bytesIndex] & 0x3F));
        }
        return new String(chars, 0, i);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * Assigned only by the static initializer above; that block may assign it before this
     * declaration because it uses the simple name.
     */
    private static final String message;
}
