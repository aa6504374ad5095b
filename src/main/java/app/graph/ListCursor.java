package app.graph;

/**
 * A cursor over the cells of one list, then of a second one. Removed cells ahead are skipped. With
 * a node given, node() yields the far end of each edge seen from that node.
 */
final class ListCursor implements NodeCursor, EdgeCursor {
    ListCell cell;
    /**
     * Set to null once the cursor has moved on to it.
     */
    private CellList rest;
    private final Node from;

    ListCursor(CellList list, CellList rest, Node from) {
        this.cell = list.first;
        this.rest = rest;
        this.from = from;
        // Moves straight on to the second list when the first is empty.
        toRest();
    }

    private void toRest() {
        if (cell == null && rest != null) {
            cell = rest.first;
            rest = null;
        }
    }

    public boolean ok() {
        return cell != null;
    }

    public boolean hasNext() {
        return cell != null;
    }

    public void next() {
        do {
            // Skips cells removed after the cursor passed them; a removed cell still links onward.
            cell = cell.next;
        } while (cell != null && cell.list == null);
        toRest();
    }

    public Node node() {
        // Without a node, the cell must hold a Node; with one, it must hold an Edge.
        return from == null ? (Node) cell.value : ((Edge) cell.value).opposite(from);
    }

    public Edge edge() {
        return (Edge) cell.value;
    }

    public Edge current() {
        return (Edge) cell.value;
    }
}
