package com.jetbrains.platform.core.security.crypto.cipher;

/**
 * A cipher that processes one block at a time with an asymmetric key. Nothing calls its
 * operations through this type, so it names none.
 */
public interface AsymmetricEngine {
}
