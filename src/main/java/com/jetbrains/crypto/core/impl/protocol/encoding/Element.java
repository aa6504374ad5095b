package com.jetbrains.crypto.core.impl.protocol.encoding;

import java.io.ByteArrayOutputStream;

/**
 * A DER element: its identifier octet, its length and its contents. It is its own builder.
 */
public abstract class Element extends ElementBuilder {

    @Override
    public Element build(char channel, int sequence, short flags) {
        // An element is already built, so the keys are ignored.
        return this;
    }

    /** The identifier octet (universal class). */
    protected abstract int tag();

    /** The contents octets. */
    protected abstract byte[] contents();

    /** The DER encoding of this element. */
    public byte[] getEncoded() {
        // Contents are computed anew on every call.
        byte[] body = contents();
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 6);
        out.write(tag());
        // Lengths up to 127 take the one-octet short form, which DER requires there.
        if (body.length < 0x80) {
            out.write(body.length);
        } else {
            // This is the number of octets the length needs. 200 gives (39-24)/8 = 1, so 81 C8,
            // and 300 gives 2, so 82 01 2C. write keeps only the low eight bits of each shift.
            int count = (39 - Integer.numberOfLeadingZeros(body.length)) / 8;
            out.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) out.write(body.length >>> 8 * i);
        }
        out.writeBytes(body);
        return out.toByteArray();
    }
}
