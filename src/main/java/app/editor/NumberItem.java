package app.editor;

import java.util.Locale;

/**
 * A double option, with optional Double bounds. With both bounds it gets a spinner, with one a
 * text field that refuses values past it, and with none a number field in the option's locale.
 */
public class NumberItem extends OptionItem {

    /**
     * These keys are the item's own, unlike IntegerItem's, which share IntegerOption's.
     */
    public static final String MINIMUM = "NumberItem.minimum";
    public static final String MAXIMUM = "NumberItem.maximum";
    /** Locale property: the locale of the number text. */
    public static final String LOCALE = "NumberItem.locale";
    /** Boolean property: show digit grouping. */
    public static final String GROUPING = "NumberItem.grouping";

    public NumberItem(String name, double value) {
        this(name, value, null, null);
    }

    /**
     * A null bound is left unset. The locale starts as the default locale.
     */
    public NumberItem(String name, double value, Double min, Double max) {
        super(name, Double.valueOf(value));
        // The locale is taken from the default once, here; a later change of the default does not
        // change this option.
        setProperty(LOCALE, Locale.getDefault());
        setProperty(MINIMUM, min);
        setProperty(MAXIMUM, max);
    }
}
