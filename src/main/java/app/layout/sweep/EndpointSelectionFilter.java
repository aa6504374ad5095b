/*
 * Accepts an edge when its source or its target is flagged in the selected-nodes map; when that
 * map is null, every edge is accepted.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataAdapter;

class EndpointSelectionFilter extends DataAdapter {
    private final DataMap selectedNodesDP;
    private final SelectionStage outer;


    EndpointSelectionFilter(SelectionStage outer,
                                    DataMap selectedNodesDP) {
        super();
        this.outer = outer;
        this.selectedNodesDP = selectedNodesDP;
    }

    public boolean getBool(Object objectKey) {
        // Keys have to be edges; any other key fails this cast.
        Edge edge = (Edge) objectKey;
        if (this.selectedNodesDP == null) {
            return true;
        }
        return selectedNodesDP.getBool(edge.source()) ||
               selectedNodesDP.getBool(edge.target());
    }

}
