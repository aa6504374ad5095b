/*
 * Formats and parses numbers through one NumberFormat, with digit grouping off until setGrouping
 * turns it on. format gives null for null. parseValue gives null for null or empty text, and
 * throws unless the whole text is one number.
 */
package app.editor;

import app.format.Formatter;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Shows numbers in a locale, without digit grouping unless it is switched on.
 */
class NumberFormatHelper implements Formatter {

    final NumberFormat format;

    NumberFormatHelper(Locale locale) {
        this(NumberFormat.getNumberInstance(locale != null ? locale : Locale.getDefault()));
        // A high fraction-digit limit keeps formatting from rounding away the fraction digits of a
        // double.
        format.setMaximumFractionDigits(340);
    }

    NumberFormatHelper(NumberFormat format) {
        this.format = format;
        format.setGroupingUsed(false);
    }

    void setGrouping(boolean grouping) {
        format.setGroupingUsed(grouping);
    }

    public String format(Object value, Class type) {
        return value == null ? null : format.format(value);
    }

    /**
     * The whole text must be a number.
     */
    public Object parseValue(String text, Class type) {
        if (text == null || text.length() == 0) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(text, pos);
        // The whole text must be consumed: "12abc" parses 12 and stops at index 2, not 5, so it
        // throws.
        if (n == null || pos.getIndex() != text.length()) {
            throw new IllegalArgumentException("not a number: " + text);
        }
        return n;
    }
}
