package app.editor;

/**
 * Hands each editor view bound to a model to its binding manager, which applies its bindings to it.
 */
public class ModelListener {

    private final BindingManager manager;

    ModelListener(BindingManager manager) {
        this.manager = manager;
    }

    /**
     * An editor view with the given root was bound to the model.
     */
    public void rootAdded(EditorNode root) {
        // This is the manager's own notifyAll taking the root, not Object.notifyAll.
        manager.notifyAll(root);
    }
}
