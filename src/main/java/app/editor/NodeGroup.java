package app.editor;

import java.util.Iterator;

/**
 * A node of an editor view that holds other nodes.
 */
public interface NodeGroup extends EditorNode {

    /**
     * Iterates the child nodes.
     */
    Iterator children();
}
