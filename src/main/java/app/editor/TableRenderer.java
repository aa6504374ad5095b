package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A table renderer which supports editor contexts. This simple implementation 
 * hosts a composite renderer.
 */
class TableRenderer implements TableCellRenderer, CellAware {
  /**
   * The internal composite renderer instance used as "the" renderer object.
   */
  private final CompositeRenderer renderer;
  /**
   * The default table renderer used when a null value is carried on 
   * this renderer's target.
   */
  private final DefaultTableCellRenderer emptyRenderer;
  /**
   * The current target this table cell renderer works on.
   */
  private Cell target;
    
  /**
   * Creates a new table renderer for the given model and editor pair.
   * 
   * @param model The model to use for rendering.
   * @param editor The editor passed to the fallback renderer.
   */
  public TableRenderer(final ItemModel model, 
                       final ItemEditorContext editor) {
    this.renderer = new CompositeRenderer();
    final Object rend = model.getProperty(ItemModel.RENDERER_KEY);
    // A renderer stored in the model's properties takes precedence; otherwise the item table
    // renderer is used.
    if (rend instanceof TableCellRenderer)
      this.renderer.setTableRenderer((TableCellRenderer) rend);
    else
      this.renderer.setTableRenderer(new ItemTableRenderer(model, editor));
    
    this.emptyRenderer = new DefaultTableCellRenderer();
    // The empty renderer draws a blank cell with the shared background color.
    this.emptyRenderer.setText("");
    this.emptyRenderer.setIcon(null);
    this.emptyRenderer.setBackground(EditorColors.getBackground());

    // The binder is handed this renderer at construction and no reference to it is kept here.
    new RendererBinder(model, this);
  }
  
  public Cell getCell() {
    return target;
  }
  
  public void setCell(final Cell d) {
    target = d;
    renderer.setCell(d);
  }
  
  public Component getTableCellRendererComponent(final JTable table, 
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    // A target cell holding a null value wins over the passed value and is drawn blank.
    if (target != null && target.hasNullValue())
      return emptyRenderer;
    else
      return renderer.getTableCellRendererComponent(table, value, isSelected, 
        hasFocus, row, column);
  }
  
  static CompositeRenderer getRenderer(final TableRenderer src) {
    return src.renderer;
  }
}
