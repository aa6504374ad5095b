/*
 * Action listener that ignores the event details and passes each action to ActionOwner.fire for
 * the owner it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {

    private final ActionOwner owner;

    DelegatingActionListener( ActionOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ActionOwner.fire(owner);
    }
}
