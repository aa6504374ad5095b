package app.editor;

/**
 * A read-only comment, shown in a text area.
 */
public class CommentItem extends OptionItem {

    /**
     * The value is the comment text; the name identifies it like any option.
     */
    public CommentItem(String name, String value) {
        super(name, value);
    }
}
