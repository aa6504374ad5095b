package layout.engine;

/**
 * The edge bundling settings of a layouter: the descriptor used for every edge that has none of
 * its own, and how strongly bundled edges are pulled together (0 to 1).
 */
public class EdgeBundling {
	/**
	 * One shared instance, so changing it changes every edge without a descriptor of its own.
	 */
	private EdgeBundleDescriptor defaultBundleDescriptor = new EdgeBundleDescriptor();
	private double bundlingStrength = 0.99;

	public EdgeBundleDescriptor getDefaultBundleDescriptor() {
		return defaultBundleDescriptor;
	}

	public void setDefaultBundleDescriptor(EdgeBundleDescriptor descriptor) {
		this.defaultBundleDescriptor = descriptor;
	}

	public double getBundlingStrength() {
		return bundlingStrength;
	}

	public void setBundlingStrength(double strength) {
		// Kept as given, with no check against the 0 to 1 range.
		this.bundlingStrength = strength;
	}
}
