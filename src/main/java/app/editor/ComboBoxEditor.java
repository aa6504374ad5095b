package app.editor;

import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Combo box editor of a selection item. It follows the item's choices, list renderer and item
 * listener while it is the item's editor. In the editing state no choice is shown.
 */
final class ComboBoxEditor extends BaseItemEditor {

    /** The edited item, which reports the changes of its choices, renderer and item listener. */
    final PropertyHost host;

    private final JComboBox combo;
    private final CompositeRenderer renderer;
    private final SuppressibleItemListener selectionListener;
    private Object value;
    private boolean editing;

    ComboBoxEditor(SelectionItem item, ItemEditorContext strings) {
        super(item);
        // host is the item itself, so a SelectionItem must also be a PropertyHost.
        this.host = item;
        this.combo = new JComboBox();
        this.renderer = new CompositeRenderer();
        Object lcr = item.getProperty(SelectionItem.RENDERER_PROPERTY);
        // A renderer property that is not a ListCellRenderer is ignored, and OptionListRenderer is
        // used instead.
        renderer.setListRenderer(lcr instanceof ListCellRenderer
                ? (ListCellRenderer) lcr : new OptionListRenderer(item, strings));
        combo.setRenderer(renderer);
        Object listener = item.getProperty(SelectionItem.ITEM_LISTENER_PROPERTY);
        if (listener instanceof ItemListener) {
            // This listener is added before selectionListener and is never switched off, so it
            // also hears rebuilds and programmatic selections.
            combo.addItemListener((ItemListener) listener);
        }
        this.selectionListener = new SuppressibleItemListener(this);
        // The model is built before selectionListener is added, so the initial choices never reach
        // it.
        setValues(item.getChoices());
        combo.addItemListener(selectionListener);
        new ItemListenerBinding(this);
        new RendererBinding(this);
        new ValueUpdateBinding(this);
        // Editing is set before the value. An editor that starts editing shows no selection, and
        // value stays null.
        setEditing(item.isEditing());
        if (!editing) {
            setValue(item.getValue());
        }
        combo.setEnabled(item.isEnabled());
    }

    /**
     * Tells whether this editor is still the editor of its item.
     */
    boolean isAttached() {
        return ((OptionItem) descriptor).getEditor() == this;
    }

    static JComboBox getComboBox(ComboBoxEditor editor) {
        return editor.combo;
    }

    ListCellRenderer getRenderer() {
        return renderer;
    }

    /**
     * Replaces the choices; the selection listener does not hear the rebuild.
     */
    void setValues(Object[] values) {
        selectionListener.setEnabled(false);
        try {
            // Null choices give an empty model.
            combo.setModel(new DefaultComboBoxModel(values != null ? values : new Object[0]));
            // Reselects the kept value in the new model; while editing, the selection stays empty.
            combo.setSelectedItem(editing ? null : value);
        } finally {
            selectionListener.setEnabled(true);
        }
    }

    public Object getValue() {
        return value;
    }

    /**
     * A change that a veto listener refuses puts the previous selection back.
     */
    public void setValue(Object newValue) {
        Object oldValue = value;
        if (ObjectUtil.differ(oldValue, newValue)) {
            try {
                vetoableChange(VALUE_PROPERTY, oldValue, newValue);
            } catch (PropertyVetoException e) {
                // After a veto newValue is oldValue itself, so the identity test below skips the
                // event.
                newValue = oldValue;
            }
            if (newValue != oldValue) {
                value = newValue;
                valueChanged(oldValue, newValue);
            }
        }
        // The selection is synced with value every time, vetoed or unchanged included. The
        // listener is off meanwhile so the sync does not come back as a change.
        selectionListener.setEnabled(false);
        combo.setSelectedItem(value);
        selectionListener.setEnabled(true);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        if (this.editing != editing) {
            this.editing = editing;
            if (editing) {
                selectionListener.setEnabled(false);
                // Entering editing clears only the shown selection and keeps value. Leaving
                // editing does not reselect it.
                combo.setSelectedItem(null);
                selectionListener.setEnabled(true);
            }
            // editingChanged fires UNDEFINED_PROPERTY.
            editingChanged(!editing, editing);
        }
    }

    public boolean isEnabled() {
        return combo.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean old = combo.isEnabled();
        if (old != enabled) {
            combo.setEnabled(enabled);
            enabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return combo;
    }
}
