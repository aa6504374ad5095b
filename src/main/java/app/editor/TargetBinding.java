package app.editor;

/**
 * Enables the target option while the source option has the given value (see {@link ValueCondition}
 * for {@code optional}).
 */
final class TargetBinding extends ConditionRule {

    TargetBinding(Object value, EditorContext source, EditorContext target, boolean optional) {
        // The condition tests the source option; target is the option the rule enables.
        super(new Condition(new ValueCondition(null, optional, source, value)), true, target);
    }
}
