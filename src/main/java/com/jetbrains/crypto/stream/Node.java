package com.jetbrains.crypto.stream;

import com.jetbrains.crypto.core.impl.protocol.encoding.Identifier;

/**
 * The field-type identifiers of ANSI X9.62 curve parameters.
 */
public interface Node {
    /** Prime field. */
    Identifier PRIMARY = new Identifier("1.2.840.10045.1.1");
    /** Characteristic-two field. */
    Identifier SECONDARY = new Identifier("1.2.840.10045.1.2");
}
