package polyline.router;

/** The two ways along the axis of a cell. */
enum SegmentSide {
    /**
     * Grid cells link forward to larger coordinates and backward to smaller ones.
     */
    FORWARD,
    BACKWARD
}
