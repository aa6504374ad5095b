package app.editor;

/**
 * A constant value action which always sets the same value.
 */
final class ValueAction extends CellAction {
  /**
   * The current value this action sets.
   */
  private Object value;
  
  /**
   * Creates a new instance of the constant value action which always sets
   * the given value to the targets.
   * 
   * @param newVal The new value to set.
   */
  public ValueAction(final Object newVal) {
    this.value = newVal;
  }
  
  /**
   * Sets the value to the given cell if the cell is editable.
   * 
   * @param cell The cell to set {@code value} to.
   * @see app.editor.CellAction#apply(app.editor.Cell)
   */
  public void apply(final Cell cell) {
    // A cell that is not editable is skipped without notice.
    if (cell.isEditable())
      cell.setValue(this.value);
  }
}
