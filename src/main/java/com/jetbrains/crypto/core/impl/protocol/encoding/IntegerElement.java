/*
 * The contents are BigInteger.toByteArray, the minimal two's-complement big-endian form, so 128
 * encodes as 00 80 and -1 as FF.
 */
package com.jetbrains.crypto.core.impl.protocol.encoding;

import java.math.BigInteger;

/**
 * A DER INTEGER.
 */
public class IntegerElement extends Element {
    private final BigInteger value;

    /**
     * Channel, flags and sequence are not used.
     */
    public IntegerElement(char channel, short flags, BigInteger value, int sequence) {
        this.value = value;
    }

    @Override
    protected int tag() {
        return 0x02;
    }

    @Override
    protected byte[] contents() {
        return value.toByteArray();
    }
}
