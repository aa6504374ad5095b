package app.editor;

import java.util.Map;

/**
 * A dependency between options, kept by a {@link BindingManager} and applied to its editor views.
 */
abstract class Binding {

    /**
     * Prepares the binding for the view with the given root, whose cells are given by context.
     */
    abstract void setup(EditorNode root, Map cellsByContext);

    /**
     * Applies the binding to a cell of a view.
     */
    abstract void attach(Cell cell);

    /**
     * Applies the binding again to the cells it was attached to.
     */
    abstract void refresh();
}
