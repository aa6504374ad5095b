package app.format;

/**
 * Converts values to text and back, for a given value type.
 */
public interface Formatter {

    /**
     * Returns the text for the value, taken as an instance of the given type.
     */
    String format(Object value, Class type);

    /**
     * Returns the value of the given type that the text stands for.
     *
     * @throws IllegalArgumentException if the text stands for no such value
     */
    Object parseValue(String text, Class type);

    /**
     * Same as {@link #parseValue(String, Class)}.
     */
    default Object parse(String text, Class type) {
        // Implementations supply only parseValue; parse forwards to it, so overriding parseValue
        // also changes parse.
        return parseValue(text, type);
    }
}
