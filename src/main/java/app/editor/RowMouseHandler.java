package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tracks mouse drags over a navigable table: while a drag is on, the table keeps its selection.
 */
final class RowMouseHandler extends MouseAdapter {

    private final NavigableTable table;
    private boolean active;

    RowMouseHandler(NavigableTable table) {
        this.table = table;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    public void mousePressed(MouseEvent e) {
        // A press starts a new gesture, so a flag left over from an earlier drag is cleared.
        active = false;
    }

    public void mouseDragged(MouseEvent e) {
        // Dragging outside the rows, where rowAtPoint gives -1, ends the active state.
        active = table.rowAtPoint(e.getPoint()) >= 0;
    }

    public void mouseReleased(MouseEvent e) {
        active = false;
    }
}
