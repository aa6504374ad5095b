package app.editor;

/**
 * A text option whose text is hidden.
 */
public class PasswordItem extends OptionItem {

    /**
     * The value is kept as given; nothing in this class hides or encodes it.
     */
    public PasswordItem(String name, String value) {
        super(name, value);
    }
}
