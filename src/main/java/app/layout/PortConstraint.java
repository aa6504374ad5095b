package app.layout;

/** A port spec for one edge end, with the key that tells which end or port group it is for. */
public class PortConstraint {
    private final Object key;
    private final PortSpec spec;

    /**
     * Neither argument is checked, so a null key or spec is stored as given.
     */
    public PortConstraint(Object key, PortSpec spec) {
        this.key = key;
        this.spec = spec;
    }

    public Object getKey() {
        return key;
    }

    public PortSpec getSpec() {
        return spec;
    }
}
