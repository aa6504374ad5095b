package polyline.router;

/** The cost settings of a routing run. */
class CostSettings {
    private final Penalties defaults;

    /**
     * Keeps the given penalties object; it is not copied.
     */
    CostSettings(Penalties defaults) {
        this.defaults = defaults;
    }

    Penalties getDefaults() {
        return defaults;
    }
}
