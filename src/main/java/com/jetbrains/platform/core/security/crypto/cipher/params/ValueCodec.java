package com.jetbrains.platform.core.security.crypto.cipher.params;

import com.jetbrains.platform.core.security.crypto.cipher.InputSource;

import java.math.BigInteger;

/**
 * An RSA key: the modulus and the key's own exponent.
 */
public class ValueCodec implements InputSource {
    private final BigInteger modulus;
    private final BigInteger keyExponent;

    public ValueCodec(BigInteger modulus, BigInteger keyExponent) {
        this.modulus = modulus;
        this.keyExponent = keyExponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    /** The exponent that this key applies. */
    public BigInteger getKeyExponent() {
        // This is the private or public exponent, depending on the key. TableSource applies it as
        // is in either direction.
        return keyExponent;
    }
}
