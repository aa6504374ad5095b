package app.table;

/**
 * The geometry of an edge: the bends its path runs through.
 */
public class Geometry {
    /**
     * getBends returns this same list, so changes made through it change the geometry.
     */
    private final BendList bends = new BendList();

    /**
     * @return the bends, in order from source to target.
     */
    public BendList getBends() {
        return bends;
    }
}
