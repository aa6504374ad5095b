package app.table;

/**
 * Shows the selection of its model.
 */
class SelectionView {
  private final SelectionModel model = new SelectionModel();
  /**
   * The selected index as last shown.
   */
  int shownIndex = -1;

  static SelectionModel getModel(final SelectionView view) {
    return view.model;
  }

  /**
   * Shows the current selection of the model.
   */
  void updateSelection() {
    shownIndex = model.getSelectedIndex();
  }
}
