/*
 * Mode 2 first requires that the edge itself be flagged in selOrigDP. Mode 4 then accepts exactly
 * the edges with a selected endpoint. Every other mode, mode 2 included, accepts an edge unless
 * its source is marked as a partition dummy.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ValueMap;
import app.util.DataAdapter;

/**
 * Accepts edges depending on the selection mode and on the partition dummy
 * flag of their source.
 */
class PartitionFilter extends DataAdapter {
    private final PartitionLayout outer;
    private final byte origSOA;
    private final DataMap selOrigDP;
    private final DataMap selNodesDP;
    private final ValueMap partitionDummy;


    PartitionFilter(final PartitionLayout outer,
                           final byte origSOA,
                           final DataMap selOrigDP,
                           final DataMap selNodesDP,
                           final ValueMap partitionDummy) {
        super();
        this.outer = outer;
        this.origSOA = origSOA;
        this.selOrigDP = selOrigDP;
        this.selNodesDP = selNodesDP;
        this.partitionDummy = partitionDummy;
    }

    public boolean getBool(Object objectKey) {
        Edge edge = (Edge) objectKey;

        if (origSOA == 2
            && !selOrigDP.getBool(edge)) {
            return false;
        }

        // Returning here means mode 4 ignores the partition dummy flag entirely.
        if (origSOA == 4) {
            return selNodesDP.getBool(edge.source()) ||
                   selNodesDP.getBool(edge.target());
        }

        return !partitionDummy.getBool(edge.source());
    }

}
