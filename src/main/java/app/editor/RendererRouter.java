/*
 * Table cell renderer that picks a renderer for each row. Separator rows get a blank cell, value
 * rows get the renderer registered under their item's key, and anything else falls back to a
 * default renderer. In putRenderer, a renderer stored on the item itself takes precedence over the
 * one passed in. A read-only row whose renderer is not row-aware shows as a blank colored cell
 * instead of its value.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class RendererRouter implements TableCellRenderer {
    /**
     * Read once when the class loads and used for read-only rows that are not selected.
     */
    private static final Color selectionColor = EditorColors.selection();

    /**
     * Three renderers reused for every cell; the separator and read-only renderers are blanked in
     * the constructor, and after that only their backgrounds are changed.
     */
    final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    final DefaultTableCellRenderer separatorRenderer = new DefaultTableCellRenderer();
    final DefaultTableCellRenderer selectedRenderer = new DefaultTableCellRenderer();

    /**
     * Maps an item's string key to its TableCellRenderer; clearRenderers empties it completely.
     */
    final Map rendererMap;

    public RendererRouter(Color separatorColor) {
        separatorRenderer.setText("");
        separatorRenderer.setIcon(null);
        separatorRenderer.setBackground(separatorColor);
        selectedRenderer.setText("");
        selectedRenderer.setIcon(null);
        selectedRenderer.setBackground(selectionColor);
        rendererMap = new HashMap();
    }

    /**
     * An item carrying its own TableCellRenderer under the renderer key is stored and rend is
     * ignored; with neither, nothing is stored and any earlier entry for the key stays.
     */
    public void putRenderer(EditorContext item, TableCellRenderer rend) {
        String rendKey = RendererKeys.keyOf(item);
        Object mapRenderer = item.get(RendererKeys.rendererKey());
        if( mapRenderer instanceof TableCellRenderer ) {
          rendererMap.put( rendKey, mapRenderer);
        } else if( rend != null ) {
          rendererMap.put(rendKey, rend);
        }
    }

    public void clearRenderers() {
        rendererMap.clear();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        // A null value goes straight to the default renderer; a non-null value is treated as a
        // ListRow, and a non-separator row as a ValueRow.
        if (value != null) {
            hasFocus = false; // never paint focus border here
            ListRow listRow = (ListRow) value;
            if (listRow.isSeparator()) {
                separatorRenderer.getTableCellRendererComponent(table,
                    "", isSelected, hasFocus, row, column);
                // Selected separators keep the selection background set by the base renderer;
                // unselected ones are painted in the table's grid color.
                if (!isSelected) {
                    separatorRenderer.setBackground(table.getGridColor());
                }
                return separatorRenderer;
            }
            ValueRow vRow = (ValueRow) listRow;
            // With no key, or no renderer registered for it, control falls through to the default
            // renderer, which gets the raw row as its value.
            String key = RendererKeys.keyOf(vRow.getItem());
            if (key != null) {
                TableCellRenderer rend = (TableCellRenderer) rendererMap.get(key);
                if( rend != null) {
                    // A row-aware renderer is handed the row first and is used even for read-only
                    // rows.
                    if (rend instanceof RowAwareRenderer ) {
                        ((RowAwareRenderer) rend ).setRow(vRow);
                        return rend.getTableCellRendererComponent(table,
                            vRow.getValue(), isSelected, hasFocus, row, column);
                    }
                    // Read-only rows show the blank renderer: in the table's selection background
                    // when selected, otherwise in the fixed selection color.
                    if (vRow.isReadOnly()) {
                        selectedRenderer.setBackground(isSelected ?
                            table.getSelectionBackground() : selectionColor);
                        return selectedRenderer;
                    } else {
                        return rend.getTableCellRendererComponent(table,
                            vRow.getValue(), isSelected, hasFocus, row, column);
                    }
                }
            }

        }
        return defaultRenderer.getTableCellRendererComponent(table,
            value, isSelected, hasFocus, row, column);
    }
}
