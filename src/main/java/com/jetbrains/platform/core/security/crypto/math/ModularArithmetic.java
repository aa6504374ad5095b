package com.jetbrains.platform.core.security.crypto.math;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Number helpers for the ciphers.
 */
public final class ModularArithmetic {

    private ModularArithmetic() {
    }

    /** A uniformly random number in [min, max]; the other arguments are keys. */
    public static BigInteger randomInRange(int high, BigInteger min, BigInteger max, int low, byte check, SecureRandom random) {
        // Needs min <= max. It draws bitLength(range) bits and retries values above range, so each
        // draw passes with probability over one half. Range 5 draws 0..7 and keeps 6 of 8, and min
        // == max draws 0 bits and returns min.
        BigInteger range = max.subtract(min);
        BigInteger value;
        do {
            value = new BigInteger(range.bitLength(), random);
        } while (value.compareTo(range) > 0);
        return value.add(min);
    }
}
