package app.editor;

/**
 * An object that item filters test.
 */
interface FilterTarget {
}
