package app.layout;

/** Keys of the edge data providers that tell which edges share the layout at an end. */
public interface EdgeLayoutKeys {
    /** Edge to any object: edges of one source whose objects are the same share their start. */
    Object SOURCE_LAYOUTS = "app.layout.EdgeLayoutKeys.SOURCE_LAYOUTS";
    /** Edge to any object: edges of one target whose objects are the same share their end. */
    Object TARGET_LAYOUTS = "app.layout.EdgeLayoutKeys.TARGET_LAYOUTS";
    /** Edge to the layout of its source end. */
    Object SOURCE_EDGE_LAYOUTS = "app.layout.EdgeLayoutKeys.SOURCE_EDGE_LAYOUTS";
    /** Edge to the layout of its target end. */
    Object TARGET_EDGE_LAYOUTS = "app.layout.EdgeLayoutKeys.TARGET_EDGE_LAYOUTS";
}
