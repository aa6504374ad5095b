package com.jetbrains.crypto.core.impl.protocol.encoding;

import java.io.ByteArrayOutputStream;

/**
 * A DER OBJECT IDENTIFIER, given in dotted form.
 */
public class Identifier extends Element {
    private final String id;

    public Identifier(String id) {
        this.id = id;
    }

    /** Whether this is the same identifier as {@code other}; the other arguments are keys. */
    public boolean matches(byte check, int high, Identifier other, int low) {
        // Compares the dotted strings, so "1.2.0" and "1.2.00" differ, though both encode alike.
        return id.equals(other.id);
    }

    @Override
    protected int tag() {
        return 0x06;
    }

    @Override
    protected byte[] contents() {
        // Needs at least two numeric arcs, or the indexing or parseLong throws.
        String[] arcs = id.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one subidentifier
        writeArc(out, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
        for (int i = 2; i < arcs.length; i++) writeArc(out, Long.parseLong(arcs[i]));
        return out.toByteArray();
    }

    // Base 128, most significant group first, with the high bit set on all groups but the last
    private static void writeArc(ByteArrayOutputStream out, long arc) {
        // This counts the seven-bit groups, at least one for 0. 127 takes one group and 128 takes
        // two. The arc 840 gives 86 48, and the first arcs 1.2 give 2A.
        int groups = Math.max(1, (70 - Long.numberOfLeadingZeros(arc)) / 7);
        for (int i = groups - 1; i > 0; i--) out.write((int) (arc >>> 7 * i) & 0x7f | 0x80);
        out.write((int) arc & 0x7f);
    }
}
