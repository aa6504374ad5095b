package app.editor;

import java.awt.Color;

/**
 * A color option.
 */
public class ColorOptionItem extends OptionItem {

    /** Attribute that, when Boolean.TRUE, lets the color be typed as text. */
    public static final String ATTRIBUTE_ALLOW_TEXT_INPUT = "ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT";

    public ColorOptionItem(String name, Color value) {
        // The value is kept as given; the color editors cast it to Color.
        super(name, value);
    }
}
