package app.editor;

/**
 * A text option of several lines.
 */
public class MultiLineTextItem extends OptionItem {

    public MultiLineTextItem(String name, String value) {
        // Only the class marks it multi-line; the value is a plain String.
        super(name, value);
    }
}
