package app.table;

/**
 * Work that is done in steps.
 */
interface Drainable {
    /**
     * Does the next steps.
     * @return true once all the work is done.
     */
    boolean isDrained();
}
