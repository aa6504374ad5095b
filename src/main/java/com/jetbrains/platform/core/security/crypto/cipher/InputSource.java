package com.jetbrains.platform.core.security.crypto.cipher;

/**
 * Parameters that set up a cipher.
 */
public interface InputSource {
}
