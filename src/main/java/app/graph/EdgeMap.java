package app.graph;

/** A data provider; despite the name, its keys may be nodes, edges or other objects. */
public interface EdgeMap extends DataLookup {
}
