package app.graph;

/** A writable edge map for flags; it holds any other object as well. */
public interface BooleanEdgeMap extends EdgeValueMap {
    /**
     * Stores the flag boxed as a Boolean, which getBool reads back.
     */
    default void setBool(Object key, boolean value) {
        set(key, value);
    }

    /**
     * Same as set, so a null value clears the key.
     */
    default void put(Object key, Object value) {
        set(key, value);
    }
}
