package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

/**
 * Base of the item editors: holds the edited context and fires the editor's bean events, with the
 * editor as source. The enabled pair {@code isEnabled}/{@code setEnabled} and
 * {@code isComponentEnabled}/{@code setComponentEnabled} are one thing; a subclass overrides one of
 * them and the other follows.
 */
abstract class BaseItemEditor implements ItemEditor {

    public static final String VALUE_PROPERTY = "value";
    public static final String ENABLED_PROPERTY = "enabled";
    public static final String EDITABLE_PROPERTY = "editable";
    /** The undefined state, which the text and radio editors call editing. */
    public static final String UNDEFINED_PROPERTY = "valueUndefined";

    /** The edited context; {@code item} is the same. */
    protected final EditorContext descriptor;
    /**
     * Both fields hold the same context, so subclasses may use either name.
     */
    protected final EditorContext item;

    /** The name under which value changes are fired. */
    protected final String propertyName = VALUE_PROPERTY;

    /** The editor's own properties and listeners. */
    protected final PropertyHolder properties;

    BaseItemEditor(EditorContext context) {
        this.descriptor = context;
        this.item = context;
        // The holder is given this editor, so every event it fires has the editor as source.
        this.properties = new PropertyHolder(this);
    }

    public EditorContext getContext() {
        return descriptor;
    }

    public boolean isEnabled() {
        // Each half of a pair only calls the other. A subclass must override at least one getter
        // and one setter of the pair, or the calls go back and forth without end.
        return isComponentEnabled();
    }

    public void setEnabled(boolean enabled) {
        setComponentEnabled(enabled);
    }

    public boolean isComponentEnabled() {
        return isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isEditable() {
        return descriptor.isEditable();
    }

    public void setEditable(boolean editable) {
        // The old state is read from the context before the change. Nothing happens, and no event
        // fires, when the state is unchanged.
        boolean old = isEditable();
        if (old != editable) {
            // The context changes before the event fires, so listeners read the new state.
            descriptor.setEditable(editable);
            fireEditableChanged(old, editable);
        }
    }

    /**
     * Registers an editor property whose changes are applied by the given setting.
     */
    void defineProperty(String name, FontSetting setting) {
        // The setting is registered as a listener for this name only, so it is applied each time
        // that property is fired.
        properties.addNamedPropertyChangeListener(name, setting);
    }

    protected void fireValueChanged(Object oldValue, Object newValue) {
        properties.firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
    }

    /**
     * valueChanged, enabledChanged and editingChanged are the hooks that subclasses call; by
     * default they only fire the event.
     */
    protected void valueChanged(Object oldValue, Object newValue) {
        fireValueChanged(oldValue, newValue);
    }

    protected void fireEnabledChanged(boolean oldValue, boolean newValue) {
        properties.firePropertyChange(ENABLED_PROPERTY, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    protected void enabledChanged(boolean oldValue, boolean newValue) {
        fireEnabledChanged(oldValue, newValue);
    }

    protected void fireEditableChanged(boolean oldValue, boolean newValue) {
        properties.firePropertyChange(EDITABLE_PROPERTY, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    protected void fireUndefinedChanged(boolean oldValue, boolean newValue) {
        properties.firePropertyChange(UNDEFINED_PROPERTY, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    protected void editingChanged(boolean oldValue, boolean newValue) {
        // Editing is the undefined state, so it is fired under UNDEFINED_PROPERTY.
        fireUndefinedChanged(oldValue, newValue);
    }

    protected void propertyChanged(String name, Object oldValue, Object newValue) {
        properties.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Asks the veto listeners; a veto is thrown after they have seen the reversal.
     */
    protected void fireVetoableChange(String name, Object oldValue, Object newValue)
            throws PropertyVetoException {
        // A PropertyVetoException reaches the caller, which must then leave its value unchanged.
        properties.fireVetoableChange(name, oldValue, newValue);
    }

    protected void vetoableChange(String name, Object oldValue, Object newValue)
            throws PropertyVetoException {
        fireVetoableChange(name, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        properties.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        properties.removePropertyChangeListener(l);
    }

    public void addNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        properties.addNamedPropertyChangeListener(propName, l);
    }

    public void removeNamedPropertyChangeListener(String propName, PropertyChangeListener l) {
        properties.removeNamedPropertyChangeListener(propName, l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        properties.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        properties.removeVetoableChangeListener(l);
    }

    public void addNamedVetoableChangeListener(String propName, VetoableChangeListener l) {
        properties.addNamedVetoableChangeListener(propName, l);
    }

    public void removeNamedVetoableChangeListener(String propName, VetoableChangeListener l) {
        properties.removeNamedVetoableChangeListener(propName, l);
    }
}
