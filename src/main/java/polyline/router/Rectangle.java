package polyline.router;

import app.geom.Point;

/** An axis-parallel rectangle; a point is a rectangle without extent. */
class Rectangle {
    final double x;
    final double y;
    final double width;
    final double height;

    Rectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True when the other rectangle lies inside this one, borders included. */
    boolean contains(Rectangle r) {
        // Borders count as inside, so a rectangle contains itself, and a point anywhere on its
        // border is contained.
        return r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
    }

    Point getCenter() {
        return new Point(x + width / 2, y + height / 2);
    }
}
