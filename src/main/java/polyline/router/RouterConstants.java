package polyline.router;

/** Keys that the router publishes on the layout graph while it runs. */
interface RouterConstants {
    /** Edge to its EdgeGroup. */
    Object GROUP_KEY = "polyline.router.RouterConstants.GROUP_KEY";
}
