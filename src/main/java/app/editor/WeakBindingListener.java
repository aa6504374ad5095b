/*
 * Watches property changes and re-checks a condition against an editor held only weakly. When the
 * condition goes from false to true, it calls the binder. The starting state is taken at
 * construction, so an editor that already matches is not bound here. After the editor has been
 * collected, the next event removes this listener from an ObservableItem source.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakBindingListener
        implements PropertyChangeListener {
    private final WeakReference listenerRef;
    private final EditorCondition checker;
    private boolean matched;
    private final Map properties;
    private final EditorBinder binder;
    private EditorContext context;

    public WeakBindingListener(EditorContext source, ItemEditor editor, EditorCondition condition, EditorBinder editorBinder, Map attributes)
    {
        context = source;
        properties = attributes;
        listenerRef = new WeakReference(editor);
        checker = condition;
        binder = editorBinder;
        matched = condition.matches(editor);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        ItemEditor editor = (ItemEditor)listenerRef.get();
        if (editor != null) {
            update(editor);
            if (!EditorContext.branchFlag) return;
        }
        Object source = event.getSource();
        if ((source instanceof ObservableItem))
            ((ObservableItem)source).removeListener(this);
    }

    public void update(ItemEditor editor)
    {
        boolean nowMatched = checker.matches(editor);
        if (nowMatched != matched) {
            if (nowMatched) {
                binder.bind(context, editor, properties);
            }
            // A match turning false only resets the flag, so the binding runs again on the next
            // false-to-true change.
            matched = nowMatched;
        }
    }
}
