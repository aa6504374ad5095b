package app.layout;

import app.geom.Point;

import java.util.ArrayList;

/** The bends of an edge, from its source to its target. */
public class BendList extends ArrayList<Point> {
    /** Appends a bend at the given point. */
    public void add(double x, double y) {
        // Each call appends, so bends keep their order from source to target.
        add(new Point(x, y));
    }
}
