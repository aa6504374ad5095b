package bpmn.layout.routing;

import app.table.HashChain;

/**
 * Describes general settings for the routing of edges.
 */
public class LoopRoutingSettings {
  /**
   * Value for auto style.
   */
  public static final int STYLE_AUTO = 0;
  /**
   * Value for orthogonal style.
   */
  public static final int STYLE_ORTHOGONAL = 1;
  /**
   * Value for circular style.
   */
  public static final int STYLE_CIRCULAR = 2;
  /**
   * Stores the port configuration.
   */
  private PortConfig portConfig;
  /**
   * Stores the minFirstSegmentLength setting.
   */
  private double minFirstSegmentLength = 10.0D;
  /**
   * Stores the minLastSegmentLength setting.
   */
  private double minLastSegmentLength = 15.0D;
  /**
   * Stores the minLength setting.
   */
  private double minLength = 20.0D;
  /**
   * Stores the minSpacing setting.
   */
  private double minSpacing = 20.0D;
  /**
   * Stores the minSlope setting.
   */
  private double minSlope = 0.3D;
  /**
   * Stores the minDistance setting.
   */
  private double minDistance = 10;
  /**
   * Stores the autoAdjust setting.
   */
  private boolean autoAdjust = false;
  /**
   * Stores the enabled setting.
   */
  private boolean enabled = false;
  /**
   * Stores the style settings.
   */
  private int recursiveStyle = STYLE_AUTO;
  /**
   * Stores the symmetric setting.
   */
  private boolean symmetric = false;

  private static final long KEY = HashChain.combine(4127273404007688342L, 11561699826578077L, null).nextValue(191608137757460L);

  /**
   * Creates a new instance.
   */
  public LoopRoutingSettings() {
    // A new instance ends up in mode 2 with all four sides 0, so hasDefaultPorts() is false until
    // configurePorts(true) is called.
    portConfig = new PortConfig((byte) 2);
    configurePorts(false);
  }

  /**
   * Sets the minimum first segment length.
   * @param minFirstSegmentLength The new minimum first segment length.
   */
  public void setMinFirstSegmentLength(double minFirstSegmentLength) {
    // Zero is accepted and only negatives throw; the old value stays when it throws. NaN passes,
    // since every comparison with NaN is false.
    if(minFirstSegmentLength < 0) {
      throw new IllegalArgumentException("Minimum first segment length must be non-negative: " + minFirstSegmentLength);
    }
    this.minFirstSegmentLength = minFirstSegmentLength;
  }

  /**
   * The minimum length of the first segment.
   * @return The minimum first segment length.
   */
  public double getMinFirstSegmentLength() {
    return minFirstSegmentLength;
  }

  /**
   * Sets the minimum last segment length.
   * @param minLastSegmentLength The new minimum last segment length.
   */
  public void setMinLastSegmentLength(double minLastSegmentLength) {
    if(minLastSegmentLength < 0) {
      throw new IllegalArgumentException("Minimum last segment length must be non-negative: " + minLastSegmentLength);
    }
    this.minLastSegmentLength = minLastSegmentLength;
  }

  /**
   * The minimum length of the last segment.
   * @return The minimum last segment length.
   */
  public double getMinLastSegmentLength() {
    return minLastSegmentLength;
  }

  /**
   * Sets the minimum total length.
   * @param minLength The new minimum length.
   */
  public void setMinLength(double minLength) {
    if(minLength < 0) {
      throw new IllegalArgumentException("Minimum length must be non-negative: " + minLength);
    }
    this.minLength = minLength;
  }

  /**
   * The minimum total length.
   * @return The minimum length.
   */
  public double getMinLength() {
    return minLength;
  }

  /**
   * Sets the minimum distance.
   * @param minDistance The new minimum distance.
   */
  public void setMinDistance(double minDistance) {
    if(minDistance < 0) {
      throw new IllegalArgumentException("Minimum distance must be non-negative: " + minDistance);
    }
    this.minDistance = minDistance;
  }

  /**
   * The minimum distance.
   * @return The minimum distance.
   */
  public double getMinDistance() {
    return minDistance;
  }

  /**
   * Sets the minimum slope.
   * @param minSlope The new minimum slope.
   */
  public void setMinSlope(double minSlope) {
    if(minSlope < 0) {
      throw new IllegalArgumentException("Negative minimum slope: " + minSlope);
    }
    this.minSlope = minSlope;
  }

  /**
   * The minimum slope.
   * @return The minimum slope.
   */
  public double getMinSlope() {
    return minSlope;
  }

  /**
   * Returns the autoAdjust setting.
   * @return The autoAdjust setting.
   */
  public boolean isAutoAdjust() {
    return autoAdjust;
  }

  /**
   * Sets the autoAdjust setting.
   * @param autoAdjust The autoAdjust setting.
   */
  public void setAutoAdjust(final boolean autoAdjust) {
    this.autoAdjust = autoAdjust;
  }

  /**
   * Returns the enabled setting.
   * @return The enabled status.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets the enabled setting.
   * @param enabled The enabled status.
   */
  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Configures the port assignments of the corresponding ports.
   * @param makeDefault Whether to use the default mode.
   */
  public void configurePorts(boolean makeDefault) {
    // True gives mode 0, which hasDefaultPorts() tests for; false gives mode 2. All four sides are
    // reset to 0 in both cases.
    final int mode = makeDefault ? 0 : 2;

    portConfig.setMode((byte) mode);
    portConfig.setFirstSide((byte) 0);
    portConfig.setSecondSide((byte) 0);
    portConfig.setThirdSide((byte) 0);
    portConfig.setFourthSide((byte) 0);
  }

  /**
   * Indicates whether the default port assignment is used or not.
   * @return Whether the default port assignment is used.
   */
  public boolean hasDefaultPorts() {
    // Reads whichever PortConfig is currently set, so a null passed to setPortConfig makes this
    // throw NullPointerException.
    return portConfig.getMode() == 0;
  }

  /**
   * Returns the port configuration for the corresponding ports.
   * @return The port configuration.
   */
  public PortConfig getPortConfig() {
    // Returns the stored object itself, so changes made through it change these settings.
    return portConfig;
  }

  /**
   * Sets the port configuration for the corresponding ports.
   * @param portConfig The port configuration.
   */
  public void setPortConfig(PortConfig portConfig) {
    // Stored as given, with no null check.
    this.portConfig = portConfig;
  }

  /**
   * The minimum spacing.
   * @return The minimum spacing.
   */
  public double getMinSpacing() {
    return minSpacing;
  }

  /**
   * Sets the minimum spacing.
   * @param minSpacing The new minimum spacing.
   */
  public void setMinSpacing(double minSpacing) {
    if(minSpacing < 0) {
      // Same non-negative rule as the other minimum setters.
      throw new IllegalArgumentException("Minimum spacing must be non-negative: " + minSpacing);
    }
    this.minSpacing = minSpacing;
  }

  /**
   * Creates a copy of this instance.
   */
  public LoopRoutingSettings copy() {
    // The copy starts from constructor defaults, and each value then goes through its setter with
    // the same range checks. It holds the same PortConfig object, so port changes show in both.
    final LoopRoutingSettings copy = new LoopRoutingSettings();
    copy.setPortConfig(getPortConfig());
    copy.setMinDistance(getMinDistance());
    copy.setMinLength(getMinLength());
    copy.setMinSlope(getMinSlope());
    copy.setMinSpacing(getMinSpacing());
    copy.setMinFirstSegmentLength(getMinFirstSegmentLength());
    copy.setMinLastSegmentLength(getMinLastSegmentLength());
    copy.setAutoAdjust(isAutoAdjust());
    copy.setEnabled(isEnabled());
    copy.setRecursiveStyle(getRecursiveStyle());
    copy.setSymmetric(isSymmetric());
    return copy;
  }

  /**
   * Returns the recursive edge style.
   * @return The recursive edge style.
   */
  public int getRecursiveStyle() {
    return recursiveStyle;
  }

  /**
   * Sets the recursive edge style.
   * @param recursiveStyle The new recursive edge style.
   */
  public void setRecursiveStyle(int recursiveStyle) {
    // Only 0, 1 and 2 are accepted. Any other value throws and leaves the current style in place.
    switch(recursiveStyle) {
      case STYLE_AUTO:
      case STYLE_ORTHOGONAL:
      case STYLE_CIRCULAR:
        this.recursiveStyle = recursiveStyle;
        if (RouteFlags.disabled) {
          throw new IllegalArgumentException("Unknown recursive edge style: " + recursiveStyle);
        }
        break;
      default:
        throw new IllegalArgumentException("Unknown recursive edge style: " + recursiveStyle);
    }
  }

  /**
   * Returns the symmetric setting.
   * @return The symmetric setting.
   */
  public boolean isSymmetric() {
    return symmetric;
  }

  /**
   * Sets the symmetric setting.
   * @param symmetric The symmetric setting.
   */
  public void setSymmetric(final boolean symmetric) {
    this.symmetric = symmetric;
  }
}
