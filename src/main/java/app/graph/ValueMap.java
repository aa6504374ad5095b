package app.graph;

/** A data provider read for flags and numbers. */
public interface ValueMap extends DataLookup {
}
