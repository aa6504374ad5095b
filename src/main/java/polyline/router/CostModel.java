package polyline.router;

/** The costs of routing an edge, forwards and backwards. */
interface CostModel {
    /**
     * EdgeLayoutDescriptor passes both costs on from the model it wraps.
     */
    double getForwardCost();

    double getBackwardCost();
}
