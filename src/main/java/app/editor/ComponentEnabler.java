/*
 * Property change listener that enables or disables one component to match the Boolean new value
 * of each event it receives.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

final class ComponentEnabler implements PropertyChangeListener {

    private final JComponent component;

    public ComponentEnabler(JComponent comp) {
        component = comp;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Boolean flag = (Boolean) evt.getNewValue();
        component.setEnabled(flag.booleanValue());
    }
}
