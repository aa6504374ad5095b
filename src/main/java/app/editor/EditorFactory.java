/*
 * Declares how editors are created from an editor context, with or without an attribute map, and
 * how the factory's item editor context is read and replaced; it also exposes the shared localized
 * strings.
 */
package app.editor;

import java.util.Map;

public abstract interface EditorFactory
{
    public abstract ItemEditor createEditor(EditorContext source);

    public abstract ItemEditor createEditor(EditorContext source, Map attributes);

    public abstract ItemEditorContext getContext();

    public abstract void setContext(ItemEditorContext context);

    /** Returns the application's shared string source. */
    public static LocalizedStrings getInstance() {
        return StringSource.getShared();
    }
}
