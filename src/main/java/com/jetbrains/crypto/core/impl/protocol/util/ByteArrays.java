package com.jetbrains.crypto.core.impl.protocol.util;

/**
 * Byte array helpers.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] copy(byte[] data) {
        // clone copies every byte, so the caller's array and the copy change independently.
        return data == null ? null : data.clone();
    }
}
