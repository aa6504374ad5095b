package app.table;

/**
 * Role of a delegate in a node configuration; the {@link ConfigRegistry} keys on it.
 */
public interface LabelPlacer {
}
