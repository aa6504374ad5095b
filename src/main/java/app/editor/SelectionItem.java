package app.editor;

import java.beans.PropertyChangeListener;

/**
 * An option whose value is one of its choices. It gets a combo box, or a radio group when its
 * {@link DefaultEditorFactory#enumStyleKey} property is {@link DefaultEditorFactory#styleValue}.
 * The choices, the list renderer and an item listener are properties, so their changes are reported.
 */
public class SelectionItem extends OptionItem implements ExtendedContext, ComboItemSource, PropertyHost {

    /**
     * Aliases of the inherited keys, so a listener on either name hears the same property.
     */
    public static final String ITEM_LISTENER_PROPERTY = ITEM_LISTENER;
    public static final String RENDERER_PROPERTY = RENDERER;
    public static final String VALUES_PROPERTY = "SelectionItem.values";

    public SelectionItem(String name, Object[] choices, Object value) {
        super(name, value);
        // The first choices go through the same property as later ones, so setChoices is the
        // single place they are stored.
        setChoices(choices);
    }

    public Object[] getChoices() {
        // Null until choices are set; the array comes back from the VALUES_PROPERTY property.
        return (Object[]) getProperty(VALUES_PROPERTY);
    }

    public void setChoices(Object[] choices) {
        setProperty(VALUES_PROPERTY, choices);
    }

    public Object[] getItems() {
        return getChoices();
    }

    public void addListener(String property, PropertyChangeListener l) {
        // Only listeners on that one property are called, as PropertyHost requires.
        addNamedPropertyChangeListener(property, l);
    }

    public void removeListener(String property, PropertyChangeListener l) {
        removeNamedPropertyChangeListener(property, l);
    }
}
