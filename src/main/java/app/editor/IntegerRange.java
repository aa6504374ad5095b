package app.editor;

import java.math.BigInteger;

/**
 * The whole numbers between two bounds, both included.
 */
final class IntegerRange {

    static final BigInteger DEFAULT_LOWER = BigInteger.valueOf(Integer.MIN_VALUE);
    static final BigInteger DEFAULT_UPPER = BigInteger.valueOf(Integer.MAX_VALUE);

    private final BigInteger lower;
    private final BigInteger upper;

    IntegerRange(BigInteger lower, BigInteger upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * Parses an Integer in the range.
     *
     * @throws NumberFormatException for text that is no whole number or one past a bound
     */
    Number parse(String text) throws NumberFormatException {
        // BigInteger never overflows, so text past int range fails the bound check. Blanks are
        // trimmed, a plus sign is accepted, and empty text throws.
        BigInteger value = new BigInteger(text.trim());
        if (value.compareTo(lower) < 0 || value.compareTo(upper) > 0) {
            throw new NumberFormatException("out of range: " + text);
        }
        // intValue is exact only while the bounds lie within int range, as the defaults do.
        return Integer.valueOf(value.intValue());
    }
}
