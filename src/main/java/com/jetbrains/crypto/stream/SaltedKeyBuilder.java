/*
 * Builds a two-entry sequence holding the salt identifier and then the tail element, wrapped in a
 * WrappedElement. The add, sequence and wrap arguments come from channel, sequence and flags
 * through the same constants DesEncryptedChunk and KeyExchangeBuilder use, so a given call's
 * arguments line up with those builders. Both entries are stored references added as they are on
 * every build.
 */
package com.jetbrains.crypto.stream;

import com.jetbrains.crypto.core.impl.protocol.encoding.Element;
import com.jetbrains.crypto.core.impl.protocol.encoding.ElementBuilder;
import com.jetbrains.crypto.core.impl.protocol.encoding.Identifier;
import com.jetbrains.crypto.core.impl.protocol.encoding.SequenceElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.WrappedElement;

public class SaltedKeyBuilder extends ElementBuilder implements Node {
    private Identifier salt;
    private Element tail;

    private static boolean ready;

    static {
        if (isReady()) setReady(true);
    }

    public SaltedKeyBuilder(Identifier salt, Element tail) {
        this.salt = salt;
        this.tail = tail;
    }

    @Override
    public Element build(char channel, int sequence, short flags) {
        // Channel takes the top 16 bits, sequence the middle 32 and flags the low 16, as in the
        // other builders.
        long key1 = (long) channel << 48 | (long) sequence << 32 >>> 16 | (long) flags << 48 >>> 48;
        long key2 = key1 ^ 0x10df47b2c30dL;
        long key3 = key1 ^ 0x665165b92fc1L;
        long key4 = key1 ^ 0x550ce866f835L;
        int addHigh = (int) (key2 >>> 32);
        int addLow = (int) (key2 << 32 >>> 32);
        int seqChar = (int) (key3 >>> 48);
        int seqShort = (int) (key3 << 16 >>> 48);
        int seqInt = (int) (key3 << 32 >>> 32);
        int wrapInt = (int) (key4 >>> 32);
        long wrapLong = key4 << 32 >>> 32;
        SequenceElement packet = new SequenceElement(2, (char) seqChar, (short) seqShort, seqInt);
        // Salt is added before tail, and the output keeps that order.
        packet.add(addHigh, salt, addLow);
        packet.add(addHigh, tail, addLow);
        return new WrappedElement(wrapInt, wrapLong, packet);
    }

    /**
     * The flag is only stored here; build does not read it.
     */
    public static void setReady(boolean ready) {
        SaltedKeyBuilder.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }
    public static boolean isPending() { return !isReady(); }
}
