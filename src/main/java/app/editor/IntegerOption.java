package app.editor;

/**
 * Names the Integer bounds of an int option.
 */
public interface IntegerOption {

    /**
     * Keys of the Integer bounds; IntegerItem's MINIMUM and MAXIMUM are these same strings.
     */
    String LOWER_KEY = "IntegerOption.lower";
    String UPPER_KEY = "IntegerOption.upper";
}
