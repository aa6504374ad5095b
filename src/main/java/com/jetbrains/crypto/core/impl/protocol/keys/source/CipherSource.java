package com.jetbrains.crypto.core.impl.protocol.keys.source;

import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;

/**
 * Tells the kind of field a curve lies over.
 */
public final class CipherSource {

    private CipherSource() {
    }

    /** Whether the curve lies over a prime field. */
    public static boolean matchesPrimary(KeySource source) {
        // A field of any other type makes both this test and matchesSecondary false.
        return source.getField() instanceof ECFieldFp;
    }

    /** Whether the curve lies over a binary field; the other arguments are keys. */
    public static boolean matchesSecondary(char first, char second, int third, KeySource source) {
        return source.getField() instanceof ECFieldF2m;
    }
}
