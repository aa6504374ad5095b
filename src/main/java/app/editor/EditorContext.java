package app.editor;

/**
 * An option: a named value with a property map and enabled, editable and undefined states. It
 * reports changes of its value ({@code "value"}), its states and its properties to its property
 * change listeners. The keyed lookups {@link #get}, {@link #getParameter} and {@link #getAttribute}
 * all read the one property map of {@link PropertyStore}.
 */
public interface EditorContext extends PropertyStore, PropertyObservable {

    /** Constant flags that only steer dead branches; they are false and never change. */
    boolean debug = false;
    boolean flowFlag = false;
    boolean branchFlag = false;

    /** Marks a cell that is to be shown empty. */
    Object NULL_VALUE = new Object();

    /** The property under which a context keeps the collection of its option groups. */
    String GROUPS_KEY = "EditorContext.groups";

    /**
     * DefaultEditorModel.lookup returns the first option whose name is equal to this one.
     */
    String getName();

    Object getValue();

    /**
     * Reported to listeners as "value"; rules and card switching react to it.
     */
    void setValue(Object value);

    boolean isEnabled();

    /**
     * Reported to listeners too; ConditionRule sets it from its condition.
     */
    void setEnabled(boolean enabled);

    boolean isEditable();

    void setEditable(boolean editable);

    /** Tells whether the value is undefined (mixed), so editors start in their editing state. */
    boolean isEditing();

    /** Same as {@link #isEditing()}. */
    boolean isValueUndefined();

    /** Same as {@link #getProperty(String)}. */
    Object get(String key);

    /** Same as {@link #setProperty(String, Object)}. */
    void put(String key, Object value);

    /** Same as {@link #getProperty(String)}. */
    Object getParameter(String key);

    /** Same as {@link #getProperty(String)}. */
    Object getAttribute(String key);

    /**
     * Links the editor made for this context: the editor's value changes are written to this
     * context, and this context's value and enabled state are shown by the editor.
     */
    void setEditor(ItemEditor editor);
}
