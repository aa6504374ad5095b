package app.table;

import javax.swing.DefaultSingleSelectionModel;

/**
 * The selection shown by a {@link SelectionView}. Its change listeners hear of every change of the
 * selected index or of the adjusting state.
 */
class SelectionModel extends DefaultSingleSelectionModel {
  private boolean adjusting;

  /**
   * @return true while a series of changes is under way.
   */
  boolean isAdjusting() {
    return adjusting;
  }

  void setAdjusting(final boolean adjusting) {
    this.adjusting = adjusting;
    // This fires even when the value does not change, so listeners hear every call, not only real
    // changes.
    fireStateChanged();
  }
}
