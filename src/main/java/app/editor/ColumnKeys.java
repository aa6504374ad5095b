package app.editor;

/**
 * A string option whose editor is sized by its column and row properties; more than one row gives
 * a text area. It also names those properties.
 */
public class ColumnKeys extends OptionItem {

    /** Integer properties: columns and rows, and the alternates used when the ALTERNATE flag is set. */
    public static final String COLUMNS = "ColumnKeys.columns";
    public static final String ALTERNATE_COLUMNS = "ColumnKeys.alternateColumns";
    public static final String ROWS = "ColumnKeys.rows";
    public static final String ALTERNATE_ROWS = "ColumnKeys.alternateRows";
    /** The row count by the factory's names. */
    public static final String COUNT = ROWS;
    public static final String OVERRIDE = ALTERNATE_ROWS;

    public ColumnKeys(String name, String value) {
        super(name, value);
    }
}
