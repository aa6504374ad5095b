/*
 * Wraps a Swing component as an editor item whose value is the component itself. Setting a new
 * value writes it to the descriptor, swaps the held component and fires a change event. The
 * enabled state is read from and written to the held component, while editability is kept in the
 * descriptor. Each setter fires its event only when the state actually changes.
 */
package app.editor;

import javax.swing.JComponent;

/**
*   Allows any Component to be a member of a set of value items. <p>
*/
final class ComponentValueItem extends BaseItemEditor {

    /** the current component. */
    private JComponent component;

    /** Class Constructor - take the component from the source. */
    public ComponentValueItem(final ComponentItemSource source) {
        super(source);
        component = source.getComponent();
    }

   /**
    *   {@inheritDoc}
    */
    public Object getValue() {
        return component;
    }

   /**
    *   {@inheritDoc}
    */
    public void setValue(final Object value) {
        final Object oldValue = getValue();
        // The comparison is by reference, so a distinct but equal component still counts as a
        // change.
        if (oldValue != value) {
            descriptor.setValue(value);
            component = (JComponent) value;
            fireValueChanged(oldValue, value);
        }
    }

   /**
    *   {@inheritDoc}
    */
    public boolean isComponentEnabled() {
        // The enabled state lives on the held component, so replacing it through setValue also
        // changes what this returns.
        return component.isEnabled();
    }

   /**
    *   {@inheritDoc}
    */
    public void setComponentEnabled(final boolean enabled) {
        final boolean oldValue = isComponentEnabled();
        if (oldValue != enabled) {
            component.setEnabled(enabled);
            // The new state is read back from the component rather than taken from the argument.
            fireEnabledChanged(oldValue, isComponentEnabled());
        }
    }

   /**
    *   {@inheritDoc}
    */
    public boolean isEditable() {
        return descriptor.isEditable();
    }

   /**
    *   {@inheritDoc}
    */
    public void setEditable(final boolean editable) {
        final boolean wasEditable = isEditable();
        // An unchanged flag fires no event.
        if (wasEditable != editable) {
            descriptor.setEditable(editable);
            fireEditableChanged(wasEditable, editable);
        }
    }

   /**
    *   {@inheritDoc}
    */
    public JComponent getComponent() {
        return component;
    }



}
