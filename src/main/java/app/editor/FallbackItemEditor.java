package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;

/**
 * Editor of the options that the factory has no kind for. It hands all its work to an editor
 * chosen by the option's value: a file chooser field for a File or URL, a pair of radio buttons
 * for a Boolean, and a text field for anything else.
 */
final class FallbackItemEditor implements ItemEditor {

    private final ItemEditor editor;

    FallbackItemEditor(DefaultEditorFactory factory, EditorContext item) {
        // The kind is chosen once from the value at construction; a later value of another type
        // keeps the same editor.
        Object value = item.getValue();
        if (value instanceof File || value instanceof URL) {
            // For a URL value, FilePropertyEditor installs a URL converter itself.
            editor = new FilePropertyEditor(item, null);
        } else if (value instanceof Boolean) {
            // Two radio buttons, true first.
            editor = new RadioGroupItemEditor(item, factory.getContext(),
                    new Object[] {Boolean.TRUE, Boolean.FALSE});
        } else {
            // A null value also ends up here, since null is no instance of the types above.
            editor = new FormattedTextEditor(item, null);
        }
    }

    /**
     * Every method below only forwards, so listeners are registered on the inner editor itself.
     */
    public Object getValue() {
        return editor.getValue();
    }

    public void setValue(Object value) {
        editor.setValue(value);
    }

    public boolean isEnabled() {
        return editor.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        editor.setEnabled(enabled);
    }

    public JComponent getComponent() {
        return editor.getComponent();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        editor.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        editor.removePropertyChangeListener(l);
    }

    public void addNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        editor.addNamedPropertyChangeListener(propName, l);
    }

    public void removeNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        editor.removeNamedPropertyChangeListener(propName, l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        editor.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        editor.removeVetoableChangeListener(l);
    }

    public void addNamedVetoableChangeListener(String propName, VetoableChangeListener l) {
        editor.addNamedVetoableChangeListener(propName, l);
    }

    public void removeNamedVetoableChangeListener(String propName, VetoableChangeListener l) {
        editor.removeNamedVetoableChangeListener(propName, l);
    }
}
