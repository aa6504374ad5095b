package app.geom;

/** A rectangle given by its upper left corner, width and height. */
public class Rect {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    /**
     * Width and height are stored as given; zero or negative sizes are not rejected.
     */
    public Rect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** The upper left corner. */
    public Point getLocation() {
        // Builds a new Point on every call; the rectangle holds no point object.
        return new Point(x, y);
    }
}
