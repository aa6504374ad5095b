/*
 * Converts between numbers and text using the locale's decimal separator. Formatting swaps '.' in
 * toString output for that separator. Parsing swaps it back, reads a BigDecimal, clamps it to the
 * bounds fixed at construction and returns a Double. MIN_VALUE and MAX_VALUE hold the widest
 * finite double range.
 */
package app.editor;

import app.format.Formatter;
import app.table.HashChain;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class DecimalFormatConverter
        implements Formatter {
    private final BigDecimal minimum;
    private final BigDecimal maximum;
    private final char decimalSeparator;
    static final BigDecimal MIN_VALUE;
    static final BigDecimal MAX_VALUE;
    private static final long keySeed = HashChain.combine(-21291143178881732L, 2178126831887466311L, null).nextValue(185545348035402L);

    DecimalFormatConverter(Locale locale, double min, double max)
    {
        // The double bounds convert exactly, so a bound like 0.1 becomes its full binary expansion
        // rather than the short decimal.
        this(locale, new BigDecimal(min), new BigDecimal(max));
    }

    DecimalFormatConverter(Locale locale, BigDecimal min, BigDecimal max)
    {
        decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();

        minimum = min;
        maximum = max;
    }

    public String format(Double value)
    {
        long key = keySeed ^ 0x3a644b07b9d6L;
        return format(value, Double.class);
    }

    public String format(Object value, Class type) {
        // Null stays null. For example, 1234.5 with ',' as the separator gives "1234,5"; no
        // grouping is added.
        return (value != null) ? value.toString().replace('.', decimalSeparator) : null;
    }

    public Double parse(String text)
    {
        long key = keySeed ^ 0x7ffdd73c1694L;
        return (Double)parseValue(text, Double.class);
    }

    public Object parseValue(String text, Class type)
    {
        BigDecimal decimal;

        if ((text == null) || (text.length() == 0)) {
            return null;
        }
        // Text that is not a plain decimal after the swap, such as one with grouping separators,
        // makes the BigDecimal constructor throw NumberFormatException.
        decimal = new BigDecimal(text.replace(decimalSeparator, '.'));

        // clamp to the configured range
        if (decimal.compareTo(maximum) > 0)
            decimal = maximum;
        // If minimum exceeds maximum, a value above maximum ends as minimum, since this check runs
        // second.
        if (decimal.compareTo(minimum) < 0) {
            decimal = minimum;
        }

        // Example: with range 0 to 100, "150" clamps to 100 and returns 100.0.
        return new Double(decimal.doubleValue());
    }

    static {
        MIN_VALUE = new BigDecimal(-Double.MAX_VALUE);

        MAX_VALUE = new BigDecimal(Double.MAX_VALUE); } 
 }
