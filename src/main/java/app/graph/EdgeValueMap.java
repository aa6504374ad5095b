package app.graph;

/** A writable data provider keyed by edges. */
public interface EdgeValueMap extends Mapping, EdgeMap {
}
