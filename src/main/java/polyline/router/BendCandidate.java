package polyline.router;

/** A bend of a candidate route; it is active when the route shares it with its edge group. */
class BendCandidate {
    final Bend bend;
    private final boolean active;

    BendCandidate(Bend bend, boolean active) {
        this.bend = bend;
        // True when this very bend object was among the search's path bends.
        this.active = active;
    }

    boolean isActive() {
        return active;
    }
}
