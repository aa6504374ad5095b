package com.jetbrains.crypto.core.impl.protocol.encoding;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a sequence, in the order they are added.
 */
public class SequenceElement {
    private final List<Element> elements;

    public SequenceElement(int capacity, char channel, short flags, int sequence) {
        elements = new ArrayList<>(capacity);
    }

    /** Builds the element and adds it; the outer arguments are keys that steer nothing here. */
    public void add(int high, ElementBuilder builder, int low) {
        // Built here with zero keys. For an Element, that is the element itself.
        elements.add(builder.build('\0', 0, (short) 0));
    }

    List<Element> elements() {
        // Returns the live list, which WrappedElement reads at each encoding.
        return elements;
    }
}
