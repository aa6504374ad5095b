/*
 * Decides each edge in order: in mode 2 the edge itself has to be flagged in selOrigDP; in mode 4
 * one endpoint has to be selected, while in every other mode the source must not be flagged in
 * groupBorderMap; finally one endpoint has to be flagged in groupDP.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ValueMap;
import app.util.DataAdapter;

class GroupFilter extends DataAdapter {
    private final GroupAwareLayout outer;
    private final byte origSOA;
    private final DataMap selOrigDP;
    private final DataMap selNodesDP;
    private final ValueMap groupBorderMap;
    private final DataMap groupDP;


    GroupFilter(GroupAwareLayout outer, byte origSOA, DataMap selOrigDP, DataMap selNodesDP,
                        ValueMap groupBorderMap, DataMap groupDP) {
        super();
        this.outer = outer;
        this.origSOA = origSOA;
        this.selOrigDP = selOrigDP;
        this.selNodesDP = selNodesDP;
        this.groupBorderMap = groupBorderMap;
        this.groupDP = groupDP;
    }

    public boolean getBool(Object objectKey) {
        Edge edge = (Edge) objectKey;

        // Mode 2 edges that pass here still go through the group border check below, since only
        // mode 4 skips it.
        if (origSOA == 2
             && !selOrigDP.getBool(edge)) {
            return false;
        }

        if (origSOA == 4) {
            if (!selNodesDP.getBool(edge.source()) &&
                !selNodesDP.getBool(edge.target())) {
                return false;
            }
        } else if (groupBorderMap.getBool(edge.source())) {
            return false;
        }

        return groupDP.getBool(edge.source()) ||
               groupDP.getBool(edge.target());
    }


}
