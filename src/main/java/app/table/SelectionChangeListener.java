package app.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that waits for a selection model to settle.
 */
final class SelectionChangeListener implements ChangeListener {
  private final SelectionView owner;
  SelectionChangeListener(final SelectionView owner) {
    this.owner = owner;
  }
  public void stateChanged(final ChangeEvent justNotified) {
    // once the model settles, stop listening and update the owner
    // if the model is still its current one
    final SelectionModel model = (SelectionModel) justNotified.getSource();
    if(!model.isAdjusting()) {
      // Removes itself once the model stops adjusting, so each registration triggers at most one
      // update.
      model.removeChangeListener(this);
      // No update when the owner has switched to another model or its model is adjusting again.
      if(
        model == SelectionView.getModel(owner) &&
        !SelectionView.getModel(owner).isAdjusting()
      ) {
        owner.updateSelection();
      }
    }
  }
}
