/*
 * A value condition whose match is decided by a predicate rather than by equality; because
 * optional is false, even a null value must pass the predicate.
 */
package app.editor;

/**
 * Holds while the predicate accepts the option's value.
 */
final class PredicateCondition extends ValueCondition {

    private final ValuePredicate predicate;

    PredicateCondition(BindingManager manager, EditorContext context, ValuePredicate predicate) {
        super(manager, false, context, null);
        this.predicate = predicate;
    }

    boolean matches(Object current) {
        return predicate.accept(current);
    }
}
