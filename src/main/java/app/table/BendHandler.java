package app.table;

/**
 * Role of the bend handler in a routing strategy; the {@link RoutingRegistry} keys on it.
 */
public interface BendHandler {
}
