package app.editor;

import javax.swing.JComponent;

/**
 * A node of an editor view that has a component: the editor of a whole model, or of one cell.
 */
public interface CellEditor extends EditorNode {

    /**
     * The Swing component that shows this node.
     */
    JComponent getComponent();
}
