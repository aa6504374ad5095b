package polyline.router;

/** The penalties of the search: per bend, and per step that comes too close to another route. */
class Penalties {
    private final double bendPenalty;
    private final double edgeDistancePenalty;

    /**
     * Both values are kept as given; nothing here checks their sign or range.
     */
    Penalties(double bendPenalty, double edgeDistancePenalty) {
        this.bendPenalty = bendPenalty;
        this.edgeDistancePenalty = edgeDistancePenalty;
    }

    double getBendPenalty() {
        return bendPenalty;
    }

    double getEdgeDistancePenalty() {
        return edgeDistancePenalty;
    }
}
