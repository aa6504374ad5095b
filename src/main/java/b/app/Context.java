package b.app;

/**
 * The context a worker belongs to.
 */
public interface Context {
}
