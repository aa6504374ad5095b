package app.util;

import app.graph.DataMap;
import app.graph.EdgeMap;

/**
 * Base of data providers that override only what they serve. get gives null, and getBool and
 * getDouble read the value of get, as every provider of the graph library does. An adapter can be
 * registered in a graph's data and read back under any of its provider names.
 */
public abstract class DataAdapter implements DataMap, EdgeMap {
    /**
     * This is the answer for keys a subclass does not serve, so getBool and getDouble then read
     * null as well.
     */
    public Object get(Object key) {
        return null;
    }
}
