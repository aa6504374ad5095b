/*
 * The contents are the given bytes as they stand, and Element.getEncoded adds tag 0x04 and the
 * length.
 */
package com.jetbrains.crypto.core.impl.protocol.encoding;

/**
 * A DER OCTET STRING.
 */
public class EncodedBytesElement extends PresetElement {
    private final byte[] data;

    /**
     * Flags, sequence and channel are not used.
     */
    public EncodedBytesElement(short flags, byte[] data, int sequence, char channel) {
        this.data = data;
    }

    @Override
    protected int tag() {
        return 0x04;
    }

    @Override
    protected byte[] contents() {
        return data;
    }
}
