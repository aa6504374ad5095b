package app.format;

import java.lang.reflect.InvocationTargetException;

/**
 * Hands out the default formatter. It formats a value by its {@code toString()} and parses text
 * through the target type's constructor that takes a String (Integer, Double, Boolean, URL, File, ...);
 * String and Object targets get the text itself.
 */
public final class FormatterProvider implements Formatter {

    /**
     * One shared instance; it keeps no state, so every caller can use the same object.
     */
    private static final Formatter DEFAULT = new FormatterProvider();

    /**
     * Private, so getDefault is the only way to get the formatter.
     */
    private FormatterProvider() {
    }

    /**
     * Returns the default formatter.
     */
    public static Formatter getDefault() {
        return DEFAULT;
    }

    /**
     * null gives null.
     */
    public String format(Object value, Class type) {
        return value == null ? null : value.toString();
    }

    /**
     * null gives null, and empty text gives null for every type but String and Object.
     */
    public Object parseValue(String text, Class type) {
        // A null type, or any type a String already is (String, Object, CharSequence), gets the
        // text unchanged, even blank text.
        if (text == null || type == null || type.isAssignableFrom(String.class)) {
            return text;
        }
        // Blank text such as "  " gives null instead of a constructor call.
        if (text.trim().length() == 0) {
            return null;
        }
        try {
            // Only public constructors are found, and the text is trimmed first, so " 12 " with
            // Integer gives 12.
            return type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {text.trim()});
        } catch (InvocationTargetException e) {
            // The constructor's own failure, such as a NumberFormatException for "abc", becomes
            // the cause, with the text as the message.
            throw new IllegalArgumentException(text, e.getCause());
        } catch (ReflectiveOperationException e) {
            // Reached when there is no public String constructor, or when the type is abstract or
            // an interface.
            throw new IllegalArgumentException("no conversion from text to " + type.getName(), e);
        }
    }
}
