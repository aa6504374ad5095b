package app.editor;

import java.text.NumberFormat;

/**
 * Shows whole numbers, without digit grouping unless it is switched on.
 */
final class IntegerFormatter extends NumberFormatHelper {

    IntegerFormatter() {
        // Text with a fraction fails parseValue, because parsing stops at the point.
        super(NumberFormat.getIntegerInstance());
    }
}
