package app.geom;

/** A point in the plane. Points are equal when their coordinates are. */
public class Point {
    /**
     * Public and final; the getters return the same values.
     */
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
    }

    public int hashCode() {
        // Both coordinates are mixed in, so (1, 2) and (2, 1) usually hash apart.
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
