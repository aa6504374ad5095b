package app.editor;

import java.awt.Color;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Color editor: a button that shows the color and opens the color chooser.
 */
final class ColorChooserEditor extends BaseItemEditor {

    private final JButton button;
    private final ColorIcon icon;
    private Color value;

    ColorChooserEditor(ColorOptionItem item, ItemEditorContext strings) {
        super(item);
        // The item must hold a Color or null; any other value fails this cast.
        this.value = (Color) item.getValue();
        this.icon = new ColorIcon(value);
        this.button = new JButton();
        // setAction configures the button from the action, text and icon included, so the icon and
        // text are set after it.
        button.setAction(new ColorChooserAction(this, null, strings, button));
        button.setIcon(icon);
        // The text is #RRGGBB, or empty for no color.
        button.setText(icon.toString());
        button.setEnabled(item.isEnabled());
    }

    /**
     * Returns the option, whose name titles the chooser and whose attributes place it.
     */
    EditorContext getOption() {
        return descriptor;
    }

    Color getInitialColor() {
        return value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        // A value that is not a Color throws ClassCastException here.
        setValue((Color) newValue);
    }

    /**
     * A change that a veto listener refuses is dropped.
     */
    void setValue(Color newValue) {
        Color oldValue = value;
        // An equal color skips both the veto and the events.
        if (ObjectUtil.differ(oldValue, newValue)) {
            try {
                vetoableChange(VALUE_PROPERTY, oldValue, newValue);
            } catch (PropertyVetoException e) {
                return;
            }
            // The value is stored before commit so the button shows the new color. The value event
            // fires last, after the display has been updated.
            value = newValue;
            commit();
            valueChanged(oldValue, newValue);
        }
    }

    /**
     * Shows the current color on the button.
     */
    void commit() {
        icon.setColor(value);
        button.setText(icon.toString());
        button.repaint();
    }

    public boolean isEnabled() {
        return button.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean old = button.isEnabled();
        // No event when the state is unchanged.
        if (old != enabled) {
            button.setEnabled(enabled);
            enabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return button;
    }
}
