/*
 * Supplies a combo-box table cell editor whose items, item listener and renderer come from a
 * target's parameters when it is built, and are refreshed from the bound model each time editing
 * starts. The constructor fills the combo, installs a CompositeRenderer wrapping either a supplied
 * ListCellRenderer or an OptionListRenderer, and strips the borders of the combo's child
 * components. setModel stores the model and passes it to the renderer. getTableCellEditorComponent
 * then runs syncFromModel before delegating to DefaultCellEditor, so the combo reflects the
 * model's current items and target parameters.
 */
package app.editor;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Table Cell Editor
 * for combo box configurations.
 *
 */
class ComboBoxCellEditor extends DefaultCellEditor implements ModelBoundEditor {

    private ItemModel model;

    /**
     * Holds the array last loaded from the model. It is set only in syncFromModel, so after
     * construction it stays null even though the constructor has already added items.
     */
    private Object[] items;

    /**
     * Keeps the listener currently attached to the combo, so that syncFromModel can detach it
     * before attaching a replacement.
     */
    private ItemListener itemListener;

    private final CompositeRenderer renderer;

    /** Class Constructor - takes the items from the target. */
    public ComboBoxCellEditor(final ComboItemSource target, final ItemEditorContext context) {
        // Delegates with the target's own items as the initial list.
        this(target, target.getItems(), context);
    }

    protected ComboBoxCellEditor(final EditorContext target, final Object[] items,
            final ItemEditorContext expression) {
        // DefaultCellEditor owns this combo, and getComponent returns this same instance later.
        super(new JComboBox());

        final JComboBox combo = (JComboBox) getComponent();
        FlagKeys.install(combo);

        // A null items array leaves the combo empty.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                combo.addItem(items[i]);
            }
        }

        renderer = new CompositeRenderer();
        combo.setRenderer(renderer);
        // Removes the border of every JComponent child of the combo so it sits flush inside a
        // table cell.
        for (int c = 0; c < combo.getComponentCount(); c++) {
            final Component component = combo.getComponent(c);
            if (component instanceof JComponent) {
                ((JComponent) component).setBorder(BorderFactory.createEmptyBorder());
            }
        }


        // A renderer found in the target's parameters takes precedence. Otherwise an
        // OptionListRenderer built from the target and context is used, and either one ends up
        // wrapped by the CompositeRenderer.
        final Object listCellRenderer = target.getParameter(ComboItemSource.RENDERER);
        if (listCellRenderer instanceof ListCellRenderer) {
            renderer.setListRenderer((ListCellRenderer) listCellRenderer);
        }
        else {
            renderer.setListRenderer(new OptionListRenderer(target, expression));
        }

        // Put ItemListener on the component if specified in target parameters
        final Object itemListenerValue = target.getParameter(ComboItemSource.ITEM_LISTENER);
        if ((itemListenerValue instanceof ItemListener)) {
            itemListener = (ItemListener) itemListenerValue;
            combo.addItemListener(itemListener);
        }
    }

    /**
    * {@inheritDoc}
    */
    public ItemModel getModel() {
        return model;
    }
    /**
    * {@inheritDoc}
    */
    public void setModel(final ItemModel model) {
        // Only stores the model. The combo is not resynced until the next call to
        // getTableCellEditorComponent.
        this.model = model;
        renderer.setCell(model);
    }
    /**
    * {@inheritDoc}
    */
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value,
            final boolean isSelected, final int row, final int column) {
        // Syncing first means DefaultCellEditor selects the cell value against the model's current
        // item list rather than a stale one.
        syncFromModel();
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Synchronize this component with its model.
     */
    private void syncFromModel() {
        // Only an ItemListModel carries an item list. For any other model, or no model, nothing is
        // resynced.
        if (model != null && model instanceof ItemListModel) {
            final JComboBox combo = (JComboBox) getComponent();
            // Resynchronize items if needed
            Object[] modelItems;
            final ItemListModel listModel = (ItemListModel) model;
            modelItems = listModel.getItems();
            if (ObjectUtil.differ(items, modelItems)) {
                // Replaces the whole list. A null model array leaves the combo empty and items
                // then records null.
                combo.removeAllItems();
                if (modelItems != null) {
                    for (int i = 0; i < modelItems.length; i++) {
                        combo.addItem(modelItems[i]);
                    }
                }
                items = modelItems;
            }
            // Resynchronize model-related appended information if needed
            if (model.hasTarget()) {  // only when the model has a target
                final ComboItemSource target = (ComboItemSource) model.getTarget();
                Object valueObject;
                valueObject = target.getParameter(ComboItemSource.ITEM_LISTENER);
                if ((valueObject instanceof ItemListener)
                        && ObjectUtil.differ(itemListener, valueObject)) {
                    // Detaching the old listener before adding the new one keeps a single
                    // parameter-supplied listener on the combo.
                    combo.removeItemListener(itemListener);
                    itemListener = (ItemListener) valueObject;
                    combo.addItemListener(itemListener);
                }

                valueObject = target.getParameter(ComboItemSource.RENDERER);
                if ((valueObject instanceof ListCellRenderer)
                        && ObjectUtil.differ(combo.getRenderer(), valueObject)) {
                    // Replaces the combo's whole renderer, including the CompositeRenderer
                    // installed by the constructor, and not just its inner list renderer.
                    combo.setRenderer((ListCellRenderer) valueObject);
                }
            }
        }
    }

}
