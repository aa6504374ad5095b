package com.jetbrains.platform.core.security.crypto.cipher;

import java.security.SecureRandom;

/**
 * Source of the random generators that the ciphers use when none is given.
 */
public final class SecureRandoms {

    private SecureRandoms() {
    }

    public static SecureRandom create() {
        // A fresh generator on each call, so nothing is shared between callers.
        return new SecureRandom();
    }
}
