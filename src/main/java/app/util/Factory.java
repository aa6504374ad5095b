package app.util;

import app.graph.DataLookup;
import app.graph.HashMapping;
import app.graph.ItemList;
import app.graph.Mapping;

/** Creates empty data maps and lists. */
public final class Factory {
    private Factory() {
    }

    public static Mapping newMapping() {
        // A new mapping per call.
        return new HashMapping();
    }

    /** A provider that holds a new, empty list. */
    public static DataLookup newList() {
        // The provider gives this one list for every key; each call makes a new list.
        return Holder.wrap(new ItemList());
    }
}
