package app.layout;

/**
 * Where an edge may meet its node: on a given side or any side, and at a fixed place or not.
 * Sides: 1 (the top, the second side), 2 (the bottom, the first side), 0 any side. It may also
 * give a direction, 16 (the first, leaving downwards) or 32 (the second, leaving upwards), and an
 * angle.
 */
public class PortSpec {
    private byte side;
    private final boolean fixed;
    private byte direction;
    /**
     * NaN marks that no angle is set, because hasAngle tests for NaN; setting NaN later clears the
     * angle again.
     */
    private double angle = Double.NaN;

    /** A side of 0 means any side. */
    public PortSpec(byte side, boolean fixed) {
        this.side = side;
        this.fixed = fixed;
    }

    /** A copy of the given spec. */
    public PortSpec(PortSpec spec) {
        // Side and fixed go through the main constructor, and direction and angle are copied after
        // it, so the copy keeps all four values.
        this(spec.side, spec.fixed);
        direction = spec.direction;
        angle = spec.angle;
    }

    /** True when the port's place is fixed. */
    public boolean isFixed() {
        return fixed;
    }

    /** True when any side will do. */
    public boolean isOpen() {
        // A side other than 0, 1 or 2 is neither open, nor first, nor second.
        return side == 0;
    }

    public boolean hasFirstSide() {
        return side == 2;
    }

    public boolean hasSecondSide() {
        return side == 1;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public boolean hasDirection() {
        return direction != 0;
    }

    public boolean isFirstDirection() {
        return direction == 16;
    }

    public boolean isSecondDirection() {
        return direction == 32;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public boolean hasAngle() {
        return !Double.isNaN(angle);
    }

    /** The angle in radians; NaN when none is set. */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
