package app.editor;

import java.awt.event.ActionListener;

/**
 * Something that fires, such as a button, and carries a value.
 */
public interface Trigger {

    /**
     * Listeners are told on each firing and read getValue at that time.
     */
    void addActionListener(ActionListener l);

    /**
     * Returns the value that a firing hands on.
     */
    Object getValue();
}
