package app.editor;

import java.util.Collection;

/**
 * Holds while the option's value is one of the given values.
 */
final class CollectionCondition extends ValueCondition {

    private final Collection values;

    CollectionCondition(BindingManager manager, boolean optional, EditorContext context, Collection values) {
        // The single compared value is null; matches uses the collection instead.
        super(manager, optional, context, null);
        this.values = values;
    }

    boolean matches(Object current) {
        // Matching uses the collection's contains, so a null current value is handled however that
        // collection treats null.
        return values.contains(current);
    }
}
