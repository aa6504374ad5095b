package app.layout.grouping;

/** Keys of the data providers that describe the grouping of a graph. */
public interface GroupingKeys {
    /** Node to Boolean: true for a group node. */
    Object NODE_GROUP_KEY = "app.layout.grouping.GroupingKeys.NODE_GROUP_KEY";
}
