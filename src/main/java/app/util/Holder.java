package app.util;

import app.graph.DataLookup;
import app.graph.EdgeMap;

/** Holds one object as a data provider. */
public final class Holder {
    private Holder() {
    }

    /** A provider that gives the object for every key. */
    public static DataLookup wrap(Object value) {
        // The cast picks the interface the lambda implements; every key maps to value.
        return (EdgeMap) key -> value;
    }
}
