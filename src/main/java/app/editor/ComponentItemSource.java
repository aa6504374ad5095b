package app.editor;

import javax.swing.JComponent;

/**
 * A context whose value is a component.
 */
public interface ComponentItemSource extends EditorContext {

    /**
     * Returns the component that is the value, to be shown as is.
     */
    JComponent getComponent();
}
