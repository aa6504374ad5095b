package polyline.router;

/** How far apart the bends of bundled paths may lie and still count as one shared bend. */
class SplitCosts {
    final double tolerance;

    /**
     * Centres are compared per axis with <=, so zero still joins equal centres.
     */
    SplitCosts(double tolerance) {
        this.tolerance = tolerance;
    }
}
