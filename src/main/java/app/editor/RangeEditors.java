/*
 * Builds formatted text editors for Integer or Double options and serves as their converter. Text
 * is parsed by the default formatter into the configured number type, then checked against the
 * minimum and maximum taken from the option's context. The Double bounds check is also used
 * directly by the table cell editor's setValue to refuse out-of-range numbers.
 */
package app.editor;

import app.format.Formatter;
import app.format.FormatterProvider;

import java.util.Map;

/**
 * Number fields with a lower or an upper bound: a converter that refuses numbers past the bounds.
 */
final class RangeEditors implements Formatter {

    private final Class type;
    private final Comparable min;
    private final Comparable max;

    private RangeEditors(Class type, Object min, Object max) {
        this.type = type;
        // A bound that is null or not Comparable counts as absent, so that side is open.
        this.min = min instanceof Comparable ? (Comparable) min : null;
        this.max = max instanceof Comparable ? (Comparable) max : null;
    }

    static ItemEditor createDoubleRange(EditorContext context, Map options) {
        return create(context, options, doubleRange(context));
    }

    /**
     * The bounds of a double option.
     */
    static RangeEditors doubleRange(EditorContext context) {
        return new RangeEditors(Double.class, context.get(NumberItem.MINIMUM), context.get(NumberItem.MAXIMUM));
    }

    static ItemEditor createIntegerRange(EditorContext context, Map options) {
        return create(context, options, new RangeEditors(Integer.class,
                context.get(IntegerItem.MINIMUM), context.get(IntegerItem.MAXIMUM)));
    }

    private static ItemEditor create(EditorContext context, Map options, RangeEditors converter) {
        FormattedTextEditor editor = new FormattedTextEditor(context, options);
        editor.setConverter(converter);
        return editor;
    }

    public String format(Object value, Class type) {
        // The type argument is ignored; values are always formatted as this converter's own type.
        return FormatterProvider.getDefault().format(value, this.type);
    }

    /**
     * Parses the text as this converter's number type; a number past a bound is refused.
     */
    public Object parseValue(String text, Class type) {
        Object value = FormatterProvider.getDefault().parseValue(text, this.type);
        if (isPastBounds(value)) {
            throw new IllegalArgumentException("out of range: " + text);
        }
        return value;
    }

    boolean isPastBounds(Object value) {
        // A null value is never past bounds, and the default formatter turns blank text into null.
        // Example: with min 0 and max 10, a value of 11 gives max.compareTo(11) < 0, so it is
        // refused, while 10 passes.
        return value != null && (min != null && min.compareTo(value) > 0 || max != null && max.compareTo(value) < 0);
    }
}
