package com.jetbrains.crypto.core.impl.protocol.encoding;

/**
 * A DER BIT STRING of whole bytes.
 */
public class BytesElement extends Element {
    private final byte[] data;

    public BytesElement(byte[] data) {
        // The array is kept as given, so later writes to it reach the encoding.
        this.data = data;
    }

    @Override
    protected int tag() {
        return 0x03;
    }

    @Override
    protected byte[] contents() {
        // The first octet counts the unused bits of the last byte: none
        byte[] body = new byte[data.length + 1];
        // Copying from index 1 leaves index 0 at Java's zero fill, which is the count of unused
        // bits. Two data bytes give three contents octets.
        System.arraycopy(data, 0, body, 1, data.length);
        return body;
    }
}
