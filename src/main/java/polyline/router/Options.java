package polyline.router;

/** The options of the polyline router ({@link Config}). */
public class Options {
    /**
     * Default 1: routes go around the nodes, without the distance penalty. Config and Metrics read
     * this field directly.
     */
    byte policy = 1;
    private Object distanceSource;

    /** Bit 1: routes go around the nodes. Bit 2: routes keep the minimal distance from each other. */
    public void setPolicy(byte policy) {
        this.policy = policy;
    }

    /** A Number, the minimal distance between edges; null for the default of 20. */
    public Object getDistanceSource() {
        return distanceSource;
    }

    public void setDistanceSource(Object distanceSource) {
        this.distanceSource = distanceSource;
    }
}
