/*
 * Base for listeners that keep a ComboBoxEditor in step with one named property of its host,
 * registering itself in the constructor. The editor is held only weakly. Once it has been
 * collected, the next event unregisters the listener from a PropertyHost source. Otherwise each
 * event goes to handleChange with the live editor.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

abstract class PropertyBinding implements PropertyChangeListener {

    private final String propertyName;
    private final WeakReference ownerRef;

    PropertyBinding(String propertyName, ComboBoxEditor editor) {
        this.propertyName = propertyName;
        ownerRef = new WeakReference(editor);
        editor.host.addListener( propertyName, this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        ComboBoxEditor editor = (ComboBoxEditor) ownerRef.get();
        if (editor  == null ) {
            Object source = evt.getSource();
            if( source instanceof PropertyHost ) {
              ((PropertyHost) source ).removeListener( propertyName, this);
            }
            return;
        }
        handleChange(editor, evt);
    }

    abstract void handleChange(ComboBoxEditor editor, PropertyChangeEvent evt);
}
