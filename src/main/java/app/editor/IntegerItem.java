package app.editor;

/**
 * An int option, with optional Integer bounds. With both bounds it gets a spinner, with one a
 * text field that refuses values past it, and with none a plain number field.
 */
public class IntegerItem extends OptionItem implements IntegerOption {

    /**
     * The bounds share the IntegerOption keys, so either name reads and writes the same property.
     */
    public static final String MINIMUM = LOWER_KEY;
    public static final String MAXIMUM = UPPER_KEY;
    /** Boolean property: show digit grouping. */
    public static final String GROUPING = "IntegerItem.grouping";

    public IntegerItem(String name, int value) {
        this(name, value, null, null);
    }

    /**
     * A null bound is left unset.
     */
    public IntegerItem(String name, int value, Integer min, Integer max) {
        // The value is stored as an Integer.
        super(name, Integer.valueOf(value));
        setProperty(MINIMUM, min);
        setProperty(MAXIMUM, max);
    }
}
