package app.editor;

/**
 * A read-only option shown as a label.
 */
public class LabelItem extends OptionItem {

    public LabelItem(String name, Object value) {
        // Nothing here clears editable; the class alone marks the option read-only.
        super(name, value);
    }
}
