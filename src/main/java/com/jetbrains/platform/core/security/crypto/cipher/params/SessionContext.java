/*
 * Pairs cipher parameters with a random generator so both travel as one InputSource. The getters
 * return the stored objects. The parameters may themselves be another SessionContext.
 */
package com.jetbrains.platform.core.security.crypto.cipher.params;

import com.jetbrains.platform.core.security.crypto.cipher.InputSource;

import java.security.SecureRandom;

/**
 * Cipher parameters together with the random generator to use with them.
 */
public class SessionContext implements InputSource {
    private final InputSource parameters;
    private final SecureRandom random;

    public SessionContext(InputSource parameters, SecureRandom random) {
        this.parameters = parameters;
        // Stored as given, with no null check.
        this.random = random;
    }

    public InputSource getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
