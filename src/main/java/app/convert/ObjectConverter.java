package app.convert;

import app.format.Formatter;

/**
 * Converts the objects of one class to and from text. A subclass gives the two conversions; text
 * that converts to null is refused.
 */
public abstract class ObjectConverter implements Formatter {

    /**
     * Used only to name the class in the refusal message.
     */
    private final Class type;

    protected ObjectConverter(Class type) {
        this.type = type;
    }

    protected abstract Object parse(String text) throws IllegalArgumentException;

    protected abstract String format(Object value) throws IllegalArgumentException;

    /**
     * null gives null; otherwise the subclass formats the value, whatever the given type.
     */
    public String format(Object value, Class type) {
        // The type argument is ignored; the subclass always does the formatting.
        return value == null ? null : format(value);
    }

    /**
     * Empty text gives null; other text that the subclass converts to null is refused.
     */
    public Object parseValue(String text, Class type) {
        // Null and empty text both mean no value and never reach parse.
        if (text == null || text.length() == 0) {
            return null;
        }
        Object value = parse(text);
        // A null from parse becomes an IllegalArgumentException that names the class and the text.
        if (value == null) {
            throw new IllegalArgumentException("not a " + this.type.getName() + ": " + text);
        }
        return value;
    }
}
