package app.table;

import java.util.ArrayList;

/**
 * The bends of an edge in order from source to target, each a <code>java.awt.geom.Point2D</code>.
 */
public class BendList extends ArrayList {
}
