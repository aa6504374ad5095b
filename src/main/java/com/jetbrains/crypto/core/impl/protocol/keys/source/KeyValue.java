package com.jetbrains.crypto.core.impl.protocol.keys.source;

import java.math.BigInteger;

/**
 * An element of a curve's finite field: its value and the bit size of the field.
 */
public class KeyValue {
    private final BigInteger value;
    private final int bitLength;

    public KeyValue(BigInteger value, int bitLength) {
        this.value = value;
        // This is the field's bit size, not the value's own, so a small coefficient in a 256-bit
        // field still reports 256.
        this.bitLength = bitLength;
    }

    /** The bit size of the field. */
    public int bitLength() {
        return bitLength;
    }

    public BigInteger value() {
        return value;
    }
}
