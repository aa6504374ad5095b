package app.editor;

import java.beans.PropertyChangeListener;

/**
 * An event source from which a listener can unregister itself.
 */
public interface ObservableItem {

    /**
     * A listener passed here stops hearing property changes.
     */
    void removeListener(PropertyChangeListener l);
}
