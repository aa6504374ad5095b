package app.layout;

/** Where an edge may meet its node: on a given side or any side, and at a fixed place or not. */
public class PortSpec {
    private final byte side;
    private final boolean fixed;

    /** A side of 0 means any side. */
    public PortSpec(byte side, boolean fixed) {
        this.side = side;
        this.fixed = fixed;
    }

    /** True when the port's place is fixed. */
    public boolean isFixed() {
        return fixed;
    }

    /** True when any side will do. */
    public boolean isOpen() {
        return side == 0;
    }
}
