package app.table;

/**
 * Role of a delegate in a routing strategy; the {@link RoutingRegistry} keys on it.
 */
public interface cO {
}
