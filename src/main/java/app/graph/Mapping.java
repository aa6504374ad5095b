package app.graph;

/** A writable data provider. */
public interface Mapping extends DataLookup {
    /** Sets the value of the key; null clears it. */
    void set(Object key, Object value);
}
