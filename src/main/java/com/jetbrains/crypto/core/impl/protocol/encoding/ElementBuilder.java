package com.jetbrains.crypto.core.impl.protocol.encoding;

/**
 * Something that builds a DER element.
 */
public abstract class ElementBuilder {

    /** Builds the element; the three arguments are keys that each builder unpacks for its nested calls. */
    public abstract Element build(char channel, int sequence, short flags);
}
