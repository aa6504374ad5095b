package app.table;

/**
 * The default renderable of a factory, shared by all its callers.
 */
class RenderCache implements Renderable {
}
