/*
 * Encodes a key value as a fixed-length byte string and tags the result as an EncodedBytesElement.
 * The length is the key's bit length rounded up to whole bytes, and the bytes come from the shared
 * BlockCipherHelper. Its ready flag is separate from BlockCipherHelper's, which is the one
 * toFixedBytes reads.
 */
package com.jetbrains.crypto.stream;

import com.jetbrains.crypto.core.impl.protocol.encoding.Element;
import com.jetbrains.crypto.core.impl.protocol.encoding.ElementBuilder;
import com.jetbrains.crypto.core.impl.protocol.encoding.EncodedBytesElement;
import com.jetbrains.crypto.core.impl.protocol.keys.source.KeyValue;

public class PendingCipherWriter extends ElementBuilder {
    protected KeyValue cipher;

    private static boolean ready;
    private static BlockCipherHelper helper;

    static {
        if (isPending()) setReady(true);
        // One helper instance serves every writer.
        helper = new BlockCipherHelper();
    }

    public PendingCipherWriter(KeyValue cipher) {
        this.cipher = cipher;
    }
    @Override
    public Element build(char channel, int sequence, short flags) {
        long key1 = (long) channel << 48 | (long) sequence << 32 >>> 16 | (long) flags << 48 >>> 48;
        long key2 = key1 ^ 0x621a03a82e71L;
        long key3 = key1 ^ 0x6a8f67b3ea33L;
        int bytesHigh = (int) (key2 >>> 32);
        // bytesLow keeps only the low 32 bits as a non-negative long, matching how toFixedBytes
        // reads its keyLow.
        long bytesLow = key2 << 32 >>> 32;
        int tagShort = (int) (key3 >>> 48);
        int tagInt = (int) (key3 << 16 >>> 32);
        int tagChar = (int) (key3 << 48 >>> 48);
        int clength = helper.blockBytes(cipher);
        // The length follows the bit length, so a 1025-bit value is requested as 129 bytes.
        byte[] key = helper.toFixedBytes(cipher.value(), clength, bytesHigh, bytesLow);
        return new EncodedBytesElement((short) tagShort, key, tagInt, (char) tagChar);
    }

    public static void setReady(boolean ready) {
        PendingCipherWriter.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }
    public static boolean isPending() { return !isReady(); }
}
