package app.editor;

import java.util.Map;

/**
 * Creates item editors for a property source, optionally with extra attributes, and holds a shared
 * editor context.
 */
public abstract interface EditorFactory
{
    public abstract ItemEditor createEditor(PropertySource source);

    public abstract ItemEditor createEditor(PropertySource source, Map attributes);

    public abstract ItemEditorContext getContext();

    public abstract void setContext(ItemEditorContext context);
}
