package app.editor;

/**
 * A node of an editor view: a {@link Cell} or a {@link NodeGroup}.
 */
public interface EditorNode {
}
