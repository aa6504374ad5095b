/*
 * Renders list and table cells by delegating to a replaceable list renderer and a replaceable
 * table renderer, keeping Swing's default renderers as fallbacks. A value equal to
 * EditorContext.NULL_VALUE is sent to the default renderer with a null value, so that cell is
 * drawn like an empty default cell. Setting a renderer to null restores the default. setCell
 * forwards the current cell to whichever of the four renderers implement CellAware.
 */
package app.editor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * This simple class combines a list and a table cell renerers. It immitates
 * the default rendering behaviour and displays empty cells. This is done if
 * the value of a particular cell is set to {@link EditorContext#NULL_VALUE}.
 * In this case the default renderer is used to render this object, what
 * leads to immitation the basic renderer default behaviour for that editor
 * class.
 */
final class CompositeRenderer implements ListCellRenderer, TableCellRenderer, 
                                         CellAware {
  /**
   * Created once and never replaced; these fallbacks still draw NULL_VALUE cells after custom
   * renderers are installed.
   */
  private final ListCellRenderer defaultListRenderer;
  private final TableCellRenderer defaultTableRenderer;
  /**
   * Never null, because the setters substitute the default for null.
   */
  private ListCellRenderer listRenderer;
  private TableCellRenderer tableRenderer;
  private Cell cell;
  
  /**
   * Creates a new composite renderer.
   */
  public CompositeRenderer() {
    this.defaultListRenderer = new DefaultListCellRenderer();
    this.listRenderer = defaultListRenderer;
    
    this.defaultTableRenderer = new DefaultTableCellRenderer();
    this.tableRenderer = defaultTableRenderer;
  }
  
  public ListCellRenderer getListRenderer() {
    return listRenderer;
  }
  
  public void setListRenderer(final ListCellRenderer lcr) {
    if (lcr == null) this.listRenderer = defaultListRenderer;
    else this.listRenderer = lcr;
  }
  
  public Component getListCellRendererComponent(final JList list, 
                                                final Object value,
                                                final int index,
                                                final boolean isSelected,
                                                final boolean cellHasFocus) {
    // Uses an identity comparison, so only the NULL_VALUE instance itself takes this branch, and
    // the default renderer gets null so it draws an empty cell. Any other value, including plain
    // null, goes to the current list renderer.
    if (value == EditorContext.NULL_VALUE)
      return (defaultListRenderer
        .getListCellRendererComponent(list, null, index, isSelected, 
          cellHasFocus));
    else
      return (listRenderer
        .getListCellRendererComponent(list, value, index, isSelected, 
          cellHasFocus));
  }
  
  public TableCellRenderer getTableRenderer() {
    return tableRenderer;
  }
  
  public void setTableRenderer(final TableCellRenderer tcr) {
    if (tcr == null) this.tableRenderer = defaultTableRenderer;
    else this.tableRenderer = tcr;
  }
  
  public Component getTableCellRendererComponent(final JTable table, 
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    // Same rule as the list path: the NULL_VALUE instance goes to the default table renderer as
    // null, and everything else goes to the current table renderer.
    if (value == EditorContext.NULL_VALUE)
      return (defaultTableRenderer
        .getTableCellRendererComponent(table, null, isSelected, hasFocus, row, 
          column));
    else
      return (tableRenderer
        .getTableCellRendererComponent(table, value, isSelected, hasFocus, row, 
          column));
  }

  /**
   * The cell reaches only the renderers installed at the time of this call; a custom renderer set
   * afterwards does not receive it until setCell runs again.
   */
  public void setCell(final Cell cell) {
    this.cell = cell;
    
    if (defaultTableRenderer instanceof CellAware)
      ((CellAware) defaultTableRenderer).setCell(cell);
    if (tableRenderer instanceof CellAware)
      ((CellAware) tableRenderer).setCell(cell);
    if (defaultListRenderer instanceof CellAware)
      ((CellAware) defaultListRenderer).setCell(cell);
    if (listRenderer instanceof CellAware)
      ((CellAware) listRenderer).setCell(cell);
  }
  
  public Cell getCell() {
    return cell;
  }
}
