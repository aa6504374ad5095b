package app.layout;

import app.geom.Point;

import java.util.ArrayList;

/** The bends of an edge, from its source to its target. */
public class BendList extends ArrayList<Point> {
}
