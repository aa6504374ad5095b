package polyline.router;

/**
 * The measures of a routing run, taken from the options: a bend costs 40, a step closer than the
 * minimal distance to another route 15 (only with policy bit 2), and the minimal distance is 20
 * unless the distance source gives another.
 */
class Metrics {
    private final Penalties penalties;
    private final double minimalDistance;

    Metrics(Options options) {
        // Without policy bit 2 the distance penalty is 0.
        penalties = new Penalties(40, (options.policy & 2) != 0 ? 15 : 0);
        Object source = options.getDistanceSource();
        // Any Number counts: Integer 25 gives 25.0. Null or any other object gives 20.
        minimalDistance = source instanceof Number ? ((Number) source).doubleValue() : 20;
    }

    Penalties getPenalties() {
        return penalties;
    }

    double getMinimalDistance() {
        return minimalDistance;
    }
}
