package app.graph;

/** A data provider. */
public interface DataMap extends DataLookup {
}
