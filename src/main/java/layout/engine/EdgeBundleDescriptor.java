package layout.engine;

/**
 * Tells how an edge takes part in edge bundling.
 */
public class EdgeBundleDescriptor {
	/**
	 * Starts false, so a new descriptor leaves its edge unbundled.
	 */
	private boolean bundled;

	public EdgeBundleDescriptor() {
	}

	/** Whether the edge is bundled with the others. */
	public boolean isBundled() {
		return bundled;
	}

	public void setBundled(boolean bundled) {
		this.bundled = bundled;
	}
}
