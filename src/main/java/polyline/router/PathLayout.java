package polyline.router;

/** The range in which a bend of a path may lie. */
class PathLayout {
    private final Rectangle interval;

    PathLayout(Rectangle interval) {
        // Keeps the range object given; PathSearch passes the context's range of the bend's cell.
        this.interval = interval;
    }

    Rectangle getInterval() {
        return interval;
    }
}
