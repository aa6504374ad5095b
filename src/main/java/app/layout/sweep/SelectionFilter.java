/*
 * Mode 2 rejects edges that are not flagged in selOrigDP. Mode 4 accepts exactly the edges with a
 * selected endpoint. Every other mode, mode 2 included once past its check, accepts an edge only
 * when its source is not flagged in groupBorderMap.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ValueMap;
import app.util.DataAdapter;

/**
 * Accepts edges depending on the selection mode and on the group border flag
 * of their source.
 */
class SelectionFilter extends DataAdapter {
    private final GroupAwareLayout outer;
    private final byte origSOA;
    private final DataMap selOrigDP;
    private final DataMap selNodesDP;
    private final ValueMap groupBorderMap;


    SelectionFilter(GroupAwareLayout outer, byte origSOA, DataMap selOrigDP, DataMap selNodesDP, ValueMap groupBorderMap) {
        super();
        this.outer = outer;
        this.origSOA = origSOA;
        this.selOrigDP = selOrigDP;
        this.selNodesDP = selNodesDP;
        this.groupBorderMap = groupBorderMap;
    }

    public boolean getBool(Object objectKey) {
        Edge edge = (Edge) objectKey;

        if (origSOA == 2
             && !selOrigDP
                        .getBool(edge)) {
            return false;
        }

        // Mode 4 returns before the group border check, so border sources do not matter there.
        if (origSOA == 4) {
            return selNodesDP.getBool(edge.source()) ||
                   selNodesDP.getBool(edge.target());
        }

        return !groupBorderMap.getBool(edge.source());
    }

}
