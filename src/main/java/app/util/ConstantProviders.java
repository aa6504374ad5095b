package app.util;

import app.graph.EdgeMap;

/** Data providers that give one value for every key. */
public final class ConstantProviders {
    private ConstantProviders() {
    }

    /** A provider whose get is the value for any key; getDouble and getBool read it as such. */
    public static EdgeMap create(Object value) {
        // The lambda captures value; the key, even null, is ignored.
        return key -> value;
    }
}
