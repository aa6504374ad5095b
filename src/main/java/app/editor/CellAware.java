package app.editor;

/**
 * An object that works on one cell at a time.
 */
interface CellAware {

    Cell getCell();

    /**
     * getCell returns the cell set here.
     */
    void setCell(Cell cell);
}
