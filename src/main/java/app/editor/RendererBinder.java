/*
 * Listens on a model's target for changes to its renderer property, and passes any new
 * TableCellRenderer to the renderer reached through the given table renderer.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableCellRenderer;

/**
 * Hands a TableCellRenderer newly set on a cell's option to the cell's table renderer.
 */
final class RendererBinder implements PropertyChangeListener {

    private final TableRenderer renderer;

    RendererBinder(ItemModel model, TableRenderer renderer) {
        this.renderer = renderer;
        // A model without a target registers nothing, so the binder never fires.
        if (model.hasTarget()) {
            model.getTarget().addNamedPropertyChangeListener(ItemModel.RENDERER_KEY, this);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() instanceof TableCellRenderer) {
            TableRenderer.getRenderer(renderer).setTableRenderer((TableCellRenderer) evt.getNewValue());
        }
    }
}
