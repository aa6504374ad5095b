package app.editor;

import java.util.Iterator;
import java.util.List;

/**
 * A section row of a property sheet: an option group and the rows of its options, shown while the
 * section is expanded.
 */
final class GridFolder implements GridRow, ListRow, NodeGroup {

    private final OptionGroup group;
    private final List cells;
    /**
     * Sections start expanded.
     */
    private boolean expanded = true;

    GridFolder(OptionGroup group, List cells) {
        this.group = group;
        this.cells = cells;
    }

    public boolean isFolder() {
        return true;
    }

    public boolean isSeparator() {
        // A section row is both a folder and a separator.
        return true;
    }

    boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Iterator children() {
        return cells.iterator();
    }

    /**
     * Returns the number of rows of the section's options.
     */
    int getRowCount() {
        // Counts the rows whether or not the section is expanded; GridTableModel sizes its insert
        // and delete events with it.
        return cells.size();
    }

    /**
     * Returns the group's title.
     */
    public String toString() {
        return String.valueOf(group.getProperty(OptionGroup.TITLE_KEY));
    }
}
