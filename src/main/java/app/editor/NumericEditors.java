package app.editor;

import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editors for numbers with both bounds: a spinner, which refuses entries that are not numbers or
 * lie past the bounds. A double spinner steps by a hundredth of its range.
 */
final class NumericEditors extends BaseItemEditor implements ChangeListener {

    private final JSpinner spinner;
    private Object value;

    private NumericEditors(EditorContext context, SpinnerNumberModel model) {
        super(context);
        // value starts as the model's value, and afterwards changes only through stateChanged.
        this.value = model.getValue();
        this.spinner = new JSpinner(model);
        spinner.addChangeListener(this);
        spinner.setEnabled(context.isEnabled());
    }

    static ItemEditor create(NumberItem item, Map options, ItemEditorContext strings) {
        // Both bounds must be set; a missing one throws a NullPointerException here.
        double min = ((Double) item.get(NumberItem.MINIMUM)).doubleValue();
        double max = ((Double) item.get(NumberItem.MAXIMUM)).doubleValue();
        Number value = (Number) item.getValue();
        return new NumericEditors(item, new SpinnerNumberModel(
                value != null ? value.doubleValue() : min, min, max, (max - min) / 100));
    }

    static ItemEditor create(IntegerItem item, Map options, ItemEditorContext strings) {
        int min = ((Integer) item.get(IntegerItem.MINIMUM)).intValue();
        int max = ((Integer) item.get(IntegerItem.MAXIMUM)).intValue();
        Number value = (Number) item.getValue();
        return new NumericEditors(item, new SpinnerNumberModel(
                value != null ? value.intValue() : min, min, max, 1));
    }

    public Object getValue() {
        return value;
    }

    /**
     * A value past the bounds is refused by the spinner's model.
     */
    public void setValue(Object newValue) {
        // The spinner's change event runs stateChanged, so the veto check applies here too.
        spinner.setValue(newValue);
    }

    /**
     * Takes the spinner's new value unless a veto listener refuses it; then the spinner goes back.
     */
    public void stateChanged(ChangeEvent e) {
        Object oldValue = value;
        Object newValue = spinner.getValue();
        if (ObjectUtil.differ(oldValue, newValue)) {
            try {
                vetoableChange(VALUE_PROPERTY, oldValue, newValue);
            } catch (PropertyVetoException ex) {
                // The reset runs stateChanged again. By then the spinner holds the stored value,
                // so that call ends without a veto check.
                spinner.setValue(oldValue);
                return;
            }
            // value is updated before the report, so getValue gives the new value while listeners
            // hear of it.
            value = newValue;
            valueChanged(oldValue, newValue);
        }
    }

    public boolean isEnabled() {
        return spinner.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean old = spinner.isEnabled();
        if (old != enabled) {
            spinner.setEnabled(enabled);
            enabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return spinner;
    }
}
