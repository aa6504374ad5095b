package app.graph;

/** A writable data provider keyed by nodes. */
public interface NodeValueMap extends Mapping {
}
