/*
 * Maps a node to its entry in oldNodeID and falls back to the key itself when that map holds null,
 * so unmapped nodes stand for themselves.
 */
package app.layout.sweep;

import app.graph.DataMap;
import app.util.DataAdapter;

class OldNodeIdLookup extends DataAdapter {
    private final DataMap oldNodeID;
    private final GraphCopyStage outer;


    OldNodeIdLookup(GraphCopyStage outer,
                        DataMap oldNodeID) {
        super();
        this.outer = outer;
        this.oldNodeID = oldNodeID;
    }

    public Object get(Object objectKey) {
        Object lookup = oldNodeID.get(objectKey);
        return lookup != null ? lookup : objectKey;
    }
}
