package app.editor;

import javax.swing.JComponent;

/**
 * An editor for the value of one context. It reports its value changes as property
 * {@link BaseItemEditor#VALUE_PROPERTY} and lets veto listeners refuse them.
 */
public interface ItemEditor extends PropertyObservable, VetoableObservable {

    Object getValue();

    void setValue(Object value);

    boolean isEnabled();

    /**
     * Changes of this state are reported as well.
     */
    void setEnabled(boolean enabled);

    JComponent getComponent();
}
