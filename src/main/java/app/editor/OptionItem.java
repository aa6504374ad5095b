package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * A plain option: a named value with properties, which reports its changes. It is the base of
 * the option kinds that {@link DefaultEditorFactory} knows; an option of this class itself (for
 * example a Boolean one) gets the factory's fallback editor.
 */
public class OptionItem implements CellItem, ObservableItem {

    public static final String VALUE_PROPERTY = BaseItemEditor.VALUE_PROPERTY;
    public static final String ENABLED_PROPERTY = BaseItemEditor.ENABLED_PROPERTY;
    public static final String EDITABLE_PROPERTY = BaseItemEditor.EDITABLE_PROPERTY;

    private final String name;
    private Object value;
    private boolean enabled = true;
    private boolean editable = true;
    private boolean undefined;
    /**
     * The holder is made with this option; value, enabled and editable changes are fired through
     * it too.
     */
    private final PropertyHolder properties = new PropertyHolder(this);
    private ItemEditor editor;

    /** Writes the linked editor's value changes to this option. */
    private final PropertyChangeListener editorListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // This does not loop: the editor already shows the new value, so setValue does not set
            // it again.
            setValue(evt.getNewValue());
        }
    };

    public OptionItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A changed value is stored, shown by the linked editor, reported and ends the undefined state.
     * Listeners hear of it when the linked editor already shows it.
     */
    public void setValue(Object newValue) {
        Object oldValue = value;
        if (ObjectUtil.differ(oldValue, newValue)) {
            value = newValue;
            // Any real change clears undefined; setting the same value again keeps it.
            undefined = false;
            // The editor is set only when it shows something else, which ends the
            // editor-to-option-to-editor round trip.
            if (editor != null && ObjectUtil.differ(editor.getValue(), newValue)) {
                editor.setValue(newValue);
            }
            // Fired last, so listeners see the stored value and an editor already showing it.
            properties.firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The linked editor is enabled or disabled with the option.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // Listeners hear of the change before the linked editor is switched.
            properties.firePropertyChange(ENABLED_PROPERTY, Boolean.valueOf(!enabled), Boolean.valueOf(enabled));
            if (editor != null) {
                editor.setEnabled(enabled);
            }
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        if (this.editable != editable) {
            this.editable = editable;
            // Only listeners hear of this change; the linked editor is not told.
            properties.firePropertyChange(EDITABLE_PROPERTY, Boolean.valueOf(!editable), Boolean.valueOf(editable));
        }
    }

    /**
     * Reads the undefined flag, as isValueUndefined does.
     */
    public boolean isEditing() {
        return undefined;
    }

    public boolean isValueUndefined() {
        return undefined;
    }

    /**
     * Marks the value as undefined (mixed) until the next value is set; editors made afterwards
     * start in their undefined state.
     */
    public void setValueUndefined(boolean undefined) {
        // No event is fired, and the linked editor is not told.
        this.undefined = undefined;
    }

    public void setEditor(ItemEditor newEditor) {
        // Only the value link moves; the old editor keeps its value and enabled state.
        if (editor != null) {
            editor.removeNamedPropertyChangeListener(VALUE_PROPERTY, editorListener);
        }
        editor = newEditor;
        // Linking does not copy the option's value or enabled state to the new editor.
        if (editor != null) {
            editor.addNamedPropertyChangeListener(VALUE_PROPERTY, editorListener);
        }
    }

    /**
     * Returns the editor last linked to this option, or null.
     */
    public ItemEditor getEditor() {
        return editor;
    }

    /**
     * Each time the condition starts to hold for the editor, after a change of this option, the
     * binder binds the editor to this option with the attributes. The editor is held weakly.
     */
    public void addEditorBinding(ItemEditor editor, EditorCondition condition, EditorBinder binder, Map attributes) {
        // The binding hears every property change of this option, not only value changes.
        addPropertyChangeListener(new WeakBindingListener(this, editor, condition, binder, attributes));
    }

    public Object getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, Object value) {
        properties.setProperty(key, value);
    }

    public void removeProperty(String key) {
        properties.removeProperty(key);
    }

    /**
     * get, put, getParameter and getAttribute all use the same property holder.
     */
    public Object get(String key) {
        return getProperty(key);
    }

    public void put(String key, Object value) {
        setProperty(key, value);
    }

    public Object getParameter(String key) {
        return getProperty(key);
    }

    public Object getAttribute(String key) {
        return getProperty(key);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        properties.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        properties.removePropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        removePropertyChangeListener(l);
    }

    public void addNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        properties.addNamedPropertyChangeListener(propName, l);
    }

    public void removeNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        properties.removeNamedPropertyChangeListener(propName, l);
    }
}
