package com.jetbrains.platform.core.security.crypto.cipher.params;

import java.math.BigInteger;

/**
 * A private RSA key that also knows the public exponent of its pair.
 */
public class RsaKeyPair extends ValueCodec {
    private final BigInteger exponent;

    public RsaKeyPair(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent) {
        super(modulus, privateExponent);
        // Kept as given and may be null. getKeyExponent still yields the private exponent.
        this.exponent = publicExponent;
    }

    /** The public exponent, or null when it is not known. */
    public BigInteger getExponent() {
        return exponent;
    }
}
