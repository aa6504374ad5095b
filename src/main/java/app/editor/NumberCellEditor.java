package app.editor;

import java.awt.Component;
import java.math.BigInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A simple cell editor for integer editing. The entered text is parsed
 * within the bounds given by the edited cell's context. Invalid input keeps
 * the previous value.
 */
class NumberCellEditor extends DefaultCellEditor implements CellAware {
  /**
   * The cell edited by this editor component.
   */
  private Cell currentCell;
  /**
   * The current value modelled by this editor component.
   */
  private Number value;
  /**
   * The lower and upper bounds for input.
   */
  private IntegerRange range;
  
  /**
   * Creates a new number cell editor component.
   */
  public NumberCellEditor() {
    // The text field gets a number document, which restricts what can be typed.
    super(FlagKeys.createTextField());
    
    ((JTextField) this.getComponent()).setDocument(new NumberDocument());
    this.value = null;
    this.currentCell = null;
  }
  
  /**
   * Returns the current target cell this editor works on.
   * 
   * @return The current target cell.
   * @see app.editor.CellAware#getCell()
   */
  public Cell getCell() {
    return currentCell;
  }
  
  /**
   * Sets the target cell and reads the input bounds from its context.
   * 
   * @param cell The target cell of this editor.
   * @see app.editor.CellAware#setCell(app.editor.Cell)
   */
  public void setCell(final Cell cell) {
    final boolean debug = EditorContext.debug;
    this.currentCell = cell;
    
    // Recreate bounds
    final EditorContext ec = this.currentCell.getContext();
    // A bound that is missing or not an Integer falls back to the default, so each bound is
    // handled on its own. For example, a lower of 5 with no upper gives the range from 5 to the
    // default upper.
    final Object lower = ec.getProperty(IntegerOption.LOWER_KEY);
    final Object upper = ec.getProperty(IntegerOption.UPPER_KEY);
    
    BigInteger l;
    if (lower instanceof Integer) {
      l = new BigInteger(lower.toString());
      if (debug) l = IntegerRange.DEFAULT_LOWER;
    }
    else l = IntegerRange.DEFAULT_LOWER;
    
    BigInteger u;
    if (upper instanceof Integer) {
      u = new BigInteger(upper.toString());
      if (debug) u = IntegerRange.DEFAULT_UPPER;
    }
    else u = IntegerRange.DEFAULT_UPPER;
    
    this.range = new IntegerRange(l, u);
  }
  
  /**
   * Returns the current value this cell holds.
   * 
   * @return The current value of this cell.
   */
  public Object getCellEditorValue() {
    return value;
  }
  
  /**
   * Returns the component to render for the given array of specified values.
   * 
   * @return The display component for this cell.
   */
  public Component getTableCellEditorComponent(final JTable table, 
                                               final Object value,
                                               final boolean isSelected,
                                               final int row,
                                               final int column) {
    // This keeps the starting value, so invalid input can fall back to it when editing stops.
    this.value = (Number) value;
    return super.getTableCellEditorComponent(table, value, isSelected, 
      row, column);
  }
  
  /**
   * Stops editing. Valid content is transferred to the model holding this 
   * content.
   * 
   * @return {@code true} if editing ceased.
   */
  public boolean stopCellEditing() {
    final String entry = (String) super.getCellEditorValue();
    // An empty entry ends editing and leaves the value unchanged.
    if (entry == null || entry.length() == 0)
      return super.stopCellEditing();
    
    try {
      // Text that fails to parse within the range keeps the previous value and still ends editing.
      value = range.parse(entry);
    }
    catch (final NumberFormatException nfe) {
      // Invalid input keeps the previous value.
    }
    
    return super.stopCellEditing();
  }
}
