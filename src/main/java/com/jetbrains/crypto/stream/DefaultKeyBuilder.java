/*
 * Ignores channel, sequence and flags and always hands back the PresetElement it was constructed
 * with, so a fixed element can fill any slot that expects an ElementBuilder. Its Holder array is
 * static and shared by all instances.
 */
package com.jetbrains.crypto.stream;

import com.intellij.ide.state.Holder;
import com.jetbrains.crypto.core.impl.protocol.encoding.Element;
import com.jetbrains.crypto.core.impl.protocol.encoding.ElementBuilder;
import com.jetbrains.crypto.core.impl.protocol.encoding.PresetElement;

public class DefaultKeyBuilder extends ElementBuilder {
    private PresetElement fallback;
    private static Holder[] holders;

    static {
        // Gives the shared holder array three empty slots when the class initializes.
        if (getHolders() == null) setHolders(new Holder[3]);
    }

    public DefaultKeyBuilder(PresetElement fallback) {
        this.fallback = fallback;
    }

    @Override
    public Element build(char channel, int sequence, short flags) {
        return fallback;
    }

    public static void setHolders(Holder[] holders) {
        DefaultKeyBuilder.holders = holders;
    }

    public static Holder[] getHolders() {
        return holders;
    }
}
