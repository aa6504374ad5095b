package app.graph;

import java.util.ArrayList;

/** A queue of work items in the order they are added; the head is at index 0. */
public class TreeQueue extends ArrayList<Object> {
}
