package app.editor;

/**
 * A single-line text option.
 */
public class TextItem extends OptionItem {

    /**
     * The value is a String, shown and edited as one line of text.
     */
    public TextItem(String name, String value) {
        super(name, value);
    }
}
