/*
 * Returns the key unchanged when the bus-node map holds a non-null value for it, and otherwise
 * answers from the outer mapper's baseLookup.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.util.DataAdapter;

class FallbackLookup extends DataAdapter {
    private final BusNodeMapper outer;
    private final DataMap busNodeDP;


    FallbackLookup(final BusNodeMapper outer, final DataMap busNodeDP) {
        super();
        this.outer = outer;
        this.busNodeDP = busNodeDP;
    }

    public Object get(Object objectKey) {
        return busNodeDP.get(objectKey) == null ? outer.baseLookup
                        .get(objectKey) : objectKey;
    }
}
