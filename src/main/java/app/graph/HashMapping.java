package app.graph;

import java.util.HashMap;

/** A writable data provider in a hash table; it serves as every map type of this package. */
public class HashMapping implements BooleanEdgeMap, NodeValueMap, DataMap, ValueMap {
    private final HashMap<Object, Object> values = new HashMap<>();

    public Object get(Object key) {
        return values.get(key);
    }

    public void set(Object key, Object value) {
        // Null is never stored, so get gives null both for a cleared key and for a key never set.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
