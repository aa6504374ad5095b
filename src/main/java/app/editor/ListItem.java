package app.editor;

import java.util.List;

/**
 * An option whose value is the list of the choices picked, in the order of the choices.
 */
public class ListItem extends OptionItem implements ExtendedContext {

    private final Object[] choices;

    public ListItem(String name, Object[] choices, List value) {
        super(name, value);
        // The array is kept as given, and getChoices returns that same array.
        this.choices = choices;
    }

    public Object[] getChoices() {
        return choices;
    }
}
