package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A model of options: options in order, optionally in named groups. Options added after
 * {@link #addGroup(String)} belong to that group.
 */
public class DefaultEditorModel implements ItemDescriptor {

    private final List items = new ArrayList();
    private final List groups = new ArrayList();
    private final List roots = new ArrayList();
    private final List listeners = new ArrayList();
    /**
     * Null until the first addGroup, so options added before it belong to no group.
     */
    private OptionGroup currentGroup;
    private ItemEditorContext strings;

    /**
     * Starts a group; its title is the name.
     */
    public OptionGroup addGroup(String name) {
        // A new group replaces the current one; after this, options can no longer be added without
        // a group.
        currentGroup = new OptionGroup();
        currentGroup.setProperty(OptionGroup.TITLE_KEY, name);
        groups.add(currentGroup);
        return currentGroup;
    }

    /**
     * Adds the option, to the current group if there is one, and returns it.
     */
    public EditorContext add(EditorContext item) {
        items.add(item);
        if (currentGroup != null) {
            currentGroup.attach(item);
        }
        return item;
    }

    /**
     * Linear search: with duplicate names the first added option wins, and a null name finds
     * nothing.
     */
    public EditorContext lookup(String name) {
        for (int i = 0; i < items.size(); i++) {
            EditorContext item = (EditorContext) items.get(i);
            if (name != null && name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    public List getItems() {
        // Read-only views that still reflect options added later.
        return Collections.unmodifiableList(items);
    }

    public List getGroups() {
        return Collections.unmodifiableList(groups);
    }

    public ItemEditorContext getContext() {
        return strings;
    }

    public void setContext(ItemEditorContext strings) {
        this.strings = strings;
    }

    public void addModelListener(ModelListener l) {
        listeners.add(l);
    }

    public List getRoots() {
        return Collections.unmodifiableList(roots);
    }

    public void bind(CellEditor editor) {
        // Recorded before listeners are told, so getRoots already includes the editor during
        // rootAdded.
        roots.add(editor);
        for (int i = 0; i < listeners.size(); i++) {
            ((ModelListener) listeners.get(i)).rootAdded(editor);
        }
    }
}
