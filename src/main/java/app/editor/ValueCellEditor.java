package app.editor;

import app.format.FormatterProvider;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The row of one option in a property sheet, and its cell. Its table cell editor follows the
 * option's kind: a number field for an int, a combo box for a choice, a check box for a Boolean and
 * a text field for anything else. A row reports each change of its option, with itself as source. It
 * keeps the strings that its factory had when it was made.
 */
final class ValueCellEditor implements CellEditor, ItemListModel, ValueRow, GridItem, PropertyChangeListener {

    private final CellItem item;
    private final ItemEditorContext strings;
    private final PropertyHolder properties = new PropertyHolder(this);
    private DefaultCellEditor cellEditor;

    ValueCellEditor(CellItem item, DefaultEditorFactory factory) {
        this.item = item;
        this.strings = factory.getContext();
        // Listens to the option for the row's whole life and re-fires each change with this row as
        // source.
        item.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        properties.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }

    void addPropertyChangeListener(PropertyChangeListener l) {
        properties.addPropertyChangeListener(l);
    }

    /**
     * Returns the table cell editor of the row, made on first use.
     */
    TableCellEditor getCellEditor() {
        // The kind is decided once, on first use, and checked in this order: an IntegerItem gets a
        // number field even if it also offers items. An option whose value becomes a Boolean only
        // later keeps the text field.
        if (cellEditor == null) {
            if (item instanceof IntegerItem) {
                NumberCellEditor numbers = new NumberCellEditor();
                numbers.setCell(this);
                cellEditor = numbers;
            } else if (item instanceof ComboItemSource) {
                ComboBoxCellEditor combo = new ComboBoxCellEditor((ComboItemSource) item, strings);
                combo.setModel(this);
                cellEditor = combo;
            } else if (item.getValue() instanceof Boolean) {
                // The check box takes no looks from the sheet's renderer, which paints rows, not values.
                cellEditor = new DefaultCellEditor(new JCheckBox()) {
                    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                        // Only the box's state is set from the cell value; selection and focus are
                        // not shown.
                        delegate.setValue(value);
                        return editorComponent;
                    }
                };
            } else {
                cellEditor = new DefaultCellEditor(FlagKeys.createTextField());
            }
        }
        return cellEditor;
    }

    public JComponent getComponent() {
        // Every kind made above is a DefaultCellEditor, so the cast holds; this call also makes
        // the cell editor if it does not exist yet.
        return (JComponent) ((DefaultCellEditor) getCellEditor()).getComponent();
    }

    public EditorContext getContext() {
        return item;
    }

    public EditorContext getItem() {
        return item;
    }

    public EditorContext getTarget() {
        return item;
    }

    public boolean hasTarget() {
        return true;
    }

    public Object getProperty(String key) {
        return item.getProperty(key);
    }

    public Object[] getItems() {
        return item instanceof ComboItemSource ? ((ComboItemSource) item).getItems() : null;
    }

    public Object getValue() {
        return item.getValue();
    }

    /**
     * Text given for an option whose value is no String is converted to the type of the value; text
     * that does not convert is refused and the option keeps its value. So is a number past the
     * option's bounds.
     */
    public void setValue(Object value) {
        Object current = item.getValue();
        // Only text meant for a non-String option is parsed, to the runtime class of the current
        // value: for a current Integer 5, "12" gives Integer 12 and "abc" is refused. A null
        // current value takes the text as is.
        if (value instanceof String && current != null && !(current instanceof String)) {
            try {
                value = FormatterProvider.getDefault().parseValue((String) value, current.getClass());
            } catch (IllegalArgumentException e) {
                return;
            }
        }
        // A Double is checked against the option's NumberItem bounds: with a maximum of 1.0, "1.5"
        // parses to 1.5 and is dropped without any message.
        if (value instanceof Double && RangeEditors.doubleRange(item).isPastBounds(value)) {
            return;
        }
        item.setValue(value);
    }

    public boolean hasNullValue() {
        return item.getValue() == null;
    }

    /**
     * The cell is editable while its option is editable and enabled.
     */
    public boolean isEditable() {
        // A disabled option that is editable is not read-only, yet its cell takes no edits.
        return item.isEditable() && item.isEnabled();
    }

    public boolean isReadOnly() {
        return !item.isEditable();
    }

    public boolean isSeparator() {
        return false;
    }

    public boolean isFolder() {
        return false;
    }

    /**
     * Returns the option's localized name.
     */
    public String toString() {
        return ObjectUtil.titleOf(item, strings);
    }
}
