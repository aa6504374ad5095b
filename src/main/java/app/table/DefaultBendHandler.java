package app.table;

/**
 * The bend handler of the default routing strategy.
 */
class DefaultBendHandler implements BendHandler {
}
