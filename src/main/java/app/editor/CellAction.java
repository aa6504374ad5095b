package app.editor;

/**
 * Something done to a cell.
 */
public abstract class CellAction {

    /**
     * The cell is passed on each call, so one action can be applied to many cells.
     */
    public abstract void apply(Cell cell);
}
