/*
 * The contents are the complete encodings of the held elements, joined in list order, and
 * Element.getEncoded prefixes tag 0x30 and their total length.
 */
package com.jetbrains.crypto.core.impl.protocol.encoding;

import java.io.ByteArrayOutputStream;

/**
 * A DER SEQUENCE of the elements given.
 */
public class WrappedElement extends Element {
    private final SequenceElement sequence;

    public WrappedElement(int high, long low, SequenceElement sequence) {
        // The sequence is stored as given, so elements added to it later still appear in the
        // encoding.
        this.sequence = sequence;
    }

    @Override
    protected int tag() {
        return 0x30;
    }

    @Override
    protected byte[] contents() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Element element : sequence.elements()) out.writeBytes(element.getEncoded());
        return out.toByteArray();
    }
}
