package com.jetbrains.crypto.core.impl.protocol.encoding;

/**
 * An octet string whose bytes are given ready-made.
 */
public abstract class PresetElement extends Element {
}
