package app.table.decoration;

/**
 * Role of the decorating delegate in a node configuration.
 */
public interface Decorator {
}
