package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action which hands its owner's subject back to the owner when it is
 * performed.
 */
class ActionHandler extends AbstractAction {
  /**
   * The object owning this action.
   */
  private final ActionOwner owner;
  
  /**
   * Creates a new action handler for the given owner with the given name.
   * 
   * @param o The object owning this handler.
   * @param s The name to show as menu item label.
   */
  ActionHandler(final ActionOwner o,
                final String s) {
    super(s);
    
    this.owner = o;
  }
  
  /**
   * When performed, this action passes the owner's subject to the owner.
   * 
   * @param e The event object associated with the action performed.
   */
  public void actionPerformed(final ActionEvent e) {
    // The subject is taken from the owner when the action runs, not when it is built, so it is
    // always the owner's current subject.
    owner.handle(ActionOwner.getSubject(owner));
  }
}
