package com.jetbrains.crypto.core.impl.protocol.keys.source;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.EllipticCurve;

/**
 * An elliptic curve with coefficients a and b over a finite field.
 */
public class KeySource extends EllipticCurve {

    public KeySource(ECField field, BigInteger a, BigInteger b) {
        super(field, a, b);
    }

    /** The coefficient a. */
    public KeyValue firstKey() {
        // getFieldSize is the bit length of p for a prime field and m for a binary field of 2^m
        // elements.
        return new KeyValue(getA(), getField().getFieldSize());
    }

    /** The coefficient b. */
    public KeyValue secondKey() {
        // A new KeyValue is made on each call.
        return new KeyValue(getB(), getField().getFieldSize());
    }
}
