package app.graph;

/**
 * Read access to data kept per key (node, edge, graph or any object). The other provider types of
 * this package extend it, so one registry holds them all.
 */
public interface DataLookup {
    Object get(Object key);

    /** True when the value is Boolean.TRUE. */
    default boolean getBool(Object key) {
        // Anything but Boolean.TRUE gives false, including null and the string "true".
        return Boolean.TRUE.equals(get(key));
    }

    /** The value as a number, or 0 when it is none. */
    default double getDouble(Object key) {
        Object value = get(key);
        // Missing values and values that are not numbers both give 0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
