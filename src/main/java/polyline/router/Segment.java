package polyline.router;

/** A straight piece of a route from one point to another. */
class Segment {
    final double x1;
    final double y1;
    final double x2;
    final double y2;

    Segment(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** True when it runs towards larger coordinates. */
    boolean isForward() {
        // A point counts as backward; a slanted segment counts as forward if either coordinate
        // grows.
        return x2 > x1 || y2 > y1;
    }

    /** Its length along the axes. */
    double getDistance() {
        // From (0, 0) to (3, 4) this is 7.
        return Math.abs(x2 - x1) + Math.abs(y2 - y1);
    }

    /** 0 for a horizontal, 1 for a vertical segment; -1 for a point or a slanted one. */
    private int axis() {
        return y1 == y2 && x1 != x2 ? 0 : x1 == x2 && y1 != y2 ? 1 : -1;
    }

    /**
     * True when both segments run along one axis, overlap along it by more than a point, and lie
     * less than the distance apart across it.
     */
    boolean isCloserThan(Segment other, double distance) {
        int axis = axis();
        if (axis < 0 || axis != other.axis()) {
            return false;
        }
        // This is the overlap along the axis: 0..10 and 5..20 give 5..10, while segments meeting
        // only at 10 give none.
        double low = axis == 0 ? Math.max(Math.min(x1, x2), Math.min(other.x1, other.x2))
            : Math.max(Math.min(y1, y2), Math.min(other.y1, other.y2));
        double high = axis == 0 ? Math.min(Math.max(x1, x2), Math.max(other.x1, other.x2))
            : Math.min(Math.max(y1, y2), Math.max(other.y1, other.y2));
        double across = axis == 0 ? Math.abs(y1 - other.y1) : Math.abs(x1 - other.x1);
        // The test is strict, so segments exactly the distance apart still keep it.
        return high > low && across < distance;
    }
}
